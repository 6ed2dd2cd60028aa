package es.valrelor.reparacionKioscos.presentation.ui.reasign

import es.valrelor.reparacionKioscos.domain.interactor.IssuePageInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UserReasignListInteractor
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.Presenter

/**
 * Loads the users for an issue and reassigns it to the one picked.
 */
class ReasignIssuePresenter(
    private val getUsersReasignInteractor: UserReasignListInteractor,
    private val reasignIssueInteractor: IssuePageInteractor
) : Presenter<ReasignView>() {

    private var selectedUser: UserReasign? = null

    override fun onViewAttached() {
        // Clears a previous pick so confirming needs a fresh selection.
        selectedUser = null
        view.getIssueId()?.let { issueId ->
            getUsersReasign(issueId.toString())
        }
    }

    override fun onViewDetached() {
        // Both interactors are disposed so a late result does not reach a detached view.
        getUsersReasignInteractor.cancel()
        reasignIssueInteractor.cancel()
    }

    private fun getUsersReasign(issueId: String) {
        view.showLoading()
        getUsersReasignInteractor.setIssueId(issueId)
        execute(
            getUsersReasignInteractor,
            onSuccess = this::onSuccesGetUsers
        )
    }

    private fun onSuccesGetUsers(data: Any) {
        view.hideLoading()
        // The result is cast unchecked; the interactor is expected to yield a list of users.
        data as MutableList<UserReasign>
        if (data.isEmpty()) {
            view.showErrorEmptyUsers()
        } else {
            view.showUsers(data)
        }
    }

    fun confirmReasign() {
        // With no user picked, an alert is shown; with a user but no issue id, nothing happens.
        selectedUser?.let { reasignUser ->
            view.getIssueId()?.let { issueId ->
                callReasingIssue(issueId, reasignUser)
            }
        } ?: view.showAlertSelectUser()
    }

    private fun callReasingIssue(issueId: Int, reasignUser: UserReasign) {
        view.showLoading()
        // The issue id and user id are passed through setPageRange.
        reasignIssueInteractor.setPageRange(issueId, reasignUser.id)
        execute(
            reasignIssueInteractor,
            onSuccessIgnoreResponse = this::onSuccesReasign
        )
    }

    private fun onSuccesReasign() {
        view.onReasignCompleted()
    }

    fun selectUser(user: UserReasign) {
        selectedUser = user
    }
}
