/*
 * Closes an Arco ticket through the middleware API, reporting success as Unit or returning a
 * Failure.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequestArco
import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.ArcoRepository

class ArcoRepositoryImpl(private val apiService: APIServiceMW) : ArcoRepository {
    override fun closeTicketArco(numReference: String): Either<Failure, Unit> {
        // The reference must be a decimal integer, so "123" becomes 123. Any other text throws
        // NumberFormatException here, before any request is made.
        val idTicketMiddleware = numReference.toInt()
        return apiService.closeTicketArco(request = UpdateIssueRequestArco(idTicketMiddleware)).safeCall {}
    }
}
