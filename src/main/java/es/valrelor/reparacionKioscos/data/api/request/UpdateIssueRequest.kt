/*
 * Wraps one UpdateIssue as the single issue field of a request body.
 */
package es.valrelor.reparacionKioscos.data.api.request

data class UpdateIssueRequest(
    val issue: UpdateIssue
)
