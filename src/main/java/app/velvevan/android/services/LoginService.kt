/*
 * Runs a foreground service that waits on a Pusher channel for a login token pushed from the
 * server. onStartCommand opens the socket first and then shows a low-importance ongoing
 * notification through startForeground. The first event delivered on this device's channel ends
 * the wait: its JSON is parsed into PusherResponse, and the access token is stored in
 * API.AMSAdminToken and in Prefs under admin_token. The service then leaves the foreground,
 * disconnects the socket and launches AuthActivity as a fresh task. Bound clients in the same
 * process reach the service instance through MyLocalBinder.
 */
package app.velvevan.android.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.IBinder
import android.provider.Settings

import app.velvevan.android.R
import app.velvevan.android.network.API
import app.velvevan.android.network.models.pusherResponse.PusherResponse
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.utililty.Prefs

import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

import io.sentry.android.core.SentryLogcatAdapter

class LoginService : Service() {
    private val mBinder = MyLocalBinder()


    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    /**
     * Clients in the same process that bind to the service call getService on this binder to get
     * the running instance and call its methods directly.
     */
    inner class MyLocalBinder : Binder() {
        fun getService(): LoginService {
            // Return this instance of LoginService so clients can call public methods
            return this@LoginService
        }
    }

    /**
     * setupSocket runs on every start command, so each call builds another client and
     * subscription.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SentryLogcatAdapter.e(LoginService::class.java.name, "Inside the Login Service----------")

        setupSocket()

        val mNotificationManager =
            getSystemService(NotificationManager::class.java)
        val importance = NotificationManager.IMPORTANCE_LOW

        // The channel has to exist before startForeground posts a notification on it;
        // IMPORTANCE_LOW keeps that notification from making a sound.
        val mNotificationChannel = NotificationChannel(
            "Foreground Service ID",
            "Foreground Service ID",
            importance
        )
        mNotificationManager.createNotificationChannel(mNotificationChannel)

        // Notification id 1 is fixed, so repeated starts update the same foreground notification
        // instead of adding new ones.
        Notification.Builder(applicationContext, "Foreground Service ID").apply {
            setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_main
                )
            )
            setSmallIcon(R.mipmap.ic_launcher_main)
            setContentTitle(resources.getString(R.string.app_name))
            setContentText("Running...")
            setSubText("")
            setAutoCancel(true)
            setChannelId("Foreground Service ID")
        }.also { builder ->
            startForeground(1, builder.build())
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopForegroundService() {

        // Stop foreground service and remove the notification.
        stopForeground(true)
    }

    /**
     * Builds a Pusher client with an explicit host, ports and encryption, connects it, and
     * subscribes to a channel named after this device's ANDROID_ID.
     */
    private fun setupSocket() {
        val options = PusherOptions()
        options.setCluster("mt1")
        options.setWssPort(443)
        options.setWsPort(80)
        options.setEncrypted(true)
        options.setHost("ws-mt1.pusher.com")

        val pusher = Pusher(API.LOGIN_PUSHER_KEY, options)

        pusher?.connect(
            object : ConnectionEventListener {
                override fun onConnectionStateChange(change: ConnectionStateChange) {
                    println("State_changed_to ${change.currentState} from ${change.previousState}")
                    // Calls connect again whenever the client reports the RECONNECTING state.
                    if (change.currentState == ConnectionState.RECONNECTING) {
                        pusher.connect()
                    }
                }

                override fun onError(message: String?, code: String?, e: Exception?) {
                    println("There was a problem connecting! $message, $code")
                    e?.printStackTrace()
                    // Only error code 4009 leads to another connect call; every other error is
                    // just printed.
                    if (code == "4009") {
                        pusher.connect()
                    }
                }
            }, ConnectionState.ALL
        )
        pusher?.connect()
        val androidId: String? = Settings.Secure.getString(
            applicationContext.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        // If ANDROID_ID comes back null, the string template still builds a name that ends in the
        // text null, so the subscription happens anyway.
        var channel: Channel?
        channel = pusher?.subscribe("AppMySite$androidId",
            object : ChannelEventListener {
                override fun onSubscriptionSucceeded(channelName: String) {
                    println("Subscribed_to_channel: $channelName")
                }

                override fun onEvent(event: PusherEvent?) {
                    SentryLogcatAdapter.e("DataFromSocket", event.toString())
                }
            })

        // bindGlobal receives every event on the channel whatever its name, so the first event to
        // arrive starts the token handoff.
        channel!!.bindGlobal { event ->
            val data: String = event.getData().toString()
            try {
                val gson = Gson()
                // Malformed JSON throws and is caught below, which leaves the service running and
                // connected. A payload without token or accessToken parses, and the token then
                // falls back to an empty string.
                val pusherResponse = gson.fromJson(data, PusherResponse::class.java)
                // Only log whether a token arrived, never the token itself
                SentryLogcatAdapter.e(
                    "Pusher Response ----- ",
                    if ((pusherResponse?.token?.accessToken ?: "").isEmpty()) "" else "token received"
                )
                stopForegroundService()
                // Disconnecting here stops later events from running this block again once a token
                // has been taken.
                pusher.disconnect()
                val intent = Intent(applicationContext, AuthActivity::class.java)
                // An empty accessToken is still stored, in memory and as an empty admin_token in
                // Prefs.
                API.AMSAdminToken = pusherResponse?.token?.accessToken ?: ""
                Prefs.saveString(this, "admin_token", API.AMSAdminToken)
                // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
                // drops existing activities in that task so AuthActivity starts fresh.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }
}
