package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.utils.extensions.format
import es.valrelor.reparacionKioscos.utils.extensions.statusBackgroundRes
import es.valrelor.reparacionKioscos.utils.extensions.statusTextColorRes
import es.valrelor.reparacionKioscos.presentation.common.adapter.BindableItem
import kotlinx.android.synthetic.main.item_complete_tasks.view.*

class CompleteTasksViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView), BindableItem<Issue> {

    // Set in bind; setOnClickListener reads it when tapped, so a tap before bind would throw.
    private lateinit var issue: Issue

    override fun bind(data: Issue) {
        with(itemView) {
            issue = data
            textViewTaskNumber.text = context.getString(R.string.task_id, this@CompleteTasksViewHolder.issue.id.toString())
            textViewCloseDate.text = context.getString(R.string.completed_date_task, data.closedOn.format())
            textViewOpenDate.text = data.createdOn.format()
            data.customFields.firstOrNull {
                it.id == CustomFieldIssue.KIOS_ADDRESS.id
            }?.run {
                // Likewise, with no address field the recycled row keeps its old address.
                textViewDirection.text = this.value
            }
            textViewTitle.text = data.subject
            textViewStatus.text = data.status.name
            textViewCenter.text = data.project.name
            textViewStatus.background = ContextCompat.getDrawable(itemView.context, statusBackgroundRes(data.status.id))
            textViewStatus.setTextColor(ContextCompat.getColor(itemView.context, statusTextColorRes(data.status.id)))
            lineView.background = ContextCompat.getDrawable(itemView.context, R.color.northTexasGreen)
            // Discarded issues show the reject reason, all others the observations field.
            when (data.status.id) {
                StatusIssue.DISCARTED.id ->
                    data.customFields.firstOrNull {
                        it.id == CustomFieldIssue.REJECT_REASON.id
                    }?.run {
                        // If the field is missing the text is left unchanged, so a recycled row
                        // can keep the previous issue's observations.
                        showObservations(this.value)
                    }
                else ->
                    data.customFields.firstOrNull {
                        it.id == CustomFieldIssue.OBSERVATIONS.id
                    }?.run {
                        showObservations(this.value)
                    }
            }

            // Exits the with block and bind; nothing follows it.
            return
        }
    }

    fun setOnClickListener(function: (Issue) -> Unit) {
        itemView.setOnClickListener { function(issue) }
    }

    fun showObservations(obsservations: String) {
        itemView.textViewObservations.text = obsservations
    }
}
