/*
 * Serializable id, name and value record; defaults allow building an empty instance.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class CustomField(
        val id: Int = 0,
        val name: String = "",
        val value: String = ""
) : Serializable
