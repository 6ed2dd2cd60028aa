package es.valrelor.reparacionKioscos.network.interceptor

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Deja pasar cada petición al siguiente interceptor sin modificarla.
 */
class OfflineMockInterceptor(context: Context) : Interceptor {

    /**
     * Every request goes on unchanged; no response is ever substituted.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
