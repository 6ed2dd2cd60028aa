/*
 * Computes, without move detection, the changes between two lists for a RecyclerView adapter.
 * compare decides whether two entries are the same item, and equals decides whether that item's
 * contents changed. For example, old [A, B] and new [A, B2] with compare(B, B2) true give one
 * change at position 1.
 */
package es.valrelor.reparacionKioscos.presentation.common.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

interface AutoNotifier {

    fun <T> RecyclerView.Adapter<*>.autoNotify(
        old: List<T>,
        new: List<T>,
        compare: (T, T) -> Boolean
    ): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                compare(old[oldItemPosition], new[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == new[newItemPosition]
        }, false)
    }
}
