/*
 * Shows completed issues in a vertical list. On view creation the fragment attaches itself to the
 * injected presenter, and the presenter's showIssues call pushes the filtered issues into the
 * adapter. setPendingTasksList builds that adapter, whose row clicks open the detail screen
 * through the navigator. The view is detached only when the fragment itself is destroyed.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.utils.decoration.SpaceItemDecoration
import es.valrelor.reparacionKioscos.ui.util.addCustomItemDecorator
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksFragment
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksView
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.adapter.CompleteTasksAdapter
import org.koin.android.ext.android.inject

/**
 * Lists completed issues and opens the tapped one in the detail screen.
 */
class CompleteTasksFragment : ListTasksFragment(), ListTasksView {

    companion object {
        fun newInstance() = CompleteTasksFragment()
    }

    /**
     * Assigned only in setPendingTasksList. showIssues reads it, so a call before that assignment
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var tasksAdapter: CompleteTasksAdapter<Issue>

    override val presenter: CompleteTaskPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun setPendingTasksList() {
        // The click is ignored when the fragment has no context, since openDetail needs one.
        tasksAdapter = CompleteTasksAdapter.create { issue ->
            context?.let {
                with(navigator) { it.openDetail(issue) }
            }
        }
        binding.recyclerViewListTasks.adapter = tasksAdapter
        binding.recyclerViewListTasks.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // With no item animator, list updates redraw rows without change animations.
        binding.recyclerViewListTasks.itemAnimator = null
        binding.recyclerViewListTasks.addCustomItemDecorator(
            SpaceItemDecoration(
                10
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with attachView in onViewCreated. Because it runs in onDestroy rather than
        // when the view is destroyed, the presenter keeps this fragment until the fragment ends.
        presenter.detachView()
    }

    override fun showIssues(tasks: IssueInfo) {
        // Replaces the adapter's whole list with the issues the presenter kept after filtering.
        tasksAdapter.updateList(tasks.issues)
    }
}
