/*
 * Screen that lists the users an issue can be reassigned to, passing row taps and the accept
 * button on to the presenter. The issue id travels in the intent extras under the key written by
 * createIntent, and getIssueId reads it back each time the presenter asks. The presenter is
 * attached in onCreate and detached in onDestroy. In between, it drives the screen through
 * showUsers, the two dialogs and onReasignCompleted.
 */
package es.valrelor.reparacionKioscos.presentation.ui.reasign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.ui.util.addCustomDividerItemDecorator
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogEmptyUsers
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogSelectUserReasign
import org.koin.android.ext.android.inject

class ReasignIssueActivity : BaseActivity(), ReasignView {

    /**
     * Assigned in setRecyclerView; showUsers depends on it already being set.
     */
    private lateinit var adapter: UsersReasignAdapter<UserReasign>

    private val presenter: ReasignIssuePresenter by inject()

    override fun getLayoutId(): Int = R.layout.activity_reasign_issue

    override fun getIssueId(): Int? {
        // This is null only when the intent has no extras. If extras exist without this key,
        // Bundle.getInt returns 0.
        return intent.extras?.getInt("id_issue_bundle")
    }

    /**
     * Home opens on a cleared task, so the screens of the reassigned issue are left behind.
     */
    override fun onReasignCompleted() {
        with(navigator) { openHomeClearTop() }
        // Closing this screen as well means the back button cannot return to the reassignment
        // list.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun setupViews() {
        setRecyclerView()
        setListeners()
    }

    private fun setListeners() {
        findViewById<AppCompatImageView>(ResourceIds.imageClose).setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptReasign).setOnClickListener {
            presenter.confirmReasign()
        }
    }

    private fun setRecyclerView() {
        // A tapped row only records the choice in the presenter. Nothing is sent until the accept
        // button is pressed.
        adapter = UsersReasignAdapter.create {
            presenter.selectUser(it)
        }
        findViewById<RecyclerView>(ResourceIds.recyclerViewUsers).apply {
            layoutManager = LinearLayoutManager(this@ReasignIssueActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@ReasignIssueActivity.adapter
            addCustomDividerItemDecorator(R.drawable.divider, RecyclerView.VERTICAL)
        }
    }

    override fun showAlertSelectUser() {
        // The dialog's callback is empty, so the user stays on the list to pick someone.
        getDialogSelectUserReasign {
        }
    }

    override fun showErrorEmptyUsers() {
        // With no one to reassign to, the dialog's callback closes the screen.
        getDialogEmptyUsers {
            finish()
        }
    }

    override fun showUsers(users: List<UserReasign>) {
        adapter.updateItems(users)
    }

    companion object {
        /**
         * The extra key must match the one getIssueId reads, or the presenter receives 0 or null.
         */
        fun createIntent(context: Context, issueId: Int): Intent {
            val intent: Intent = Intent(context, ReasignIssueActivity::class.java)
            intent.putExtra("id_issue_bundle", issueId)
            return intent
        }
    }
}
