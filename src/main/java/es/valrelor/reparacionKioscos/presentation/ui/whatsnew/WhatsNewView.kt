/*
 * Shows what is new, given the app version and the content.
 */
package es.valrelor.reparacionKioscos.presentation.ui.whatsnew

import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface WhatsNewView : ErrorDisplay {
    fun showWhatsNew(appVersion: String, newContent: String)
}
