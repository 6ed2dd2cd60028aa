/*
 * Lists the users an issue can be reassigned to, using the id string that setIssueId stores before
 * execute.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.UserRepository

class UserReasignListInteractor(private val repository: UserRepository) :
    Interactor<List<UserReasign>>() {
    /**
     * Empty until setIssueId runs, and kept afterwards, so repeated executes reuse the last id.
     */
    private var issueId: String = ""

    override suspend fun execute(): Either<Failure, List<UserReasign>> =
        repository.getUsersReasign(issueId)

    fun setIssueId(issueId: String) {
        this.issueId = issueId
    }
}
