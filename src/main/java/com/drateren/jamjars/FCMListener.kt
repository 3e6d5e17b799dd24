package com.drateren.jamjars

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import cd.s_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.drateren.jamjars.presentation.MainActivity
import e.v_2
import u2.o_2

class FCMListener : FirebaseMessagingService() {
    override fun d(remoteMessage: s_2) {
        val data = remoteMessage.s
        Log.d("MyFirebaseMsgService", "From: " + data.getString("from"))
        // Check if message contains a notification payload.
        if (remoteMessage.t == null && v_2.s(data)) {
            remoteMessage.t = s_2.a_2(v_2(data))
        }
        val notificationData: s_2.a_2? = remoteMessage.t
        // If there is still no payload at this point, no notification is shown.
        notificationData?.let {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // PendingIntent
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            // Play the default notification sound
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Build the notification object
            val channelId = "jamjars_default"
            val notificationBuilder: o_2 =
                o_2(this, channelId)
            val notification = notificationBuilder.s
            notification.icon = R.drawable.ic_jam_outline
            notificationBuilder.e = o_2.b(it.a)
            notificationBuilder.f = o_2.b(it.b)
            notificationBuilder.c(true)
            notification.sound = defaultSoundUri
            notification.audioStreamType = Notification.STREAM_DEFAULT
            notification.audioAttributes = o_2.a_2.a(
                o_2.a_2.e(
                    o_2.a_2.c(
                        o_2.a_2.b(),
                        AudioAttributes.CONTENT_TYPE_SONIFICATION
                    ),
                    AudioAttributes.USAGE_NOTIFICATION
                )
            )
            notificationBuilder.g = pendingIntent
            // Notification manager
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Create the channel on SDK 26 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,"JamJars", NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // Show notification
            notificationManager.notify(0, notificationBuilder.a())
        }
    }
}
