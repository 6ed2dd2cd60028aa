/*
 * Gson reads a JSON object's id and name into this pair.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
