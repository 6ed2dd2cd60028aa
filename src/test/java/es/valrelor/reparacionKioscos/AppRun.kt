package es.valrelor.reparacionKioscos

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.daltetra.mcmsdk.controllers.Tracker
import com.google.android.material.textfield.TextInputLayout
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.presentation.common.adapter.BaseAdapter
import es.valrelor.reparacionKioscos.presentation.common.adapter.TabPagerAdapter
import es.valrelor.reparacionKioscos.presentation.ui.splash.SplashActivity
import keystore.SoftwareAndroidKeyStore
import middleware.MiddlewareStubServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as a user does under Robolectric: the stub middleware on localhost, the app's
 * base-URL setting pointed at it, the keystore stand-in installed, SplashActivity launched from
 * the manifest and each started screen followed.
 */
class AppRun {
    val server = MiddlewareStubServer()
    lateinit var controller: ActivityController<out Activity>

    fun start(): AppRun {
        server.start(0)
        System.setProperty("api.baseUrl", server.baseUrl())
        SoftwareAndroidKeyStore.install()
        Tracker.resetInstance()
        return this
    }

    fun stop() {
        stopKoin()
        server.stop()
    }

    inline fun <reified T> koin(): T = KoinContextHandler.get().get()

    fun launch(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return follow(splash)!!
    }

    /** The one screen that [from] started, launched and settled, or null when it started none. */
    fun follow(from: Activity): Activity? {
        settle()
        val intent = shadowOf(from).nextStartedActivity ?: return null
        assertNull("a second screen was started", shadowOf(from).nextStartedActivity)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(type, intent).setup()
        settle()
        return controller.get()
    }

    /** Leaves the current screen and comes back to it, as a user switching apps does. */
    fun resume(): Activity {
        controller.pause().stop().restart().start().resume()
        settle()
        return controller.get()
    }

    fun login(screen: Activity, user: String, password: String): Activity? {
        type(screen, ResourceIds.inputUsername, user)
        type(screen, ResourceIds.inputPassword, password)
        return click(screen, ResourceIds.buttonLogin)
    }

    fun type(screen: Activity, id: Int, text: String) {
        screen.findViewById<EditText>(id).setText(text)
        settle()
    }

    /** Taps the view [id] on [screen] and follows the screen it opens, if any. */
    fun click(screen: Activity, id: Int): Activity? {
        screen.findViewById<View>(id).performClick()
        return follow(screen)
    }

    /** The list of tab [tab] on the home screen, laid out whole. */
    fun tabList(home: Activity, tab: Int): RecyclerView {
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = tab
        settle()
        val list = (pager.adapter as TabPagerAdapter).getItem(tab).requireView().findViewById<RecyclerView>(R.id.recyclerViewListTasks)
        return layOut(list)
    }

    fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Suppress("UNCHECKED_CAST")
    fun issues(list: RecyclerView) = (list.adapter as BaseAdapter<Issue>).items.map { it.id }

    /** Taps the row of issue [id] in the first home tab that lists it and follows to its detail. */
    fun openIssue(home: Activity, id: Int): Activity {
        for (tab in 0..2) {
            val list = tabList(home, tab)
            val position = issues(list).indexOf(id)
            if (position >= 0) {
                list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
                return follow(home)!!
            }
        }
        throw AssertionError("issue $id is not listed")
    }

    /** Hands the result that [finished] set back to [caller], as the system does when it closes. */
    fun returnTo(caller: Activity, finished: Activity) {
        shadowOf(caller).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        settle()
    }

    /** True while a coroutine worker runs (a request, its parsing or the hand-back to the screen). */
    private fun backgroundWorking(): Boolean {
        val threads = arrayOfNulls<Thread>(Thread.activeCount() + 8)
        return threads.take(Thread.enumerate(threads)).any {
            it!!.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE
        }
    }

    /** Runs the main looper until no request or coroutine work is in flight and nothing is left to run. */
    fun settle() {
        val client = koin<OkHttpClient>()
        var quiet = 0
        val deadline = System.currentTimeMillis() + 20_000
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val busy = client.dispatcher.runningCallsCount() > 0 || backgroundWorking() || !shadowOf(Looper.getMainLooper()).isIdle
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(20)
        }
        if (quiet < 5) throw AssertionError("the screen never settled")
    }

    /** The dialog on top, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun dialogTexts(): List<String> = dialog()?.let { visibleTexts(it.window!!.decorView) } ?: emptyList()

    /** Taps the accept button of the app's own dialogs. */
    fun acceptDialog() {
        dialog()!!.findViewById<View>(R.id.acceptButtonDialog).performClick()
        settle()
    }

    companion object {
        /** The texts a user sees on [view]: shown text views and field hints, top to bottom. */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView && view.transformationMethod is PasswordTransformationMethod -> listOf("•".repeat(view.length())).filter { it.isNotEmpty() }
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is TextInputLayout -> listOfNotNull(view.hint?.toString()) + visibleTexts(view.getChildAt(0))
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
