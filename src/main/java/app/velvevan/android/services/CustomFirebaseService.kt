/*
 * Receives Firebase Cloud Messaging callbacks and turns each message's notification title and body
 * into a system notification on the my_channel_01 channel, playing the default notification sound
 * as it does so. onMessageReceived logs the raw message and then hands it to sendNotification.
 * Every failure along that path is caught and logged through Sentry's logcat adapter instead of
 * being thrown back to Firebase. onNewToken only logs the new registration token.
 */
package app.velvevan.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import app.velvevan.android.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.sentry.android.core.SentryLogcatAdapter

class CustomFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        SentryLogcatAdapter.e("MessageNotification", remoteMessage.toString())
        // Because body is read with ?. and then toString on a nullable value, a message without a
        // notification payload logs the text null here instead of throwing.
        SentryLogcatAdapter.e("MessageNotification", remoteMessage.notification?.body.toString())
        try {
            sendNotification(remoteMessage)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("Error", e.message.toString())
        }
    }


    private fun sendNotification(remoteMessage: RemoteMessage) {
        try {
            // The !! throws for data-only messages that carry no notification payload; the outer
            // catch logs it, so nothing is shown or played.
            val title: String? = remoteMessage.notification!!.title
            val body: String? = remoteMessage.notification!!.body

            val mBuilder = NotificationCompat.Builder(applicationContext, "my_channel_01")
            mBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_main
                )
            )
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_main)
            mBuilder.setContentTitle(title)
            mBuilder.setContentText(body)
            mBuilder.setSubText("")
            mBuilder.setAutoCancel(true)

            mBuilder.setChannelId("my_channel_01")

            // The sound is played directly and has its own catch, so a missing or unplayable
            // ringtone still lets the notification be posted.
            try {
                val notificationSound = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                )
                val ringtone = RingtoneManager.getRingtone(
                    applicationContext,
                    notificationSound
                )
                ringtone.play()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists leaves its importance unchanged, so
            // running this on every message just makes sure the channel is in place before notify.
            val mNotificationChannel = NotificationChannel("my_channel_01", "title", importance)

            mNotificationManager.createNotificationChannel(mNotificationChannel)

            // The id is the current time in milliseconds truncated to Int, so successive messages
            // usually get different ids and stack instead of replacing one another.
            mNotificationManager.notify(
                System.currentTimeMillis().toInt(),
                mBuilder.build()
            )

        } catch (e: Exception) {
            SentryLogcatAdapter.e("Error", e.message.toString())
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            SentryLogcatAdapter.e("Token", token)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("Error", e.message.toString())
        }
    }
}
