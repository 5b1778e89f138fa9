/*
 * Tests drive screens through these helpers as a person would. click searches the window's view
 * tree depth first for a text view that shows the word, then climbs to the nearest ancestor with a
 * click listener, so a label inside a clickable row still works. prefs opens the "ptQuiz"
 * preferences that the tests read.
 */
package com.torrinia.periodictablequiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Finds views as a person sees them, and the app's stored preferences. */
final class ViewFinder {

    private ViewFinder() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
    }

    /** Clicks the view that shows this word, or the clickable row that holds it. */
    static void click(Activity activity, String word) {
        View view = withText(activity.getWindow().getDecorView(), word);
        if (view == null) {
            throw new AssertionError("nothing shows " + word);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String word) {
        // contentEquals compares characters against any CharSequence, and the first match in child
        // order wins, so a word shown twice clicks the earlier one.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
