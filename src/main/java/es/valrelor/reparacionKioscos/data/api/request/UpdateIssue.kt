/*
 * Request payload for changing an issue; every field defaults to null, so callers can build it
 * with only the fields they name.
 */
package es.valrelor.reparacionKioscos.data.api.request

import es.valrelor.reparacionKioscos.domain.model.CustomField

data class UpdateIssue(
    val status_id: String? = null,
    val start_date: String? = null,
    val due_date: String? = null,
    val custom_fields: List<CustomField>? = null
)
