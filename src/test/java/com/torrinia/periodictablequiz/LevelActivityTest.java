/*
 * Robolectric tests of LevelActivity, the level picker for the chosen game mode. Each of the ten
 * levels shows a play or lock image according to its stored "level_N_status". Levels 1 to 3 count
 * as open with nothing stored. Tapping an open level stores it as "level", increments "playCount"
 * and starts GamePlayActivity. Tapping a locked level opens a modal naming the level to complete
 * first. While ads are on, the interstitial shows on the fourth start, and closing it loads a new
 * one. The screen also carries the settings modal and Share, which behave as on the menu.
 */
package com.torrinia.periodictablequiz;

import static com.torrinia.periodictablequiz.ViewFinder.click;
import static com.torrinia.periodictablequiz.ViewFinder.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int statusOf(LevelActivity levels, int level) {
        // Status views follow the id pattern ivLevel_N_status and are looked up by name so the
        // loop can cover all ten.
        int id = levels.getResources().getIdentifier("ivLevel_" + level + "_status", "id", levels.getPackageName());
        return shadowOf(levels.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void openLevelsStartTheGameAndLockedOnesSayHowToUnlock() {
        prefs().edit().putString("level_5_status", "open").commit();
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        for (int level = 1; level <= 10; level++) {
            // Levels 1 to 3 are open with nothing stored, and level 5 is open only because its
            // status was stored above.
            boolean open = level <= 3 || level == 5;
            assertEquals("level " + level, open ? R.drawable.play : R.drawable.lock, statusOf(levels, level));
        }

        click(levels, "Level 2");
        assertEquals(2, prefs().getInt("level", 0));
        // Each start of a level adds one to playCount, which is the count the interstitial timing
        // reads.
        assertEquals(1, prefs().getInt("playCount", 0));
        assertEquals(GamePlayActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(levels, "Level 4");
        // A locked level starts nothing, so no activity is queued.
        assertNull(nextStarted());
        View modal = levels.findViewById(R.id.llLevelLockedModal);
        assertEquals(View.VISIBLE, modal.getVisibility());
        // The unlock message names the level just below the tapped one.
        assertEquals("To unlock level 4, complete level 3", ((TextView) levels.findViewById(R.id.tvUnlockMsg)).getText().toString());
        click(levels, "OK");
        assertEquals(View.INVISIBLE, modal.getVisibility());

        click(levels, "Back");
        assertTrue(levels.isFinishing());
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFourthStartShowsTheInterstitialWhileAdsAreOn() {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // The first three starts leave the preloaded interstitial unshown, so it still reads as
        // loaded.
        for (int start = 1; start <= 3; start++) {
            click(levels, "Level 1");
            assertTrue(levels.mInterstitialAd.isLoaded());
        }
        click(levels, "Level 1");
        // Showing the ad on the fourth start consumes it, so it no longer reads as loaded.
        assertFalse(levels.mInterstitialAd.isLoaded());
        // Closing the ad loads the next one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(levels.mInterstitialAd.isLoaded());
    }

    @Test
    public void noAdsPurchasedMeansNoInterstitial() {
        // Even with playCount already 5, no interstitial is created when no_ads is 1.
        prefs().edit().putInt("no_ads", 1).putInt("playCount", 5).commit();
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertNull(levels.mInterstitialAd);
        click(levels, "Level 1");
        // playCount still counts starts while ads are off.
        assertEquals(6, prefs().getInt("playCount", 0));
    }

    @Test
    public void settingsAndShareOnTheLevelScreen() {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        click(levels, "Settings");
        assertEquals(View.VISIBLE, levels.findViewById(R.id.llSettingsModal).getVisibility());
        click(levels, "Slow");
        // The choice is stored at once on tap, before Close.
        assertEquals(TimeMode.Slow, prefs().getInt("timeMode", -1));
        click(levels, "Close");
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.llSettingsModal).getVisibility());

        click(levels, "Share");
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text carries the app's own store id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.torrinia.periodictablequiz"));
    }
}
