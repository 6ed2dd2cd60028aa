/*
 * Declares a Koin module of lazily created singletons (the application name string, app info, a
 * loading dialog, plain and encrypted preferences) and exposes it through getAppModule.
 */
package es.valrelor.reparacionKioscos.injector.modules

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ui.navigation.AppInfo
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.data.preferences.EncryptedPreferences
import es.valrelor.reparacionKioscos.data.preferences.IReparappSharedPreferencesEncrypted
import es.valrelor.reparacionKioscos.presentation.widget.progress.LoadingDialog
import es.valrelor.reparacionKioscos.presentation.widget.progress.ProgressDialogHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val appModule =
    module(createdAtStart = false, override = false) {

        // Application name
        single(named("ReparacionKioscos")) { androidContext().getString(R.string.application_name) }
        single { AppInfo() }
        single<LoadingDialog> { ProgressDialogHelper() }

        single {
            AppPreferences(
                get(named("ReparacionKioscos")),
                get(),
                androidContext()
            )
        }
        single<IReparappSharedPreferencesEncrypted> { EncryptedPreferences(get()) }
    }

fun getAppModule() = appModule
