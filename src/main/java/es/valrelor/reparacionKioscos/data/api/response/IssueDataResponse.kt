/*
 * Unwraps a single issue that the JSON nests under an issue key.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class IssueDataResponse(
    @SerializedName("issue") val issue: IssueResponse,
)
