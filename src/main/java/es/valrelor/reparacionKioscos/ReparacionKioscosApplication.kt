/*
 * Starts Koin when the application is created, with the application as Android context, so every
 * module's definitions can reach the app's context and resources.
 */
package es.valrelor.reparacionKioscos

import android.app.Application
import es.valrelor.reparacionKioscos.injector.modules.getAppModule
import es.valrelor.reparacionKioscos.injector.modules.getInteractorModule
import es.valrelor.reparacionKioscos.injector.modules.networkModule
import es.valrelor.reparacionKioscos.injector.modules.presenterModule
import es.valrelor.reparacionKioscos.injector.modules.repositoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ReparacionKioscosApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ReparacionKioscosApplication)
            // getAppModule and getInteractorModule are called to build their modules, while the
            // other three are passed as modules already built.
            modules(listOf(getAppModule(), getInteractorModule(), networkModule, presenterModule, repositoryModule))
        }
    }
}
