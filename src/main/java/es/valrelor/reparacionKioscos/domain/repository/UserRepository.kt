/*
 * Lists the users an issue can be reassigned to; the id goes in as a String, as in the API path.
 */
package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

interface UserRepository {
    fun getUsersReasign(issueId: String): Either<Failure, List<UserReasign>>
}
