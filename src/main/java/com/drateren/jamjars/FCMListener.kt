/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification payload into a
 * system notification that opens MainActivity when tapped. The listener logs the sender, builds
 * the tap intent, fills a NotificationCompat builder with the payload's title and body, and
 * registers the channel on Android 8.0 and later. It then posts the notification under the fixed
 * id 0, so a newer message replaces one still shown.
 */
package com.drateren.jamjars

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.drateren.jamjars.presentation.MainActivity

class FCMListener : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.from)
        // Check if message contains a notification payload.
        val notificationData: RemoteMessage.Notification? = remoteMessage.notification
        // A data-only message has a null notification, so it is only logged and nothing is shown.
        notificationData?.let {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity and closes the activities above it. The
            // PendingIntent built from it is immutable, and Android 12 and later require a
            // mutability flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // PendingIntent
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            // Play the default notification sound
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Build the notification object
            val channelId = "jamjars_default"
            // The builder's channel id must match the channel created below. On Android 8.0 and
            // later, a notification posted to an unknown channel is not displayed.
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(R.drawable.ic_jam_outline)
            notificationBuilder.setContentTitle(it.title)
            notificationBuilder.setContentText(it.body)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(defaultSoundUri, Notification.STREAM_DEFAULT)
            notificationBuilder.setContentIntent(pendingIntent)
            // Notification manager
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Create the channel on SDK 26 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,"JamJars", NotificationManager.IMPORTANCE_DEFAULT
                )
                // Creating a channel id that already exists adds no second channel, so repeating
                // this for every message is harmless.
                notificationManager.createNotificationChannel(channel)
            }
            // Show notification
            notificationManager.notify(0, notificationBuilder.build())
        }
    }
}
