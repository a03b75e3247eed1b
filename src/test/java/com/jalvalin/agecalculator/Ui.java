/*
 * Static helpers that the tests call on Robolectric's paused main looper. idle() runs queued
 * main-thread work. type() feeds text one character at a time. snackbar() drains the looper before
 * looking for the message view, and again after taking the bar off the screen. text() reads a
 * TextView by its id.
 */
package com.jalvalin.agecalculator;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user does: type key by key, wait for the screen, read a snackbar.
 */
final class Ui {

    static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Each append fires the field's text listeners once per character, as a keyboard
            // would, instead of once for the whole string as setText would.
            field.append(String.valueOf(key));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the snackbar on screen, or null. A snackbar that was read is then taken off the
     * screen: Material's SnackbarManager, one for the whole test JVM, keeps it current until it
     * is hidden, which the stopped clock of a test never brings, and a later snackbar would wait
     * behind it, held only by a weak reference that a garbage collection may clear.
     */
    static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text == null) {
            return null;
        }
        // The message view sits two levels below the SnackbarLayout, so two getParent() calls
        // reach the bar that gets removed.
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) text.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        // Runs anything the removal posted before the text is returned.
        idle();
        return text.getText().toString();
    }

    static String text(Activity activity, int id) {
        // Throws NullPointerException if no view has the id, and ClassCastException if that view
        // is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
