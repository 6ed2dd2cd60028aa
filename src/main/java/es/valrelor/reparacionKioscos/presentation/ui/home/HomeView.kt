/*
 * Home screen: shows a forced update with message and URL, closes the app, or shows a warning.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home

import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface HomeView : ErrorDisplay {
    fun showForceUpdate(message: String, url: String)
    fun closeApp()
    fun showWarning(message: String)
}
