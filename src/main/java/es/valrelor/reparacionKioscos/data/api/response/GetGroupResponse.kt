/*
 * Group reply holding a UserGroupResponse under the key user and extending ApiModelResponse.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class GetGroupResponse(
    @SerializedName("user")
    val user: UserGroupResponse
) : ApiModelResponse()
