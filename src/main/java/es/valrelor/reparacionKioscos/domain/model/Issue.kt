/*
 * Holds one issue as an immutable, serializable value in which every field has a default, so an
 * empty Issue() can be built; the project, tracker, status, priority, author and assignee
 * references all share the TypeIssue type.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class Issue(
    val id: Int = 0,
    val project: TypeIssue = TypeIssue(),
    val tracker: TypeIssue = TypeIssue(),
    val status: TypeIssue = TypeIssue(),
    val priority: TypeIssue = TypeIssue(),
    val author: TypeIssue = TypeIssue(),
    val assignedTo: TypeIssue? = TypeIssue(),
    val subject: String = "",
    val description: String = "",
    val startDate: String = "",
    val dueDate: String = "",
    val doneRatio: Int = 0,
    val isPrivate: Boolean = false,
    val estimatedHours: Int = 0,
    val customFields: List<CustomField> = ArrayList(),
    val createdOn: String = "",
    val updatedOn: String = "",
    val closedOn: String = "",
) : Serializable {

    /**
     * True only when the status id equals StatusIssue.ASSIGNED.id; it reads status, not
     * assignedTo, so a null assignee does not change it.
     */
    val isAssigned: Boolean
        get() = status.id == StatusIssue.ASSIGNED.id
}
