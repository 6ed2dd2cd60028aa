/*
 * Provides one shared dialog click listener whose onClick ignores both the dialog and the button
 * index.
 */
package es.valrelor.reparacionKioscos.presentation.ui.login

import android.content.DialogInterface

internal class EmptyDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = Unit

    companion object {
        val instance = EmptyDialogListener()
    }
}
