/*
 * Fills one row's text views from an Issue, with the status colours taken from the status id. It
 * keeps the bound issue, so the click listener can report it.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.ui.util.formatToDate
import es.valrelor.reparacionKioscos.ui.util.getStatusBackgroundColor
import es.valrelor.reparacionKioscos.ui.util.getStatusTextColor
import es.valrelor.reparacionKioscos.presentation.common.adapter.BindableItem

class PendingTaskViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView), BindableItem<Issue> {

    /**
     * This is set in bind, so bind must run before a click reaches setOnItemClickListener's
     * lambda.
     */
    private lateinit var issue: Issue

    override fun bind(data: Issue) {
        issue = data
        // The id and the priority name are put into formatted string resources.
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewTaskNumber).text =
                itemView.context.getString(R.string.task_id, data.id.toString())
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewPriority).text =
                itemView.context.getString(R.string.priority_type, data.priority.name)
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewDate).text =
                data.createdOn.formatToDate()

        // The address is cleared first and set only when a KIOS_ADDRESS custom field exists.
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewDirection).text = ""
        // firstOrNull means that if several KIOS_ADDRESS fields exist, only the first one's value
        // is shown.
        data.customFields
                .firstOrNull { it.id == CustomFieldIssue.KIOS_ADDRESS.id }
                ?.let { customFieldIssue ->
                    itemView.findViewById<AppCompatTextView>(ResourceIds.textViewDirection).text =
                            customFieldIssue.value
                }

        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewTitle).text = data.subject
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewStatus).text = data.status.name
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewCenter).text = data.project.name
        // The status id picks the badge's background drawable, and on the next line its text
        // colour. lineView uses the same background as the badge.
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewStatus).background = ContextCompat.getDrawable(itemView.context, getStatusBackgroundColor(data.status.id))
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewStatus).setTextColor(ContextCompat.getColor(itemView.context, getStatusTextColor(data.status.id)))
        itemView.findViewById<View>(ResourceIds.lineView).background = ContextCompat.getDrawable(itemView.context,
                getStatusBackgroundColor(data.status.id)
        )
    }

    /**
     * The lambda reads issue when the row is clicked, not when the listener is set, so a recycled
     * holder reports the issue it was last bound to.
     */
    fun setOnItemClickListener(function: (Issue) -> Unit) {
        itemView.setOnClickListener {
            function(issue)
        }
    }
}
