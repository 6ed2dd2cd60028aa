/*
 * Gson maps a user JSON object into this class and renames the snake_case keys created_on,
 * last_login_on and api_key to camelCase properties.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("login") val login: String,
    @SerializedName("admin") val admin: Boolean,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("lastname") val lastname: String,
    @SerializedName("created_on") val createdOn: String,
    @SerializedName("last_login_on") val lastLoginOn: String,
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("mail") val mail: String?,
    @SerializedName("memberships") val memberShips: List<MemberShipResponse>?,
)
