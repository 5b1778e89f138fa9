/*
 * Robolectric tests of MenuActivity, the start screen. On first creation it stores lastRun, turns
 * reminders on and starts the CheckRecentRun service. Its buttons store a game mode and open
 * LevelActivity, switch the reminder flag, pick a time mode in a settings modal, share through a
 * chooser, and open the periodic table and more-games screens. Back does not leave the app; it
 * only shows a hint. Everything the menu remembers lives in the same preferences that the tests
 * read through prefs, and each started activity is read back from the application's
 * started-activity queue.
 */
package com.torrinia.periodictablequiz;

import static com.torrinia.periodictablequiz.ViewFinder.click;
import static com.torrinia.periodictablequiz.ViewFinder.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstStartEnablesRemindersAndStartsTheService() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // A lastRun above 0 and enabled set to true show that the first-start branch ran.
        assertTrue(prefs().getLong("lastRun", 0) > 0);
        assertTrue(prefs().getBoolean("enabled", false));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckRecentRun.class.getName(), service.getComponent().getClassName());

        menu.onBackPressed();
        // Back shows a toast instead of finishing, so the menu stays open.
        assertEquals("Please press Home to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void reminderButtonsSwitchNotificationsAndALaterStartKeepsTheChoice() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Reminders Off");
        assertFalse(prefs().getBoolean("enabled", true));
        // A nonzero lastRun marks an earlier start, so the next menu must treat it as a later
        // start and leave reminders off.
        prefs().edit().putLong("lastRun", 1).commit();

        Robolectric.buildActivity(MenuActivity.class).setup();
        assertFalse(prefs().getBoolean("enabled", true));
        // A later start still refreshes lastRun to the current time.
        assertTrue(prefs().getLong("lastRun", 0) > 1);

        // The first menu is still live and can turn reminders back on.
        click(menu, "Reminders On");
        assertTrue(prefs().getBoolean("enabled", false));
    }

    @Test
    public void quizModesStoreTheGameModeAndOpenTheLevels() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Symbol");
        assertEquals(GameMode.Symbol, prefs().getInt("gameMode", -1));
        assertEquals(LevelActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(menu, "Atomic Number");
        assertEquals(GameMode.AtomicNumber, prefs().getInt("gameMode", -1));
        assertEquals(LevelActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsHighlightTheStoredModeAndStoreTheChosenOne() {
        // The stored time mode is set before creation, so the modal must reflect it on opening.
        prefs().edit().putInt("timeMode", TimeMode.Slow).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View modal = menu.findViewById(R.id.llSettingsModal);
        assertEquals(View.INVISIBLE, modal.getVisibility());

        click(menu, "Settings");
        assertEquals(View.VISIBLE, modal.getVisibility());
        // Violet marks the selected mode and grey the others; the highlight moves when another
        // mode is tapped.
        assertEquals(R.drawable.button_bg_rounded_corners_violet, drawableOf(menu.findViewById(R.id.radio_slow)));
        assertEquals(R.drawable.button_bg_rounded_corners_grey, drawableOf(menu.findViewById(R.id.radio_fast)));

        click(menu, "Fast");
        assertEquals(TimeMode.Fast, prefs().getInt("timeMode", -1));
        assertEquals(R.drawable.button_bg_rounded_corners_violet, drawableOf(menu.findViewById(R.id.radio_fast)));
        assertEquals(R.drawable.button_bg_rounded_corners_grey, drawableOf(menu.findViewById(R.id.radio_slow)));

        click(menu, "Close");
        assertEquals(View.INVISIBLE, modal.getVisibility());
    }

    @Test
    public void shareSendsTheAppTextThroughAChooser() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Share");

        Intent chooser = nextStarted();
        // The send intent is wrapped in a chooser, so the system asks which app to share with.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.torrinia.periodictablequiz"));
    }

    @Test
    public void periodicTableListsAllElementsInOrder() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Periodic Table");
        Intent intent = nextStarted();
        assertEquals(PeriodicTable.class.getName(), intent.getComponent().getClassName());

        // The periodic table is started with the intent the menu built, just as Android would
        // start it.
        Activity table = Robolectric.buildActivity(PeriodicTable.class, intent).setup().get();
        ListView list = table.findViewById(R.id.lvElements);
        // All 118 elements are listed from hydrogen to oganesson, one row per element, with fields
        // separated by three spaces.
        assertEquals(118, list.getAdapter().getCount());
        assertEquals("1   H   Hydrogen", list.getAdapter().getItem(0));
        assertEquals("118   Og   Oganesson", list.getAdapter().getItem(117));
    }

    @Test
    public void moreGamesOpensTheStorePageOfTheTappedApp() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "More Games");
        Intent intent = nextStarted();
        assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());

        Activity games = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
        click(games, "Math Addict");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.mathkind.mathmonster"), view.getData());
    }
}
