/*
 * Pairs a nullable JSON user with its roles list and marks the class Serializable for Java
 * serialization.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberShipQueryResponse(
    @SerializedName("user") val users: UserByProjectResponse?,
    @SerializedName("roles") val roles: List<RolByProjectResponse>
) : Serializable
