/*
 * Keeps string preferences in an encrypted SharedPreferences file. The init block builds an
 * AES-256-GCM master key, opens the file with both key names and values encrypted, and keeps one
 * editor that all writes reuse.
 */
package es.valrelor.reparacionKioscos.data.preferences

import android.app.Application
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

internal class EncryptedPreferences(
    private val application: Application
) : IReparappSharedPreferencesEncrypted {

    private val masterKey: MasterKey
    private var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor

    /**
     * Key names use AES256_SIV, which is deterministic, so the same name always encrypts to the
     * same stored key and lookups work. Values use AES256_GCM.
     */
    init {
        masterKey = MasterKey.Builder(application)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        sharedPreferences = EncryptedSharedPreferences.create(
            application,
            "repara_app_sp_encrypted",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // Writes call apply, which updates memory at once and writes to disk in the background.
        editor = sharedPreferences.edit()
    }

    override fun remove(key: String) {
        editor.remove(key).apply()
    }

    override fun getString(name: String, defValue: String): String {
        // A missing entry returns defValue.
        return sharedPreferences.getString(name, defValue) ?: defValue
    }

    override fun putString(name: String, value: String) {
        editor.putString(name, value).apply()
    }
}
