/*
 * Supplies the list-tasks presenter with the status string "closed" and, when issues arrive,
 * stores them, hides loading, strips new and assigned issues in place and passes what remains to
 * the view.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks

import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksPresenter

class CompleteTaskPresenter : ListTasksPresenter() {

    override fun getIssueStatus(): String = "closed"

    override fun successGetIssues(data: IssueInfo) {
        // The stored issueInfo and the list filtered below are the same object, so removals also
        // change what is kept here.
        this.issueInfo = data
        view.hideLoading()
        this.issueInfo?.run {
            // Drop issues that are still new or assigned
            issues.removeAll {
                StatusIssue.NEW.id == it.status.id ||
                        StatusIssue.ASSIGNED.id == it.status.id
            }
            view.showIssues(this)
        }
    }
}
