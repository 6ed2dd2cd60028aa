/*
 * Screen callbacks to log out, go on or close.
 */
package es.valrelor.reparacionKioscos.presentation.ui.menu

import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface MenuView : ErrorDisplay {
    fun logout()
    fun navigateNext()
    fun closeScreen()
}
