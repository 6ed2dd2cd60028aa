/*
 * Shows a loading dialog in a given context and dismisses it.
 */
package es.valrelor.reparacionKioscos.presentation.widget.progress

import android.content.Context

interface LoadingDialog {
    fun show(context: Context)
    fun dismiss()
}
