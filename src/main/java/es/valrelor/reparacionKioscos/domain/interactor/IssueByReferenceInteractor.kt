/*
 * Closes an Arco ticket by reference: setIssueReference stores the reference and execute passes it
 * to the repository, so the setter must run first.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.repository.ArcoRepository

class IssueByReferenceInteractor(private val repository: ArcoRepository) : Interactor<Unit>() {
    private var issueReference = ""
    override suspend fun execute() = repository.closeTicketArco(this.issueReference)
    fun setIssueReference(issueReference: String){
        this.issueReference = issueReference
    }
}
