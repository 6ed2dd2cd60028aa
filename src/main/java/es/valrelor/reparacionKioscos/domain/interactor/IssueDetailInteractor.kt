/*
 * Loads one Redmine issue: setIssueId stores the id, then execute asks the repository for it;
 * without the setter the id stays 0.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.repository.DetailRepository

class IssueDetailInteractor(private val repository: DetailRepository) : Interactor<Issue>() {
    private var issueId = 0
    override suspend fun execute() = repository.getIssueRedmine(this.issueId)
    fun setIssueId(issueId: Int) {
        this.issueId = issueId
    }
}
