/*
 * Base for RecyclerView adapters whose list is replaced by assignment. Setting items diffs the new
 * list against the previous one and sends the changes. Subclasses choose view types, build holders
 * and decide item identity. Changing the current list in place notifies nothing.
 */
package es.valrelor.reparacionKioscos.presentation.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AutoNotifier {

    // Diff is computed and dispatched to the adapter at once, so the list never sees items that
    // it was not told of
    var items: List<T> by Delegates.observable<List<T>>(ArrayList()) { _, old, new ->
        val diff = this@BaseAdapter.autoNotify(old, new) { o, n -> areItemsEqual(o, n) }
        diff.dispatchUpdatesTo(this@BaseAdapter)
    }

    abstract fun getViewType(position: Int, item: T): Int
    abstract fun createViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder
    abstract fun areItemsEqual(oldItem: T, newItem: T): Boolean

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int) = getViewType(position, items[position])

    /**
     * createViewHolder must return a holder that implements BindableItem for T, because any other
     * holder fails this cast when bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableItem<T>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type doubles as the layout resource to inflate, so getViewType must return a
        // layout id.
        val view = layoutInflater.inflate(viewType, parent, false)
        return createViewHolder(view, viewType)
    }
}
