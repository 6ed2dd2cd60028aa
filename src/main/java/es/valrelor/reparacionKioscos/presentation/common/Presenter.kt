/*
 * Base presenter that routes interactor outcomes to an ErrorDisplay view. attachView must run
 * before execute or any handler, because view is lateinit. execute passes success and failure
 * callbacks to the interactor. By default, failures go to handlers that hide loading and show the
 * matching error dialog. Those default handlers read the finishOnError flag that execute stores.
 */
package es.valrelor.reparacionKioscos.presentation.common

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.errors.ApiError

abstract class Presenter<V : ErrorDisplay> {

    /**
     * Reading it before attachView throws UninitializedPropertyAccessException; detachView does
     * not clear it.
     */
    protected lateinit var view: V

    /**
     * One field is shared by all calls, so the default handlers see the value from the most recent
     * execute, even for an earlier interactor.
     */
    private var finishOnError: Boolean = false

    abstract fun onViewAttached()
    abstract fun onViewDetached()

    private fun connectionError() {
        view.hideLoading()
        view.showConnectionError(finishOnError)
    }

    private fun onApiError(e: ApiError) {
        view.hideLoading()
        view.showErrorMessage(e.message, finishOnError)
    }

    private fun genericError() {
        view.hideLoading()
        view.showDefaultError(finishOnError)
    }

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun detachView() {
        onViewDetached()
    }

    /**
     * Example: execute(interactor, onSuccess = { show(it) }, finishOnError = true) keeps the
     * default handlers, so a lost connection hides loading and shows the connection dialog with
     * finish set to true; issueNotFound falls back to the generic dialog.
     */
    fun <T> execute(
        interactor: Interactor<T>,
        onSuccess: (T) -> Unit = {},
        onSuccessIgnoreResponse: () -> Unit = {},
        noConnection: () -> Unit = ::connectionError,
        onApiError: (ApiError) -> Unit = ::onApiError,
        sessionExpired: () -> Unit = ::sessionExpired,
        issueNotFound: () -> Unit = ::genericError,
        genericError: () -> Unit = ::genericError,
        finishOnError: Boolean = false
    ) {
        this.finishOnError = finishOnError
        // The callbacks are passed by position, so their order must match the interactor's invoke
        // parameters.
        interactor(
            onSuccess,
            onSuccessIgnoreResponse,
            noConnection,
            onApiError,
            sessionExpired,
            issueNotFound,
            genericError
        )
    }

    /**
     * Open for extra work on expiry; an override that skips super leaves the loading dialog
     * visible.
     */
    open fun sessionExpired() {
        view.hideLoading()
        view.onSessionExpired()
    }

}
