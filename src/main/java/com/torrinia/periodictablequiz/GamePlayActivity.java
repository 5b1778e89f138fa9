/*
 * Runs one quiz level at a time: it reads the time mode, game mode and level from the ptQuiz
 * preferences, gets the element list for that mode and level, and asks about one element per
 * screen with three tagged options. Each question starts a timer that raises the level of three
 * ClipDrawables by LEVEL_DIFF every DELAY ms until MAX_LEVEL is passed, which ends the game as
 * Time Up. A tap goes through CheckAnswer, which either queues the next question or calls gameOver
 * to show the modal. Continue hides that modal and, after a completed level, loads the next one.
 * Banner, interstitial and in-house ads run only while the no_ads preference is 0.
 */
package com.torrinia.periodictablequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Random;

public class GamePlayActivity extends AppCompatActivity {
    String questionText;
    LinearLayout ll_gameoverModal, ll_pauseGameModal;
    MediaPlayer mPlayer;
    /**
     * One fill image per option; nextQuestion fetches them from the layout, and all three always
     * get the same level.
     */
    private ClipDrawable   mImageDrawable1, mImageDrawable2, mImageDrawable3;
    /**
     * mLevel is the current fill; toLevel is the target, MAX_LEVEL once a question starts, and
     * doTheUpAnimation stops once mLevel passes it.
     */
    private int            mLevel    = 0;
    private int            fromLevel = 0;
    private int            toLevel   = 0;
    private Handler mUpHandler = new Handler();
    /**
     * 10000 is the level at which a ClipDrawable shows its whole image, so a full bar means time
     * is up.
     */
    public static final int MAX_LEVEL = 10000;
    public static final int LEVEL_DIFF = 100;
    /**
     * Set by setTimeMode to 40, 100 or 200 ms between animation steps.
     */
    public static int DELAY;
    /**
     * Each run advances one step; while paused it returns without posting itself again, so the
     * chain stops until ResumeGame restarts it.
     */
    private Runnable animateUpImage = new Runnable() {
        public void run() {
            if (!gamePaused) {
                if (questionIndex >= 0) {
                    doTheUpAnimation(fromLevel, toLevel);
                }
            }
        }
    };

    InterstitialAd mInterstitialAd;

    int timeMode = TimeMode.Normal;
    int gameMode = GameMode.Symbol;
    int level = 1;
    List<Element> ElementList;
    /**
     * Stays -1 until the first nextQuestion, which increments before reading, so the first
     * question shown is index 0.
     */
    int questionIndex = -1;
    int correctAnswers = 0;
    int score = 0;
    int highestScore = 0;
    boolean gamePaused = false;
    /**
     * True from a tap on an option until its feedback ends, so further taps are ignored.
     */
    boolean answerPending = false;
    /**
     * Set when the last question of the list is answered right; Continue then loads the next level.
     */
    boolean levelCompleted = false;
    /**
     * 0 means ads are shown; read from the no_ads preference in onCreate.
     */
    int no_ads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_play);

        // Mode and level must be read before SetElements, since the list is built from them.
        setTimeMode();
        setGameModeAndLevel();
        ElementList = ElementDetails.SetElements(gameMode, level);
        nextQuestion();

        ll_gameoverModal = findViewById(R.id.gameoverModal);
        ll_pauseGameModal = findViewById(R.id.pauseGameModal);


        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        SharedPreferences sharedPref = this.getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        no_ads = sharedPref.getInt("no_ads", 0);
        if (no_ads == 0) {
            // The in-house ad shows for 10,000 ms, then it is hidden and the bottom banner is
            // requested in its place.
            showOwnAd();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    LinearLayout ownAd = findViewById(R.id.ownAd);
                    ownAd.setVisibility(View.GONE);

                    AdView mAdView = findViewById(R.id.adViewBottom);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }, 10000);

            // Created only in this branch, so mInterstitialAd stays null when ads are off;
            // Continue checks for null before using it.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Closing the interstitial preloads another one and loads a question, if one is left.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    // After Continue resets a completed level, questionIndex is -1, so this loads
                    // that level's first question.
                    if (questionIndex + 1 < ElementList.size()) {
                        nextQuestion();
                    }
                }
            });
            // Preloads the first interstitial so Continue can find one loaded.
            requestNewInterstitial();
        }
    }

    private void setTimeMode() {
        SharedPreferences sharedPref = this.getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        timeMode = sharedPref.getInt("timeMode", TimeMode.Normal);
        // A smaller DELAY fills the bar faster: with 100 delayed steps before MAX_LEVEL is passed,
        // 40 ms gives about 4 s per question, 100 about 10 s and 200 about 20 s.
        if (timeMode == TimeMode.Fast) {
            DELAY = 40;
        } else if (timeMode == TimeMode.Normal) {
            DELAY = 100;
        } else if (timeMode == TimeMode.Slow) {
            DELAY = 200;
        }
    }

    private void setGameModeAndLevel() {
        SharedPreferences sharedPref = this.getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        gameMode = sharedPref.getInt("gameMode", GameMode.Symbol);
        level = sharedPref.getInt("level", 1);
    }

    private void nextQuestion() {

        ((TextView) findViewById(R.id.tvScore)).setText(String.valueOf(score));
        // Only these two modes set a prefix here; CheckAnswer and gameOver pick the matching
        // answer field for the same two modes.
        switch (gameMode) {
            case GameMode.AtomicNumber:
                questionText = "Atomic Number of ";
                break;
            case GameMode.Symbol:
                questionText = "Symbol of ";
                break;
        }

        // Incrementing first moves from -1 to element 0 on the first call and one on each later
        // call; callers check that index + 1 is in range.
        questionIndex++;
        // Re-enables taps that CheckAnswer blocked while its feedback ran.
        answerPending = false;
        ((TextView) findViewById(R.id.tvQuestion)).setText(questionText + ElementList.get(questionIndex).name + " ?");
        // Text and tag get the same option string; CheckAnswer compares the tag, not the text.
        TextView tvOption1 = findViewById(R.id.tvOption1);
        tvOption1.setText(ElementList.get(questionIndex).options.get(0));
        tvOption1.setTag(ElementList.get(questionIndex).options.get(0));
        TextView tvOption2 = findViewById(R.id.tvOption2);
        tvOption2.setText(ElementList.get(questionIndex).options.get(1));
        tvOption2.setTag(ElementList.get(questionIndex).options.get(1));
        TextView tvOption3 = findViewById(R.id.tvOption3);
        tvOption3.setText(ElementList.get(questionIndex).options.get(2));
        tvOption3.setTag(ElementList.get(questionIndex).options.get(2));

        // Zeroing all three counters and images starts the bar empty and lets startAnimation see
        // toLevel below MAX_LEVEL.
        mLevel = 0;
        fromLevel = 0;
        toLevel = 0;
        mImageDrawable1 = (ClipDrawable) ((ImageView) findViewById(R.id.imageView1)).getDrawable();
        mImageDrawable1.setLevel(0);
        mImageDrawable2 = (ClipDrawable) ((ImageView) findViewById(R.id.imageView2)).getDrawable();
        mImageDrawable2.setLevel(0);
        mImageDrawable3 = (ClipDrawable) ((ImageView) findViewById(R.id.imageView3)).getDrawable();
        mImageDrawable3.setLevel(0);
        startAnimation();
    }

    /**
     * Receives the tapped option's FrameLayout and expects its background ImageView at child 0 and
     * the tagged option view at child 2.
     */
    public void CheckAnswer(View v) {
        // Ignores taps while the previous answer's 750 ms feedback is still running.
        if (answerPending) {
            return;
        }
        answerPending = true;
        // Frees the previous sound's player before a new one is created.
        if (mPlayer != null) {
            mPlayer.release();
        }
        String answer = "";
        switch (gameMode) {
            case GameMode.AtomicNumber:
                answer = String.valueOf(ElementList.get(questionIndex).atomicNumber);
                break;
            case GameMode.Symbol:
                answer = ElementList.get(questionIndex).symbol;
                break;
        }


        FrameLayout fl = (FrameLayout) v;
        ImageView iv = (ImageView) fl.getChildAt(0);
        View tv = fl.getChildAt(2);
        String option = tv.getTag().toString();

        boolean isCorrect = option.equals(answer);

        if (isCorrect)  {
            correctAnswers++;
            // The gain grows with the streak: answers one, two and three add 2, 4 and 6, so the
            // score is 12 after three right answers.
            score += (2 * correctAnswers);
            // Stopping the timer keeps it from ending the game as Time Up during the feedback.
            mUpHandler.removeCallbacks(animateUpImage);
            mLevel = 0;
            fromLevel = 0;
            toLevel = 0;
            mPlayer = MediaPlayer.create(this, R.raw.right);
            mPlayer.start();
            iv.setImageResource(R.drawable.option_back_green);
            // After 750 ms the option turns blue again and the game moves on.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv.setImageResource(R.drawable.option_back_blue);
                    if (questionIndex + 1 < ElementList.size()) {
                        nextQuestion();
                    } else {
                        SharedPreferences sharedPref = getSharedPreferences("ptQuiz", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // Unlocks the next level; at level 3 the key is level_4_status.
                        editor.putString("level_" + (level + 1) + "_status", "open");
                        editor.apply();
                        // Continue reads this flag to load the next level instead of only hiding
                        // the modal.
                        levelCompleted = true;
                        gameOver("Level Completed!");
                    }
                }
            }, 750);

        } else {
            mUpHandler.removeCallbacks(animateUpImage);
            mPlayer = MediaPlayer.create(this, R.raw.wrong);
            mPlayer.start();
            iv.setImageResource(R.drawable.option_back_red);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv.setImageResource(R.drawable.option_back_blue);
                    gameOver("Wrong Answer!");
                }
            }, 750);
        }
    }

    public void PauseGame(View v){
        // Only the flag is set; the next scheduled step sees it and does not repost, so the timer
        // stops.
        gamePaused=true;
        ll_pauseGameModal.setVisibility(View.VISIBLE);
    }
    public void ResumeGame(View v){
        ll_pauseGameModal.setVisibility(View.INVISIBLE);
        gamePaused=false;
        // Restarts the chain by taking one step right away; mLevel is kept, so the bar goes on
        // from where it paused.
        doTheUpAnimation(fromLevel, toLevel);
    }
    public void NoAds(View v){
        Intent intent = new Intent(this, NoAdsActivity.class);
        startActivity(intent);
    }
    public void BackToMenu(View v){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }
    /**
     * Loads new questions only when the whole list was answered right. After a wrong answer or a
     * timeout, only the modal is hidden here.
     */
    public void Continue(View v) {
        // No timer step may run while the modal closes or a new level loads.
        mUpHandler.removeCallbacks(animateUpImage);
        // the interstitial only exists when ads are enabled
        boolean adShown = mInterstitialAd != null && mInterstitialAd.isLoaded();
        if (adShown) {
            mInterstitialAd.show();
        }
        ll_gameoverModal.setVisibility(View.INVISIBLE);
        if (levelCompleted) {
            levelCompleted = false;
            // Level is capped at 10, so completing level 10 replays it.
            if (level < 10) {
                level++;
            }
            SharedPreferences sharedPref = this.getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("level",level);
            editor.apply();

            // The new list starts again from index -1 with score and streak reset.
            ElementList = ElementDetails.SetElements(gameMode, level);
            questionIndex = -1;
            correctAnswers = 0;
            score = 0;
            // A shown interstitial loads the first question as it closes.
            if (!adShown) {
                nextQuestion();
            }
        }
    }

    private void gameOver(String gameOverText) {
        SharedPreferences sharedPref = this.getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
        // Re-read from preferences so the label matches the stored time mode.
        timeMode = sharedPref.getInt("timeMode", TimeMode.Normal);
        String sTimeMode = "";
        if (timeMode == TimeMode.Fast) {
            sTimeMode = "Fast";
        } else if (timeMode == TimeMode.Normal) {
            sTimeMode = "Normal";
        } else if (timeMode == TimeMode.Slow) {
            sTimeMode = "Slow";

        }

        String sGameMode = "";
        if (gameMode == GameMode.Symbol) {
            sGameMode = "Symbol";
        } else if (gameMode == GameMode.AtomicNumber) {
            sGameMode = "Atomic Number";
        }
        String sLevel = "";
        if (level == 1) {
            sLevel = "Beginner";
        } else if (level == 2) {
            sLevel = "Junior";
        } else if (level == 3) {
            sLevel = "Intermediate";
        } else if (level == 4) {
            sLevel = "Senior";
        } else if (level == 5) {
            sLevel = "Expert";
        } else if (level == 6) {
            sLevel = "Scholar";
        } else if (level == 7) {
            sLevel = "Master";
        } else if (level == 8) {
            sLevel = "Grandmaster";
        } else if (level == 9) {
            sLevel = "Genius";
        } else if (level == 10) {
            sLevel = "Champion";
        }

        // Uses the current question index, so gameOver relies on nextQuestion having shown a
        // question.
        String answer = "";
        switch (gameMode) {
            case GameMode.AtomicNumber:
                answer = String.valueOf(ElementList.get(questionIndex).atomicNumber);
                break;
            case GameMode.Symbol:
                answer = ElementList.get(questionIndex).symbol;
                break;
        }

        ((TextView)findViewById(R.id.tvGameoverModalTitle)).setText(gameOverText);
        ((TextView)findViewById(R.id.tvTimeMode)).setText("Time Mode: "+ sTimeMode);
        ((TextView)findViewById(R.id.tvGameMode)).setText("Game Mode: "+ sGameMode);
        ((TextView)findViewById(R.id.tvLevel)).setText("Level: "+ sLevel);
        ((TextView)findViewById(R.id.tvCorrectAnswer)).setText("Correct Answer: "+ correctAnswers);
        ((TextView)findViewById(R.id.tvScoreModal)).setText("Score: "+ score);
        ((TextView)findViewById(R.id.tvAnswer)).setText(questionText+ ElementList.get(questionIndex).name + " is "+answer);

        ll_gameoverModal.setVisibility(View.VISIBLE);
        // Clears the tap block set by CheckAnswer once the modal is up.
        answerPending = false;
    }

    private void doTheUpAnimation(int from, int to) {
        // One step of LEVEL_DIFF per call; while mLevel is at most to the next step is posted
        // after DELAY, so the level runs 100, 200 up to 10000 and the game ends on the step that
        // reaches 10100.
        mLevel = mLevel + LEVEL_DIFF;
        mImageDrawable1.setLevel(mLevel);
        mImageDrawable2.setLevel(mLevel);
        mImageDrawable3.setLevel(mLevel);
        if (mLevel <= to) {
            mUpHandler.postDelayed(animateUpImage, DELAY);
        } else {
            mUpHandler.removeCallbacks(animateUpImage);
            fromLevel = to;
            gameOver("Time Up!");
        }
    }

    public void startAnimation() {
        // After nextQuestion zeroes toLevel and fromLevel, this sets the target to MAX_LEVEL and
        // posts the first step at once.
        if (toLevel != MAX_LEVEL) {
            toLevel = MAX_LEVEL;
            if (toLevel > fromLevel) {
                fromLevel = toLevel;
                mUpHandler.post(animateUpImage);
            } else {
                mUpHandler.removeCallbacks(animateUpImage);
                fromLevel = toLevel;
            }
        }
    }

    private void showOwnAd() {
        ImageView imageView = findViewById(R.id.ownAdImage);
        Random r = new Random();
        // nextInt(5) + 1 gives 1 to 5, choosing one of five in-house ads and the store package id
        // that OwnAdClicked opens.
        ownAdId = r.nextInt(5) + 1;
        switch (ownAdId) {
            case 1:
                imageView.setBackgroundResource(R.drawable.ad_scientific_names);
                ownAdLink = "com.torrinia.scientific.names";
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.ad_math_addict);
                ownAdLink = "com.mathkind.mathmonster";
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.ad_equi_math);
                ownAdLink = "com.mathkind.equimath";
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.ad_baby_phone);
                ownAdLink = "com.Torrinia.BabyPhone";
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.ad_scientific_names_quiz);
                ownAdLink = "com.torrinia.scientificnamesquiz";
                break;

            default:
                imageView.setBackgroundResource(R.drawable.ad_scientific_names);
                ownAdLink = "com.torrinia.scientific.names";
                break;
        }
    }

    private int ownAdId;
    private String ownAdLink;

    public void OwnAdClicked(View v) {
        try {
            // First tries the store app through a market URI; if no app handles it, the catch
            // opens the store's web page instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ownAdLink));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ownAdLink));
            startActivity(intent);
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Called only once mInterstitialAd exists, from onCreate's ads branch and the ad's close
        // listener.
        mInterstitialAd.loadAd(adRequest);
    }
    public void share(View v){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Shares the score as it stands now, the same value gameOver shows on the modal.
        String text = "Periodic Table Quiz\n\n" +
                "I have just scored "+ score +" in Periodic Table Quiz App. "+
                "I challenge you to beat my score.\n"+
                "Play Store Link: "+"https://play.google.com/store/apps/details?id=com.torrinia.periodictablequiz";

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Periodic Table Quiz");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuActivity.class);
        // finish removes this activity, so back goes to the menu and not back into the quiz.
        startActivity(intent);
        finish();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // System bars can show while focus is away, so they are hidden again each time focus
        // returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge; the LAYOUT flags lay
        // out the content as if the bars were gone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void showSystemUI() {
        // Keeps the same layout flags but drops the hide flags, so the bars show without the
        // content moving.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
