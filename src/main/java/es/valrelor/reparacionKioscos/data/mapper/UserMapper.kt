/*
 * Converts the login response into domain user data. toLogin maps the embedded user, the user
 * mapper maps each membership, and each membership maps its project and roles.
 */
package es.valrelor.reparacionKioscos.data.mapper

import es.valrelor.reparacionKioscos.data.api.response.DoLoginResponse
import es.valrelor.reparacionKioscos.data.api.response.MemberShipResponse
import es.valrelor.reparacionKioscos.data.api.response.ProjectResponse
import es.valrelor.reparacionKioscos.data.api.response.RolResponse
import es.valrelor.reparacionKioscos.data.api.response.UserResponse
import es.valrelor.reparacionKioscos.domain.model.Login
import es.valrelor.reparacionKioscos.domain.model.MemberShip
import es.valrelor.reparacionKioscos.domain.model.Project
import es.valrelor.reparacionKioscos.domain.model.Rol
import es.valrelor.reparacionKioscos.domain.model.User

internal fun DoLoginResponse.toLogin(): Login {
    return Login(
        user.toUser()
    )
}

/**
 * Absent roles stay null rather than becoming an empty list, so callers must handle both cases.
 */
internal fun MemberShipResponse.toMemberShip(): MemberShip {
    return MemberShip(id, project.toProject(), rols?.map { it.toRol() })
}

internal fun ProjectResponse.toProject(): Project {
    return Project(id, name)
}

internal fun RolResponse.toRol(): Rol {
    return Rol(id, name)
}

/**
 * Only mail is given a default, the empty string. Absent memberships stay null, and the other
 * fields are copied as they are.
 */
internal fun UserResponse.toUser(): User {
    return User(
        id,
        login,
        admin,
        firstname,
        lastname,
        createdOn,
        lastLoginOn,
        apiKey,
        mail ?: "",
        memberShips?.map { it.toMemberShip() }
    )
}
