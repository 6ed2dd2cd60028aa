/*
 * Loads the users an issue can be reassigned to when the view attaches, remembers the last user
 * tapped, and sends the reassignment when the user confirms. The selection is cleared on every
 * attach, so confirming before any tap shows an alert instead of making a call. Both interactors
 * are cancelled on detach.
 */
package es.valrelor.reparacionKioscos.presentation.ui.reasign

import es.valrelor.reparacionKioscos.domain.interactor.IssuePageInteractor
import es.valrelor.reparacionKioscos.domain.interactor.UserReasignListInteractor
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class ReasignIssuePresenter(
    private val getUsersReasignInteractor: UserReasignListInteractor,
    private val reasignIssueInteractor: IssuePageInteractor
) : Presenter<ReasignView>() {

    /**
     * Null until selectUser runs; a later tap replaces the earlier one.
     */
    private var selectedUser: UserReasign? = null

    override fun onViewAttached() {
        selectedUser = null
        // The list interactor takes the id as a String. A null id means no users are loaded.
        view.getIssueId()?.let { issueId ->
            getUsersReasign(issueId.toString())
        }
    }

    override fun onViewDetached() {
        getUsersReasignInteractor.cancel()
        reasignIssueInteractor.cancel()
    }

    private fun getUsersReasign(issueId: String) {
        view.showLoading()
        getUsersReasignInteractor.setIssueId(issueId)
        execute(
            getUsersReasignInteractor,
            onSuccess = this::onSuccessGetUsers
        )
    }

    private fun onSuccessGetUsers(users: List<UserReasign>) {
        view.hideLoading()
        // An empty list produces an error dialog instead of an empty screen.
        if (users.isEmpty()) {
            view.showErrorEmptyUsers()
        } else {
            view.showUsers(users)
        }
    }

    fun confirmReasign() {
        // The elvis also fires when a user is selected but the issue id is null: the inner let
        // returns null, so the outer one does too, and the alert is shown.
        selectedUser?.let { reasignUser ->
            view.getIssueId()?.let { issueId ->
                callReasignIssue(issueId, reasignUser)
            }
        } ?: view.showAlertSelectUser()
    }

    private fun callReasignIssue(issueId: Int, reasignUser: UserReasign) {
        view.showLoading()
        reasignIssueInteractor.setIssueAndUser(issueId, reasignUser.id)
        execute(
            reasignIssueInteractor,
            onSuccessIgnoreResponse = this::onSuccessReasign
        )
    }

    /**
     * Loading is not hidden here, because the view opens home and finishes.
     */
    private fun onSuccessReasign() {
        view.onReasignCompleted()
    }

    fun selectUser(user: UserReasign) {
        selectedUser = user
    }
}
