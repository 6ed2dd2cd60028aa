/*
 * Gson maps one JSON page of issues here: the issue list plus total count, offset and limit.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class GetIssuesResponse(
    @SerializedName("issues") val issues: List<IssueResponse>,
    @SerializedName("total_count") val totalCount: Int,
    @SerializedName("offset") val offset: Int,
    @SerializedName("limit") val limit: Int
) : ApiModelResponse()
