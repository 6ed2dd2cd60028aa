/*
 * Decides at each check whether the app must force an update, close for maintenance or show a
 * daily warning, based on the configuration the interactor returns. checkUpdate starts the load.
 * onSuccess routes a forced update to the view first, and only otherwise stores the configuration
 * and checks maintenance. The warning check runs a second interactor whose Boolean result decides
 * whether the stored warning is shown.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home

import es.valrelor.reparacionKioscos.domain.extensions.cancelScope
import es.valrelor.reparacionKioscos.domain.interactor.ConfigurationInteractor
import es.valrelor.reparacionKioscos.domain.interactor.DailyWarningInteractor
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.domain.model.appNotUpdated
import es.valrelor.reparacionKioscos.domain.model.checkMaintenanceWarning
import es.valrelor.reparacionKioscos.domain.model.getDayCalendar
import es.valrelor.reparacionKioscos.domain.model.isMaintenanceNeeded
import es.valrelor.reparacionKioscos.presentation.common.Presenter
import es.valrelor.reparacionKioscos.ui.util.getMadridCalendar

class HomePresenter(
    private val getConfigurationInteractor: ConfigurationInteractor,
    private val updateActualWarningInteractor: DailyWarningInteractor
) : Presenter<HomeView>() {

    private var configuration: ConfigurationModel? = null

    override fun onViewAttached() {}

    override fun onViewDetached() {
        // Called when the view detaches, which HomeActivity does in onDestroy.
        cancelScope()
    }

    fun checkUpdate() {
        execute(getConfigurationInteractor, ::onSuccess)
    }

    private fun onSuccess(result: ConfigurationModel) {
        if (result.appNotUpdated()) {
            view.showForceUpdate(result.forceUpdate.message, result.forceUpdate.url)
        } else {
            checkMaintenance(result)
        }
    }

    private fun checkMaintenance(result: ConfigurationModel) {
        // Saved so onUpdateActualWarning, which receives only a Boolean, can still read the
        // warning message.
        configuration = result

        if (result.isMaintenanceNeeded()) {
            view.closeApp()
        } else if (result.checkMaintenanceWarning()) {
            // The interactor is given today's Madrid-calendar day and the message before execute
            // runs it; a missing warning passes an empty message.
            val actualDate = getDayCalendar(getMadridCalendar())
            updateActualWarningInteractor.setDateWarning(
                actualDate,
                result.warning?.message ?: ""
            )
            execute(
                updateActualWarningInteractor,
                ::onUpdateActualWarning
            )
        }
    }

    private fun onUpdateActualWarning(showWarning: Boolean) {
        if (showWarning) {
            configuration?.let {
                val warning = it.warning
                if (warning != null) {
                    view.showWarning(warning.message)
                }
            }
        }
    }

}
