/*
 * Robolectric tests of the app's background paths: a Firebase message handled by
 * CustomFirebaseService, a demo login event delivered to LoginService over a Pusher connection,
 * and the countdown run by the PaymentService worker. ShadowPusher replaces Pusher.connect so no
 * network is used, and it records the client in companion state. The login test reads that client
 * back to inject a socket message. @After resets the process-wide API flags that the login test
 * sets.
 */
package app.velvevan.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings

import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import app.velvevan.android.network.API
import app.velvevan.android.services.CustomFirebaseService
import app.velvevan.android.services.LoginService
import app.velvevan.android.services.PaymentService
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils

import com.google.firebase.messaging.RemoteMessage
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.websocket.WebSocketListener

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

import java.time.Duration

/**
 * Pusher's servers can't be reached here: connecting only keeps the client, so that a test can
 * hand its connection a message as the socket would.
 */
@Implements(Pusher::class, isInAndroidSdk = false)
class ShadowPusher {
    @RealObject
    private lateinit var pusher: Pusher

    @Implementation
    fun connect(listener: ConnectionEventListener?, vararg states: ConnectionState) {
        // Keeps only the client that asked to connect. The listener and states are ignored, so no
        // connection event ever fires.
        connected = pusher
    }

    companion object {
        /**
         * Companion state that every test shares. It holds the last client that connected, and
         * stays null until some client calls connect.
         */
        var connected: Pusher? = null
    }
}

/** Push notifications, the demo admin sign-in over Pusher, the payment countdown worker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPusher::class])
class BackgroundTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Both fields are global to the process, so resetting them stops the demo mode and the
        // token from leaking into later tests.
        API.IS_DEMO = false
        API.AMSAdminToken = ""
    }

    @Test
    fun pushMessageIsShownAsANotification() {
        val service = Robolectric.setupService(CustomFirebaseService::class.java)
        service.onMessageReceived(RemoteMessage(bundleOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Summer sale", "gcm.n.body" to "Everything 20% off")))
        // single() fails if the service posted no notification, or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Summer sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Everything 20% off", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("my_channel_01", notification.channelId)
    }

    @Test
    fun adminSignInOverPusherStoresTheTokenAndRestartsTheLauncher() {
        API.IS_DEMO = true
        val service = Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1).get()
        assertEquals("Running...", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        // The channel name is built the same way the test expects the service to build it: a fixed
        // prefix plus the device's ANDROID_ID.
        val channel = "AppMySite" + Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        (ShadowPusher.connected!!.connection as WebSocketListener).onMessage(
            """{"event":"login","channel":"$channel","data":"{\"token\":{\"accessToken\":\"demo-admin-token\"}}"}""")
        // The message reaches the connection as its socket listener would receive it. The test
        // then waits up to 10 seconds for the service to start an activity.
        assertTrue(AppRun.waitUntil(10) { shadowOf(app).peekNextStartedActivity() != null })
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, restart.component!!.className)
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // discards the existing task, so the launcher starts on a fresh stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        assertEquals("demo-admin-token", Prefs.getString(app, "admin_token"))
        assertEquals("demo-admin-token", API.AMSAdminToken)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun paymentWorkerCountsDownFiveMinutes() {
        // WorkManager is initialized by hand here, so getInstance has a configuration to return.
        WorkManager.initialize(app, Configuration.Builder().build())
        val work = OneTimeWorkRequest.from(PaymentService::class.java)
        WorkManager.getInstance(app).enqueue(work)
        // The first tick shows one second less than five minutes. The work must already report
        // SUCCEEDED by then, so the countdown keeps running after the work itself has ended.
        val ticked = AppRun.waitUntil(20) { Utils.timer.value == "4 min:59 sec" }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get().state)
        assertTrue(ticked)
        // Two more seconds of looper time move the timer two ticks, from 4 min:59 sec to 4 min:57
        // sec, which shows that the ticks run on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("4 min:57 sec", Utils.timer.value)
    }
}
