/*
 * Request body with one integer, sent under the JSON key incidencia and defaulting to 0.
 */
package es.valrelor.reparacionKioscos.data.api.request

import com.google.gson.annotations.SerializedName

data class UpdateIssueRequestArco(
    @SerializedName("incidencia")
    val reference: Int = 0
)
