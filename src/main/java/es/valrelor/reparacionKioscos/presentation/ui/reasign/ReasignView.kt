/*
 * Reassignment screen: gives a nullable issue id, lists candidate users, and reports no selection,
 * no users or completion.
 */
package es.valrelor.reparacionKioscos.presentation.ui.reasign

import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface ReasignView : ErrorDisplay {
    fun getIssueId(): Int?
    fun onReasignCompleted()
    fun showAlertSelectUser()
    fun showErrorEmptyUsers()
    fun showUsers(users: List<UserReasign>)
}
