package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

/**
 * days has no default, so it must always be supplied.
 */
data class MaintenanceModel(
    val days: List<DayModel> // Días en los que está disponible el mantenimiento
) : Serializable
