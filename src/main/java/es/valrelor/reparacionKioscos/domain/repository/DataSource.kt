package es.valrelor.reparacionKioscos.domain.repository

/**
 * Saves and reads a warning text and a date; both reads may return null.
 */
interface DataSource {
    fun saveWarning(warning: String)
    fun getDate(): String?
    fun saveDate(date: String)
    fun getWarning(): String?
}
