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
import es.valrelor.reparacionKioscos.utils.helpers.DateUtils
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
     * The issue is shown only after the user arrives, because supervisor actions depend on both.
     */
    private fun getIssueSuccess(issue: Issue) {
        this.issue = issue
        this.isTechnicalSupervisor()
    }

    private fun isTechnicalSupervisor() {
        execute(getUserDataInteractor, ::onSuccessGetUserData)
    }

    private fun issueNotFound() {
        view.hideLoading()
        view.showNotFound()
    }

    /**
     * If no issue is loaded yet, only loading is hidden and nothing is shown.
     */
    private fun onSuccessGetUserData(user: User) {
        this.user = user
        issue?.let { issue ->
            if (user.isSupervisor(issue.project.id) && issue.isAssigned()) {
                view.showSupervisorActions()
            }
            with(view) {
                showIssue(issue)
                // Status ids not listed here show the issue with no state-specific view.
                when (issue.status.id) {
                    StatusIssue.INITIALIZED.id ->
                        showInitializedState()

                    StatusIssue.ASSIGNED.id ->
                        showAssignedState()

                    StatusIssue.ONSTANDBY.id ->
                        showOnStandbyState()

                    StatusIssue.ACCEPTED.id ->
                        showAcceptedState()

                    StatusIssue.NEW.id ->
                        showNewState()

                    StatusIssue.RESOLVED.id, StatusIssue.DISCARTED.id -> {
                        showResolvedState()
                        val customField = issue.customFields.firstOrNull { it.id == CustomFieldIssue.SELLER_ACCEPT.id }
                        // Empty or missing field means not accepted; a non-numeric value makes
                        // toInt throw.
                        val accepted = customField != null && customField.value.isNotEmpty() && IssueFlags.isAccepted(customField.value.toInt())
                        setSellerAccepted(accepted)
                    }
                }
            }
        }
        view.hideLoading()
    }

    /**
     * Does nothing until user data has loaded.
     */
    private fun assignRepairTechnician() {
        user?.also {
            val updateIssueData = UpdateIssue(
                status = StatusIssue.ASSIGNED.id.toString(),
                customFields = listOf(
                    CustomField(
                        id = CustomFieldIssue.REPAIR_TECHNICIAN.id,
                        value = it.id.toString()
                    )
                )
            )
            updateIssue(
                id = view.issueId,
                request = UpdateIssueRequest(
                    issue = updateIssueData
                )
            )
        }
    }

    private fun acceptIssue() {
        val startDate = view.startDate
        val endDate = view.endDate
        val updateIssueData = UpdateIssue(
            status = StatusIssue.ACCEPTED.id.toString(),
            startDate = DateUtils.formatDate(startDate),
            dueDate = DateUtils.formatDate(endDate)
        )
        updateIssue(
            id = view.issueId,
            request = UpdateIssueRequest(
                issue = updateIssueData
            )
        )
    }

    /**
     * On success the issue is reloaded so the screen reflects the server state; any failure shows
     * not found.
     */
    private fun updateIssue(id: Int, request: UpdateIssueRequest) {
        view.showLoading()
        updateIssueInteractor.setIssue(
            issueId = id,
            updateIssueRequest = request
        )
        execute(updateIssueInteractor, onComplete = ::getIssueData,
            onFail = ::issueNotFound)
    }

    private fun getIssueData() {
        getIssueInteractor.setIssueId(view.issueId)
        execute(getIssueInteractor, ::getIssueSuccess, onFail = ::issueNotFound, handleErrors = true)
    }

    fun refreshIssue() {
        view.showLoading()
        getIssueData()
    }

    override fun onViewAttached() {}

    override fun onViewDetached() = TODO("not implemented")

    /**
     * Does nothing if no issue is loaded. A NEW issue gets the current user as repair technician;
     * any other status is moved to accepted with the view's dates.
     */
    fun onActionClicked() {
        issue?.also {
            if (it.status.id == StatusIssue.NEW.id) {
                assignRepairTechnician()
            } else {
                acceptIssue()
            }
        }
    }

    fun resolveIssue(accept: Boolean) {
        IssueFlags.toFlag(accept)
        // Seller acceptance is stored as "1" or "0".
        val changedValue = arrayListOf(
            CustomField(
                id = CustomFieldIssue.SELLER_ACCEPT.id,
                value = (if (accept) 1 else 0).toString()
            )
        )
        val endDate = DateUtils.formatDate(view.endDate)
        // Only the text after "Nº Referencia:" up to the first carriage return is sent, trimmed;
        // with no label or no carriage return it is empty. For "Nº Referencia: 42\r\nrest" this
        // sends "42".
        view.updateIssue(
            issueId = view.issueId,
            status = StatusIssue.RESOLVED.id,
            customFields = changedValue,
            dueDate = endDate,
            // text after the reference label, up to the first carriage return
            description = issue?.description?.substringAfter("Nº Referencia:", "")
                ?.substringBefore('\r', "")?.trim().orEmpty()
        )
    }

    fun initializeIssue() {
        val updateIssueData = UpdateIssue(
            status = StatusIssue.INITIALIZED.id.toString()
        )
        updateIssue(
            id = view.issueId,
            request = UpdateIssueRequest(
                issue = updateIssueData
            )
        )
    }

    /**
     * Standby and discard go through the view with no custom fields, unlike the updates sent by
     * this presenter.
     */
    fun setIssueOnStandby() {
        view.updateIssue(
            issueId = view.issueId,
            status = StatusIssue.ONSTANDBY.id,
            customFields = arrayListOf()
        )
    }

    fun showIssueDetail() {
        issue?.apply {
            view.openIssueDetail(id)
        }
    }

    fun discardIssue() {
        view.updateIssue(
            issueId = view.issueId,
            status = StatusIssue.DISCARTED.id,
            customFields = arrayListOf()
        )
    }
}
