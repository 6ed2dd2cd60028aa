package es.valrelor.reparacionKioscos.injector.modules

import es.valrelor.reparacionKioscos.LoggingConfig
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.interceptor.AuthInterceptor
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.network.interceptor.OfflineMockInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single(
        qualifier = named("socketTimeout")
    ) {
        androidContext().resources.getInteger(R.integer.socketTimeout)
    }
    single(
        qualifier = named("connectionTimeout")
    ) {
        androidContext().resources.getInteger(R.integer.connectionTimeout)
    }

    single {
        HttpLoggingInterceptor().apply {
            level = LoggingConfig.httpLogLevel
        }
    }
    single(
        qualifier = named("offlineInterceptor")
    ) {
        OfflineMockInterceptor(androidContext())
    }
    // Application interceptors run in the order added, so a response from the offline interceptor
    // returns before logging or AuthInterceptor run, and logging does not show request changes made
    // by AuthInterceptor.
    single {
        val client = OkHttpClient().newBuilder()
        // Both resource integers are read as seconds; a value of 0 means no timeout in OkHttp.
        client.readTimeout(get<Int>(qualifier = named("socketTimeout")).toLong(), TimeUnit.SECONDS)
        client.connectTimeout(get<Int>(qualifier = named("connectionTimeout")).toLong(), TimeUnit.SECONDS)
        client.addInterceptor(get<OfflineMockInterceptor>(named("offlineInterceptor")))
        client.addInterceptor(get<HttpLoggingInterceptor>())
        // Koin resolves this lazily on first use, so the named AuthInterceptor defined further down is
        // available here.
        client.addInterceptor(get<AuthInterceptor>(named("addTokenInterceptor")))
        client.build()
    }
    single {
        Retrofit.Builder()
            // The "api.baseUrl" system property points the app at another server (e.g. a local one).
            .baseUrl(System.getProperty("api.baseUrl", "https://api.example/"))
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Built once from the single Retrofit, so every caller shares the same client and
    // interceptors.
    single {
        get<Retrofit>().create(APIServiceMW::class.java)
    }

    single(
        qualifier = named("addTokenInterceptor")
    ) {
        AuthInterceptor(get<AppPreferences>())
    }

}
