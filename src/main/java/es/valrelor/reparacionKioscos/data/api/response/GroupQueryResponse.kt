/*
 * Wraps a JSON users list, which Gson leaves null when the key is missing.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class GroupQueryResponse(
    @SerializedName("users") val users: List<UserByGroupResponse>?,
)
