/*
 * Implements LoadingDialog with a non-cancelable, indeterminate ProgressDialog whose content is a
 * bare spinner on a transparent background. show rebuilds both views from the given context
 * whenever no dialog is showing. dismiss closes whichever dialog is current.
 */
package es.valrelor.reparacionKioscos.presentation.widget.progress

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import es.valrelor.reparacionKioscos.R

class ProgressDialogHelper : LoadingDialog {
    private lateinit var progressDialog: ProgressDialog
    private lateinit var progressBar: ProgressBar

    /**
     * Runs as an extension on the caller's context so both views are built with it. It replaces
     * the stored dialog and bar and returns the context.
     */
    private fun Context.createProgressViews() = apply {
        progressDialog = ProgressDialog(this).apply {
            isIndeterminate = true
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        progressBar = ProgressBar(this).apply {
            id = R.id.spinnerProgress
            isIndeterminate = true
            // SRC_IN keeps the spinner's shape but paints it in the primary color.
            indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(this@createProgressViews, R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN
            )

            setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun show(context: Context) {
        // A fresh dialog and spinner only when none is up, so dismiss always reaches the one shown.
        if (!::progressDialog.isInitialized || progressDialog.isShowing.not()) {
            context.createProgressViews()
            progressDialog.run {
                show()
                // The content is set after show and swaps the dialog's own layout for the spinner
                // alone.
                setContentView(progressBar)
            }
        }
    }

    /**
     * Needs an earlier show, because progressDialog is read without the initialization check that
     * show uses.
     */
    override fun dismiss() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}
