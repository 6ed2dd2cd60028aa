/*
 * Serializable role: id defaults to 0, name must be given.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class Rol(
    val id: Int = 0,
    val name: String
) : Serializable
