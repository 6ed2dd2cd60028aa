/*
 * Registers the app's screen presenters with Koin as singletons, so each is built on first request
 * and the same instance is returned afterwards, keeping any state it holds across screens. Each
 * get() argument is resolved by type from the definitions loaded into the same Koin container.
 */
package es.valrelor.reparacionKioscos.injector.modules

import es.valrelor.reparacionKioscos.presentation.ui.detail.DetailPresenter
import es.valrelor.reparacionKioscos.presentation.ui.home.HomePresenter
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.CompleteTaskPresenter
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.currenttasks.CurrentTaskPresenter
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks.PendingTaskPresenter
import es.valrelor.reparacionKioscos.presentation.ui.login.LoginPresenter
import es.valrelor.reparacionKioscos.presentation.ui.menu.MenuPresenter
import es.valrelor.reparacionKioscos.presentation.ui.observations.ObservationsPresenter
import es.valrelor.reparacionKioscos.presentation.ui.reasign.ReasignIssuePresenter
import es.valrelor.reparacionKioscos.presentation.ui.splash.SplashPresenter
import es.valrelor.reparacionKioscos.presentation.ui.whatsnew.WhatsNewPresenter
import org.koin.dsl.module

/**
 * Definitions are lazy, so a get() with no matching definition fails only at runtime, when that
 * presenter is first requested.
 */
val presenterModule = module {
    // Login
    single { LoginPresenter(get(), get(), get()) }

    // Splash
    single { SplashPresenter(get()) }

    // Home
    single { PendingTaskPresenter(get()) }
    // These two presenters take no constructor arguments and resolve nothing from the container.
    single { CompleteTaskPresenter() }
    single { CurrentTaskPresenter() }

    // Detail
    single { DetailPresenter(get(), get(), get()) }

    // Menu
    single { MenuPresenter(get()) }

    // Whats new
    single { WhatsNewPresenter(get()) }

    // Home
    single { HomePresenter(get(), get()) }

    // Reasign issue
    single { ReasignIssuePresenter(get(), get()) }

    // Observations
    single { ObservationsPresenter(get(), get()) }
}
