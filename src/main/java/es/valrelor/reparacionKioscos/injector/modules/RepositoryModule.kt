/*
 * Registers the app's repositories in Koin as singletons, each built once on first request from
 * disk-storage and API-service dependencies that get() resolves elsewhere in the graph. Three are
 * looked up by their concrete class and the rest by a domain interface.
 */
package es.valrelor.reparacionKioscos.injector.modules

import es.valrelor.reparacionKioscos.data.ArcoRepositoryImpl
import es.valrelor.reparacionKioscos.data.ConfigurationRepositoryImpl
import es.valrelor.reparacionKioscos.data.DataRepositoryImpl
import es.valrelor.reparacionKioscos.data.DetailRepositoryImpl
import es.valrelor.reparacionKioscos.data.LoginRepositoryImpl
import es.valrelor.reparacionKioscos.data.UserRepositoryImpl
import es.valrelor.reparacionKioscos.data.WarningRepositoryImpl
import es.valrelor.reparacionKioscos.domain.repository.ArcoRepository
import es.valrelor.reparacionKioscos.domain.repository.ConfigurationRepository
import es.valrelor.reparacionKioscos.domain.repository.DataSource
import es.valrelor.reparacionKioscos.domain.repository.UserRepository
import org.koin.dsl.module

val repositoryModule = module {

    // Registered under its concrete type, so callers must ask for LoginRepositoryImpl itself; it
    // takes apiServiceMW rather than apiService.
    single {
        LoginRepositoryImpl(
            diskDataStore = get(), apiServiceMW = get()
        )
    }

    single {
        DataRepositoryImpl(
            diskDataStore = get(), apiService = get()
        )
    }

    single {
        DetailRepositoryImpl(
            apiService = get()
        )
    }

    // Bound only to the interface, so asking for ConfigurationRepositoryImpl directly would not
    // resolve.
    single<ConfigurationRepository> {
        ConfigurationRepositoryImpl(apiService = get())
    }

    single<UserRepository> {
        UserRepositoryImpl(diskDataStore = get(), apiService = get())
    }

    single<ArcoRepository> {
        ArcoRepositoryImpl(
            apiService = get()
        )
    }

    // The warning repository is exposed as DataSource and needs only local disk storage, no
    // network service.
    single<DataSource> {
        WarningRepositoryImpl(diskDataStore = get())
    }
}
