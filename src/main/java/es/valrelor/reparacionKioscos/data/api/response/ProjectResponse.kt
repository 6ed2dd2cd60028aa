/*
 * Holds a project's id and name, which Gson fills from matching JSON keys.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class ProjectResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
