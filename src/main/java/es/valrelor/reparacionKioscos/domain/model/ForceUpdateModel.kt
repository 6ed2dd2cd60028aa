/*
 * Serializable record carrying a version, a message and a url together.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class ForceUpdateModel(
        val version: String,
        val message: String,
        val url: String
) : Serializable
