/*
 * Converts issue responses from the Redmine-style API into domain issues. A paged list goes
 * through GetIssuesResponse.toIssueInfo, which maps each entry with IssueResponse.toIssue, while a
 * single-issue response is unwrapped by IssueDataResponse.toIssue. Every nested id and name object
 * is mapped through toTypeIssue, and custom fields go through toCustomField. Nullable dates and
 * hours are given defaults, but a missing assignee stays null.
 */
package es.valrelor.reparacionKioscos.data.mapper

import es.valrelor.reparacionKioscos.data.api.response.CustomFieldResponse
import es.valrelor.reparacionKioscos.data.api.response.GetIssuesResponse
import es.valrelor.reparacionKioscos.data.api.response.IssueDataResponse
import es.valrelor.reparacionKioscos.data.api.response.IssueResponse
import es.valrelor.reparacionKioscos.data.api.response.TypeResponse
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.IssueInfo
import es.valrelor.reparacionKioscos.domain.model.TypeIssue
import es.valrelor.reparacionKioscos.ui.util.changeStatusNameToRedmine

/**
 * A null custom field value becomes an empty string, so the domain field is never null.
 */
internal fun CustomFieldResponse.toCustomField(): CustomField {
    return CustomField(id, name, value ?: "")
}

/**
 * Builds the same Issue as IssueResponse.toIssue from the wrapped issue, so both argument lists
 * must change together whenever Issue changes.
 */
internal fun IssueDataResponse.toIssue(): Issue {
    val dataIssue = this.issue
    return Issue(
        dataIssue.id,
            dataIssue.project.toTypeIssue(),
            dataIssue.tracker.toTypeIssue(),
            dataIssue.status.toTypeIssue(),
            dataIssue.priority.toTypeIssue(),
            dataIssue.author.toTypeIssue(),
        dataIssue.assignedTo?.toTypeIssue(),
        dataIssue.subject,
            dataIssue.description,
            dataIssue.startDate,
            dataIssue.dueDate ?: "",
            dataIssue.doneRatio,
            dataIssue.isPrivate,
            dataIssue.estimatedHours ?: 0,
            dataIssue.customFields.map { it.toCustomField() }.toMutableList(),
            dataIssue.createdOn,
            dataIssue.updatedOn,
            dataIssue.closedOn ?: ""
    )
}

/**
 * A missing dueDate or closedOn becomes "", a missing estimatedHours becomes 0, and a missing
 * assignee stays null instead of getting a default.
 */
internal fun IssueResponse.toIssue(): Issue {
    return Issue(
        id,
        project.toTypeIssue(),
        tracker.toTypeIssue(),
        status.toTypeIssue(),
        priority.toTypeIssue(),
        author.toTypeIssue(),
        assignedTo?.toTypeIssue(),
        subject,
        description,
        startDate,
        dueDate ?: "",
        doneRatio,
        isPrivate,
        estimatedHours ?: 0,
        customFields.map { it.toCustomField() }.toMutableList(),
        createdOn,
        updatedOn,
        closedOn ?: ""
    )
}

/**
 * The pagination values totalCount, offset and limit are copied unchanged; only the issues are
 * converted.
 */
internal fun GetIssuesResponse.toIssueInfo(): IssueInfo {
    return IssueInfo(
        issues.map { it.toIssue() }.toMutableList(),
        totalCount,
        offset,
        limit
    )
}

internal fun TypeResponse.toTypeIssue(): TypeIssue {
    // Every project, tracker, status, priority and author name goes through changeStatusNameToRedmine.
    return TypeIssue(id, name.changeStatusNameToRedmine())
}
