/*
 * Fetches the configuration model by delegating to the configuration repository, returning its
 * Either of Failure or configuration unchanged.
 */
package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.ConfigurationRepository

class ConfigurationInteractor(private var configurationRepository: ConfigurationRepository) :
    Interactor<ConfigurationModel>() {
    /**
     * Nothing is cached here, so each execute call asks the repository again.
     */
    override suspend fun execute(): Either<Failure, ConfigurationModel> =
        configurationRepository.getConfiguration()
}
