package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.domain.model.Login
import es.valrelor.reparacionKioscos.domain.model.User
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

/**
 * Logs in with typed or stored credentials and keeps credentials with the user's id and name. It
 * also reports whether credentials or an API key exist, clears the key and returns the stored
 * user.
 */
interface LoginRepository {
    fun loginWithCredentials(username: String, password: String): Either<Failure, Login>
    fun loginWithStoredCredentials(): Either<Failure, Login>
    fun saveCredentials(username: String, password: String, userId: Int, userName: String)
    fun hasCredentials(): Boolean
    fun hasApiKey(): Boolean
    fun clearApiKey()
    fun getStoredUser(): Either<Failure, User>
}
