/*
 * Serializable issue type holding an id and name, both defaulted.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class TypeIssue (
    val id : Int = 0,
    val name : String = ""
): Serializable
