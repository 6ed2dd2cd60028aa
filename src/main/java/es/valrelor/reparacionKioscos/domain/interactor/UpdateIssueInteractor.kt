/*
 * Updates a Redmine issue's status: setIssue stores the id and request, and execute sends them.
 * Calling execute first throws, because issue is lateinit.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.repository.DetailRepository

class UpdateIssueInteractor(private val repository: DetailRepository) : Interactor<Unit>() {
    private var issueId = 0
    private lateinit var issue: UpdateIssueRequest
    override suspend fun execute() = repository.updateIssueStatusRedmine(issueId, this.issue)

    fun setIssue(issueId: Int, issue: UpdateIssueRequest) {
        this.issueId = issueId
        this.issue = issue
    }
}
