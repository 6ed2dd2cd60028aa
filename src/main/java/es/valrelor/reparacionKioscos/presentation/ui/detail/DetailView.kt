/*
 * Issue detail screen contract. The presenter shows the issue, switches the screen between its
 * states, reads the typed start and due dates back, and saves, reassigns or reports a missing
 * issue through it.
 */
package es.valrelor.reparacionKioscos.presentation.ui.detail

import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface DetailView : ErrorDisplay {
    fun showIssue(issue: Issue)
    fun showClosedState()
    fun showAcceptedState()
    fun showPendingState()
    fun showEditableState()
    fun showOnHoldState()
    fun showReadOnlyState()
    fun setCheckboxChecked(isChecked: Boolean)
    fun showReasignButton()
    fun getStartDateText(): String
    fun getDueDateText(): String
    /**
     * Dates default to null and numReference has a default, so a call may give only the id, next
     * status and custom fields.
     */
    fun saveIssue(
        issueId: Int,
        nextStatus: Int,
        customFields: ArrayList<CustomField>,
        startDate: String? = null,
        dueDate: String? = null,
        numReference: String = ""
    )
    fun getIssueId(): Int
    fun goToReasign(issueId: Int)
    fun issueNotFound()
}
