/*
 * Splash screen callbacks that lead to login or home.
 */
package es.valrelor.reparacionKioscos.presentation.ui.splash

import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface SplashView : ErrorDisplay {
    fun goToLogin()
    fun goToHome()
}
