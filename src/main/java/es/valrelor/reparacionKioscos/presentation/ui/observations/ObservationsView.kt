/*
 * Observations screen. It sets its title and hint from Int values, reports an empty field, and
 * finishes with a result. It supplies the issue id, due date, custom fields and reference; the
 * first three may be null.
 */
package es.valrelor.reparacionKioscos.presentation.ui.observations

import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface ObservationsView : ErrorDisplay {
    fun setScreenTitle(title: Int)
    fun setInputHint(resourceInputHint: Int)
    fun showEmptyFieldError()
    fun finishWithResult()
    fun showGenericErrorArco()
    fun issueNotFound()
    fun getIssueId(): Int?
    fun getDueDate(): String?
    fun getCustomFields(): ArrayList<CustomField>?
    fun getReferenceIssue(): String
}
