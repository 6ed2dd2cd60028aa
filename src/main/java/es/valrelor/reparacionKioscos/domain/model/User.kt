/*
 * Serializable user account with login, profile, API key and project memberships; it answers
 * whether the user supervises a given project by scanning those memberships.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class User (
    val id : Int = 0,
    val login : String = "",
    val admin : Boolean = false,
    val firstname: String = "",
    val lastname: String = "",
    val createdOn: String = "",
    val lastLoginOn: String = "",
    val apiKey : String = "",
    val mail : String = "",
    val memberShips: List<MemberShip>?
) : Serializable {

    /**
     * No-argument constructor leaves memberships null, which isSupervisor treats as no supervisor
     * role.
     */
    constructor(): this(0, "", false, "", "","", "", "","" , null)

    fun isSupervisor(projectId : Int): Boolean {
        // Only the first membership whose project id matches is checked; later matches are never
        // reached.
        memberShips?.forEach { item ->
            if (projectId == item.project.id) {
                val rols = item.rols
                if (rols == null || rols.isEmpty()) {
                    return false
                }
                rols.forEach{
                        // Role id 10 is the supervisor role
                        if(10 == it.id)
                            return true
                }
                return false
            }
        }
        return false
    }

}
