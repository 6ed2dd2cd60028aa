/*
 * Fills one completed-issue row from an Issue. bind stores the issue and writes its id, dates,
 * title, status, project and custom-field texts into the row's views, colouring the status label
 * by status id. setOnClickListener reads the stored issue only when tapped, so a tap before any
 * bind would throw because the field is lateinit. showObservations writes the notes text.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.ui.util.formatToDate
import es.valrelor.reparacionKioscos.ui.util.getStatusBackgroundColor
import es.valrelor.reparacionKioscos.ui.util.getStatusTextColor
import es.valrelor.reparacionKioscos.presentation.common.adapter.BindableItem

class CompleteTasksViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView), BindableItem<Issue> {

    /**
     * Set only in bind; read when the row is clicked.
     */
    private lateinit var issue: Issue

    override fun bind(data: Issue) {
        with(itemView) {
            issue = data
            // The numeric id is turned into a string and inserted into the task_id format
            // resource.
            findViewById<AppCompatTextView>(ResourceIds.textViewTaskNumber).text = context.getString(R.string.task_id, issue.id.toString())
            // closedOn is formatted with formatToDate and placed into the completed_date_task
            // resource; the open date is shown bare.
            findViewById<AppCompatTextView>(ResourceIds.textViewCloseDate).text = context.getString(R.string.completed_date_task, data.closedOn.formatToDate())
            findViewById<AppCompatTextView>(ResourceIds.textViewOpenDate).text = data.createdOn.formatToDate()
            // Cleared first, so a row whose issue has no address field shows none.
            findViewById<AppCompatTextView>(ResourceIds.textViewDirection).text = ""
            // firstOrNull takes the first field with the kiosk address id, so later fields with
            // the same id are ignored.
            data.customFields.firstOrNull {
                it.id == CustomFieldIssue.KIOS_ADDRESS.id
            }?.run {
                findViewById<AppCompatTextView>(ResourceIds.textViewDirection).text = this.value
            }
            findViewById<AppCompatTextView>(ResourceIds.textViewTitle).text = data.subject
            findViewById<AppCompatTextView>(ResourceIds.textViewStatus).text = data.status.name
            findViewById<AppCompatTextView>(ResourceIds.textViewCenter).text = data.project.name
            // The background drawable and the text colour both come from resource ids chosen by
            // the status id.
            findViewById<AppCompatTextView>(ResourceIds.textViewStatus).background = ContextCompat.getDrawable(itemView.context, getStatusBackgroundColor(data.status.id))
            findViewById<AppCompatTextView>(ResourceIds.textViewStatus).setTextColor(ContextCompat.getColor(itemView.context, getStatusTextColor(data.status.id)))
            // The line under each row uses the same colour resource, whatever the status.
            findViewById<View>(ResourceIds.lineView).background = ContextCompat.getDrawable(itemView.context, R.color.northTexasGreen)
            // Discarded issues show the reject reason, all others the observations field; the text
            // is cleared first, so a missing field leaves it empty.
            showObservations("")
            // Example: a discarded issue that has only an observations field shows empty notes,
            // since only the reject reason is looked up for it.
            when (data.status.id) {
                StatusIssue.DISCARTED.id ->
                    data.customFields.firstOrNull {
                        it.id == CustomFieldIssue.REJECT_REASON.id
                    }?.run {
                        showObservations(this.value)
                    }
                else ->
                    data.customFields.firstOrNull {
                        it.id == CustomFieldIssue.OBSERVATIONS.id
                    }?.run {
                        showObservations(this.value)
                    }
            }
        }
    }

    fun setOnClickListener(function: (Issue) -> Unit) {
        // The lambda reads issue at tap time, so after a rebind the callback receives the new
        // issue.
        itemView.setOnClickListener { function(issue) }
    }

    fun showObservations(observations: String) {
        itemView.findViewById<AppCompatTextView>(ResourceIds.textViewObservations).text = observations
    }
}
