/*
 * Styles the status bar and shows accept-only dialogs that can't be cancelled and use the
 * ModalDialog theme. One of these dialogs opens a URL when accepted.
 */
package es.valrelor.reparacionKioscos.ui.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat.startActivity

import es.valrelor.reparacionKioscos.R

fun Window.makeStatusBarWhite(): Window {
    this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    this.statusBarColor = Color.WHITE
    // This assignment replaces all previous system UI flags. From API 23 the light flag makes
    // status bar icons dark on the white background, and older versions get the fullscreen layout
    // flag instead.
    this.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    return this
}

fun showMessageDialog(context: Context, message: String) {
    val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.ModalDialog))
    builder.setMessage(message)
        .setPositiveButton(context.getString(R.string.button_accept)) { _, _ -> }
    // Back and outside taps do nothing, so the dialog closes only through its accept button, whose
    // empty handler just lets it dismiss.
    builder.setCancelable(false)
    builder.create().show()
}

fun showLinkDialog(context: Context, message: String, url: String){
    val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.ModalDialog))
    builder.setMessage(message)
    // Opens the URL with ACTION_VIEW. If no installed app can handle it, startActivity throws
    // ActivityNotFoundException.
    builder.setPositiveButton(context.getString(R.string.button_accept)) { _, _ ->
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
    }
    builder.setCancelable(false)
    builder.create().show()
}
