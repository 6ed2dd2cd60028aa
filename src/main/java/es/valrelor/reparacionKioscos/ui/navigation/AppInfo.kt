/*
 * Opens the app's screens through Context extension functions that can be called only inside
 * AppInfo or inside a with or apply on an instance. Each call casts its receiver to BaseActivity,
 * so callers must be one. Most screens use startActivityForResult with request code -1, which
 * Android treats as a plain start that returns no result. Only the observations screen uses 1, so
 * its result reaches the caller's onActivityResult.
 */
package es.valrelor.reparacionKioscos.ui.navigation

import android.content.Context
import android.content.Intent

import androidx.annotation.AnimRes

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.ui.detail.DetailActivity
import es.valrelor.reparacionKioscos.presentation.ui.home.HomeActivity
import es.valrelor.reparacionKioscos.presentation.ui.login.LoginActivity
import es.valrelor.reparacionKioscos.presentation.ui.menu.MenuActivity
import es.valrelor.reparacionKioscos.presentation.ui.observations.ObservationsActivity
import es.valrelor.reparacionKioscos.presentation.ui.reasign.ReasignIssueActivity
import es.valrelor.reparacionKioscos.presentation.ui.whatsnew.WhatsNewActivity

class AppInfo {

    private fun Context.startActivityForResultSafely(requestCode: Int, intent: Intent) =
        (this as BaseActivity).startActivityForResult(intent, requestCode)
    fun Context.openHome() = startActivityForResultSafely(-1, HomeActivity.createIntent(this))
    fun Context.openHomeClearTop() = startActivityForResultSafely(-1, HomeActivity.createIntent(this)
        .apply {
            // NEW_TASK together with CLEAR_TASK empties the current task, so Home becomes its root
            // and Back cannot return to earlier screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    /**
     * Uses the same flags as openHomeClearTop, so the login screen replaces the whole back stack.
     */
    fun Context.openLogin() = startActivityForResultSafely(-1, LoginActivity.createIntent(this).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })

    fun Context.openDetail(issue: Issue) = startActivityForResultSafely(-1, DetailActivity.createIntent(this, issue))
    fun Context.openMenu() = startActivityWithTransition(MenuActivity.createIntent(this), R.anim.slide_in_left, R.anim.slide_out_right)
    fun Context.openReasign(issueId: Int) = startActivityForResultSafely(-1, ReasignIssueActivity.createIntent(this, issueId))
    fun Context.openWhatsNew() = startActivityForResultSafely(-1, WhatsNewActivity.createIntent(this))
    fun Context.openObservations(
        nextStatus: Int,
        issueId: Int,
        customFields: ArrayList<CustomField>,
        startDate: String?,
        dueDate: String?,
        numReference: String
    ) {
        // The calling activity must check for request code 1 in onActivityResult to receive this
        // screen's result.
        startActivityForResultSafely(1,
            ObservationsActivity.createIntent(this, issueId, nextStatus, customFields, startDate, dueDate, numReference))
    }

    fun Context.startActivityWithTransition(
        intent: Intent,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        // The override must come after startActivity, because it applies to the transition that
        // was just started.
        this.startActivity(intent)
        (this as BaseActivity).overridePendingTransition(enterAnim, exitAnim)
    }
}
