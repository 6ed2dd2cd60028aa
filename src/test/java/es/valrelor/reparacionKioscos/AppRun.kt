package es.valrelor.reparacionKioscos

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltetra.mcmsdk.controllers.Tracker
import com.google.android.material.textfield.TextInputLayout
import es.valrelor.reparacionKioscos.presentation.ui.splash.SplashActivity
import keystore.SoftwareAndroidKeyStore
import middleware.MiddlewareStubServer
import okhttp3.OkHttpClient
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as a user does under Robolectric: the stub middleware on localhost, the app's
 * base-URL setting pointed at it, the keystore stand-in installed, SplashActivity launched from
 * the manifest and each started screen followed.
 */
class AppRun {
    val server = MiddlewareStubServer()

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

    fun launch(): Activity = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())!!

    /** The screen that [from] started last, launched and settled, or null when it started none. */
    fun follow(from: Activity): Activity? {
        settle()
        var intent = shadowOf(from).nextStartedActivity ?: return null
        while (true) {
            val next = shadowOf(from.application).nextStartedActivity ?: break
            intent = next
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    fun settle() {
        val client = KoinContextHandler.get().get<OkHttpClient>()
        var quiet = 0
        val deadline = System.currentTimeMillis() + 20_000
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            quiet = if (client.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            Thread.sleep(20)
        }
    }

    companion object {
        /** The texts a user sees on [view]: shown text views, top to bottom. */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is TextInputLayout -> listOfNotNull(view.hint?.toString()) + visibleTexts(view.getChildAt(0))
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
