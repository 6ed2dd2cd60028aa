/*
 * Base for use cases: a subclass implements execute, returning Either a Failure or a value, and
 * invoke runs it on the IO dispatcher inside a Main-dispatcher coroutine, then routes the outcome
 * to one callback. The started Job is kept so cancel can stop it.
 */
package es.valrelor.reparacionKioscos.domain.interactors.common

import es.valrelor.reparacionKioscos.domain.extensions.asyncSeq
import es.valrelor.reparacionKioscos.domain.extensions.launch
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.model.errors.ApiError
import kotlinx.coroutines.Job

abstract class Interactor<T> {

    /**
     * Holds only the latest launch; a second invoke overwrites it, so cancel reaches just that
     * job.
     */
    private var job: Job? = null

    fun cancel() = job?.cancel()

    // Executes the interactor off the main thread and dispatches the outcome to the matching callback.
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        onSuccess: (T) -> Unit,
        onSuccessIgnoreResponse: () -> Unit,
        noConnection: () -> Unit,
        onApiError: (error: ApiError) -> Unit,
        sessionExpired: () -> Unit,
        issueNotFoundError: () -> Unit,
        genericError: () -> Unit,
    ) {
        job = launch {
            // Callbacks run on the Main dispatcher once execute finishes on IO.
            val result = asyncSeq { execute() }
            result.run {
                when (this.isRight) {
                    true -> {
                        // A Right holding Unit counts as success without payload, so
                        // onSuccessIgnoreResponse runs instead of onSuccess.
                        if (rightValue is Unit) {
                            onSuccessIgnoreResponse()
                        } else {
                            onSuccess(rightValue as T)
                        }
                    }
                    // Each Failure subtype maps to one callback; only ServerError passes data, its
                    // ApiError.
                    false -> when (leftValue) {
                        is Failure.ServerError -> onApiError((leftValue as Failure.ServerError).error)
                        is Failure.NoConnectionError -> noConnection()
                        is Failure.SessionExpiredError -> sessionExpired()
                        is Failure.GenericError -> genericError()
                        is Failure.IssueNotFoundError -> issueNotFoundError()
                    }
                }
            }
        }
    }

    abstract suspend fun execute(): Either<Failure, T>
}
