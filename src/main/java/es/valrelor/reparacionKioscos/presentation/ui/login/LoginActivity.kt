/*
 * Login screen that hands every decision to an injected LoginPresenter and only renders what it is
 * told. onCreate attaches the activity to the presenter before wiring click listeners, and
 * onDestroy detaches it. onResume asks the presenter to check maintenance, which then picks the
 * maintenance panel or the login panel and, inside the login panel, the fingerprint or credentials
 * layout. The login button hands the typed fields to the presenter, while the fingerprint image
 * opens a FingerprintDialog whose successful authentication routes back to the presenter's
 * fingerprint login. A successful login records the user with Tracker, opens home and finishes
 * this screen.
 */
package es.valrelor.reparacionKioscos.presentation.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltetra.mcmsdk.controllers.Tracker
import fingerprintdialog.FingerprintCallback
import fingerprintdialog.FingerprintDialog
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.ui.util.hide
import es.valrelor.reparacionKioscos.ui.util.show
import es.valrelor.reparacionKioscos.ui.util.showMessageDialog
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import org.koin.android.ext.android.inject

class LoginActivity : BaseActivity(), LoginView, FingerprintCallback {

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate when the view is
     * attached.
     */
    private val presenter: LoginPresenter by inject()

    override fun getLayoutId() = R.layout.activity_login

    /**
     * The error is set on the TextInputLayout wrapper, not the edit text, and nothing shown here
     * clears it afterwards.
     */
    override fun showUsernameError() {
        findViewById<TextInputLayout>(ResourceIds.viewUserName)
            .error = getString(R.string.error_empty_field)
    }

    override fun showPasswordError() {
        findViewById<TextInputLayout>(ResourceIds.viewPassword)
            .error = getString(R.string.error_empty_field)
    }

    /**
     * Reads the field's current text on every call; the presenter reads it once during validation
     * and again when building the request.
     */
    override fun getUsername() = findViewById<TextInputEditText>(ResourceIds.inputUsername)
        .text.toString()

    override fun getPassword() = findViewById<TextInputEditText>(ResourceIds.inputPassword)
        .text.toString()

    override fun showMessage(message: String) =
        showMessageDialog(this, message)

    /**
     * Tracker receives the login name before navigation, and finish removes this screen so going
     * back does not return to login.
     */
    override fun onLoginSuccess(login: String) {
        Tracker.getInstance(this).setUserDoc(login)
        with(navigator) { openHome() }
        finish()
    }

    /**
     * The fingerprint link appears only when the presenter reports both a stored session and
     * device support; the explicit hide keeps an earlier visible state from lingering.
     */
    fun showCredentialsLayout() {
        findViewById<View>(ResourceIds.layoutCredentials).show()
        if (presenter.canUseFingerprint()) {
            findViewById<View>(ResourceIds.textUserFingerprint).show()
        } else {
            findViewById<View>(ResourceIds.textUserFingerprint).hide()
        }
    }

    fun hideCredentialsLayout() {
        findViewById<View>(ResourceIds.layoutCredentials).hide()
    }

    /**
     * Switches from credentials to fingerprint; reached from the link click and from the presenter
     * after the configuration check.
     */
    override fun onFingerprintClick() {
        hideCredentialsLayout()
        showFingerprintLayout()
    }

    /**
     * Successful fingerprint authentication continues through the presenter, which logs in with
     * empty credentials.
     */
    override fun onAuthenticated() {
        presenter.onFingerprintLogin()
    }

    override fun onCredentialsClick() {
        showCredentialsLayout()
        hideFingerprintLayout()
    }

    fun hideFingerprintLayout() {
        findViewById<View>(ResourceIds.layoutFingerprint).hide()
    }

    fun showFingerprintLayout() {
        findViewById<View>(ResourceIds.layoutFingerprint).show()
    }

    /**
     * The maintenance and login panels are mutually exclusive; this method and showMaintenance
     * each show one and hide the other.
     */
    override fun showLoginView() {
        findViewById<View>(ResourceIds.maintenanceView).hide()
        findViewById<View>(ResourceIds.loginView).show()
    }

    override fun showMaintenance(title: String, message: String) {
        findViewById<AppCompatTextView>(ResourceIds.textMaintenanceTitle).text = title
        findViewById<AppCompatTextView>(ResourceIds.textMaintenanceSubtitle).text = message

        findViewById<View>(ResourceIds.maintenanceView).show()
        findViewById<View>(ResourceIds.loginView).hide()
    }

    /**
     * Device check used by the presenter's canUseFingerprint.
     */
    override fun isFingerprintAvailable() = FingerprintDialog.isAvailable(this)

    /**
     * The presenter is attached here, once, before any click or the onResume maintenance check can
     * reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        bindListeners()
    }

    private fun bindListeners() {
        bindLoginButton()
        bindFingerprintImage()
        bindCredentialsListener()
        bindFingerprintListener()
    }

    private fun bindFingerprintListener() {
        findViewById<AppCompatTextView>(ResourceIds.textUserFingerprint).setOnClickListener {
            onFingerprintClick()
        }
    }

    private fun bindCredentialsListener() {
        findViewById<AppCompatTextView>(ResourceIds.textUserCredentials).setOnClickListener {
            onCredentialsClick()
        }
    }

    private fun bindFingerprintImage() {
        findViewById<AppCompatImageView>(ResourceIds.imageFingerprint)
            .setOnClickListener {
                showFingerprintDialog()
            }
    }

    /**
     * A new dialog is built on each tap; the negative button uses the no-op listener, and results
     * arrive through this activity's FingerprintCallback methods.
     */
    private fun showFingerprintDialog() {
        FingerprintDialog(this).apply {
            title(getString(R.string.login_dologin_touchid))
            negativeButton(
                getString(R.string.fingerauth_dialog_use_password),
                EmptyDialogListener.instance
            )
            callback(this@LoginActivity)
            show()
        }
    }

    private fun bindLoginButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonLogin)
            .setOnClickListener {
                presenter.login()
            }
    }

    /**
     * Detaching lets the presenter cancel its pending login and configuration requests.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Runs on every resume, not only at first launch, so returning to this screen repeats the
     * maintenance check and may switch panels.
     */
    override fun onResume() {
        super.onResume()
        presenter.checkMaintenance()
    }

    /**
     * Fingerprint errors and cancellations are ignored, leaving the current layout as it is.
     */
    override fun onError() = Unit

    override fun onCancel() = Unit

    companion object {
        /**
         * Intent that other screens use to open login.
         */
        fun createIntent(context: Context) = Intent(context, LoginActivity::class.java)
    }
}
