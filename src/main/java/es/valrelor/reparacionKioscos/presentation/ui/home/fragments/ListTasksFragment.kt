/*
 * Shared base for the task tab fragments: it shows a searchable, pull-to-refresh list of issues
 * and hands loading and filtering to a presenter that subclasses supply through createPresenter.
 * The presenter is attached once the view exists and detached on pause and stop, and each resume
 * clears the search box and reloads. Results come back through showIssues into the adapter, and
 * hideLoading also stops the swipe spinner. The isRefreshing flag links the refresh listener to
 * the text watcher, so clearing the text during a refresh does not run a filter.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import es.valrelor.reparacionKioscos.databinding.FragmentListTasksBinding
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.presentation.common.BaseFragment
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks.adapter.PendingTasksAdapter
import es.valrelor.reparacionKioscos.utils.decoration.SpaceItemDecoration
import es.valrelor.reparacionKioscos.ui.util.addCustomItemDecorator

abstract class ListTasksFragment : BaseFragment(), ListTasksView {

    /**
     * Lazy, so createPresenter is first called when the presenter is first used, in onViewCreated.
     */
    protected open val presenter: ListTasksPresenter by lazy { createPresenter() }

    private lateinit var tasksAdapter: PendingTasksAdapter<Issue>

    protected lateinit var binding: FragmentListTasksBinding

    var isRefreshing = false

    protected open fun createPresenter(): ListTasksPresenter = presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListTasksBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            // Clearing here, with the flag false, runs filterIssues with an empty query, which
            // matches every loaded issue, before the fresh load replaces the list.
            clearSearchText()
            presenter.loadIssues()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupListeners() {
        binding.swipeListTasks.setOnRefreshListener {
            // Set before the text is cleared, so the watcher triggered by that clear skips
            // filtering and resets the flag.
            isRefreshing = true
            clearSearchText()
            presenter.loadIssues()
        }

        binding.searcherIssues.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Text cleared by a refresh does not trigger filtering
                if (!isRefreshing) {
                    presenter.filterIssues(s.toString())
                }
                // Reset after every change, so only the first change after a refresh is ignored.
                isRefreshing = false
            }
        })
    }

    override fun initViews() {
        setPendingTasksList()
    }

    private fun clearSearchText() {
        binding.searcherIssues.editText?.setText("")
    }

    protected open fun setPendingTasksList() {
        // tasksAdapter is assigned here; showIssues must not run before initViews, or the lateinit
        // access throws. Taps open the issue detail only while the fragment has a context.
        tasksAdapter = PendingTasksAdapter.create { issue ->
            context?.let { with(navigator) { it.openDetail(issue) } }
        }

        binding.recyclerViewListTasks.adapter = tasksAdapter
        binding.recyclerViewListTasks.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // With no item animator, replacing the whole list redraws without change animations.
        binding.recyclerViewListTasks.itemAnimator = null
        binding.recyclerViewListTasks.addCustomItemDecorator(SpaceItemDecoration(10))
    }

    // ###################################### LIST TASKS VIEW #######################################

    override fun showIssues(tasks: IssueInfo) {
        tasksAdapter.replaceItems(tasks.issues)
    }

    override fun hideLoading() {
        super.hideLoading()
        hideRefreshing()
    }

    open fun hideRefreshing() {
        binding.swipeListTasks.isRefreshing = false
    }

}
