package es.valrelor.reparacionKioscos.presentation.common.adapter

/**
 * A view holder that shows one item.
 */
interface BindableItem<T> {
    fun bind(data: T)
}
