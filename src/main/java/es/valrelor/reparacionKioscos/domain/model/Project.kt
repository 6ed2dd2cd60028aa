package es.valrelor.reparacionKioscos.domain.model

/**
 * Only id has a default; name must always be supplied.
 */
data class Project(
    val id: Int = 0,
    val name: String
)
