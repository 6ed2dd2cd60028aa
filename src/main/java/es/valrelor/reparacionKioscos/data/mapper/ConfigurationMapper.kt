/*
 * Converts the configuration response and its nested parts into domain models. The top-level
 * mapper hands each child object to its own extension function, and the maintenance mapper does
 * the same for every day. Values are copied field for field without validation.
 */
package es.valrelor.reparacionKioscos.data.mapper

import es.valrelor.reparacionKioscos.data.api.response.ConfigurationResponse
import es.valrelor.reparacionKioscos.data.api.response.DayMaintenanceResponse
import es.valrelor.reparacionKioscos.data.api.response.ForceUpdateResponse
import es.valrelor.reparacionKioscos.data.api.response.MaintenanceResponse
import es.valrelor.reparacionKioscos.data.api.response.WarningMaintenanceResponse
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.DayModel
import es.valrelor.reparacionKioscos.domain.model.ForceUpdateModel
import es.valrelor.reparacionKioscos.domain.model.MaintenanceModel
import es.valrelor.reparacionKioscos.domain.model.WarningModel

/**
 * The warning is optional, so an absent warning reaches the model as null. forceUpdate and
 * maintenance are mapped directly.
 */
internal fun ConfigurationResponse.toConfigurationModel(): ConfigurationModel {
    return ConfigurationModel(
        forceUpdate.toForceUpdateModel(),
        maintenance.toMaintenanceModel(),
        newsAndroid,
        warning?.toWarningModel()
    )
}

internal fun DayMaintenanceResponse.toDayModel(): DayModel {
    return DayModel(
        this.date,
        this.start,
        this.end,
        this.alertTitle,
        this.alertMessage
    )
}

internal fun ForceUpdateResponse.toForceUpdateModel(): ForceUpdateModel {
    return ForceUpdateModel(
        version,
        message,
        urlAndroid
    )
}

/**
 * Days are converted in their original order, and an empty days list yields an empty mutable list.
 */
internal fun MaintenanceResponse.toMaintenanceModel(): MaintenanceModel {
    return MaintenanceModel(
        this.days.map { it.toDayModel() }.toMutableList()
    )
}

internal fun WarningMaintenanceResponse.toWarningModel(): WarningModel {
    return WarningModel(
        message, startDate, startHour, endDate, endHour
    )
}
