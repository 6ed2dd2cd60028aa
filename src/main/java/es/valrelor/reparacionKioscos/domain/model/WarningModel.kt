/*
 * Serializable warning message whose start and end dates and hours may each be null.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class WarningModel (
    val message: String,
    val startDate: String?,
    val startHour: String?,
    val endDate: String?,
    val endHour: String?
): Serializable
