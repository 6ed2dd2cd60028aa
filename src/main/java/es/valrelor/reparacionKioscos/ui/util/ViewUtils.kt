/*
 * Provides helpers for RecyclerView decorations, status names, status colors and view visibility.
 * The decoration helpers add a decoration only when the list has none, so calling them again does
 * not stack dividers. The color functions map a status id to background and text color resources.
 */
package es.valrelor.reparacionKioscos.ui.util

import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.StatusIssue

fun RecyclerView.addCustomDividerItemDecorator(@DrawableRes drawableRes: Int, orientation: Int) {
    if (itemDecorationCount == 0) {
        val dividerItemDecoration = DividerItemDecoration(context, orientation)
        // If the drawable can't be loaded, the divider keeps its default look.
        ContextCompat.getDrawable(context, drawableRes)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        addItemDecoration(dividerItemDecoration)
    }
}

fun RecyclerView.addCustomItemDecorator(itemDecorator: RecyclerView.ItemDecoration) {
    if (this.itemDecorationCount == 0)
        addItemDecoration(itemDecorator)
}

fun String.changeStatusNameToRedmine(): String{
    // Unknown names come back unchanged. Only "Iniciada" and "Cerrada" are renamed.
    return when(this){
        "Iniciada" -> "En curso"
        "Resuelta" -> "Resuelta"
        "Nueva" -> "Nueva"
        "Descartada" -> "Descartada"
        "Cerrada" -> "Finalizada"
        else -> {
            this
        }
    }
}

@ColorRes
fun getStatusBackgroundColor(statusId: Int): Int = when(statusId) {
    StatusIssue.INITIALIZED.id -> R.color.paleGreen
    StatusIssue.ASSIGNED.id -> R.color.whiteSmoke
    StatusIssue.ONSTANDBY.id -> R.color.platinum_2
    StatusIssue.ACCEPTED.id -> R.color.paleGreen
    StatusIssue.RESOLVED.id, StatusIssue.NEW.id -> R.color.northTexasGreen
    StatusIssue.DISCARTED.id -> R.color.fuzzyDizzy
    else -> R.color.white
}

@ColorRes
fun getStatusTextColor(statusId: Int): Int = when(statusId) {
    // Only these four ids get black text. Every other id, including RESOLVED, NEW and DISCARTED,
    // gets white.
    StatusIssue.ASSIGNED.id,
    StatusIssue.ONSTANDBY.id,
    StatusIssue.ACCEPTED.id,
    StatusIssue.INITIALIZED.id -> R.color.black
    else -> R.color.white
}

fun View.showWithAnimation(){
    if(this.visibility != View.VISIBLE){
        // Starting from alpha 0 makes the view fade in, stopping at 0.8 rather than full opacity.
        // Clearing the listener drops any listener left on this view's animator.
        this.alpha = 0f
        this.visibility = View.VISIBLE
        this.animate().alpha(0.8f).setListener(null)
    }
}

fun View.show() {
    if(this.visibility != View.VISIBLE){
        this.visibility = View.VISIBLE
    }
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, while remove below uses GONE and frees it.
    if(this.visibility != View.INVISIBLE){
        this.visibility = View.INVISIBLE
    }
}

fun View.remove() {
    if(this.visibility != View.GONE){
        this.visibility = View.GONE
    }
}
