/*
 * Collects the observation text that goes with a status change on an issue and sends it as an
 * issue update. The status given to setStatus decides three things: the title and hint shown when
 * the view attaches, whether empty text is refused, and which custom field carries the text. When
 * the update succeeds, a resolved issue triggers a second request by reference before the screen
 * closes; any other status closes the screen at once. Not-found on the first request, and every
 * error kind on the second, hide the loading state and show a message instead of finishing.
 */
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

class ObservationsPresenter(
    private val updateIssueInteractor: UpdateIssueInteractor,
    private val updateIssueArcoInteractor: IssueByReferenceInteractor
) : Presenter<ObservationsView>() {

    /**
     * Holds a StatusIssue id and must be set through setStatus before the view attaches, because
     * onViewAttached reads it to choose the title.
     */
    private var status: Int = 0
    /**
     * Tells onSuccessUpdateIssue whether the by-reference request is still needed. It is cleared
     * by setStatus and set only when a RESOLVED update is built.
     */
    private var resolved: Boolean = false

    override fun onViewAttached() {
        showStatusTitle()
    }

    override fun onViewDetached() {
    }

    private fun showStatusTitle() {
        // A status that matches none of the three branches leaves the title and hint as the layout
        // has them.
        when {
            status == StatusIssue.RESOLVED.id -> {
                view.setScreenTitle(R.string.issue_close_title)
                view.setInputHint(R.string.observations_optional)
            }
            status == StatusIssue.ONSTANDBY.id -> {
                view.setScreenTitle(R.string.issue_pause_title)
                view.setInputHint(R.string.issue_pause_reason_title)
            }
            status == StatusIssue.DISCARTED.id -> {
                view.setScreenTitle(R.string.issue_reject_title)
                view.setInputHint(R.string.observations_required)
            }
        }
    }

    fun setStatus(status: Int) {
        this.status = status
        this.resolved = false
    }

    fun saveObservations(observations: String) {
        // Only paused and rejected issues demand text. A resolved issue with empty text still goes
        // through and sends an empty observations field.
        if (requiresReason() && observations.isEmpty()) {
            view.showEmptyFieldError()
        } else {
            updateIssue(observations)
        }
    }

    private fun requiresReason() = (status == StatusIssue.ONSTANDBY.id || status == StatusIssue.DISCARTED.id)

    private fun updateIssue(observations: String) {
        view.showLoading()
        // If the view returns no issue id, no request is built or sent.
        view.getIssueId()?.toInt()?.let { issueId ->
            val customFields: ArrayList<CustomField>? = view.getCustomFields()
            when {
                status == StatusIssue.RESOLVED.id -> {
                    customFields?.add(CustomField(id = CustomFieldIssue.OBSERVATIONS.id, value = observations))
                    // This is set before the request runs, so it is already true when the success
                    // callback reads it.
                    resolved = true
                }
                status == StatusIssue.ONSTANDBY.id -> customFields?.add(CustomField(id = CustomFieldIssue.PAUSE_REASON.id, value = observations))
                status == StatusIssue.DISCARTED.id -> customFields?.add(CustomField(id = CustomFieldIssue.REJECT_REASON.id, value = observations))
            }
            val request = UpdateIssueRequest(UpdateIssue(status_id = status.toString(), due_date = view.getDueDate(), custom_fields = customFields))
            // The id and body must be stored on the interactor before execute runs it.
            updateIssueInteractor.setIssue(issueId, request)
            this.execute(
                updateIssueInteractor,
                onSuccessIgnoreResponse = this::onSuccessUpdateIssue,
                issueNotFound = this::issueNotFound
            )
        }
    }

    /**
     * A resolved issue keeps the loading state on through the second request. Only the other
     * statuses finish here.
     */
    private fun onSuccessUpdateIssue() {
        if (resolved) {
            closeIssueArco()
        } else {
            view.hideLoading()
            view.finishWithResult()
        }
    }

    private fun closeIssueArco() {
        // The reference is read from the view at this point, after the first update has succeeded.
        updateIssueArcoInteractor.setIssueReference(view.getReferenceIssue())
        this.execute(
            updateIssueArcoInteractor,
            onSuccessIgnoreResponse = this::onSuccessUpdateArco,
            genericError = this::errorArcoFinish,
            onApiError = this::onApiErrorArco,
            sessionExpired = this::errorArcoFinish,
            issueNotFound = this::errorArcoFinish

        )
    }

    private fun onSuccessUpdateArco() {
        view.hideLoading()
        view.finishWithResult()
    }

    /**
     * Generic, session-expired and not-found errors from the by-reference request all end here.
     * The screen stays open even though the status update itself was saved.
     */
    private fun errorArcoFinish() {
        view.hideLoading()
        view.showGenericErrorArco()
    }

    private fun onApiErrorArco(error: ApiError) {
        view.hideLoading()
        // Shows the API's own message text instead of the generic by-reference error.
        view.showErrorMessage(error.message, true)
    }

    private fun issueNotFound() {
        view.hideLoading()
        view.issueNotFound()
    }

}
