/*
 * Loads issue lists as an IssueInfo or a Failure. One call filters the user's issues by filterBy,
 * the other fetches new and pending ones.
 */
package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

interface DataRepository {
    fun getUserIssuesRedmine(filterBy: String): Either<Failure, IssueInfo>
    fun getIssuesNewAndPending(): Either<Failure, IssueInfo>
}
