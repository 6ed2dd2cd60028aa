/*
 * Reads and updates single issues through the middleware API. Fetching an issue converts it to
 * Issue, while reassignment and status changes send an UpdateIssueRequest and return Unit on
 * success. Issue ids are sent as strings.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssue
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.toIssue
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.DetailRepository

class DetailRepositoryImpl(private val apiService: APIServiceMW) : DetailRepository {

    override fun reasignIssue(issueId: Int, technicianId: Int): Either<Failure, Unit> {
        // Reassignment is a status change to ASSIGNED plus the repair-technician custom field.
        // Both ids are sent as strings, so technicianId 42 goes out as value "42".
        val request = UpdateIssueRequest(
            UpdateIssue(
                status_id = StatusIssue.ASSIGNED.id.toString(),
                custom_fields = listOf(
                    CustomField(
                        id = CustomFieldIssue.REPAIR_TECHNICIAN.id,
                        value = technicianId.toString()
                    )
                )
            )
        )
        // The block ignores the response body and yields Unit, so callers learn only whether the
        // call succeeded or which Failure occurred.
        return apiService.reasignIssue(
            issueId.toString(),
            request
        ).safeCall { _ -> }
    }

    override fun getIssueRedmine(issueId: Int): Either<Failure, Issue> =
        apiService.getIssueFromRedmine(issueId).safeCall { response -> response.toIssue() }

    /**
     * Unlike reasignIssue, this method does not build the request; the caller supplies it and it
     * is sent unchanged.
     */
    override fun updateIssueStatusRedmine(
        issueId: Int, issue: UpdateIssueRequest,
    ): Either<Failure, Unit> =
        apiService.modifyIssueStatus(
            issueId.toString(),
            issue
        ).safeCall { _ -> }
}
