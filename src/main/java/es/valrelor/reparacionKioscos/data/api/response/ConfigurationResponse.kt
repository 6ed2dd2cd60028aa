/*
 * Gson model of a configuration reply: a forced-update object, a maintenance object, news text for
 * Android and for iOS, and a warning that may be null.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("forceUpdate")
    val forceUpdate: ForceUpdateResponse,
    @SerializedName("maintenance")
    val maintenance: MaintenanceResponse,
    @SerializedName("newsAndroid")
    val newsAndroid: String,
    @SerializedName("newsIOS")
    val newsIOS: String,
    @SerializedName("warning")
    val warning: WarningMaintenanceResponse?
)
