/*
 * Shows the current tasks using a CurrentTaskPresenter injected by Koin, which is handed to the
 * base list fragment through createPresenter. Once the view exists, the presenter gets this
 * fragment as its view. The presenter is detached in both onStop and onDestroy.
 */
package es.valrelor.reparacionKioscos.presentation.ui.home.fragments.currenttasks

import android.os.Bundle
import android.view.View
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksFragment
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksPresenter
import es.valrelor.reparacionKioscos.presentation.ui.home.fragments.ListTasksView
import org.koin.android.ext.android.inject

class CurrentTaskFragment : ListTasksFragment(), ListTasksView {

    companion object {
        fun create(): CurrentTaskFragment {
            return CurrentTaskFragment()
        }
    }

    /**
     * Koin's `by inject` is lazy, so the presenter is resolved the first time it is used.
     * createPresenter and onViewCreated therefore get the same instance.
     */
    private val typedPresenter by inject<CurrentTaskPresenter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the base fragment has finished its view setup before the
        // presenter is given this view.
        typedPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        typedPresenter.detachView()
    }

    override fun onStop() {
        super.onStop()
        // Detaching happens here as well as in onDestroy, so detachView can run twice in one
        // lifecycle.
        typedPresenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): ListTasksPresenter {
        return typedPresenter
    }
}
