/*
 * Shows a list of ItemSectionModel rows and passes the tapped item to a callback. The base adapter
 * binds each row, then this subclass attaches the click listener; the companion builds a concrete
 * adapter that uses a layout id as the view type and gets its holders from ViewHolderFactory.
 */
package es.valrelor.reparacionKioscos.presentation.common.section.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.ItemSectionModel
import es.valrelor.reparacionKioscos.presentation.common.adapter.SimpleListAdapter

abstract class ItemAdapter<T>(
    items: List<T>,
    val onItemClick: (ItemSectionModel) -> (Unit)
) : SimpleListAdapter<T>(items) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException if a subclass's createViewHolder returns any other
        // holder type. Setting the listener on every bind replaces the one left by the holder's
        // previous row.
        super.onBindViewHolder(holder, position)
        (holder as SectionViewHolder).setOnItemClickListener { onItemClick.invoke(it) }
    }

    object ViewHolderFactory {
        fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            SectionViewHolder(itemView)
    }


    companion object ItemAdapterFactory {
        /**
         * Every row uses the same layout and holder, so the position and the item are ignored.
         */
        fun createAdapter(
            items: List<ItemSectionModel>,
            onItemClick: (ItemSectionModel) -> (Unit)
        ): ItemAdapter<ItemSectionModel> = object : ItemAdapter<ItemSectionModel>(items, onItemClick) {

            override fun getViewType(position: Int, obj: ItemSectionModel): Int =  R.layout.item_section
            override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder =
                ViewHolderFactory.createViewHolder(itemView)
        }
    }
}
