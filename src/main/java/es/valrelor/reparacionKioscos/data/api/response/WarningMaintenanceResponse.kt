/*
 * Holds a maintenance warning read from JSON by Gson; only the message is declared non-null, while
 * the four date and hour strings may be null.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class WarningMaintenanceResponse(
    @SerializedName("message") val message: String,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("startHour") val startHour: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("endHour") val endHour: String?
)
