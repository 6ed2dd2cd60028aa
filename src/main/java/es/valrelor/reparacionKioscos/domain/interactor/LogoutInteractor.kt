/*
 * Logs out by clearing the stored API key, then returns a Right holding Unit; no Left is ever
 * returned.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.repository.LoginRepository

class LogoutInteractor(private val repository: LoginRepository) : Interactor<Unit>() {
    override suspend fun execute(): Either<Nothing, Unit> {
        repository.clearApiKey()
        return Either.Right(Unit)
    }
}
