package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.Login
import es.valrelor.reparacionKioscos.domain.repository.LoginRepository

class LoginInteractor(private val repository: LoginRepository) : Interactor<Login>() {
    // Credentials are shared by all instances
    companion object {
        private var username = ""
        private var password = ""
    }

    // Logs in with the stored credentials, or falls back to the saved session
    override suspend fun execute() =
        if (username.isNotEmpty() && password.isNotBlank())
            /**
             * The username must be non-empty and the password non-blank. A password of only spaces
             * falls through to loginWithStoredCredentials.
             */
            repository.loginWithCredentials(username, password)
        else
            repository.loginWithStoredCredentials()

    fun isLoggedIn() = repository.hasCredentials()
    fun isRememberMe() = repository.hasApiKey()
    fun saveLogin(userCredentials: Login) {
        // Saves the shared companion credentials, not any from userCredentials, so setCredentials
        // must run first.
        repository.saveCredentials(
            username,
            password,
            userCredentials.user.id,
            userCredentials.user.firstname
        )
    }

    /**
     * Writes the companion values, which changes the credentials for every LoginInteractor
     * instance.
     */
    fun setCredentials(username: String, password: String) {
        LoginInteractor.username = username
        LoginInteractor.password = password
    }
}
