/*
 * Gson fills id, name from the JSON key "firstname", and lastname, and Serializable allows Java
 * object serialization.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UsersReasignResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("firstname") val name: String,
    @SerializedName("lastname") val lastname: String,
): Serializable
