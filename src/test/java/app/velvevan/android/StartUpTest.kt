package app.velvevan.android

import app.velvevan.android.ui.activities.HomeActivity

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val server = AppRun.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun launcherLoadsTheStoreAndOpensHome() {
        val home: HomeActivity = AppRun.launchHome()
        assertTrue(AppRun.waitUntil { AppRun.texts(home.window.decorView).isNotEmpty() })
        println(AppRun.texts(home.window.decorView))
    }
}
