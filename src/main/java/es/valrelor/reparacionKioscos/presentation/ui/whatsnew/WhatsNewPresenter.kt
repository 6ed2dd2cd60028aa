/*
 * Loads the configuration when the view attaches and shows its news under the fixed version
 * string, hiding the loading indicator on both success and error; a generic error shows empty
 * news.
 */
package es.valrelor.reparacionKioscos.presentation.ui.whatsnew

import es.valrelor.reparacionKioscos.domain.interactor.ConfigurationInteractor
import es.valrelor.reparacionKioscos.domain.model.ConfigurationModel
import es.valrelor.reparacionKioscos.presentation.common.Presenter

class WhatsNewPresenter(private val getConfigurationInteractor: ConfigurationInteractor) : Presenter<WhatsNewView>() {
    /**
     * Shown as the version; it is fixed here, not read from the configuration.
     */
    private val currentVersion = "1.2.1"

    private fun showNews(news: String) {
        view.hideLoading()
        view.showWhatsNew(currentVersion, news)
    }

    private fun onGenericError() {
        showNews("")
    }

    private fun onSuccess(response: ConfigurationModel) {
        showNews(response.news)
    }

    override fun onViewAttached() {
        view.showLoading()
        execute(getConfigurationInteractor,
                onSuccess = ::onSuccess,
                genericError = ::onGenericError)
    }

    override fun onViewDetached() {}

}
