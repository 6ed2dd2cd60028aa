/*
 * Holds one row of the reassign list: bind keeps the row's user and shows its name, check and
 * uncheck set the radio button, and a tap anywhere on the row hands the kept user to the callback.
 */
package es.valrelor.reparacionKioscos.presentation.ui.reasign

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.UserReasign
import es.valrelor.reparacionKioscos.presentation.common.adapter.BindableItem

class UserReasignViewHolder(view:View) : BindableItem<UserReasign>, RecyclerView.ViewHolder(view){
    private lateinit var user: UserReasign

    override fun bind(data: UserReasign) {
        user = data
        itemView.findViewById<TextView>(ResourceIds.textNameUser).text = data.name
    }

    fun check(){
        itemView.findViewById<AppCompatRadioButton>(ResourceIds.rgItem).isChecked = true
    }

    fun uncheck(){
        itemView.findViewById<AppCompatRadioButton>(ResourceIds.rgItem).isChecked = false
    }

    fun setOnUserClick(function: (UserReasign) -> Unit) {
        // The user is read at tap time, so a rebound row reports its new user; a tap before any
        // bind would throw, since user is lateinit.
        itemView.setOnClickListener { function(user) }
    }
}
