/*
 * Gson maps a JSON days list of per-day maintenance entries here.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class MaintenanceResponse(
    @SerializedName("days") val days: List<DayMaintenanceResponse>,
)
