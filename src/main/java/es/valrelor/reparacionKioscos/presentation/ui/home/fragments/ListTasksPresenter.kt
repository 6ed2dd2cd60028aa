/*
 * Loads issues with the status each subclass names and filters the last loaded set by search text.
 * loadIssues sets the status filter on the injected interactor, runs it and stores the result in
 * issueInfo. filterIssues works on that stored full set, so each query starts from all loaded
 * issues rather than from the previous match. Detaching the view hides loading and cancels the
 * interactor.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments

import es.valrelor.reparacionKioscos.domain.interactor.IssueFilterInteractor
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.presentation.common.Presenter
import es.valrelor.reparacionKioscos.ui.util.unAccent
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Comparator

abstract class ListTasksPresenter : Presenter<ListTasksView>(), KoinComponent {

    protected var issueInfo: IssueInfo? = null

    private val issuesInteractor: IssueFilterInteractor by inject()

    abstract fun getIssueStatus(): String

    override fun onViewAttached() {}

    override fun onViewDetached() {
        cancelLoading()
    }

    private fun cancelLoading() {
        view.hideLoading()
        issuesInteractor.cancel()
    }

    fun filterIssues(text: String) {
        // Before any successful load, issueInfo is null and filtering does nothing.
        issueInfo?.let {
            // Matching ignores case and accents; the address, the subject and the query are
            // normalized.
            val filteredIssues = it.issues.filter { issue ->
                val addressField =
                    issue.customFields.firstOrNull { customField -> customField.id == CustomFieldIssue.KIOS_ADDRESS.id }
                (addressField != null && addressField.value
                    .unAccent()
                    .contains(text.unAccent(), true)) ||
                        issue.subject.unAccent().contains(text.unAccent(), true)
            }
            val filteredIssuesMutableList = ArrayList<Issue>()
            filteredIssuesMutableList.addAll(filteredIssues)
            // Matches are shown latest createdOn first; a single or empty result needs no sort.
            if (filteredIssuesMutableList.size > 1) {
                filteredIssuesMutableList.sortWith(CreatedOnComparator())
            }
            view.showIssues(IssueInfo(filteredIssuesMutableList))
        }
    }

    open fun loadIssues() {
        view.showLoading()
        issuesInteractor.setIssueFilter(getIssueStatus())
        execute(issuesInteractor, ::successGetIssues)
    }

    open fun successGetIssues(data: IssueInfo) {
        // Loaded data is shown in the order received; only filtered results are sorted.
        view.hideLoading()
        issueInfo = data
        view.showIssues(data)
    }

    private class CreatedOnComparator : Comparator<Issue> {
        /**
         * Arguments are swapped for a descending order: if A was created before B, compare(A, B)
         * returns compareValues(B, A), which is positive, so B sorts ahead of A.
         */
        override
        fun compare(s1: Issue, s2: Issue) =
            compareValues(s2.createdOn, s1.createdOn)
    }
}
