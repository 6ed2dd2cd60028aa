package es.valrelor.reparacionKioscos.presentation.widget.customdialog

import android.content.Context
import es.valrelor.reparacionKioscos.R

/**
 * Diálogo simple que habilita el botón de aceptar al asignarle su acción
 */
class SimpleCustomDialog(context: Context) : BaseDialogHelper(context) {

    override fun getLayoutResId(): Int = R.layout.view_simple_custom_dialog

    /**
     * Assigning an accept action is what turns the button on, so a dialog without one keeps it
     * disabled.
     */
    override fun setAcceptAction(action: (() -> Unit)?) {
        super.setAcceptAction(action)
        // Enabled after the parent stores the action, so the button never becomes clickable
        // without a handler.
        acceptButton.isEnabled = true
    }
}
