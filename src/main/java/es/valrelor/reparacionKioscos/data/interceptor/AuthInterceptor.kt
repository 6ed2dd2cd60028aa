/*
 * Adds HTTP basic authentication to outgoing OkHttp requests, using the stored logged-in username
 * and password. Requests whose URL matches one of three substrings are sent without it. The
 * credentials are read from preferences on every request, so a new login applies to the next call
 * without rebuilding the client.
 */
package es.valrelor.reparacionKioscos.data.interceptor

import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import java.io.IOException
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private var diskDataStore: AppPreferences
) : Interceptor {

    /**
     * Each check is a plain substring test on the whole URL text, including host and query, so a
     * match anywhere in the URL exempts the request from the header.
     */
    private fun isAdminConfigRequest(chain: Interceptor.Chain): Boolean {
        return chain.request().url.toString().contains("admin/configuration")
    }

    private fun isArcoRequest(chain: Interceptor.Chain): Boolean {
        return chain.request().url.toString().contains("arco")
    }

    private fun isRedmineLoginRequest(chain: Interceptor.Chain): Boolean {
        return chain.request().url.toString().contains("redmine/login")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val requestBuilder: Request.Builder = original.newBuilder()

        // Configuration, login and arco requests go without basic auth
        if (!(isAdminConfigRequest(chain) || isRedmineLoginRequest(chain) || isArcoRequest(chain))) {
            requestBuilder.header(
                "Authorization", Credentials.basic(
                    diskDataStore.getString("usernameLogged"),
                    diskDataStore.getString("passwordLogged")
                )
            )
        }

        return chain.proceed(requestBuilder.build())
    }
}
