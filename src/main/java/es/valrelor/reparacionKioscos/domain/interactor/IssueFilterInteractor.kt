/*
 * Fetches the user's Redmine issues for a filter that setIssueFilter stores and execute passes to
 * the repository.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.repository.DataRepository

class IssueFilterInteractor(private val repository: DataRepository) : Interactor<IssueInfo>() {
    /**
     * Empty until set, and kept afterwards, so later executes reuse the last filter.
     */
    private var issueFilter = ""
    override suspend fun execute() = repository.getUserIssuesRedmine(issueFilter)
    fun setIssueFilter(issueFilter: String) {
        this.issueFilter = issueFilter
    }
}
