package es.valrelor.reparacionKioscos.presentation.widget.customdialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ui.util.hide

/**
 * Holds only the most recently shown dialog; each builder overwrites it, so earlier dialogs stay
 * on screen but are no longer referenced here. Reading it before any builder has run throws
 * UninitializedPropertyAccessException.
 */
private lateinit var customDialog: AlertDialog

/**
 * Metodo para instanciar una alerta para dar al técnico la posibilidad de aceptar
 * una incidencia
 */
fun Activity.getDialogAcceptIssue(
    onClickAcceptButton: () -> Unit
) {
    val dialogHelper = SimpleCustomDialog(this)

    dialogHelper.titleView.text = getString(R.string.alert_acceptIssue_title)
    dialogHelper.messageView.text = getString(R.string.alert_acceptIssue_message)
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    dialogHelper.cancelButton.text = getString(R.string.button_cancel)

    // Setting the accept action is what enables the accept button; without this call it stays in
    // whatever state the layout gives it.
    dialogHelper.setAcceptAction { onClickAcceptButton() }
    // An empty cancel action is still registered so the cancel button has a handler like the
    // accept button.
    dialogHelper.setCancelAction { /*Do nothing*/ }

    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo para instanciar una alerta para informar al técnico del error devuelto por la
 * API REST y dar la posibilidad de realizar accion adicional un vez aceptada la alerta
 */
fun Activity.getDialogApiError(
    error: String,
    onClickAcceptButton: (() -> Unit)?
) {
    // Thin wrapper: API errors reuse the generic error dialog, including its empty-message
    // fallback.
    getDialogError(error, onClickAcceptButton)
}

/**
 * Metodo para instanciar una alerta para informar al técnico del error devuelto por la
 * API REST y dar la posibilidad de realizar accion adicional un vez aceptada la alerta
 */
fun Fragment.getDialogApiError(
    error: String,
    onClickAcceptButton: (() -> Unit)?
) {
    // Goes through the Fragment variant, which has no empty-message fallback.
    getDialogError(error, onClickAcceptButton)
}

/**
 * Metodo para instanciar una alerta de error de conexión para informar al técnico cuando
 * no se ha podido establecer conexión con los servicios REST y dar la posibilidad de
 * realizar accion adicional un vez aceptada la alerta
 */
fun Activity.getDialogConnectionError(onClickAcceptButton: (() -> Unit)?) {
    val errorMessage = getString(R.string.default_connection_error_message)
    getDialogError(errorMessage, onClickAcceptButton)
}

/**
 * Metodo para instanciar una alerta de error de conexión para informar al técnico cuando
 * no se ha podido establecer conexión con los servicios REST y dar la posibilidad de
 * realizar accion adicional un vez aceptada la alerta
 */
fun Fragment.getDialogConnectionError(onClickAcceptButton: (() -> Unit)?) {
    val errorMessage = getString(R.string.default_connection_error_message)
    getDialogError(errorMessage, onClickAcceptButton)
}

/**
 * Metodo para instanciar una alerta de error por defecto para informar al técnico cuando
 * sucede un error desconocido y dar la posibilidad de realizar accion adicional un vez
 * aceptada la alerta.
 */
fun Activity.getDialogDefaultError(onClickAcceptButton: (() -> Unit)?) {
    val errorMessage = getString(R.string.default_error_message)
    getDialogError(errorMessage, onClickAcceptButton)
}

/**
 * Metodo para instanciar una alerta de error por defecto para informar al técnico cuando
 * sucede un error desconocido y dar la posibilidad de realizar accion adicional un vez
 * aceptada la alerta.
 */
fun Fragment.getDialogDefaultError(onClickAcceptButton: (() -> Unit)?) {
    val errorMessage = getString(R.string.default_error_message)
    getDialogError(errorMessage, onClickAcceptButton)
}

/**
 * Metodo que reune los datos de configuracion de los dialogos de error para reutilizar el método
 */
fun Activity.getDialogError(message: String, onClickAcceptButton: (() -> Unit)?) {
    val dialogHelper = SimpleCustomDialog(this)
    dialogHelper.titleView.text = getString(R.string.alert_error_title)
    // An empty message falls back to the default error text, so callers never show a blank body;
    // for example "" becomes default_error_message.
    dialogHelper.messageView.text =
            if (message.isNotEmpty()) { message } else { getString(R.string.default_error_message) }
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    // Error dialogs offer a single button, so no cancel action is set.
    dialogHelper.cancelButton.hide()
    // A null callback makes accept a no-op; setting an action is still needed because
    // SimpleCustomDialog enables the accept button only in setAcceptAction.
    dialogHelper.setAcceptAction { onClickAcceptButton?.let { it() } }
    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo que reune los datos de configuracion de los dialogos de error para reutilizar el método
 * si se usa una alerta dentro de un Fragment
 */
fun Fragment.getDialogError(message: String, onClickAcceptButton: (() -> Unit)?) {
    // Throws if the fragment is not attached to a context, so call this only while the fragment is
    // added.
    val dialogHelper = SimpleCustomDialog(context!!)
    dialogHelper.titleView.text = getString(R.string.alert_error_title)
    // Unlike the Activity version, an empty message is shown as is, so the dialog body stays blank
    // rather than falling back to the default error text.
    dialogHelper.messageView.text = message
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    dialogHelper.cancelButton.hide()
    dialogHelper.setAcceptAction { onClickAcceptButton?.let { it() } }
    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo para instanciar una alerta de error por defecto de ARCO para informar al técnico cuando
 * sucede un error desconocido y dar la posibilidad de realizar accion adicional un vez
 * aceptada la alerta.
 */
fun Activity.getDialogErrorArco(message: String, onClickAcceptButton: (() -> Unit)?) {
    val dialogHelper = SimpleCustomDialog(this)
    dialogHelper.titleView.text = getString(R.string.error_title_alert_arco)
    // Same empty-message fallback as getDialogError, only the title differs.
    dialogHelper.messageView.text =
            if (message.isNotEmpty()) { message } else { getString(R.string.default_error_message) }
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    dialogHelper.cancelButton.hide()
    dialogHelper.setAcceptAction { onClickAcceptButton?.let { it() } }

    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo para instanciar una alerta para solicitar al técnico confirmación para cerrar
 * sesión y dar la posibilidad de realizar accion adicional un vez aceptada la alerta
 */
fun Activity.getDialogLogout(
    onClickAcceptButton: () -> Unit
) {
    val dialogHelper = SimpleCustomDialog(this)

    dialogHelper.titleView.text = getString(R.string.alert_logout_title)
    dialogHelper.messageView.text = getString(R.string.alert_logout_message)
    dialogHelper.acceptButton.text = getString(R.string.alert_logout_button)
    dialogHelper.cancelButton.text = getString(R.string.button_cancel)

    dialogHelper.setAcceptAction { onClickAcceptButton() }
    // Cancel only closes the dialog; logout runs solely from the accept button.
    dialogHelper.setCancelAction {}

    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo para instanciar una alerta para informar al técnico que no ha seleccionado
 * ningún técnico al que reasignar el ticket.
 */
fun Activity.getDialogSelectUserReasign(onClickAcceptButton: () -> Unit) {
    val dialogHelper = SimpleCustomDialog(this)

    dialogHelper.titleView.text = getString(R.string.alert_error_title)
    dialogHelper.messageView.text = getString(R.string.reasign_ticket_noselected_error)
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    // Cancel is hidden, so the registered cancel action below is not reachable through that
    // button.
    dialogHelper.cancelButton.hide()

    dialogHelper.setAcceptAction { onClickAcceptButton() }
    // Empty cancel action, kept like the other confirmation dialogs.
    dialogHelper.setCancelAction {}

    customDialog = dialogHelper.create()
    customDialog.show()
}

/**
 * Metodo para instanciar una alerta para informar al técnico que no hay ningún técnico apto
 * al que reasignar el ticket.
 */
fun Activity.getDialogEmptyUsers(onClickAcceptButton: () -> Unit) {

    val dialogHelper = SimpleCustomDialog(this)

    dialogHelper.titleView.text = getString(R.string.alert_error_title)
    dialogHelper.messageView.text = getString(R.string.reasign_ticket_empty_error)
    dialogHelper.acceptButton.text = getString(R.string.button_accept)
    // Only accept is visible; onClickAcceptButton is the single way forward from this dialog.
    dialogHelper.cancelButton.hide()

    dialogHelper.setAcceptAction { onClickAcceptButton() }
    dialogHelper.setCancelAction {}

    customDialog = dialogHelper.create()
    customDialog.show()
}
