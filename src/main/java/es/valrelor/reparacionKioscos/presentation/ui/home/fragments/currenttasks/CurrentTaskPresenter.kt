/*
 * Shows open issues, and after loading keeps only those whose status is NEW or ASSIGNED.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.currenttasks

import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksPresenter

class CurrentTaskPresenter : ListTasksPresenter() {


    override fun getIssueStatus(): String {
        return "open"
    }

    /**
     * retainAll filters the stored issueInfo list in place, so later reads of issueInfo see the
     * filtered list. For example, statuses NEW, ASSIGNED and RESOLVED leave two issues.
     */
    override fun successGetIssues(data: IssueInfo) {
        issueInfo = data
        view.hideLoading()
        this.issueInfo?.let { issue ->
            issue.issues.retainAll {
                it.status.id == StatusIssue.NEW.id || it.status.id == StatusIssue.ASSIGNED.id
            }
            view.showIssues(issue)
        }
    }
}
