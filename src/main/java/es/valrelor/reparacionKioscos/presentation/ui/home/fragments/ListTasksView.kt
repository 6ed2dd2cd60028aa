/*
 * Task list screen that shows one IssueInfo, plus the shared loading and error callbacks.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments

import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.presentation.common.ErrorDisplay

interface ListTasksView : ErrorDisplay {
    fun showIssues(tasks: IssueInfo)
}
