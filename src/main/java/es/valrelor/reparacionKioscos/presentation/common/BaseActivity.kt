/*
 * Base activity that implements the ErrorDisplay contract for screens. It shows and dismisses an
 * injected loading dialog, and shows error dialogs whose callback finishes the activity when the
 * caller asks. On session expiry it opens login through the injected navigator, then finishes.
 * onCreate styles the window before setting the layout that subclasses name through getLayoutId.
 */
package es.valrelor.reparacionKioscos.presentation.common

import android.os.Bundle
import android.view.Window
import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity
import es.valrelor.reparacionKioscos.ui.util.makeStatusBarWhite
import es.valrelor.reparacionKioscos.ui.navigation.AppInfo
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogConnectionError
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogDefaultError
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogApiError
import es.valrelor.reparacionKioscos.presentation.widget.progress.LoadingDialog
import org.koin.android.ext.android.inject

abstract class BaseActivity : TrackingAppCompatActivity(), ErrorDisplay {

    /**
     * Layout resource that the default inflateLayout passes to setContentView during onCreate; a
     * subclass that overrides inflateLayout may ignore it.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Koin's inject() resolves lazily, so the lookup happens on the first showLoading or
     * hideLoading.
     */
    private val loadingDialog: LoadingDialog by inject()

    val navigator: AppInfo by inject()

    private fun closeSession() {
        // Login opens on a cleared task, so no earlier screen stays behind it.
        with(navigator) { openLogin() }
        // Finishing after the login request removes the expired screen itself.
        this.finish()
    }

    override fun onSessionExpired() {
        closeSession()
    }

    override fun showLoading() {
        loadingDialog.show(this)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * The finishActivity flag is captured by the dialog's lambda; when it is true, that lambda
     * closes this activity.
     */
    override fun showDefaultError(finishActivity: Boolean) {
        getDialogDefaultError {
            if (finishActivity) finish()
        }
    }

    /**
     * errorDescription is a string resource id, resolved here with getString; showErrorMessage
     * takes text that is already resolved.
     */
    override fun showError(errorDescription: Int, finishActivity: Boolean) {
        getDialogApiError(getString(errorDescription)) {
            if (finishActivity) finish()
        }
    }

    override fun showErrorMessage(errorDescription: String, finishActivity: Boolean) {
        getDialogApiError(errorDescription) {
            if (finishActivity) finish()
        }
    }

    override fun showConnectionError(finishActivity: Boolean) {
        getDialogConnectionError {
            if (finishActivity) finish()
        }
    }

    /**
     * The Window is returned so an override can call super and then continue setup on the same
     * window.
     */
    protected open fun setupWindow(): Window {
        val window = window
        window.makeStatusBarWhite()
        return window
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window styling runs after super.onCreate and before the content view is set.
        setupWindow()
        inflateLayout()
    }

    protected open fun inflateLayout() {
        setContentView(getLayoutId())
    }

}
