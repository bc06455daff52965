/*
 * Test support for the whole suite. It starts the store server and points the app's base URLs at
 * it, launches AuthActivity under Robolectric, and follows the activity starts that an activity
 * requests. It also runs the paused main looper while polling a condition. Tests call startServer
 * before launching anything so the app's first requests reach the server. Every later UI step
 * relies on waitUntil so that queued main-thread work and delayed posts actually run.
 */
package app.velvevan.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.velvevan.android.network.ApiInventory
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.ui.activities.HomeActivity

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import standin.store.StoreServer

import java.time.Duration

/**
 * Does the host's part for tests and the start: the stand-in store server, the launcher activity
 * under Robolectric, and the activity that the launcher starts.
 */
object AppRun {

    /** Starts the stand-in store server and points the app's default URLs at it. */
    fun startServer(): StoreServer {
        val server = StoreServer.start()
        ApiInventory.DEFAULT_BASE_URL_V1 = server.baseUrl()
        ApiInventory.DEFAULT_BASE_URL_V2 = server.baseUrl()
        return server
    }

    /** Runs the main looper, with its clock, until [done] holds or [seconds] pass. */
    fun waitUntil(seconds: Long = 30, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock forward by 100 ms, so delayed posts and
            // timers fire, and then checks done. Callers use waitUntil(1) { false } just to let
            // queued work settle for about a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that became true on the final pass
        // still counts.
        return done()
    }

    /** Launches AuthActivity as the launcher does. */
    fun launch(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

    /** Starts the activity that [from] asked for, as the host would, once it asks for [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        check(waitUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }) {
            "${from.javaClass.simpleName} did not start ${type.simpleName}; it shows: ${texts(from.window.decorView)}"
        }
        // nextStartedActivity takes the intent that peekNextStartedActivity only looked at. The
        // new activity is built from that same intent, so it receives the intent's extras.
        return Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** From the launcher to the home screen, through the splash. */
    fun launchHome(): HomeActivity = follow(launch(), HomeActivity::class.java)

    /** The texts shown on screen, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The shown TextView under [view] whose text is [text]. */
    fun shownText(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps what shows [text] under [root] (a button, row, tile or tab: the nearest view that takes clicks). */
    fun tap(root: View, text: String) {
        check(waitUntil { shownText(root, text) != null }) { "\"$text\" is not on screen: ${texts(root)}" }
        // Walks up from the matched text view through its parents to the first one with a click
        // listener. first() throws if none has one.
        generateSequence<View>(shownText(root, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitUntil(1) { false }
    }
}
