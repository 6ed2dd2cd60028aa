/*
 * Links a Project to a nullable role list; id defaults to -1.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class MemberShip(
    val id: Int = -1,
    val project: Project,
    val rols: List<Rol>?,
) : Serializable
