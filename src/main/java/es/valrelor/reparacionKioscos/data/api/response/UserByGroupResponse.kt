/*
 * Holds an id and name that Gson maps from the matching JSON keys.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class UserByGroupResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
