package es.valrelor.reparacionKioscos.presentation.ui.observations

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssue
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.domain.interactor.IssueByReferenceInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UpdateIssueInteractor
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.domain.model.errors.ApiError
import es.valrelor.reparacionKioscos.presentation.common.Presenter

/**
 * Updates an issue with the observations typed for its target status, and when the status is
 * resolved also closes the issue by reference through a second call.
 */
class ObservationsPresenter(
    private val updateIssueInteractor: UpdateIssueInteractor,
    private val updateIssueArcoInteractor: IssueByReferenceInteractor
) : Presenter<ObservationsView>() {

    /**
     * Zero matches no branch below unless a status id is zero, so setStatus must run before the
     * view attaches or no title is shown.
     */
    private var status: Int = 0
    /**
     * Set only on the resolved path, so success of the first update decides whether the second
     * call runs.
     */
    private var resolved: Boolean = false

    override fun onViewAttached() {
        showStatusTitle()
    }

    override fun onViewDetached() {
    }

    private fun showStatusTitle() {
        when {
            status == StatusIssue.RESOLVED.id -> {
                view.showTitle(R.string.issue_close_title)
                view.showObservationsHint(R.string.observations_optional)
            }
            status == StatusIssue.ONSTANDBY.id -> {
                view.showTitle(R.string.issue_pause_title)
                view.showObservationsHint(R.string.issue_pause_reason_title)
            }
            status == StatusIssue.DISCARTED.id -> {
                view.showTitle(R.string.issue_reject_title)
                view.showObservationsHint(R.string.observations_required)
            }
        }
    }

    /**
     * Call before attaching the view; the title is chosen only in onViewAttached.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * Empty text blocks the update only for pause and reject; resolving accepts it.
     */
    fun saveObservations(observations: String) {
        if (requiresReason() && observations.isEmpty()) {
            view.showObservationsRequiredError()
        } else {
            updateIssue(observations)
        }
    }

    private fun requiresReason() = (status == StatusIssue.ONSTANDBY.id || status == StatusIssue.DISCARTED.id)

    private fun updateIssue(observations: String) {
        view.showLoading()
        // If the view has no issue id, nothing is sent and the loading indicator stays shown.
        view.getIssueId()?.toInt()?.let { issueId ->
            val customFields: ArrayList<CustomField>? = view.getCustomFields()
            when {
                status == StatusIssue.RESOLVED.id -> {
                    customFields?.add(CustomField(id = CustomFieldIssue.OBSERVATIONS.id, value = observations))
                    resolved = true
                }
                status == StatusIssue.ONSTANDBY.id -> customFields?.add(CustomField(id = CustomFieldIssue.PAUSE_REASON.id, value = observations))
                status == StatusIssue.DISCARTED.id -> customFields?.add(CustomField(id = CustomFieldIssue.REJECT_REASON.id, value = observations))
            }
            // The status id is sent as a string.
            val request = UpdateIssueRequest(UpdateIssue(status = status.toString(), notes = view.getNotes(), custom_fields = customFields))
            updateIssueInteractor.setIssue(issueId, request)
            this.request(
                updateIssueInteractor,
                onSuccess = this::onSuccessUpdateIssue,
                onIssueNotFound = this::issueNotFound
            )
        }
    }

    private fun onSuccessUpdateIssue() {
        // The loading indicator stays shown until the reference call finishes.
        if (resolved) {
            closeIssueArco()
        } else {
            view.hideLoading()
            view.showUpdateSuccess()
        }
    }

    private fun closeIssueArco() {
        updateIssueArcoInteractor.setIssueReference(view.getIssueReference())
        // Auth, internal and not-found failures share one handler; only an API error shows its own
        // message.
        this.request(
            updateIssueArcoInteractor,
            onSuccess = this::onSuccessUpdateArco,
            onInternalError = this::errorArcoFinish,
            onApiError = this::onApiErrorArco,
            onAuthException = this::errorArcoFinish,
            onIssueNotFound = this::errorArcoFinish

        )
    }

    private fun onSuccessUpdateArco() {
        view.hideLoading()
        view.showUpdateSuccess()
    }

    private fun errorArcoFinish() {
        view.hideLoading()
        view.showArcoError()
    }

    private fun onApiErrorArco(error: ApiError) {
        view.hideLoading()
        view.showErrorMessage(error.message, true)
    }

    private fun issueNotFound() {
        view.hideLoading()
        view.showIssueNotFound()
    }

}
