package es.valrelor.reparacionKioscos.presentation.common

import androidx.fragment.app.Fragment
import es.valrelor.reparacionKioscos.utils.session.AppInfo
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.showFragmentApiErrorDialog
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.showFragmentConnectionErrorDialog
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.showFragmentDefaultErrorDialog
import es.valrelor.reparacionKioscos.presentation.widget.progress.LoadingDialog
import org.koin.android.ext.android.inject

/**
 * Shared base for fragments: on error the fragment dialogs go back through the host activity
 * instead of finishing it directly.
 */
abstract class BaseFragment : Fragment(), ErrorDisplay {

    abstract fun initViews()

    private val loadingDialog: LoadingDialog by inject()

    open val sessionManager: AppInfo by inject()

    private fun closeSession() {
        // requireContext and requireActivity throw if the fragment is not attached when the
        // session expires.
        sessionManager.clearSession(requireContext())
        requireActivity().finish()
    }

    override fun onSessionExpired() {
        closeSession()
    }

    override fun showLoading() {
        // Skipped when the fragment is detached, because the dialog needs a context.
        context?.let { loadingDialog.show(it) }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showDefaultError(finishActivity: Boolean) {
        showFragmentDefaultErrorDialog {
            // Finishing here means a back press on the host, which may pop this fragment rather
            // than close the activity.
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showConnectionError(finishActivity: Boolean) {
        showFragmentConnectionErrorDialog {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showError(errorDescription: Int, finishActivity: Boolean) {
        showFragmentApiErrorDialog(getString(errorDescription)) {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun showErrorMessage(errorDescription: String, finishActivity: Boolean) {
        showFragmentApiErrorDialog(errorDescription) {
            if (finishActivity) activity?.onBackPressed()
        }
    }

    override fun i1() {
        super.i1()
        // initViews runs after the superclass's i1 work.
        initViews()
    }

    // Re-runs w1 when the fragment becomes visible while S0 already holds
    override fun o2(isVisibleToUser: Boolean) {
        super.o2(isVisibleToUser)
        if (isVisibleToUser && S0()) {
            w1()
        }
    }

    override fun w1() {
        super.w1()
        I0()
    }
}
