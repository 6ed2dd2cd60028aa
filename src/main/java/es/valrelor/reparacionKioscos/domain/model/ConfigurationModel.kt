package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

/**
 * Java serialization of this class fails unless ForceUpdateModel, MaintenanceModel and
 * WarningModel are serializable as well.
 */
data class ConfigurationModel(
    val forceUpdate: ForceUpdateModel,
    val maintenance: MaintenanceModel,
    val news: String,
    val warning: WarningModel?
) : Serializable
