/*
 * Handles login against the middleware API and keeps the local session in AppPreferences. Both
 * login methods first store an admin Basic header, then send a Basic header built from either the
 * given or the stored username and password. On success the user is saved as JSON and its API key
 * is stored before the Login is returned. The login methods never call saveCredentials themselves,
 * so the caller must save the credentials for loginWithStoredCredentials and hasCredentials to
 * work.
 */
package es.valrelor.reparacionKioscos.data

import android.util.Base64
import com.google.gson.Gson
import es.valrelor.reparacionKioscos.data.api.response.UserResponse
import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.data.mapper.toLogin
import es.valrelor.reparacionKioscos.data.mapper.toUser
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.domain.model.Login
import es.valrelor.reparacionKioscos.domain.model.User
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.LoginRepository

class LoginRepositoryImpl(
    private var diskDataStore: AppPreferences,
    private val apiServiceMW: APIServiceMW,
) : LoginRepository {

    /**
     * Saving happens inside the mapping block, so the stored user data and API key come from the
     * same response that produces the Login.
     */
    private fun executeCallLogin(credentials: String): Either<Failure, Login> =
        apiServiceMW.login(credentials).safeCall { response ->
            saveUser(response.user)
            saveApiKey(response.user.apiKey)
            response.toLogin()
        }

    override fun loginWithCredentials(username: String, password: String): Either<Failure, Login> {
        saveAdminCredentials()
        return executeCallLogin(encodeBasicAuth(username, password))
    }

    override fun loginWithStoredCredentials(): Either<Failure, Login> {
        saveAdminCredentials()
        return executeCallLogin(
            encodeBasicAuth(
                getStoredUsername(),
                getStoredPassword(),
            ),
        )
    }

    override fun saveCredentials(username: String, password: String, userId: Int, userName: String) {
        diskDataStore.putString("usernameLogged", username)
        diskDataStore.putString("passwordLogged", password)
        diskDataStore.putString(
            "userPasswordLoggedEncoded",
            encodeBasicAuth(username, password),
        )
        diskDataStore.putInt("userId", userId)
        diskDataStore.putString("userName", userName)
    }

    override fun hasCredentials(): Boolean =
        getStoredUsername().isNotEmpty() && getStoredPassword().isNotEmpty()

    /**
     * An API key alone is not enough; the stored username and password must also be non-empty.
     */
    override fun hasApiKey(): Boolean =
        hasCredentials() && !diskDataStore.getString("apiKey").isNullOrEmpty()

    override fun clearApiKey() {
        diskDataStore.remove("apiKey")
    }

    /**
     * Missing or malformed userData, or any error while mapping it, is caught and returned as
     * GenericError instead of being thrown.
     */
    override fun getStoredUser(): Either<Failure, User> {
        val gson = Gson()
        val userData = diskDataStore.getString("userData")
        return try {
            val userResponse = gson.fromJson(
                userData,
                UserResponse::class.java,
            )
            Either.Right(userResponse.toUser())
        } catch (e: Exception) {
            Either.Left(Failure.GenericError)
        }
    }

    /**
     * Runs before every login attempt and overwrites the stored admin header each time.
     */
    private fun saveAdminCredentials() {
        diskDataStore.putString(
            "adminPasswordLoggedEncoded",
            encodeBasicAuth("AppsAdmin", "<ADMIN_PASSWORD>"),
        )
    }

    /**
     * Builds an HTTP Basic Authorization value. For "user" and "pass", the bytes of "user:pass"
     * encode to "dXNlcjpwYXNz", giving "Basic dXNlcjpwYXNz". NO_WRAP keeps line breaks out of the
     * header.
     */
    private fun encodeBasicAuth(username: String, password: String): String {
        val auth = "$username:$password".toByteArray(charset = Charsets.UTF_8)
        return "Basic " + Base64.encodeToString(auth, Base64.NO_WRAP)
    }

    private fun saveApiKey(apiKey: String) {
        diskDataStore.putString("apiKey", apiKey)
    }

    private fun saveUser(response: UserResponse) {
        diskDataStore.putString("userData", Gson().toJson(response))
    }

    fun getStoredPassword(): String = diskDataStore.getString("passwordLogged")

    fun getStoredUsername(): String = diskDataStore.getString("usernameLogged")
}
