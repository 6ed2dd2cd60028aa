package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.repository.DetailRepository

class IssuePageInteractor(private val repository: DetailRepository) : Interactor<Unit>() {

    /**
     * The issue id and the user id both default to 0. Call setIssueAndUser before execute,
     * otherwise issue 0 is reassigned to user 0.
     */
    private var issueId = 0
    private var userId = 0
    override suspend fun execute() = repository.reasignIssue(issueId, this.userId)

    fun setIssueAndUser(issueId: Int, userId: Int) {
        this.issueId = issueId
        this.userId = userId
    }
}
