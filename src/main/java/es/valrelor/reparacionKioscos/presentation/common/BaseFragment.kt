/*
 * Fragment counterpart of the activity base, implementing the same ErrorDisplay contract. When an
 * error dialog's finish flag is set, it triggers the host activity's back press instead of finish.
 * The loading dialog is shown only while a context is attached. On session expiry it opens login
 * from the fragment's context and finishes the host activity. initViews runs on every onStart, so
 * subclasses must tolerate repeated calls.
 */
package es.valrelor.reparacionKioscos.presentation.common

import androidx.fragment.app.Fragment
import es.valrelor.reparacionKioscos.ui.navigation.AppInfo
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogApiError
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogConnectionError
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogDefaultError
import es.valrelor.reparacionKioscos.presentation.widget.progress.LoadingDialog
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment(), ErrorDisplay {

    abstract fun initViews()

    private val loadingDialog: LoadingDialog by inject()

    /**
     * Open so a subclass can supply another navigator; otherwise Koin resolves it lazily on first
     * use.
     */
    open val navigator: AppInfo by inject()

    private fun closeSession() {
        // requireContext and requireActivity throw IllegalStateException if the session expires
        // while the fragment is detached.
        with(navigator) { requireContext().openLogin() }
        requireActivity().finish()
    }

    override fun onSessionExpired() {
        closeSession()
    }

    override fun showLoading() {
        // While detached, context is null and nothing is shown; hideLoading still dismisses
        // without that check.
        context?.let { loadingDialog.show(it) }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showDefaultError(finishActivity: Boolean) {
        getDialogDefaultError {
            // onBackPressed goes through the activity's back handling, so it may pop this fragment
            // rather than close the activity; nothing happens if activity is null.
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showConnectionError(finishActivity: Boolean) {
        getDialogConnectionError {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showError(errorDescription: Int, finishActivity: Boolean) {
        // Fragment.getString needs the fragment to be attached to resolve the resource id.
        getDialogApiError(getString(errorDescription)) {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showErrorMessage(errorDescription: String, finishActivity: Boolean) {
        getDialogApiError(errorDescription) {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // initViews runs after the superclass's onStart work.
        initViews()
    }

    // Re-runs onResume when the fragment becomes visible while it is already resumed
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        userVisibleHint
    }
}
