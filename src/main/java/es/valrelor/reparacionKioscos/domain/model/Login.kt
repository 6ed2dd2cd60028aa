/*
 * Serializable wrapper around one User, defaulting to an empty User().
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class Login(
    var user: User = User(),
) : Serializable
