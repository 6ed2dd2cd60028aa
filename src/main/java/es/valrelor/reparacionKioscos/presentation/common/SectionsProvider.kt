package es.valrelor.reparacionKioscos.presentation.common

import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.domain.model.ItemSectionModel

/**
 * The menu's sections, in the order they are listed.
 */
object SectionsProvider {
    fun getSections() = listOf(
        ItemSectionModel(1, R.drawable.ic_whats_new, R.string.menu_whats_new),
        ItemSectionModel(2, R.drawable.ic_logout, R.string.menu_logout, isLogoutSection = true)
    )
}
