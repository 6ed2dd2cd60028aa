/*
 * Serializable id and name pair.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class Group(
        val id: Int,
        val name: String
) : Serializable {
    /**
     * True only when id is -1 and name is blank; either alone gives false.
     */
    val isEmpty get() = id == -1 && name.isBlank()
}
