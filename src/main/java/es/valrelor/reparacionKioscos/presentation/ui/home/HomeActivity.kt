/*
 * Hosts the home screen as tabs of pending, current and completed task lists, and shows whatever
 * update, maintenance or warning outcome its presenter reports. The presenter is attached in
 * onCreate and detached in onDestroy, so it stays bound for the activity's whole lifetime. It is
 * asked to re-check configuration on each resume, so a forced update or maintenance state is
 * noticed whenever the user returns.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.presentation.common.BaseTabActivity
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.CompleteTasksFragment
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.currenttasks.CurrentTaskFragment
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks.PendingTaskFragment
import es.valrelor.reparacionKioscos.ui.util.showLinkDialog
import es.valrelor.reparacionKioscos.ui.util.showMessageDialog
import org.koin.android.ext.android.inject
import java.util.LinkedHashMap

class HomeActivity : BaseTabActivity(), HomeView {

    companion object {
        fun createIntent(context: Context) = Intent(context, HomeActivity::class.java)
    }

    private val preferences: AppPreferences by inject()

    private val presenter: HomePresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first start, so a configuration
        // change takes effect without restarting the app.
        presenter.checkUpdate()
    }

    override fun getTabFragments():
            LinkedHashMap<String, Fragment> {
        // LinkedHashMap keeps insertion order, so the titles iterate pending, current, complete;
        // two titles with equal text would collide and keep only the later fragment.
        val tabFragments = LinkedHashMap<String, Fragment>()
        tabFragments[getString(R.string.home_tab_pending_tasks)] = PendingTaskFragment.create()
        tabFragments[getString(R.string.home_tab_current_tasks)] = CurrentTaskFragment.create()
        tabFragments[getString(R.string.home_tab_complete_tasks)] = CompleteTasksFragment.newInstance()

        return tabFragments
    }

    override fun showForceUpdate(message: String, url: String) {
        showLinkDialog(this, message, url)
    }

    /**
     * Login opens on a cleared task, so back does not return to this screen.
     */
    override fun closeApp() {
        with(navigator) { openLogin() }
        finish()
    }

    override fun showWarning(message: String) {
        showMessageDialog(this, message)
    }

    /**
     * Reads the stored user name and capitalizes its first letter, so a stored "user" yields
     * "User" inside the welcome string.
     */
    override fun getWelcomeText() =
        getString(
            R.string.home_welcome_user,
            preferences.getString(
                "userName"
            ).capitalize()
        )

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
