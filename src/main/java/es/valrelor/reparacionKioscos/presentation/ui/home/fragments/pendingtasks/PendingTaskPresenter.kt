/*
 * Loads issues through the injected interactor and shows a loading state until the success
 * callback runs. The result is stored and shown without filtering. Detaching the view cancels the
 * interactor and hides the loading state.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks

import es.valrelor.reparacionKioscos.domain.interactor.IssuesNewAndPendingInteractor
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksPresenter

class PendingTaskPresenter(private val interactor: IssuesNewAndPendingInteractor) : ListTasksPresenter() {

    override fun onViewAttached() {
    }

    override fun onViewDetached() {
        // Cancelling here stops a running request from calling successGetIssues after the view is
        // gone.
        cancelLoading()
    }

    private fun cancelLoading() {
        interactor.cancel()
        view.hideLoading()
    }

    override fun loadIssues() {
        view.showLoading()
        // The lambda is only the success path, and it runs successGetIssues, which hides the
        // loading state.
        execute(interactor, { successGetIssues(it) })
    }

    override fun getIssueStatus(): String {
        return "open"
    }

    override fun successGetIssues(data: IssueInfo) {
        issueInfo = data
        view.hideLoading()
        this.issueInfo?.let {
            view.showIssues(it)
        }
    }
}
