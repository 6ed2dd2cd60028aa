/*
 * Gson fills id and name from the matching JSON keys, and Serializable allows Java object
 * serialization.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserByProjectResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
): Serializable
