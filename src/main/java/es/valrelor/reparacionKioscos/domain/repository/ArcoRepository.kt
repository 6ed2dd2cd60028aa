/*
 * Closes a ticket through arco by its reference number, giving a Failure or Unit.
 */
package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

interface ArcoRepository {
    fun closeTicketArco(numReference: String): Either<Failure, Unit>
}
