/*
 * Describes an error body that Gson reads with code, errors and message, where message comes from
 * the JSON key "error".
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class ServerError(
    @SerializedName("code") var code: Int,
    @SerializedName("error") var message: String,
    @SerializedName("errors") var errors: List<String>
)
