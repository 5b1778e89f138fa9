/*
 * Shows a stored notification message and offers a way back to the menu. It reads
 * "notificationString" from the shared "ptQuiz" preferences, falling back to "Learn Elements" when
 * none has been stored, and puts it in the text view. GoToMenu finishes the screen and starts
 * MenuActivity.
 */
package com.torrinia.periodictablequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationPendingActivity extends AppCompatActivity {

    public static final String PREFS = "ptQuiz";

    private SharedPreferences sharedPref = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_pending);

        sharedPref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // Get Notification String
        String notificationString = sharedPref.getString("notificationString", "Learn Elements");

        TextView notificationStringTv = findViewById(R.id.notificationString);
        notificationStringTv.setText(notificationString);
    }

    public void GoToMenu(View view) {
        finish();
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }
}
