/*
 * RecyclerView adapter built on BaseAdapter. Its factory returns a private implementation for
 * Issue items, with PendingTaskViewHolder rows and one layout. On every bind it sets the row's
 * click callback.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.pendingtasks.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.presentation.common.adapter.BaseAdapter

abstract class PendingTasksAdapter<T>(
        private val onClickIssue: (Issue) -> Unit
) : BaseAdapter<T>() {

    /**
     * replaceItems replaces the whole list, it does not append.
     */
    fun replaceItems(updatedList: List<T>) {
        // Only the reference is replaced. Any diffing or notification depends on BaseAdapter's
        // items setter.
        items = updatedList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as PendingTaskViewHolder).setOnItemClickListener(onClickIssue)
    }

    companion object {
        fun create(onClickIssue: (Issue) -> Unit): PendingTasksAdapter<Issue> = PendingTasksAdapterImpl(onClickIssue)

        private class PendingTasksAdapterImpl(
                onClickIssue: (Issue) -> Unit
        ) : PendingTasksAdapter<Issue>(onClickIssue) {

            override fun createViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = PendingTaskViewHolder(view)

            override fun areItemsEqual(old: Issue, new: Issue): Boolean {
                // Issues match by id alone, so an issue whose fields change keeps its identity.
                return old.id == new.id
            }

            override fun getViewType(position: Int, item: Issue): Int {
                // Every item returns the same layout id as its view type, so all rows share one
                // layout.
                return R.layout.item_pending_tasks
            }
        }
    }
}
