/*
 * Adapter for the reassign user list that keeps one selected row. Binding checks only the row at
 * selectedPosition, and a tap moves the selection, redraws the old and new rows and passes the
 * user to onClickUser. create returns the single private subclass, which uses one layout and
 * matches items by id.
 */
package es.valrelor.reparacionKioscos.presentation.ui.reasign

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.adapter.BaseAdapter

abstract class UsersReasignAdapter<T>(private val onClickUser:((UserReasign)->Unit)) : BaseAdapter<T>() {

    /**
     * -1 means no row is selected yet, so no old row needs redrawing on the first tap.
     */
    var selectedPosition = -1

    fun updateItems(updatedList: List<T>) {
        items = updatedList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        with(holder as UserReasignViewHolder) {
            if (selectedPosition == position) check() else uncheck()
            setOnUserClick { item ->
                if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
                // Takes the holder's current adapterPosition rather than the position it was bound
                // at, so a row that moved since binding still selects itself; the old row was
                // queued for redraw just before.
                selectedPosition = holder.adapterPosition
                onClickUser(item)
                notifyItemChanged(selectedPosition)
            }

        }
    }

    companion object {
        fun create(onClickUser:((UserReasign)->Unit)): UsersReasignAdapter<UserReasign> = UserReasignAdapter(onClickUser)


        private class UserReasignAdapter(clickListener:((UserReasign)->Unit)) : UsersReasignAdapter<UserReasign>(clickListener){

            override fun getViewType(position: Int, obj: UserReasign): Int = R.layout.item_user_reasign
            override fun areItemsEqual(old: UserReasign, new: UserReasign): Boolean = old.id == new.id
            override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = UserReasignViewHolder(itemView)
        }
    }
}
