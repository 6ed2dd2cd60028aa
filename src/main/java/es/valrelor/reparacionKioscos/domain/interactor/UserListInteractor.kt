package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.User
import es.valrelor.reparacionKioscos.domain.repository.LoginRepository

class UserListInteractor(private val repository: LoginRepository) : Interactor<User>() {
    /**
     * Passes the stored logged-in user, or its Failure, through unchanged.
     */
    override suspend fun execute() = repository.getStoredUser()
}
