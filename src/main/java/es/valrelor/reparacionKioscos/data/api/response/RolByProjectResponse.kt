/*
 * Gson fills id and name from the JSON keys of the same names, and Serializable allows Java object
 * serialization.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RolByProjectResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
) : Serializable
