/*
 * Wraps the encrypted preference store with typed getters and setters. Ints are kept as strings,
 * so every value goes through the same string storage.
 */
package es.valrelor.reparacionKioscos.data.preferences

import android.content.Context

class AppPreferences(
    nameApp: String,
    sharedPreferencesEncrypted: IReparappSharedPreferencesEncrypted,
    context: Context
) {
    private val sharedPreferences: IReparappSharedPreferencesEncrypted = sharedPreferencesEncrypted

    fun remove(key: String) {
        sharedPreferences.remove(key)
    }

    /**
     * Reads back what putInt stored as a decimal string. A stored value that is not a valid
     * integer throws NumberFormatException.
     */
    fun getInt(key: String): Int {
        return sharedPreferences.getString(key).toInt()
    }

    fun getString(key: String): String {
        return sharedPreferences.getString(key)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.putString(key, value.toString())
    }

    fun putString(key: String, value: String) {
        sharedPreferences.putString(key, value)
    }
}
