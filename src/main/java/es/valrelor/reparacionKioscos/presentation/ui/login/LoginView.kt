/*
 * Login screen contract. The presenter reads the typed username and password, flags either as
 * wrong, switches between fingerprint and credential login, and shows maintenance notices or
 * success.
 */
package es.valrelor.reparacionKioscos.presentation.ui.login

import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface LoginView : ErrorDisplay {
    fun getUsername(): String
    fun getPassword(): String
    fun showUsernameError()
    fun showPasswordError()
    fun showMessage(message: String)
    fun onLoginSuccess(login: String)
    fun onFingerprintClick()
    fun onCredentialsClick()
    fun showLoginView()
    fun showMaintenance(title: String, message: String)
    fun isFingerprintAvailable(): Boolean
}
