/*
 * Turns section taps into view calls and runs the logout interactor, asking the view to close only
 * when logout succeeds.
 */
package es.valrelor.reparacionKioscos.presentation.ui.menu

import es.valrelor.reparacionKioscos.domain.model.ItemSectionModel
import es.valrelor.reparacionKioscos.domain.interactor.LogoutInteractor
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class MenuPresenter(private val logoutInteractor: LogoutInteractor) : Presenter<MenuView>() {

    override fun onViewAttached() {
        /* no-op */
    }

    override fun onViewDetached() {
        /* no-op */
    }

    fun onSectionSelected(sectionModel: ItemSectionModel) {
        // isLogoutSection is checked first, so a logout section with id 1 logs out instead of
        // navigating, and any other section does nothing.
        when {
            sectionModel.isLogoutSection -> view.logout()
            sectionModel.id == 1 -> view.navigateNext()
        }
    }

    fun logout() {
        // Only success is handled here, and the interactor's response is ignored.
        execute(logoutInteractor,
                onSuccessIgnoreResponse = ::successLogout)
    }

    private fun successLogout() {
        view.closeScreen()
    }
}
