/*
 * Builds one Koin module that creates each domain interactor around the repository it needs,
 * resolving that repository with get() when the interactor is first built. getInteractorModule
 * hands the module out so it can be loaded together with the modules that register those
 * repository types.
 */
package es.valrelor.reparacionKioscos.injector.modules

import es.valrelor.reparacionKioscos.data.DataRepositoryImpl
import es.valrelor.reparacionKioscos.data.DetailRepositoryImpl
import es.valrelor.reparacionKioscos.data.LoginRepositoryImpl
import es.valrelor.reparacionKioscos.domain.interactor.ConfigurationInteractor
import es.valrelor.reparacionKioscos.domain.interactor.DailyWarningInteractor
import es.valrelor.reparacionKioscos.domain.interactor.IssueByReferenceInteractor
import es.valrelor.reparacionKioscos.domain.interactor.IssueDetailInteractor
import es.valrelor.reparacionKioscos.domain.interactor.IssueFilterInteractor
import es.valrelor.reparacionKioscos.domain.interactor.IssuePageInteractor
import es.valrelor.reparacionKioscos.domain.interactor.IssuesNewAndPendingInteractor
import es.valrelor.reparacionKioscos.domain.interactor.LoginInteractor
import es.valrelor.reparacionKioscos.domain.interactor.LogoutInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UpdateIssueInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UserListInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UserReasignListInteractor
import es.valrelor.reparacionKioscos.domain.repository.ArcoRepository
import es.valrelor.reparacionKioscos.domain.repository.ConfigurationRepository
import es.valrelor.reparacionKioscos.domain.repository.DataSource
import es.valrelor.reparacionKioscos.domain.repository.UserRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each interactor but IssueFilterInteractor is registered with single, so Koin builds it once on
 * first request and every injection point shares that instance; any state an interactor holds is
 * therefore shared app-wide. Each list tab sets its own filter, so each gets its own
 * IssueFilterInteractor (factory).
 */
private val interactorModule = module {
    single {
        // get<LoginRepositoryImpl>() asks for the concrete class, so a definition bound only to an
        // interface type would not satisfy it; the lookup then fails when this interactor is first
        // requested. UserListInteractor and LogoutInteractor resolve the same type.
        LoginInteractor(get<LoginRepositoryImpl>())
    }

    factory {
        IssueFilterInteractor(get<DataRepositoryImpl>())
    }

    single {
        // IssueDetailInteractor, UpdateIssueInteractor and IssuePageInteractor all resolve
        // DetailRepositoryImpl by its concrete type.
        IssueDetailInteractor(get<DetailRepositoryImpl>())
    }

    single {
        UpdateIssueInteractor(get<DetailRepositoryImpl>())
    }

    single {
        ConfigurationInteractor(get<ConfigurationRepository>())
    }

    single {
        UserListInteractor(get<LoginRepositoryImpl>())
    }

    single {
        UserReasignListInteractor(get<UserRepository>())
    }

    single {
        IssuePageInteractor(get<DetailRepositoryImpl>())
    }

    single {
        IssuesNewAndPendingInteractor(get<DataRepositoryImpl>())
    }

    single {
        // Unlike the lines resolving concrete Impl classes, ArcoRepository,
        // ConfigurationRepository, UserRepository and DataSource are resolved by the types named
        // here, so a definition must be registered under exactly those types.
        IssueByReferenceInteractor(get<ArcoRepository>())
    }

    single {
        DailyWarningInteractor(get<DataSource>())
    }

    single {
        LogoutInteractor(get<LoginRepositoryImpl>())
    }
}

/**
 * Returns the same Module object on every call, since the module is built once when the property
 * is initialised.
 */
fun getInteractorModule(): Module = interactorModule
