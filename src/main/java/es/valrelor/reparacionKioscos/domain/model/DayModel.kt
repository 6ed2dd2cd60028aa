/*
 * Serializable record pairing an optional date with start, end and alert text.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class DayModel(
        val date: String?,
        val start: String,
        val end: String,
        val alertTitle: String,
        val alertMessage: String
) : Serializable
