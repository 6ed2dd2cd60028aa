/*
 * Fetches from the middleware API the users an issue can be reassigned to, maps each entry to
 * UserReasign and wraps the outcome in an Either.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.data.mapper.toUserReasign
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.UserRepository

class UserRepositoryImpl(
        diskDataStore: AppPreferences,
        private val apiService: APIServiceMW,
) : UserRepository {

    override fun getUsersReasign(issueId: String): Either<Failure, List<UserReasign>> {
        // Entries are mapped one by one, so an empty response gives an empty list. The result is
        // returned as a new MutableList.
        return apiService.getUsersToReasign(issueId).safeCall { usersReasignResponse ->
            usersReasignResponse.map { it.toUserReasign() }.toMutableList() }
    }
}
