/*
 * Inflates fragment_list_tasks into an optional parent and resolves the swipe layout, search field
 * and list once. A missing id fails at construction.
 */
package es.valrelor.reparacionKioscos.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import es.valrelor.reparacionKioscos.R

/**
 * Views of fragment_list_tasks, looked up once after inflating it.
 */
class FragmentListTasksBinding private constructor(val root: View) {
    val swipeListTasks: SwipeRefreshLayout = root.findViewById(R.id.swipeListTasks)
    val searcherIssues: TextInputLayout = root.findViewById(R.id.searcherIssues)
    val recyclerViewListTasks: RecyclerView = root.findViewById(R.id.recyclerViewListTasks)

    companion object {
        // With a parent and attachToParent true, inflate returns the parent, so root is the parent
        // and the lookups search its whole tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentListTasksBinding(inflater.inflate(R.layout.fragment_list_tasks, parent, attachToParent))
    }
}
