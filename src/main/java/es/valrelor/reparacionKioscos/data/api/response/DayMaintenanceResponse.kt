/*
 * Gson model of one maintenance window: an optional date, start and end strings, and the text of
 * an alert title and message.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class DayMaintenanceResponse(
    @SerializedName("date")
    val date: String?,
    @SerializedName("start")
    val start: String,
    @SerializedName("end")
    val end: String,
    @SerializedName("alertTitle")
    val alertTitle: String,
    @SerializedName("alertMessage")
    val alertMessage: String
)
