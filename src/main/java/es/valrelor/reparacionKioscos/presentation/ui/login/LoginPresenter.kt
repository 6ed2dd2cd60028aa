/*
 * Drives the login screen: it validates input, runs the login interactor for typed or fingerprint
 * login, and fetches configuration to choose between a maintenance panel and the login panel. Each
 * request shows loading first, and each of its success or error handlers here hides it again. The
 * last fetched configuration is kept so that a later daily-warning result can show its message. A
 * typed login is saved through the interactor, whereas fingerprint login sends empty credentials
 * and skips saving.
 */
package es.valrelor.reparacionKioscos.presentation.ui.login

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ui.util.getMadridCalendar
import es.valrelor.reparacionKioscos.domain.interactor.ConfigurationInteractor
import es.valrelor.reparacionKioscos.domain.interactor.DailyWarningInteractor
import es.valrelor.reparacionKioscos.domain.interactor.LoginInteractor
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.Login
import es.valrelor.reparacionKioscos.domain.model.checkMaintenanceWarning
import es.valrelor.reparacionKioscos.domain.model.errors.ApiError
import es.valrelor.reparacionKioscos.domain.model.getDayCalendar
import es.valrelor.reparacionKioscos.domain.model.getMaintenanceMessage
import es.valrelor.reparacionKioscos.domain.model.isMaintenanceNeeded
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class LoginPresenter(
    private val loginInteractor: LoginInteractor,
    private val getConfigurationInteractor: ConfigurationInteractor,
    private val updateActualWarningInteractor: DailyWarningInteractor
) : Presenter<LoginView>() {

    /**
     * Set only when configuration succeeds and read by onUpdateActualWarning; null until the first
     * successful check.
     */
    private var configuration: ConfigurationModel? = null

    override fun onViewAttached() = Unit

    override fun onViewDetached() = releaseInteractors()

    /**
     * Nothing is sent when either field is blank; the view shows the field errors instead.
     */
    fun login() {
        if (validateFields()) {
            requestNormalLogin(
                username = view.getUsername(),
                password = view.getPassword()
            )
        }
    }

    fun onFingerprintLogin() = requestFingerprintLogin()

    /**
     * Hides loading before showing the login error so the spinner does not stay over it.
     */
    override fun sessionExpired() {
        view.hideLoading()
        view.showError(R.string.error_login, false)
    }

    /**
     * Both conditions must hold: a logged-out user on a capable device gets false and sees the
     * credentials layout.
     */
    fun canUseFingerprint(): Boolean =
        loginInteractor.isLoggedIn() && view.isFingerprintAvailable()

    private fun requestFingerprintLogin() {
        view.showLoading()
        // Fingerprint login passes empty username and password, overwriting any credentials set
        // earlier.
        loginInteractor.setCredentials("", "")
        execute(
            interactor = loginInteractor,
            onSuccess = ::successFingerprint
        )
    }

    private fun requestNormalLogin(username: String, password: String) {
        view.showLoading()
        loginInteractor.setCredentials(username, password)
        execute(
            interactor = loginInteractor,
            onSuccess = ::success
        )
    }

    /**
     * Only the typed-credentials path saves the returned Login; the view receives the user's login
     * name.
     */
    private fun success(login: Login) {
        view.hideLoading()

        loginInteractor.saveLogin(login)
        view.onLoginSuccess(login.user.login)
    }

    private fun successFingerprint(login: Login) {
        view.hideLoading()
        view.onLoginSuccess(login.user.login)
    }

    /**
     * Both fields are checked without short-circuiting, so an empty username and an empty password
     * mark both layouts at once and return false.
     */
    private fun validateFields(): Boolean {
        var valid = true
        if (view.getPassword().isBlank()) {
            valid = false
            view.showPasswordError()
        }
        if (view.getUsername().isBlank()) {
            view.showUsernameError()
            valid = false
        }
        return valid
    }

    /**
     * Also hides loading, so a request cancelled mid-flight does not leave the spinner visible.
     */
    private fun releaseInteractors() {
        loginInteractor.cancel()
        getConfigurationInteractor.cancel()
        view.hideLoading()
    }

    /**
     * Connectivity, API and generic failures all fall back to the login panel, so a failed check
     * never blocks login.
     */
    fun checkMaintenance() {
        view.showLoading()
        execute(
            interactor = getConfigurationInteractor,
            onSuccess = ::onConfigurationSuccess,
            noConnection = ::onConfigurationError,
            onApiError = ::onApiError,
            genericError = ::onConfigurationError
        )
    }

    /**
     * The error details are ignored; the outcome matches onConfigurationError.
     */
    private fun onApiError(error: ApiError) {
        view.hideLoading()
        view.showLoginView()
        updateLoginScreen()
    }

    private fun onConfigurationError() {
        view.hideLoading()
        view.showLoginView()
        updateLoginScreen()
    }

    /**
     * Picks the starting layout: fingerprint when canUseFingerprint is true, credentials
     * otherwise.
     */
    private fun updateLoginScreen() {
        when {
            this.canUseFingerprint() -> view.onFingerprintClick()
            else -> view.onCredentialsClick()
        }
    }

    /**
     * Maintenance and warning are handled independently: the warning check runs whether or not the
     * maintenance panel is shown.
     */
    private fun onConfigurationSuccess(result: ConfigurationModel) {
        view.hideLoading()
        configuration = result
        if (result.isMaintenanceNeeded()) {
            val message = result.getMaintenanceMessage()
            view.showMaintenance(
                title = message.alertTitle,
                message = message.alertMessage
            )
        } else {
            view.showLoginView()
            updateLoginScreen()
        }

        if (result.checkMaintenanceWarning()) {
            // The day derived from the Madrid calendar is stored with the warning text; the
            // interactor's Boolean result decides whether the warning appears.
            val date = getDayCalendar(getMadridCalendar())
            // A missing warning becomes empty text rather than null.
            val message = result.warning?.message ?: ""

            updateActualWarningInteractor.setDateWarning(date, message)

            execute(
                interactor = updateActualWarningInteractor,
                onSuccess = ::onUpdateActualWarning
            )
        }
    }

    /**
     * Shows the warning only when the interactor says so and the stored configuration still holds
     * one; the text is reread from that configuration.
     */
    private fun onUpdateActualWarning(showWarning: Boolean) {
        if (showWarning && configuration?.warning != null)
            view.showMessage(configuration!!.warning!!.message)
    }
}
