/*
 * Loads one issue by its Int id, reassigns it to a technician, and sends a status update request
 * for it. Each call yields a Failure or its result.
 */
package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

interface DetailRepository {
    fun reasignIssue(issueId: Int, technicianId: Int): Either<Failure, Unit>
    fun getIssueRedmine(issueId: Int): Either<Failure, Issue>
    fun updateIssueStatusRedmine(issueId: Int, issue: UpdateIssueRequest): Either<Failure, Unit>
}
