package es.valrelor.reparacionKioscos

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's host (not a test: the test command leaves it out). It starts the stub
 * middleware, launches the app from its launcher activity and prints the screen it reaches with
 * its visible texts. With -Duser=... -Dpassword=... it also logs in through the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val run = AppRun().start()
        try {
            var screen = run.launch()
            val user = System.getProperty("user")
            if (!user.isNullOrEmpty() && screen.localClassName.endsWith("LoginActivity")) {
                screen = run.login(screen, user, System.getProperty("password", "")) ?: screen
            }
            println("Screen: ${screen.localClassName}")
            AppRun.visibleTexts(screen.window.decorView).forEach { println("  $it") }
            run.dialogTexts().takeIf { it.isNotEmpty() }?.let { texts ->
                println("Dialog:")
                texts.forEach { println("  $it") }
            }
        } finally {
            run.stop()
        }
    }
}
