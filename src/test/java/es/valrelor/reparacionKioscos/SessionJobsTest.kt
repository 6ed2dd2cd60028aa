/*
 * Covers the session side of the app through AppRun and its stub server: launch routing, login
 * validation and errors, fingerprint re-login, and the maintenance, warning and force-update
 * checks. It also covers the menu with news and logout, and failures of the network or the server.
 * Tests edit run.server.configuration() in place and then call run.resume(), so the app's next
 * check reads the changed JSON. The warning and maintenance windows are dated with today() and
 * span the whole day, so they are active whenever a test runs.
 */
package es.valrelor.reparacionKioscos

import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.valrelor.reparacionKioscos.data.LoginRepositoryImpl
import es.valrelor.reparacionKioscos.data.preferences.AppPreferences
import es.valrelor.reparacionKioscos.presentation.ui.home.HomeActivity
import es.valrelor.reparacionKioscos.presentation.ui.login.LoginActivity
import es.valrelor.reparacionKioscos.presentation.ui.menu.MenuActivity
import es.valrelor.reparacionKioscos.presentation.ui.whatsnew.WhatsNewActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** Jobs 1-4, 7-9 and 14: start, login, fingerprint, maintenance, home checks, menu, news, errors. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    /**
     * Each test instance has its own AppRun, started and stopped around every test.
     */
    private val run = AppRun()

    @Before
    fun setUp() {
        run.start()
    }

    @After
    fun tearDown() = run.stop()

    /**
     * Today as dd-MM-yyyy in the Europe/Madrid zone, for example 18-12-2026; the zone is fixed so
     * the date does not depend on the JVM's default zone.
     */
    private fun today() = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Europe/Madrid") }.format(System.currentTimeMillis())

    /**
     * Replaces the maintenance days with one window from 0:00 to 23:59 today.
     */
    private fun maintenanceToday(title: String, message: String) {
        val day = JsonObject().apply {
            addProperty("date", today()); addProperty("start", "0:00"); addProperty("end", "23:59")
            addProperty("alertTitle", title); addProperty("alertMessage", message)
        }
        run.server.configuration().getAsJsonObject("maintenance").add("days", JsonArray().apply { add(day) })
    }

    /**
     * Adds a warning that runs from 00:00 to 23:59 today.
     */
    private fun warningToday(message: String) {
        run.server.configuration().add("warning", JsonObject().apply {
            addProperty("message", message)
            addProperty("startDate", today()); addProperty("startHour", "00:00")
            addProperty("endDate", today()); addProperty("endHour", "23:59")
        })
    }

    private fun texts(view: View) = AppRun.visibleTexts(view)

    @Test
    fun startRoutesToLoginThenToHomeOnceLoggedIn() {
        // With no session the first launch lands on login; after a login, a new launch goes
        // straight to home.
        assertTrue(run.launch() is LoginActivity)
        run.login(run.controller.get(), "tecnico", "clave123")
        assertTrue(run.launch() is HomeActivity)
    }

    @Test
    fun loginValidatesCallsAndOpensHome() {
        val login = run.launch()
        // Both empty fields fail locally: each shows the required-field error and no dialog opens.
        run.click(login, ResourceIds.buttonLogin)
        assertEquals("Campo obligatorio", login.findViewById<TextInputLayout>(ResourceIds.viewUserName).error)
        assertEquals("Campo obligatorio", login.findViewById<TextInputLayout>(ResourceIds.viewPassword).error)
        assertNull(run.dialog())

        // A wrong password returns null and shows a dialog with the error title, the login error
        // and an Aceptar button.
        assertNull(run.login(login, "tecnico", "mala"))
        assertEquals(listOf(login.getString(R.string.alert_error_title), login.getString(R.string.error_login), "Aceptar"), run.dialogTexts())
        run.acceptDialog()

        // A good login opens home with the greeting, finishes the login screen and leaves an api
        // key stored.
        val home = run.login(login, "tecnico", "clave123")!!
        assertTrue(texts(home.window.decorView).contains("Bienvenido, Juan"))
        assertTrue(login.isFinishing)
        assertTrue(run.koin<LoginRepositoryImpl>().hasApiKey())
    }

    @Test
    fun fingerprintLogsInAgainWithStoredCredentials() {
        run.login(run.launch(), "tecnico", "clave123")
        // Keeps the stored credentials but drops the api key, so the next launch shows login with
        // the fingerprint option.
        run.koin<LoginRepositoryImpl>().clearApiKey()
        val manager = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager::class.java)
        // Robolectric's fingerprint shadow is set to report hardware and one enrolled fingerprint.
        val sensor = Shadow.extract<ShadowFingerprintManager>(manager)
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)

        val login = run.launch()
        assertTrue(login.findViewById<View>(ResourceIds.layoutFingerprint).isShown)
        assertFalse(login.findViewById<View>(ResourceIds.layoutCredentials).isShown)
        // Tapping the fingerprint image followed by a successful scan logs in with the stored
        // credentials and opens home.
        run.click(login, ResourceIds.imageFingerprint)
        sensor.authenticationSucceeds()
        assertTrue(run.follow(login) is HomeActivity)
    }

    @Test
    fun loginShowsMaintenanceAndTheDailyWarning() {
        warningToday("Parada programada el viernes")
        val login = run.launch()
        // The warning shows once; after it is dismissed, resume does not show the same message
        // again.
        assertTrue(run.dialogTexts().contains("Parada programada el viernes"))
        run.dialog()!!.dismiss()
        run.resume()
        assertNull(run.dialog())

        // A different message counts as new and shows on the next resume.
        warningToday("Parada aplazada al lunes")
        run.resume()
        assertTrue(run.dialogTexts().contains("Parada aplazada al lunes"))
        run.dialog()!!.dismiss()

        maintenanceToday("En mantenimiento", "Vuelve en una hora")
        run.resume()
        // Maintenance replaces the login screen's content with only its title and message.
        assertEquals(listOf("En mantenimiento", "Vuelve en una hora"), texts(login.window.decorView))
    }

    @Test
    fun homeOnResumeAsksForUpdateThenClosesForMaintenance() {
        val home = run.login(run.launch(), "tecnico", "clave123")!!
        // A required version of 1.3.0, above the app's 1.2.1 seen in the news test, makes resume
        // show the update dialog; its positive button opens urlAndroid with ACTION_VIEW.
        run.server.configuration().getAsJsonObject("forceUpdate").addProperty("version", "1.3.0")
        run.resume()
        val update = run.server.configuration().getAsJsonObject("forceUpdate")
        assertTrue(run.dialogTexts().contains(update.get("message").asString))
        (run.dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        run.settle()
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(update.get("urlAndroid").asString, link.dataString)

        // With the required version back at 1.2.1, the next resume shows the warning.
        update.addProperty("version", "1.2.1")
        warningToday("Revisad los datáfonos")
        run.resume()
        assertTrue(run.dialogTexts().contains("Revisad los datáfonos"))

        // Maintenance during a session finishes home and leads to login.
        maintenanceToday("En mantenimiento", "Vuelve en una hora")
        run.resume()
        assertTrue(home.isFinishing)
        assertTrue(run.follow(home) is LoginActivity)
    }

    @Test
    fun menuOpensNewsAndLogsOut() {
        val home = run.login(run.launch(), "tecnico", "clave123")!!
        // The home button opens the menu, which has two entries: news and logout.
        val menu = run.click(home, R.id.button)!!
        assertTrue(menu is MenuActivity)
        assertEquals(listOf("Novedades", "Cerrar sesión"), texts(menu.findViewById<RecyclerView>(ResourceIds.recyclerViewItems)))

        val items = menu.findViewById<RecyclerView>(ResourceIds.recyclerViewItems)
        // The news text starts with the version subtitle for 1.2.1 and ends with newsAndroid from
        // the configuration.
        items.getChildAt(0).performClick()
        val news = run.follow(menu)!!
        assertTrue(news is WhatsNewActivity)
        val description = news.findViewById<android.widget.TextView>(ResourceIds.textDescription).text.toString()
        assertTrue(description.startsWith(news.getString(R.string.menu_version_subtitle, "1.2.1")))
        assertTrue(description.endsWith(run.server.configuration().get("newsAndroid").asString))

        // Logout asks first; accepting leads to login, and a fresh launch also lands on login.
        items.getChildAt(1).performClick()
        run.settle()
        run.acceptDialog()
        assertTrue(run.follow(menu) is LoginActivity)
        assertTrue(run.launch() is LoginActivity)
    }

    @Test
    fun whatsNewShowsTheVersionAloneWhenTheLoadFails() {
        val menu = run.click(run.login(run.launch(), "tecnico", "clave123")!!, R.id.button)!!
        // With the server stopped, the news text is only the version subtitle followed by " \n\n".
        run.server.stop()
        menu.findViewById<RecyclerView>(ResourceIds.recyclerViewItems).getChildAt(0).performClick()
        val news = run.follow(menu)!!
        assertEquals(news.getString(R.string.menu_version_subtitle, "1.2.1") + " \n\n",
            news.findViewById<android.widget.TextView>(ResourceIds.textDescription).text.toString())
    }

    @Test
    fun errorsShowTheirDialogsAndAnExpiredSessionGoesToLogin() {
        // An unresolvable host makes the login fail with the connection error message.
        System.setProperty("api.baseUrl", "http://nohost.invalid/")
        val offline = run.launch()
        assertNull(run.login(offline, "tecnico", "clave123"))
        assertTrue(run.dialogTexts().contains(offline.getString(R.string.default_connection_error_message)))

        // The app starts again, now with the server reachable.
        stopKoin()
        System.setProperty("api.baseUrl", run.server.baseUrl())
        RuntimeEnvironment.getApplication().onCreate()
        val detail = run.openIssue(run.login(run.launch(), "tecnico", "clave123")!!, 103)
        // The impossible date 31/02/2026 is rejected with a Petición no válida dialog.
        run.type(detail, ResourceIds.inputStartDate, "31/02/2026")
        assertNull(run.click(detail, ResourceIds.buttonAcceptIssue))
        assertTrue(run.dialogTexts().contains("Petición no válida"))
        run.acceptDialog()

        // The port is kept so the server can later restart on the address the app already uses.
        val port = java.net.URI(run.server.baseUrl()).port
        run.server.stop()
        // With the server down, the default error message is shown.
        assertNull(run.click(detail, ResourceIds.buttonAcceptIssue))
        assertTrue(run.dialogTexts().contains(detail.getString(R.string.default_error_message)))
        run.acceptDialog()

        run.server.start(port)
        // A wrong stored password makes the next action end on login and finishes the detail.
        run.koin<AppPreferences>().putString("passwordLogged", "caducada")
        assertTrue(run.click(detail, ResourceIds.buttonAcceptIssue) is LoginActivity)
        assertTrue(detail.isFinishing)
    }
}
