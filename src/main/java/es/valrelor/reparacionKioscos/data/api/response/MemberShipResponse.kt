/*
 * Gson maps a membership's id, project and rols list, which is null when the roles key is missing.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class MemberShipResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("project") val project: ProjectResponse,
    @SerializedName("roles") val rols: List<RolResponse>?
)
