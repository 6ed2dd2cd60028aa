/*
 * Failure cases for Left results; only ServerError carries data, an ApiError, while the other four
 * cases are singletons.
 */
package es.valrelor.reparacionKioscos.domain.model.common

import es.valrelor.reparacionKioscos.domain.model.errors.ApiError

sealed class Failure {
    class ServerError(val error: ApiError) : Failure()
    object NoConnectionError : Failure()
    object GenericError : Failure()
    object IssueNotFoundError : Failure()
    object SessionExpiredError : Failure()
}
