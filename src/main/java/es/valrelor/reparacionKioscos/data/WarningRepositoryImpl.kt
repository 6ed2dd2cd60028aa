/*
 * Keeps the current warning text and a date string in AppPreferences under two fixed keys. Each
 * save overwrites the previous value, and the getters return whatever was last stored, typed as
 * nullable.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.domain.repository.DataSource

class WarningRepositoryImpl(private var diskDataStore: AppPreferences) : DataSource {

    private val warningKey = "actualWarning"

    private val dateKey = "actualDate"

    override fun saveWarning(warning: String) {
        diskDataStore.putString(warningKey, warning)
    }

    override fun getDate(): String? {
        return diskDataStore.getString(dateKey)
    }

    override fun saveDate(date: String) {
        diskDataStore.putString(dateKey,date)
    }

    override fun getWarning(): String? {
        return diskDataStore.getString(warningKey)
    }
}
