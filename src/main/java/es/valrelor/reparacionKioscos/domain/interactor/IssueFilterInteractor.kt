package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.IssuesData
import es.valrelor.reparacionKioscos.domain.repository.DataRepository

class IssueFilterInteractor(private val repository: DataRepository) : Interactor<IssuesData>() {
    /**
     * This is empty until setIssueFilter is called, so an unset interactor queries with an empty
     * filter.
     */
    private var issueFilter = ""
    override suspend fun execute() = repository.getIssuesByFilter(issueFilter)
    fun setIssueFilter(issueFilter: String) {
        this.issueFilter = issueFilter
    }
}
