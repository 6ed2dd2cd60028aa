package es.valrelor.reparacionKioscos.domain.repository

import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure

/**
 * Fetches the middleware configuration as a ConfigurationModel, or a Failure when it cannot.
 */
interface ConfigurationRepository {
    fun getConfiguration(): Either<Failure, ConfigurationModel>
}
