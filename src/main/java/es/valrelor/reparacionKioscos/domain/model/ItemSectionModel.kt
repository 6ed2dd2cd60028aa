/*
 * Section item with Int icon and name; isLogoutSection defaults to false.
 */
package es.valrelor.reparacionKioscos.domain.model

open class ItemSectionModel(
    var id: Int,
    var itemIcon: Int,
    var itemName: Int,
    var isLogoutSection: Boolean = false

) {

}
