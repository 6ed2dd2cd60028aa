/*
 * Serializable project with an id defaulting to 0 and a required name.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class Project(
    val id: Int = 0,
    val name: String
) : Serializable
