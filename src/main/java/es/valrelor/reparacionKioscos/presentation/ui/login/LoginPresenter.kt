package es.valrelor.reparacionKioscos.presentation.ui.login

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.common.utils.DateUtils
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

/**
 * Drives the login screen: maintenance check on resume, credential or fingerprint login, and the
 * daily warning.
 */
class LoginPresenter(
    private val loginInteractor: LoginInteractor,
    private val getConfigurationInteractor: ConfigurationInteractor,
    private val updateActualWarningInteractor: DailyWarningInteractor
) : Presenter<LoginView>() {

    /**
     * Kept so the warning message can be shown once the warning update completes.
     */
    private var configuration: ConfigurationModel? = null

    override fun onViewAttached() = Unit

    override fun onViewDetached() = releaseInteractors()

    fun login() {
        if (validateFields()) {
            requestNormalLogin(
                username = getView().getUsername(),
                password = getView().getPassword()
            )
        }
    }

    fun onFingerprintLogin() = requestFingerprintLogin()

    /**
     * On expiry the spinner is hidden and a generic login error is shown.
     */
    override fun sessionExpired() {
        getView().hideLoading()
        getView().showErrorMessage(R.string.error_login)
    }

    fun canUseFingerprint(): Boolean =
        loginInteractor.isLoggedIn() && getView().isFingerprintAvailable()

    private fun requestFingerprintLogin() {
        getView().showLoading()
        // Fingerprint login sends empty credentials; success skips saveLogin, relying on the login
        // already stored.
        loginInteractor.setCredentials("", "")
        request(
            interactor = loginInteractor,
            onSuccess = ::successFingerprint
        )
    }

    private fun requestNormalLogin(username: String, password: String) {
        getView().showLoading()
        loginInteractor.setCredentials(username, password)
        request(
            interactor = loginInteractor,
            onSuccess = ::success
        )
    }

    private fun success(any: Any?) {
        getView().hideLoading()

        // The cast throws if the interactor returns anything but a Login.
        any as Login

        loginInteractor.saveLogin(any)
        getView().onLoginSuccess(any.user.login)
    }

    private fun successFingerprint(login: Login) {
        getView().hideLoading()
        getView().onLoginSuccess(login.user.login)
    }

    /**
     * Both fields are checked without short-circuiting, so blank username and blank password each
     * show their own error at once.
     */
    private fun validateFields(): Boolean {
        var valid = true
        if (getView().getPassword().isBlank()) {
            valid = false
            getView().showPasswordError()
        }
        if (getView().getUsername().isBlank()) {
            getView().showUsernameError()
            valid = false
        }
        return valid
    }

    private fun releaseInteractors() {
        loginInteractor.dispose()
        getConfigurationInteractor.dispose()
        getView().hideLoading()
    }

    /**
     * Every outcome hides loading; on any failure the login view is shown instead of blocking the
     * user on maintenance.
     */
    fun checkMaintenance() {
        getView().showLoading()
        request(
            interactor = getConfigurationInteractor,
            onSuccess = ::onConfigurationSuccess,
            onNoConnection = ::onConfigurationError,
            onProcessedError = ::onApiError,
            onServerError = ::onConfigurationError
        )
    }

    /**
     * API errors are treated like connection errors: login stays available.
     */
    private fun onApiError(error: ApiError) {
        getView().hideLoading()
        getView().showLoginView()
        updateLoginScreen()
    }

    private fun onConfigurationError() {
        getView().hideLoading()
        getView().showLoginView()
        updateLoginScreen()
    }

    private fun updateLoginScreen() {
        when {
            this.canUseFingerprint() -> getView().onFingerprintClick()
            else -> getView().onCredentialsClick()
        }
    }

    private fun onConfigurationSuccess(any: Any?) {
        getView().hideLoading()
        any as ConfigurationModel
        configuration = any
        if (any.isMaintenanceNeeded()) {
            val message = any.getMaintenanceMessage()
            getView().showMaintenance(
                title = message.alertTitle,
                message = message.alertMessage
            )
        } else {
            getView().showLoginView()
            updateLoginScreen()
        }

        // Runs regardless of the maintenance branch, so a warning can be recorded even while
        // maintenance is shown.
        if (any.checkMaintenanceWarning()) {
            val date = DateUtils.today().getDayCalendar()
            // A missing warning message is recorded as an empty string.
            val message = any.warning?.message ?: ""

            updateActualWarningInteractor.setDateWarning(date, message)

            request(
                interactor = updateActualWarningInteractor,
                onSuccess = ::onUpdateActualWarning
            )
        }
    }

    /**
     * Shows the warning only when the interactor reports true and a warning is still present in
     * the cached configuration.
     */
    private fun onUpdateActualWarning(any: Any?) {
        if (any as Boolean && configuration?.warning != null)
            getView().showMessage(configuration!!.warning!!.message)
    }
}
