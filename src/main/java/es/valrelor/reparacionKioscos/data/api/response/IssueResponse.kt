/*
 * Gson fills this from one issue's JSON object: the nested project, tracker, status, priority and
 * author objects all share TypeResponse, and dates stay plain strings.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Only assignedTo, dueDate, estimatedHours and closedOn are declared nullable, but Gson fills
 * fields reflectively, so keys missing from the JSON can also leave null in the other fields.
 */
data class IssueResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("project") val project: TypeResponse,
    @SerializedName("tracker") val tracker: TypeResponse,
    @SerializedName("status") val status: TypeResponse,
    @SerializedName("priority") val priority: TypeResponse,
    @SerializedName("author") val author: TypeResponse,
    @SerializedName("assigned_to") val assignedTo: TypeResponse?,
    @SerializedName("subject") val subject: String,
    @SerializedName("description") val description: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("done_ratio") val doneRatio: Int,
    @SerializedName("is_private") val isPrivate: Boolean,
    @SerializedName("estimated_hours") val estimatedHours: Int?,
    @SerializedName("custom_fields") val customFields: List<CustomFieldResponse>,
    @SerializedName("created_on") val createdOn: String,
    @SerializedName("updated_on") val updatedOn: String,
    @SerializedName("closed_on") val closedOn: String?,
)
