/*
 * Tests CheckRecentRun, the service that posts a reminder about one element and then books its own
 * next start. runAndGetAlarmDelay creates the service as Android would, checks that it stopped
 * itself and set one RTC_WAKEUP alarm aimed back at CheckRecentRun, and returns how far ahead that
 * alarm fires. It then clears the scheduled alarms so the next call sees only the alarm from its
 * own run. Every test reads and writes the same preferences as the app through prefs. The last two
 * tests open NotificationPendingActivity, the screen that a tapped reminder opens.
 */
package com.torrinia.periodictablequiz;

import static com.torrinia.periodictablequiz.ViewFinder.click;
import static com.torrinia.periodictablequiz.ViewFinder.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {

    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * The channel ids the posted reminder may use; the test accepts any one of them.
     */
    private static final List<String> CHANNELS =
            Arrays.asList("A00158f", "C8856eS", "A6600rH", "BgH56Ts", "U8484VC", "TB0044UJ", "RD1144HK");

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the service as Android does and returns how far ahead its next start is set. */
    private static long runAndGetAlarmDelay() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        long before = System.currentTimeMillis();
        CheckRecentRun service = Robolectric.buildService(CheckRecentRun.class).create().get();
        // The service must stop itself after a single run; its next run comes only from the alarm.
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(CheckRecentRun.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The delay is measured from just before the service starts, so it runs slightly short of
        // the true delay, which assertAbout allows for.
        long delay = alarm.getTriggerAtMs() - before;
        // Without this clear, a second run in the same test could read the alarm left by the
        // first.
        shadowOf(alarms).getScheduledAlarms().clear();
        return delay;
    }

    private static void assertAbout(long expected, long actual) {
        // A one-minute tolerance covers the time between taking "before" and the service computing
        // its trigger time.
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) < 60_000);
    }

    @Test
    public void aRunPostsOneNotificationAboutAnElementAndSetsTheNextRun() {
        assertAbout(HOUR, runAndGetAlarmDelay());

        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertTrue(CHANNELS.contains(notification.getChannelId()));
        assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertEquals(text, prefs().getString("notificationString", null));
        // The stored id moves on by one for each run: 2 after the first run here and 3 after the
        // second.
        assertEquals(2, prefs().getInt("notificationId", 0));

        // The text must name the element, give its symbol and atomic number, and end with the
        // fixed tail. The \w+ and \d+ groups let the loop below look the three values up.
        Matcher m = Pattern.compile("Symbol of (\\w+) is (\\w+) and Atomic Number is (\\d+), Check others ....").matcher(text);
        assertTrue(text, m.matches());
        boolean known = false;
        // Topic 10 holds every element, so a match proves the reminder names a real element with
        // its right symbol and number.
        for (Element element : ElementDetails.SetElements(GameMode.Symbol, 10)) {
            known |= element.name.equals(m.group(1)) && element.symbol.equals(m.group(2))
                    && element.atomicNumber == Integer.parseInt(m.group(3));
        }
        assertTrue(text, known);

        runAndGetAlarmDelay();
        assertEquals(3, prefs().getInt("notificationId", 0));
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void theStoredFrequencySetsTheAlarm() {
        // Each frequency is paired with the delay at the same index. The last value, 7, is
        // expected to give the same one-hour delay as PerHour.
        int[] frequencies = {NotificationFrequency.PerHour, NotificationFrequency.PerDay, NotificationFrequency.PerTwoDay, 7};
        long[] delays = {HOUR, 24 * HOUR, 48 * HOUR, HOUR};
        for (int i = 0; i < frequencies.length; i++) {
            prefs().edit().putInt("notificationFrequency", frequencies[i]).commit();
            assertAbout(delays[i], runAndGetAlarmDelay());
        }
    }

    @Test
    public void aDisabledRunPostsNothingButStillSetsTheAlarm() {
        // Turning reminders off stops the notification and leaves notificationString unwritten,
        // but the alarm is still set, so the service keeps waking up.
        prefs().edit().putBoolean("enabled", false).commit();
        assertAbout(HOUR, runAndGetAlarmDelay());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertFalse(prefs().contains("notificationString"));
    }

    @Test
    public void tappingTheNotificationShowsTheStoredText() {
        runAndGetAlarmDelay();
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // The tap intent is read back from the PendingIntent and used to start the screen, just as
        // a real tap would.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationPendingActivity.class.getName(), tapped.getComponent().getClassName());

        NotificationPendingActivity screen = Robolectric.buildActivity(NotificationPendingActivity.class, tapped).setup().get();
        assertEquals(prefs().getString("notificationString", null),
                ((TextView) screen.findViewById(R.id.notificationString)).getText().toString());

        // Menu both finishes this screen and starts MenuActivity.
        click(screen, "Menu");
        assertTrue(screen.isFinishing());
        assertEquals(MenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoStoredTextTheScreenShowsTheDefault() {
        // Started with no stored notificationString, the screen falls back to its default text.
        NotificationPendingActivity screen = Robolectric.buildActivity(NotificationPendingActivity.class).setup().get();
        assertEquals("Learn Elements", ((TextView) screen.findViewById(R.id.notificationString)).getText().toString());
    }
}
