/*
 * Pairs an id with a nullable list of GroupResponse read from the JSON key "groups".
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class UserGroupResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("groups") val groups: List<GroupResponse>?
)
