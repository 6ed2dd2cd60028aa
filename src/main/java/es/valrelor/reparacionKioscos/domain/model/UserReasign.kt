/*
 * Plain id and name pair naming a user, with no defaults.
 */
package es.valrelor.reparacionKioscos.domain.model

data class UserReasign (
    val id: Int,
    val name: String
)
