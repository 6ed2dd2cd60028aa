/*
 * Fills one section row with an icon and a name, and reports the bound item when the row is
 * tapped. bind stores the item each time the holder is reused, and the click lambda reads that
 * stored property when the tap happens, so a recycled holder reports its latest item.
 */
package es.valrelor.reparacionKioscos.presentation.common.section.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.ItemSectionModel
import es.valrelor.reparacionKioscos.presentation.common.adapter.BindableItem

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BindableItem<ItemSectionModel> {

    /**
     * A tap before the first bind would throw UninitializedPropertyAccessException.
     */
    private lateinit var itemSection: ItemSectionModel
    override fun bind(data: ItemSectionModel) {
        itemSection = data
        // itemIcon is treated as a drawable resource id and is resolved through the row view's
        // context.
        itemView.findViewById<AppCompatImageView>(ResourceIds.iconSection).setImageDrawable(ContextCompat.getDrawable(itemView.context, data.itemIcon))
        itemView.findViewById<AppCompatTextView>(ResourceIds.textSection).setText(itemSection.itemName)
    }

    fun setOnItemClickListener(function:(ItemSectionModel) -> (Unit)) {
        itemView.setOnClickListener { function.invoke(itemSection) }
    }
}
