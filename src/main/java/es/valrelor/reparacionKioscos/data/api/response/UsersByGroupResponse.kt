/*
 * Wraps the JSON "group" object as a GroupQueryResponse and extends ApiModelResponse.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class UsersByGroupResponse(
    @SerializedName("group") val group: GroupQueryResponse,
) : ApiModelResponse()
