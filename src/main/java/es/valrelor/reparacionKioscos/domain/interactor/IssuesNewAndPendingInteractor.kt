/*
 * Fetches new and pending issues in one repository call; execute takes no input, so nothing needs
 * setting beforehand.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.repository.DataRepository

class IssuesNewAndPendingInteractor(private val repository: DataRepository) :
    Interactor<IssueInfo>() {
    override suspend fun execute() = repository.getIssuesNewAndPending()
}
