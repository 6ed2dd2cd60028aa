/*
 * Runs the issue detail screen: it loads the issue, then the current user, and only after both
 * tells the view which state to show. Most changes go through updateIssue, which shows loading,
 * sends the change and then reloads the issue on success, so the screen is always rebuilt from a
 * fresh load. The issue and user fields hold the last loaded values for the action handlers; until
 * a load succeeds they are null, and the handlers that need them send nothing. Standby, discard
 * and resolve instead pass the change to the view's saveIssue.
 */
package es.valrelor.reparacionKioscos.presentation.ui.detail

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssue
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.domain.interactor.IssueDetailInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UpdateIssueInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UserListInteractor
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.domain.model.User
import es.valrelor.reparacionKioscos.ui.util.toIsoDate
import es.valrelor.reparacionKioscos.utils.helpers.IssueFlags
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class DetailPresenter(
    private val getIssueInteractor: IssueDetailInteractor,
    private val updateIssueInteractor: UpdateIssueInteractor,
    private val getUserDataInteractor: UserListInteractor
) : Presenter<DetailView>() {

    private var issue: Issue? = null
    private var user: User? = null

    /**
     * The user is fetched again after every issue load, because choosing the state needs both.
     */
    private fun getIssueSuccess(issue: Issue) {
        this.issue = issue
        this.getUserData()
    }

    private fun getUserData() {
        execute(getUserDataInteractor, ::onSuccessGetUserData)
    }

    private fun issueNotFound() {
        view.hideLoading()
        view.issueNotFound()
    }

    private fun onSuccessGetUserData(user: User) {
        this.user = user
        // With no issue loaded nothing is shown, but loading is still hidden. The reassign button
        // appears only when the user supervises the issue's project and the issue is assigned.
        issue?.let { issue ->
            if (user.isSupervisor(issue.project.id) && issue.isAssigned) {
                view.showReasignButton()
            }
            with(view) {
                showIssue(issue)
                // Each listed status id maps to one view state. For any other status the issue is
                // shown and no state method is called.
                when (issue.status.id) {
                    StatusIssue.INITIALIZED.id ->
                        showEditableState()

                    StatusIssue.ASSIGNED.id ->
                        showAcceptedState()

                    StatusIssue.ONSTANDBY.id ->
                        showOnHoldState()

                    StatusIssue.ACCEPTED.id ->
                        showPendingState()

                    StatusIssue.NEW.id ->
                        showClosedState()

                    StatusIssue.RESOLVED.id, StatusIssue.DISCARTED.id -> {
                        showReadOnlyState()
                        val customField = issue.customFields.firstOrNull { it.id == CustomFieldIssue.SELLER_ACCEPT.id }
                        // The checkbox is checked only when the field exists, is not empty and
                        // IssueFlags reports its number as accepted. toInt throws on text that is
                        // not a number.
                        val accepted = customField != null && customField.value.isNotEmpty() && IssueFlags.isAccepted(customField.value.toInt())
                        setCheckboxChecked(accepted)
                    }
                }
            }
        }
        view.hideLoading()
    }

    /**
     * Moves the issue to ASSIGNED and sets the current user's id as the repair technician. If no
     * user has been loaded, nothing is sent.
     */
    private fun assignRepairTechnician() {
        user?.also {
            val updateIssueData = UpdateIssue(
                status_id = StatusIssue.ASSIGNED.id.toString(),
                custom_fields = listOf(
                    CustomField(
                        id = CustomFieldIssue.REPAIR_TECHNICIAN.id,
                        value = it.id.toString()
                    )
                )
            )
            updateIssue(
                id = view.getIssueId(),
                request = UpdateIssueRequest(
                    issue = updateIssueData
                )
            )
        }
    }

    private fun acceptIssue() {
        val startDate = view.getStartDateText()
        val endDate = view.getDueDateText()
        // Both dates come from the view's text fields and are converted by toIsoDate before they
        // are sent.
        val updateIssueData = UpdateIssue(
            status_id = StatusIssue.ACCEPTED.id.toString(),
            start_date = toIsoDate(startDate),
            due_date = toIsoDate(endDate)
        )
        updateIssue(
            id = view.getIssueId(),
            request = UpdateIssueRequest(
                issue = updateIssueData
            )
        )
    }

    private fun updateIssue(id: Int, request: UpdateIssueRequest) {
        view.showLoading()
        // The id and request are stored on the interactor before execute runs it. A successful
        // response body is ignored, and the issue is reloaded instead.
        updateIssueInteractor.setIssue(
            issueId = id,
            issue = request
        )
        execute(updateIssueInteractor, onSuccessIgnoreResponse = ::getIssueData,
            issueNotFound = ::issueNotFound)
    }

    private fun getIssueData() {
        // The id is read from the view on every load, so each reload fetches the issue the screen
        // currently shows.
        getIssueInteractor.setIssueId(view.getIssueId())
        execute(getIssueInteractor, ::getIssueSuccess, issueNotFound = ::issueNotFound)
    }

    fun refreshIssue() {
        view.showLoading()
        getIssueData()
    }

    override fun onViewAttached() {}

    override fun onViewDetached() = TODO("not implemented")

    fun onActionClicked() {
        issue?.also {
            // An issue in NEW status is assigned to the current user; an issue in any other status
            // is accepted with the dates in the view.
            if (it.status.id == StatusIssue.NEW.id) {
                assignRepairTechnician()
            } else {
                acceptIssue()
            }
        }
    }

    /**
     * The seller-accept flag and the due date are passed to the view's saveIssue together with
     * RESOLVED; the request is not sent through updateIssue.
     */
    fun resolveIssue(accept: Boolean) {
        val changedValue = arrayListOf(
            CustomField(
                id = CustomFieldIssue.SELLER_ACCEPT.id,
                value = IssueFlags.toFlag(accept).toString()
            )
        )
        val endDate = toIsoDate(view.getDueDateText())
        // Only the text after "Nº Referencia:" up to the first carriage return is sent, trimmed;
        // with no label it is empty, and with no carriage return it runs to the end. For
        // "Nº Referencia: 42\r\nrest" this sends "42".
        view.saveIssue(
            view.getIssueId(),
            StatusIssue.RESOLVED.id,
            changedValue,
            dueDate = endDate,
            // text after the reference label, up to the first carriage return
            numReference = issue?.description?.substringAfter("Nº Referencia:", "")
                ?.substringBefore('\r')?.trim().orEmpty()
        )
    }

    fun initializeIssue() {
        val updateIssueData = UpdateIssue(
            status_id = StatusIssue.INITIALIZED.id.toString()
        )
        updateIssue(
            id = view.getIssueId(),
            request = UpdateIssueRequest(
                issue = updateIssueData
            )
        )
    }

    fun setIssueOnStandby() {
        // Standby and discard also skip updateIssue. They pass only the status and an empty custom
        // field list to the view.
        view.saveIssue(view.getIssueId(), StatusIssue.ONSTANDBY.id, arrayListOf())
    }

    fun onReasignClicked() {
        issue?.apply {
            view.goToReasign(id)
        }
    }

    fun discardIssue() {
        view.saveIssue(view.getIssueId(), StatusIssue.DISCARTED.id, arrayListOf())
    }
}
