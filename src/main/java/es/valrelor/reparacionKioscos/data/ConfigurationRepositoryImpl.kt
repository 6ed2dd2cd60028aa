/*
 * Fetches the app configuration from the middleware API and converts the response into a
 * ConfigurationModel. safeCall wraps the outcome in an Either, so callers get either the model or
 * a Failure.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.api.services.APIServiceMW
import es.valrelor.reparacionKioscos.data.mapper.toConfigurationModel
import es.valrelor.reparacionKioscos.data.mapper.safeCall
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.ConfigurationRepository

class ConfigurationRepositoryImpl(private val apiService: APIServiceMW) : ConfigurationRepository {
    override fun getConfiguration(): Either<Failure, ConfigurationModel>
            = apiService.getConfiguration().safeCall { response -> response.toConfigurationModel() }
}
