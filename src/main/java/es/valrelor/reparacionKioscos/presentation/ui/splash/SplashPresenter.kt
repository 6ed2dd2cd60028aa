/*
 * Routes the splash view home when the login interactor reports remember-me, otherwise to login;
 * attaching and detaching need no work.
 */
package es.valrelor.reparacionKioscos.presentation.ui.splash

import es.valrelor.reparacionKioscos.domain.interactor.LoginInteractor
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class SplashPresenter(private val loginInteractor: LoginInteractor) : Presenter<SplashView>() {

    fun checkLoginState() =
            if (loginInteractor.isRememberMe()) view.goToHome()
            else view.goToLogin()

    override fun onViewAttached() {}
    override fun onViewDetached() {}
}
