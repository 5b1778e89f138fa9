/*
 * Runs the main menu. It records when the app was last opened, sets the quiz's game mode, and
 * routes to the level screen, periodic table, no-ads purchase, more games and sharing. On create
 * it treats the absence of "lastRun" in the "ptQuiz" preferences as a first launch, writes the
 * current time through the shared editor field, and then starts the CheckRecentRun service. Symbol
 * and AtomicNumber store "gameMode" before opening LevelActivity. The settings modal and
 * immersive-mode handling match LevelActivity's.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {

    /**
     * Preference file name; LevelActivity and NoAdsActivity pass the same "ptQuiz" literal, so all
     * three read and write one store.
     */
    public static final String PREFS = "ptQuiz";
    private static final String TAG = "MenuActivity";
    int timeMode = TimeMode.Normal;
    boolean doubleBackToExitPressedOnce = false;
    int no_ads = 0;

    /**
     * Assigned in onCreate and used by the notification and game-mode handlers, so those handlers
     * depend on onCreate having run first.
     */
    private SharedPreferences sharedPref = null;
    /**
     * A single editor reused for every write; each commit or apply saves whatever has been put on
     * it so far.
     */
    private SharedPreferences.Editor editor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);

        sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Notifications
        boolean notificationsEnabled = sharedPref.contains("lastRun");
        // No "lastRun" means a first launch, so notifications are switched on and the time is
        // stored. Later launches only refresh the time, which keeps an earlier disable choice in
        // place.
        if (!notificationsEnabled) {
            enableNotification(null);
        }
        else {
            recordRunTime();
        }
        Log.v(TAG, "Starting CheckRecentRun service...");
        // Started on every menu creation, after the run time has been written.
        startService(new Intent(MenuActivity.this, CheckRecentRun.class));
    }

    /**
     * Uses commit, which writes synchronously, so lastRun is saved before onCreate starts the
     * service.
     */
    public void recordRunTime(){
        editor.putLong("lastRun", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Takes a View so it can serve as a layout click handler; onCreate passes null, which works
     * because v is never read.
     */
    public void enableNotification(View v){
        editor.putLong("lastRun", System.currentTimeMillis());
        editor.putBoolean("enabled", true);
        editor.commit();
        Log.v(TAG, "Notifications enabled");
    }

    /**
     * Only flips "enabled" and leaves "lastRun" untouched.
     */
    public void disableNotification(View v){
        editor.putBoolean("enabled", false);
        editor.commit();
        Log.v(TAG, "Notifications disabled");
    }


    /**
     * The game mode reaches later screens only through the "gameMode" preference, since
     * LevelActivity is started without extras.
     */
    public void Symbol(View view) {
        // Set Game Mode
        editor.putInt("gameMode", GameMode.Symbol);
        editor.apply();

        Intent level = new Intent(this, LevelActivity.class);
        startActivity(level);
    }

    public void AtomicNumber(View view) {
        editor.putInt("gameMode", GameMode.AtomicNumber);
        editor.apply();

        Intent level = new Intent(this, LevelActivity.class);
        startActivity(level);
    }

    public void PeriodicTable(View view) {
        Intent periodictable = new Intent(this, PeriodicTable.class);
        startActivity(periodictable);
    }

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

        // This local editor shadows the field but writes to the same file, so timeMode is shared
        // with LevelActivity's settings modal.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt("timeMode", timeMode);
        editor.apply();
    }

    /**
     * As in LevelActivity, a missing stored mode defaults to Normal, and an unknown value also
     * highlights the Normal button.
     */
    public void Settings(View view) {
        SharedPreferences sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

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

    public void NoAds(View view) {
        Intent noads = new Intent(this, NoAdsActivity.class);
        startActivity(noads);
    }

    public void MoreGames(View view) {
        Intent moregames = new Intent(this, MoreGamesActivity.class);
        startActivity(moregames);
    }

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

    @Override
    public void onBackPressed() {
        // Back does not leave the menu; the user is asked to press Home instead
        Toast.makeText(this, "Please press Home to exit", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies immersive mode each time focus returns, since leaving for the chooser or
        // another activity can bring the bars back.
        if (hasFocus) {
            hideSystemUI();
        }
    }
    private void hideSystemUI() {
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
