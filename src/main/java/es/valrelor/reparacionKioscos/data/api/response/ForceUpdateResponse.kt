/*
 * Gson model of forced-update data: an integer build number, a version string, a message, and
 * separate Android and iOS URLs.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class ForceUpdateResponse(
    @SerializedName("buildNumber")
    val buildNumber: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("urlAndroid")
    val urlAndroid: String,
    @SerializedName("urlIOS")
    val urlIOS: String,
    @SerializedName("version")
    val version: String
)
