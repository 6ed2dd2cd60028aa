/*
 * A base for building AlertDialogs around a layout that a subclass supplies. Title, message and
 * button views are found inside that layout by fixed ids. Callers wire the accept and cancel
 * actions, then call create, which builds the dialog, stores it in dialog and may clear its window
 * background. The click handlers dismiss that stored dialog, so create must have run before a
 * button is tapped.
 */
package es.valrelor.reparacionKioscos.presentation.widget.customdialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import es.valrelor.reparacionKioscos.R

abstract class BaseDialogHelper(context: Context) {
    private var cancelable = false
    private var transparentBackground = true

    private val dialogView by lazy {
        LayoutInflater.from(context)
            .inflate(getLayoutResId(), null)
    }

    /**
     * Reading dialogView here makes the subclass layout inflate while the base class is being
     * constructed.
     */
    private val builder = AlertDialog.Builder(context).setView(dialogView)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    val titleView by lazy { dialogView.findViewById<TextView>(R.id.titleDialog) }
    val messageView by lazy { dialogView.findViewById<TextView>(R.id.messageDialog) }
    val acceptButton by lazy { dialogView.findViewById<Button>(R.id.acceptButtonDialog) }
    val cancelButton by lazy { dialogView.findViewById<TextView>(R.id.cancelButtonDialog) }

    open lateinit var dialog: AlertDialog

    /**
     * A click runs the optional action first and then dismisses. A null action only dismisses.
     */
    private fun setOnClickDismiss(view: View, action: (() -> Unit)?) {
        view.setOnClickListener {
            action?.invoke()
            dialog.dismiss()
        }
    }

    open fun setAcceptAction(action: (() -> Unit)?) {
        setOnClickDismiss(acceptButton, action)
        // Accept starts out disabled, and a disabled button gets no clicks. It has to be enabled
        // somewhere else before its action can fire.
        acceptButton.isEnabled = false
    }

    fun setCancelAction(action: (() -> Unit)?) {
        setOnClickDismiss(cancelButton, action)
    }

    /**
     * The cancelable flag comes from the overridable getters, and a missing window skips the
     * background step.
     */
    open fun create(): AlertDialog {
        builder
            .apply { setCancelable(isCancelable) }
            .create()
            .also { dialog = it }
            .run {
                if (isTransparentBackground) {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }

        return dialog
    }

    /**
     * By default the dialog is not cancelable and has a transparent background. Subclasses
     * override these getters to change what create builds.
     */
    open val isCancelable: Boolean
        get() = cancelable

    open val isTransparentBackground: Boolean
        get() = transparentBackground
}
