/*
 * Shows the menu as a vertical list of sections and sends each tap to the presenter. The presenter
 * answers through MenuView by asking to log out, to open the next screen or to close. The
 * presenter is attached in onCreate before the views are wired, and it is detached in onDestroy.
 * Logging out first needs confirmation in a dialog, which clears the tracker's user document and
 * then starts the presenter's logout; when that succeeds, closeScreen opens login. Because finish
 * is overridden, every close plays the slide animation, whether it comes from the close button or
 * from closeScreen.
 */
package es.valrelor.reparacionKioscos.presentation.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltetra.mcmsdk.controllers.Tracker
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.common.SectionsProvider
import es.valrelor.reparacionKioscos.presentation.common.section.adapter.ItemAdapter
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogLogout
import es.valrelor.reparacionKioscos.ui.util.addCustomDividerItemDecorator
import org.koin.android.ext.android.inject

class MenuActivity : BaseActivity(), MenuView {

    companion object {

        fun createIntent(context: Context) = Intent(context, MenuActivity::class.java)
    }

    private fun setupViews() {
        setRecyclerView()
    }

    private fun setupCloseButton() {
        findViewById<AppCompatImageView>(ResourceIds.imageClose).setOnClickListener {
            finish()
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(ResourceIds.recyclerViewItems).apply {
            layoutManager = LinearLayoutManager(this@MenuActivity, RecyclerView.VERTICAL, false)
            // Each tapped section model goes unchanged to the presenter, which picks the action
            // from isLogoutSection or id.
            adapter = ItemAdapter.createAdapter(SectionsProvider.getSections()) {
                presenter.onSectionSelected(it)
            }
            addCustomDividerItemDecorator(R.drawable.divider, LinearLayoutManager.VERTICAL)
        }
    }

    /**
     * Resolved lazily from Koin, so the first lookup happens at attachView in onCreate.
     */
    private val presenter: MenuPresenter by inject()

    override fun getLayoutId(): Int = R.layout.activity_menu

    override fun logout() {
        getDialogLogout {
            // The tracker's user document is cleared before presenter.logout() is called, and only
            // after the user confirms in the dialog.
            Tracker.getInstance(this@MenuActivity).setUserDoc(null)
            presenter.logout()
        }
    }

    override fun navigateNext() {
        with(navigator) { openWhatsNew() }
    }

    /**
     * Reached only after a successful logout; login opens on a cleared task before the screen
     * closes.
     */
    override fun closeScreen() {
        with(navigator) { openLogin() }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before the list is built, so it already has a view when a tap
        // arrives.
        presenter.attachView(this)
        setupViews()
        setupCloseButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view that was attached in onCreate.
        presenter.detachView()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so the closing transition uses these animations for every
        // finish call in this class.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
