/*
 * Shows the level-selection screen and hands the chosen level to GamePlayActivity. On create it
 * goes fullscreen, sets up an interstitial ad unless the "no_ads" flag in the "ptQuiz" preferences
 * is set, and paints each of the ten level icons as play or lock from the stored level statuses. A
 * tap on a level goes through StartGame, which rereads that level's status, counts plays, may show
 * the ad, and saves the level number before starting the game. A locked level opens a modal
 * instead. A settings modal reads and writes the shared "timeMode" value, and immersive mode is
 * reapplied whenever the window regains focus.
 */
package com.torrinia.periodictablequiz;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class LevelActivity extends AppCompatActivity {

    /**
     * Cached status of each level. Only the exact string "open" counts as unlocked; any other
     * value, including the "locked" default, shows the lock icon.
     */
    String level_1_status, level_2_status, level_3_status, level_4_status, level_5_status, level_6_status, level_7_status, level_8_status, level_9_status, level_10_status;
    /**
     * Selected time mode, one of the TimeMode codes. It starts at Normal until the user picks one
     * or Settings reads the stored value.
     */
    int timeMode = TimeMode.Normal;
    /**
     * Nonzero once NoAdsActivity has stored 1 under "no_ads". It is read only in onCreate, so a
     * purchase takes effect the next time this activity is created.
     */
    int no_ads = 0;
    /**
     * Stays null when ads are disabled, which is why StartGame checks for null before showing it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);

        // The ads SDK is initialized before any ad request below is built.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // No Ads
        SharedPreferences sharedPref = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        no_ads = sharedPref.getInt("no_ads", 0);
        // The interstitial is created and its first load requested only when ads are enabled, so
        // an ad can be ready by the time playCount passes the threshold in StartGame.
        if (no_ads == 0) {
            // Create the InterstitialAd and set the adUnitId.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Load next interstitial ad when the current one is closed.
            mInterstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    // Reloading right after close keeps an ad cached for the next qualifying level
                    // start, since each loaded interstitial is shown once.
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        // Runs after setContentView because it looks up the level icons in the inflated layout.
        setLevelLocks();
    }

    /**
     * Writes levels 1 to 3 as open to preferences on every call. It then reads levels 4 to 10 with
     * "locked" as the default and sets each icon to play or lock.
     */
    private void setLevelLocks() {
        SharedPreferences sharedPref = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE).edit();

        // Level 1, 2 & 3 are open and remaining are locked
        editor.putString("level_1_status", "open");
        editor.putString("level_2_status", "open");
        editor.putString("level_3_status", "open");
        editor.apply();

        // The first three fields are set directly rather than read back, matching what was just
        // written.
        level_1_status = "open";
        level_2_status = "open";
        level_3_status = "open";
        // A level that has never been written stays locked; on a fresh install, for example,
        // levels 1 to 3 show play and levels 4 to 10 show the lock.
        level_4_status = sharedPref.getString("level_4_status", "locked");
        level_5_status = sharedPref.getString("level_5_status", "locked");
        level_6_status = sharedPref.getString("level_6_status", "locked");
        level_7_status = sharedPref.getString("level_7_status", "locked");
        level_8_status = sharedPref.getString("level_8_status", "locked");
        level_9_status = sharedPref.getString("level_9_status", "locked");
        level_10_status = sharedPref.getString("level_10_status", "locked");

        ImageView ivLevel_1_status, ivLevel_2_status, ivLevel_3_status, ivLevel_4_status, ivLevel_5_status,
                ivLevel_6_status, ivLevel_7_status, ivLevel_8_status, ivLevel_9_status, ivLevel_10_status;
        ivLevel_1_status = findViewById(R.id.ivLevel_1_status);
        ivLevel_2_status = findViewById(R.id.ivLevel_2_status);
        ivLevel_3_status = findViewById(R.id.ivLevel_3_status);
        ivLevel_4_status = findViewById(R.id.ivLevel_4_status);
        ivLevel_5_status = findViewById(R.id.ivLevel_5_status);
        ivLevel_6_status = findViewById(R.id.ivLevel_6_status);
        ivLevel_7_status = findViewById(R.id.ivLevel_7_status);
        ivLevel_8_status = findViewById(R.id.ivLevel_8_status);
        ivLevel_9_status = findViewById(R.id.ivLevel_9_status);
        ivLevel_10_status = findViewById(R.id.ivLevel_10_status);

        if (level_1_status.equals("open")) {
            ivLevel_1_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_1_status.setBackgroundResource(R.drawable.lock);
        }
        if (level_2_status.equals("open")) {
            ivLevel_2_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_2_status.setBackgroundResource(R.drawable.lock);
        }
        if (level_3_status.equals("open")) {
            ivLevel_3_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_3_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_4_status.equals("open")) {
            ivLevel_4_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_4_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_5_status.equals("open")) {
            ivLevel_5_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_5_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_6_status.equals("open")) {
            ivLevel_6_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_6_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_7_status.equals("open")) {
            ivLevel_7_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_7_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_8_status.equals("open")) {
            ivLevel_8_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_8_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_9_status.equals("open")) {
            ivLevel_9_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_9_status.setBackgroundResource(R.drawable.lock);
        }

        if (level_10_status.equals("open")) {
            ivLevel_10_status.setBackgroundResource(R.drawable.play);
        }
        else {
            ivLevel_10_status.setBackgroundResource(R.drawable.lock);
        }
    }

    /**
     * Click handler for a level icon. The view's tag must be the level number as text, because it
     * is spliced into the status key and also parsed with Integer.parseInt, which throws on a
     * non-numeric tag. The status is reread from preferences rather than taken from the cached
     * fields.
     */
    public void StartGame(View view) {
        String tagNumber = view.getTag().toString();

        SharedPreferences sharedPref = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        // A tag of "4" gives the key "level_4_status", the same naming setLevelLocks uses.
        String statusKey = "level_" + tagNumber + "_status";

        // Play Count
        int playCount = sharedPref.getInt("playCount", 0);

        String status = sharedPref.getString(statusKey, "locked");
        if (status.equals("open")) {
            // If game count is more than 2, display Ad
            if (playCount > 2) {
                // Show interstitial Ad (not created when ads are disabled)
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            // The count is read before this increment, so the first three starts (counts 0, 1, 2)
            // never show an ad and the fourth start, reading 3, is the first that can.
            playCount++;

            // level selected
            SharedPreferences.Editor editor = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE).edit();
            // GamePlayActivity is started without extras, so the level number travels only through
            // this "level" preference, which is stored before the activity is started.
            editor.putInt("level", Integer.parseInt(tagNumber));
            editor.putInt("playCount", playCount);
            editor.apply();

            Intent playGame = new Intent(this, GamePlayActivity.class);
            startActivity(playGame);
        }
        else {
            // A locked level names its predecessor as the one to finish; a tag of "5" gives "To
            // unlock level 5, complete level 4".
            int previousTagNumber = Integer.parseInt(tagNumber) - 1;
            TextView tvModalMsg = findViewById(R.id.tvUnlockMsg);
            tvModalMsg.setText("To unlock level " + Integer.parseInt(tagNumber) + ", complete level " + previousTagNumber);

            LinearLayout llLevelLockedModal = findViewById(R.id.llLevelLockedModal);
            llLevelLockedModal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE hides the modal but keeps its layout space, unlike GONE.
     */
    public void CloseLevelLockedModal(View view) {
        LinearLayout llLevelLockedModal = findViewById(R.id.llLevelLockedModal);
        llLevelLockedModal.setVisibility(View.INVISIBLE);
    }

    /**
     * Radio button handler. It greys all three options, highlights the tapped one, records the
     * mode only if that button is checked, and saves timeMode to the shared preferences. The view
     * must be a RadioButton or the cast throws; an id outside the three cases leaves timeMode
     * unchanged but still saves it.
     */
    public void UpdateTimeMode(View view) {
        RadioButton radio_fast = findViewById(R.id.radio_fast);
        RadioButton radio_normal = findViewById(R.id.radio_normal);
        RadioButton radio_slow = findViewById(R.id.radio_slow);
        radio_fast.setBackgroundResource(R.drawable.button_bg_rounded_corners_grey);
        radio_normal.setBackgroundResource(R.drawable.button_bg_rounded_corners_grey);
        radio_slow.setBackgroundResource(R.drawable.button_bg_rounded_corners_grey);

        view.setBackgroundResource(R.drawable.button_bg_rounded_corners_violet);
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.radio_fast:
                if (checked) {
                    timeMode = TimeMode.Fast;
                }
                break;
            case R.id.radio_normal:
                if (checked) {
                    timeMode = TimeMode.Normal;
                }
                break;
            case R.id.radio_slow:
                if (checked) {
                    timeMode = TimeMode.Slow;
                }
                break;
        }

        SharedPreferences.Editor editor = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE).edit();
        editor.putInt("timeMode", timeMode);
        editor.apply();
    }

    /**
     * Opens the settings modal with the stored mode highlighted. A missing value defaults to
     * Normal, and an unrecognized number also highlights the Normal button.
     */
    public void Settings(View view) {
        SharedPreferences sharedPref = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);

        timeMode = sharedPref.getInt("timeMode", TimeMode.Normal);

        switch(timeMode) {
            case TimeMode.Fast:
                findViewById(R.id.radio_fast).setBackgroundResource(R.drawable.button_bg_rounded_corners_violet);
                break;
            case TimeMode.Normal:
                findViewById(R.id.radio_normal).setBackgroundResource(R.drawable.button_bg_rounded_corners_violet);
                break;
            case TimeMode.Slow:
                findViewById(R.id.radio_slow).setBackgroundResource(R.drawable.button_bg_rounded_corners_violet);
                break;
            default:
                findViewById(R.id.radio_normal).setBackgroundResource(R.drawable.button_bg_rounded_corners_violet);
                break;
        }

        LinearLayout llSettingsModal = findViewById(R.id.llSettingsModal);
        llSettingsModal.setVisibility(View.VISIBLE);
    }
    public void CloseSettings(View view) {
        LinearLayout llSettingsModal = findViewById(R.id.llSettingsModal);
        llSettingsModal.setVisibility(View.INVISIBLE);
    }

    // Request Ad from Server
    private void requestNewInterstitial() {
        // Relies on mInterstitialAd being non-null, which holds because this is only called from
        // the ads-enabled branch of onCreate and from that branch's listener.
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Sends fixed plain text through the system chooser, so the user picks the target app.
     */
    public void share(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Periodic Table Quiz");
        String shareString = "Periodic Table Quiz\n\n" +
                "https://play.google.com/store/apps/details?id=com.torrinia.periodictablequiz\n\n" +
                "This is the best app to learn and test your periodic table knowledge.\n\n" +
                "Play Store Link: https://play.google.com/store/apps/details?id=com.torrinia.periodictablequiz";
        share.putExtra(Intent.EXTRA_TEXT, shareString);
        startActivity(Intent.createChooser(share, "Share Via"));
    }

    /**
     * Finishes this screen and starts a new MenuActivity rather than returning to one, since the
     * system back button does nothing here.
     */
    public void Back(View view) {
        finish();
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // To disable back button
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive flags are reapplied whenever focus returns, for example after the share
        // chooser or an interstitial closes, because the bars can come back while another window
        // is in front.
        if (hasFocus) {
            hideSystemUI();
        }
    }
    private void hideSystemUI() {
        // Sticky immersive mode hides the status and navigation bars and lets a swipe reveal them
        // briefly. The layout flags lay content out as if the bars were absent, so it does not
        // shift when they appear.
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_STABLE |
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Shows the system bars by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
