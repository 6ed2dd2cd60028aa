/*
 * Loading and error callbacks that every screen view extends. Each error call takes a flag telling
 * whether the activity should finish afterwards.
 */
package es.valrelor.reparacionKioscos.presentation.common

/**
 * What every screen shows for loading and errors.
 */
interface ErrorDisplay {
    fun showLoading()
    fun hideLoading()
    fun showDefaultError(finishActivity: Boolean)
    fun showError(errorDescription: Int, finishActivity: Boolean)
    fun showErrorMessage(errorDescription: String, finishActivity: Boolean)
    fun showConnectionError(finishActivity: Boolean)
    fun onSessionExpired()
}
