/*
 * Adapter for a list given at construction, with no diffing or change notification. As in
 * BaseAdapter, each view type is inflated as a layout resource, and every holder must implement
 * BindableItem or binding fails on the cast.
 */
package es.valrelor.reparacionKioscos.presentation.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleListAdapter<T>(private var list: List<T>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getViewType(position: Int, item: T): Int
    abstract fun createViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    override fun getItemCount(): Int = list.size
    override fun getItemViewType(position: Int) = getViewType(position, list[position])

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableItem<T>).bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return createViewHolder(view, viewType)
    }
}
