/*
 * Keyed string store with removal; getString's defValue defaults to an empty string.
 */
package es.valrelor.reparacionKioscos.data.preferences

/**
 * String store behind AppPreferences.
 */
interface IReparappSharedPreferencesEncrypted {
    fun remove(key: String)
    fun getString(name: String, defValue: String = ""): String
    fun putString(name: String, value: String)
}
