/*
 * Splash screen that decides where to go once the tracker's startup configuration is done.
 * onCreate attaches the presenter, then configureTracker starts the tracker config; its finish
 * callback, or a version alert that is continued or not shown, calls startRouting. The presenter
 * then calls goToHome or goToLogin, each of which opens that screen and finishes the splash.
 */
package es.valrelor.reparacionKioscos.presentation.ui.splash

import android.os.Bundle
import com.daltetra.mcmsdk.controllers.Tracker
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity(), SplashView, IAlertVersionAction {
    override fun onAlertVersionContinue() {
        startRouting()
    }

    override fun onAlertVersionShowed(showed: Boolean) {
        // When no version alert was shown the user never presses continue, so routing starts here
        // instead.
        if (!showed) {
            startRouting()
        }
    }

    override fun onAlertVersionUpdate() {

    }

    // Presenter Management

    private val presenter: SplashPresenter by inject()

    private fun startRouting() {
        presenter.checkLoginState()
    }

    // Configuration Management

    private fun configureTracker() {
        Tracker.getInstance(this).setmIConfigurationWSFinish(
                IConfigurationWSFinish { startRouting() })
        Tracker.getInstance(this).setmIAlertVersionAction(this)
        Tracker.getInstance(this).startConfig()
    }

    // SplashView Management

    override fun goToLogin() {
        // Clears the tracked user document before login, since no user is remembered on this path.
        Tracker.getInstance(this).setUserDoc(null)
        with(navigator) { openLogin() }
        finish()
    }

    override fun goToHome() {
        with(navigator) { openHome() }
        finish()
    }

    // BaseActivity Management

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    // Activity management

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        configureTracker()
    }
}
