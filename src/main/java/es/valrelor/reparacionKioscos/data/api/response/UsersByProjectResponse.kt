/*
 * Reads the JSON "memberships" array into the nullable property membership and extends
 * ApiModelResponse.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class UsersByProjectResponse(
    @SerializedName("memberships") val membership: List<MemberShipQueryResponse>?,
) : ApiModelResponse()
