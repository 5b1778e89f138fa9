/*
 * Runs as a short-lived started service that may post one notification about a random element each
 * time it starts, then schedules its own next start. onCreate does all the work in order: it opens
 * the ptQuiz preferences, builds and shuffles the element list, picks the repeat delay and a
 * channel, and bumps the stored notification id. It then notifies if enabled, sets the alarm and
 * stops itself. The alarm is set even when notifications are off, so the cycle keeps running and
 * turning them back on takes effect at the next wake-up.
 */
package com.torrinia.periodictablequiz;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CheckRecentRun extends Service {
    private static final String TAG = "CheckRecentPlay";

    /**
     * Replaced in onCreate by one of the seven ids below before createNotificationChannel and the
     * builder read it.
     */
    String CHANNEL_ID = "A00158e";
    String CHANNEL_ID_1 = "A00158f";
    String CHANNEL_ID_2 = "C8856eS";
    String CHANNEL_ID_3 = "A6600rH";
    String CHANNEL_ID_4 = "BgH56Ts";
    String CHANNEL_ID_5 = "U8484VC";
    String CHANNEL_ID_6 = "TB0044UJ";
    String CHANNEL_ID_7 = "RD1144HK";

    private static Long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000l;
    private static Long MILLISECS_PER_MIN = 1 * 60 * 1000l;
    /**
     * Static, so it outlives each service instance; the one-minute start value is replaced by
     * SetNotificationDelay before setAlarm reads it.
     */
    private static long delay = 1l * MILLISECS_PER_MIN;

    /**
     * Loaded and bumped in onCreate; a new id on each run adds a new notification rather than
     * replacing the previous one.
     */
    int notificationId = 1;
    List<Element> elementList;

    public static final String PREFS = "ptQuiz";
    /**
     * Both are set in onCreate and reused by sendNotification, so sendNotification depends on
     * onCreate having run first.
     */
    private SharedPreferences        sharedPref = null;
    private SharedPreferences.Editor editor     = null;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "Service started");

        sharedPref = this.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor     = sharedPref.edit();

        setAtomicNumberList();

        SetNotificationDelay();

        CHANNEL_ID = getChannelId();

        // Stored value plus one, saved straight back: with nothing stored the first run uses 2,
        // the next 3, and so on; commit writes synchronously before the notification goes out.
        notificationId = sharedPref.getInt("notificationId", 1) + 1;
        editor.putInt("notificationId", notificationId);
        editor.commit();

        // Defaults to true, so notifications stay on until the enabled flag is saved as false.
        boolean enabled = sharedPref.getBoolean("enabled", true);
        if (enabled) {
            sendNotification();
        }
        else {
            Log.i(TAG, "Notifications are disabled");
        }

        // Runs whether or not a notification was sent, which keeps the periodic wake-ups going.
        setAlarm();
        Log.v(TAG, "Service stopped");
        stopSelf(); // tell the OS that the service finished its job
    }

    private void SetNotificationDelay() {
        // The preference holds one of the NotificationFrequency codes; hourly is used when nothing
        // is stored.
        int notificationFrequency = sharedPref.getInt("notificationFrequency", NotificationFrequency.PerHour);

        switch (notificationFrequency) {
            case NotificationFrequency.PerHour:
                delay = 60 * MILLISECS_PER_MIN;
                break;
            case NotificationFrequency.PerDay:
                delay = 24 * 60 * MILLISECS_PER_MIN;
                break;
            case NotificationFrequency.PerTwoDay:
                // For example 2 * 24 * 60 * 60,000 gives 172,800,000 ms, which is two days.
                delay = 2 * 24 * 60 * MILLISECS_PER_MIN;
                break;
            // Any unknown code falls back to one hour.
            default:
                delay = 60 * MILLISECS_PER_MIN;
                break;
        }
    }

    public String getChannelId(){
        String channelId = CHANNEL_ID_1;
        // getRandomInt is inclusive at both ends, so each of the seven ids has an equal chance.
        switch (getRandomInt(1,7)){
            case 1:
                channelId = CHANNEL_ID_1;
                break;
            case 2:
                channelId = CHANNEL_ID_2;
                break;
            case 3:
                channelId = CHANNEL_ID_3;
                break;
            case 4:
                channelId = CHANNEL_ID_4;
                break;
            case 5:
                channelId = CHANNEL_ID_5;
                break;
            case 6:
                channelId = CHANNEL_ID_6;
                break;
            case 7:
                channelId = CHANNEL_ID_7;
                break;
            default:
                channelId = CHANNEL_ID_1;
                break;
        }

        return channelId;
    }

    public void setAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent in = new Intent(this, CheckRecentRun.class);
        // The request code is 5768 times a random 1 to 1000, so between 5,768 and 5,768,000;
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with that same code before making
        // the new one.
        PendingIntent pi = PendingIntent.getService(this, (5768 * getRandomInt(1, 1000)), in, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP counts from wall-clock time and wakes the device, so the service restarts
        // delay ms from now even with the screen off.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
        Log.v(TAG, "Alarm set");
    }

    public void sendNotification(){
        // On API 26 and later a notification needs its channel to exist, so the channel for
        // CHANNEL_ID is created before notify.
        createNotificationChannel();

        // Index 0 is a random element because setAtomicNumberList shuffled the list; the list must
        // not be empty.
        String notificationText = "Symbol of " + elementList.get(0).name + " is " + elementList.get(0).symbol
                         + " and Atomic Number is " + elementList.get(0).atomicNumber + ", Check others ....";


        Intent intent = new Intent(this, NotificationPendingActivity.class);
        // NEW_TASK lets a service context start an activity, and CLEAR_TASK drops any existing
        // task so the tap opens a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Periodic Table")
                .setContentText(notificationText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                ;

// notificationId is a unique int for each notification that you must define
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(notificationId, builder.build());
        Log.v(TAG, "Notification sent");

        // The text is also saved under notificationString so other code can read it back.
        editor.putString("notificationString", notificationText);
        editor.commit();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Periodic Table Notification Channel", importance);
            channel.setDescription("Learn One Element At A Time");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns a value from min to max inclusive: for (1, 7), nextInt(7) yields 0 to 6 and adding 1
     * gives 1 to 7.
     */
    private int getRandomInt(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
    /**
     * Passed in the same order as GamePlayActivity's SetElements(gameMode, level) call.
     */
    private void setAtomicNumberList() {
        elementList = ElementDetails.SetElements(GameMode.AtomicNumber, 10);
        // Shuffling makes get(0) in sendNotification a random element from the level 10 list.
        Collections.shuffle(elementList);
    }
}
