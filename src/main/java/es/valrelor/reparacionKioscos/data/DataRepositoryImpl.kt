/*
 * Loads issue lists from the middleware API and converts each response into IssueInfo, returning
 * an Either that carries a Failure on error. The user-filtered query uses the user id that the
 * login code stores in preferences.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.toIssueInfo
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.DataRepository

class DataRepositoryImpl(
    private var diskDataStore: AppPreferences,
    private val apiService: APIServiceMW,
) : DataRepository {

    /**
     * Read from preferences on every access rather than cached, so it always follows the latest
     * "userId" written by saveCredentials.
     */
    private val userId: Int get() = diskDataStore.getInt("userId")

    override fun getUserIssuesRedmine(filterBy: String): Either<Failure, IssueInfo> =
        apiService.getIssuesFromRedmine(userId, filterBy).safeCall { response -> response.toIssueInfo() }

    override fun getIssuesNewAndPending(): Either<Failure, IssueInfo> =
        apiService.getIssuesNewAndPending().safeCall { response -> response.toIssueInfo() }
}
