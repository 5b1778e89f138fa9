/*
 * Robolectric tests of GamePlayActivity, the quiz screen. start stores the game mode, level and ad
 * flag in preferences and then builds the activity, so those values must be written before setup.
 * answer taps the option whose tag does or does not equal the right answer and advances the main
 * looper 750 ms past the feedback. Timers, promo rotation and ad loading all run on that looper,
 * so idleFor is what moves game time forward. The tests reach into ElementList, questionIndex,
 * gameMode and mInterstitialAd directly.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    @Before
    public void soundsPlay() {
        // Gives every sound a 10 ms duration so Robolectric's MediaPlayer can prepare and play
        // instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10, 0));
    }

    private static GamePlayActivity start(int gameMode, int level, int noAds) {
        prefs().edit().putInt("gameMode", gameMode).putInt("level", level).putInt("no_ads", noAds).commit();
        return Robolectric.buildActivity(GamePlayActivity.class).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(GamePlayActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String rightAnswer(GamePlayActivity game) {
        // The right answer is derived the same way the quiz does: the symbol in Symbol mode,
        // otherwise the atomic number as text.
        Element element = game.ElementList.get(game.questionIndex);
        return game.gameMode == GameMode.Symbol ? element.symbol : String.valueOf(element.atomicNumber);
    }

    /** Taps a right or wrong option and waits out the feedback. */
    private static void answer(GamePlayActivity game, boolean right) {
        for (int id : new int[] {R.id.tvOption1, R.id.tvOption2, R.id.tvOption3}) {
            View option = game.findViewById(id);
            // Each option's tag holds its answer text. The click goes to the option's parent,
            // which takes the tap.
            if (option.getTag().equals(rightAnswer(game)) == right) {
                ((View) option.getParent()).performClick();
                idleFor(750);
                return;
            }
        }
        // Reaching here means no option matched, for example no wrong option when asking for one.
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    private static boolean gameOver(GamePlayActivity game) {
        return game.findViewById(R.id.gameoverModal).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rightAnswersScoreUpAndTheLastOneOpensTheNextLevel() {
        GamePlayActivity game = start(GameMode.Symbol, 1, 1);
        assertEquals("Symbol of " + game.ElementList.get(0).name + " ?", text(game, R.id.tvQuestion));
        answer(game, true);
        // The totals 2, 6 and finally 156 fit the nth right answer adding 2n: 2 + 4 = 6, and 2 ×
        // (1 + … + 12) = 156.
        assertEquals("2", text(game, R.id.tvScore));
        answer(game, true);
        assertEquals("6", text(game, R.id.tvScore));
        for (int question = 3; question <= 12; question++) {
            assertFalse(gameOver(game));
            answer(game, true);
        }

        assertTrue(gameOver(game));
        assertEquals("Level Completed!", text(game, R.id.tvGameoverModalTitle));
        assertEquals("Correct Answer: 12", text(game, R.id.tvCorrectAnswer));
        assertEquals("Score: 156", text(game, R.id.tvScoreModal));
        // Completing level 1 stores level_2_status as "open", the value LevelActivity reads to
        // unlock a level.
        assertEquals("open", prefs().getString("level_2_status", "locked"));

        click(game, "Continue");
        assertFalse(gameOver(game));
        assertEquals(2, prefs().getInt("level", 0));
        assertEquals("0", text(game, R.id.tvScore));
        // After Continue the list is rebuilt for level 2, which matches topic 2's range of 13 to
        // 24.
        int number = game.ElementList.get(game.questionIndex).atomicNumber;
        assertTrue("level 2 asks 13 to 24, not " + number, number >= 13 && number <= 24);
    }

    @Test
    public void continueAfterTheLastLevelStaysAtLevelTen() {
        GamePlayActivity game = start(GameMode.Symbol, 10, 1);
        // Level 10 asks all 118 elements, so it takes 118 right answers to complete.
        for (int question = 1; question <= 118; question++) {
            answer(game, true);
        }
        assertEquals("Level Completed!", text(game, R.id.tvGameoverModalTitle));
        click(game, "Continue");
        // Continue past the last level keeps level 10 and rebuilds its 118-question list rather
        // than moving on.
        assertEquals(10, prefs().getInt("level", 0));
        assertEquals(118, game.ElementList.size());
    }

    @Test
    public void aWrongAnswerEndsTheRoundAndShowsTheRightOne() {
        // AtomicNumber mode at level 3, which the modal labels "Intermediate"; one right answer
        // before the wrong one gives 1 correct and a score of 2.
        GamePlayActivity game = start(GameMode.AtomicNumber, 3, 1);
        answer(game, true);
        Element asked = game.ElementList.get(game.questionIndex);
        answer(game, false);

        assertTrue(gameOver(game));
        assertEquals("Wrong Answer!", text(game, R.id.tvGameoverModalTitle));
        assertEquals("Time Mode: Normal", text(game, R.id.tvTimeMode));
        assertEquals("Game Mode: Atomic Number", text(game, R.id.tvGameMode));
        assertEquals("Level: Intermediate", text(game, R.id.tvLevel));
        assertEquals("Correct Answer: 1", text(game, R.id.tvCorrectAnswer));
        assertEquals("Score: 2", text(game, R.id.tvScoreModal));
        assertEquals("Atomic Number of " + asked.name + " is " + asked.atomicNumber, text(game, R.id.tvAnswer));

        click(game, "Share");
        // Share starts a chooser, and the real ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("I have just scored 2 in Periodic Table Quiz"));
    }

    @Test
    public void theTimerRunsOutAtTheSpeedOfTheTimeMode() {
        // Run-out times are indexed by timeMode, so the loop relies on Fast to Slow being 0 to 2.
        long[] runOutMillis = {4000, 10000, 20000};
        for (int timeMode = TimeMode.Fast; timeMode <= TimeMode.Slow; timeMode++) {
            prefs().edit().putInt("timeMode", timeMode).commit();
            GamePlayActivity game = start(GameMode.Symbol, 1, 1);
            // At 90% of the run-out time the game is still going, and 20% more, 110% in all, is
            // past it. For 10000 ms that is 9000 ms and then another 2000 ms.
            idleFor(runOutMillis[timeMode] * 9 / 10);
            assertFalse("time mode " + timeMode, gameOver(game));
            idleFor(runOutMillis[timeMode] / 5);
            assertEquals("Time Up!", text(game, R.id.tvGameoverModalTitle));
        }
    }

    @Test
    public void pauseStopsTheTimerUntilResumed() {
        GamePlayActivity game = start(GameMode.Symbol, 1, 1);
        click(game, "Pause");
        assertEquals(View.VISIBLE, game.findViewById(R.id.pauseGameModal).getVisibility());
        // While paused, 30 seconds pass with no timeout, so the timer must be stopped and not
        // merely hidden.
        idleFor(30000);
        assertFalse(gameOver(game));

        click(game, "Resume");
        assertEquals(View.INVISIBLE, game.findViewById(R.id.pauseGameModal).getVisibility());
        // Time Up arrives within 11 seconds of Resume, so the paused 30 seconds never counted.
        idleFor(11000);
        assertEquals("Time Up!", text(game, R.id.tvGameoverModalTitle));
    }

    @Test
    public void menuButtonAndBackGoToTheMenu() {
        GamePlayActivity game = start(GameMode.Symbol, 1, 1);
        click(game, "Menu");
        assertEquals(MenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Back both finishes the game and starts MenuActivity, whereas the Menu button above only
        // starts it.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(MenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsShowThePromoThenTheBannerAndTheInterstitialOnContinue() {
        // no_ads 0 turns ads on: the own promo, the banner and the interstitial.
        GamePlayActivity game = start(GameMode.Symbol, 1, 0);
        int[] images = {R.drawable.ad_scientific_names, R.drawable.ad_math_addict, R.drawable.ad_equi_math,
                R.drawable.ad_baby_phone, R.drawable.ad_scientific_names_quiz};
        String[] apps = {"com.torrinia.scientific.names", "com.mathkind.mathmonster", "com.mathkind.equimath",
                "com.Torrinia.BabyPhone", "com.torrinia.scientificnamesquiz"};
        View promo = game.findViewById(R.id.ownAdImage);
        // The promo picks one of five images; the loop maps the shown image to its store id by
        // index.
        int image = shadowOf(promo.getBackground()).getCreatedFromResId();
        String app = null;
        for (int i = 0; i < images.length; i++) {
            app = images[i] == image ? apps[i] : app;
        }

        promo.performClick();
        assertEquals(Uri.parse("market://details?id=" + app),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // Where no app takes market:// links, the web page opens.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        promo.performClick();
        assertEquals(web.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        answer(game, false);
        String question = text(game, R.id.tvQuestion);
        click(game, "Continue");
        // Continue after a wrong answer shows the interstitial, which then reads as not loaded.
        // One idle millisecond later the next one has loaded.
        assertFalse(game.mInterstitialAd.isLoaded());
        idleFor(1);
        assertTrue(game.mInterstitialAd.isLoaded());
        // The round resumes at the next question, index 1, rather than restarting, so the question
        // text changes.
        assertEquals(1, game.questionIndex);
        assertFalse(question.equals(text(game, R.id.tvQuestion)));

        // After 10 seconds with ads on, the own promo is hidden and the banner shows its test text
        // "Ad".
        idleFor(10000);
        assertEquals(View.GONE, game.findViewById(R.id.ownAd).getVisibility());
        assertEquals("Ad", text(game, R.id.adViewBottom));
    }

    @Test
    public void losingTheLastQuestionKeepsTheLevelAndAnAdAfterALevelSkipsNoQuestion() {
        GamePlayActivity game = start(GameMode.Symbol, 1, 0);
        // Eleven right answers reach index 11, the last of level 1's 12 questions, and that one is
        // answered wrong.
        for (int question = 1; question <= 11; question++) {
            answer(game, true);
        }
        answer(game, false);
        click(game, "Continue");
        idleFor(1);
        assertEquals(1, prefs().getInt("level", 0));
        // Continue after that loss keeps level 1 and stays on index 11, so the lost last question
        // is asked again.
        assertEquals(11, game.questionIndex);

        answer(game, true);
        assertEquals("Level Completed!", text(game, R.id.tvGameoverModalTitle));
        click(game, "Continue");
        idleFor(1);
        assertEquals(2, prefs().getInt("level", 0));
        // After a completed level, the ad on Continue starts level 2 at index 0 without skipping a
        // question.
        assertEquals(0, game.questionIndex);
    }

    @Test
    public void noAdsPurchasedShowsNoAds() {
        GamePlayActivity game = start(GameMode.Symbol, 1, 1);
        // With no_ads 1 the promo gets no image and the interstitial is never created. After 10
        // seconds the promo area stays visible and the banner stays empty.
        assertNull(game.findViewById(R.id.ownAdImage).getBackground());
        assertNull(game.mInterstitialAd);
        idleFor(10000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ownAd).getVisibility());
        assertEquals("", text(game, R.id.adViewBottom));
    }
}
