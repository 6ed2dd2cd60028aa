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
    fun hideReasignButton()
    fun getStartDateText(): String
    fun getDueDateText(): String
    fun saveIssue(
        idSelected: Int,
        selectedKiosk: Int,
        customFields: ArrayList<CustomField>,
        color: String? = null,
        confidence: String? = null,
        numReference: String = ""
    )
    fun getIssueId(): Int
    fun onIdSelected(id: Int)
    fun issueNotFound()
}
