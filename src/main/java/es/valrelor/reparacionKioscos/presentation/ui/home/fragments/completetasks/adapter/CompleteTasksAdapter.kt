/*
 * Provides the recycler adapter for completed issues. create returns an anonymous Issue subclass
 * that builds CompleteTasksViewHolder rows, matches items by id and uses one layout. Each bind
 * attaches the click callback to its holder, and updateList swaps in a new list through the base
 * adapter's items property.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.completetasks.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.presentation.common.adapter.BaseAdapter

abstract class CompleteTasksAdapter<T> constructor(
    private val onClickIssue: (Issue) -> Unit
) : BaseAdapter<T>() {

    companion object {
        fun create(
            onClickIssue: (Issue) -> Unit
        ): CompleteTasksAdapter<Issue> {
            return object : CompleteTasksAdapter<Issue>(
                onClickIssue
            ) {
                override fun createViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                    return CompleteTasksViewHolder(view)
                }

                /**
                 * Items with the same id count as the same row, whatever other fields changed.
                 */
                override fun areItemsEqual(old: Issue, new: Issue): Boolean = old.id == new.id

                /**
                 * Every row uses the same layout whatever its position.
                 */
                override fun getViewType(position: Int, obj: Issue): Int = R.layout.item_complete_tasks
            }
        }
    }
    fun updateList(updatedList: List<T>) { items = updatedList }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because createViewHolder always returns a CompleteTasksViewHolder.
        // The listener reads the holder's issue when tapped, so a recycled row reports its current
        // issue.
        super.onBindViewHolder(holder, position)
        (holder as CompleteTasksViewHolder)
            .setOnClickListener(
                function = {
                    onClickIssue(it)
                }
            )
    }
}
