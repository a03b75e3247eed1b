/*
 * Runs a Chronometer from two click handlers, keeping the time counted before each stop so that a
 * start resumes instead of restarting.
 */
package com.jalvalin.agecalculator;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The stopwatch of the tools page: counts up from 0 when started, stops, and resets to 0.
 */
public class StopWatchActivity extends AppCompatActivity {

    public Chronometer chronometer;
    public boolean running;
    /**
     * Time counted before the last stop, kept so that a start goes on from it.
     */
    public long elapsedAtStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_watch);
        chronometer = findViewById(R.id.chronometer);
    }

    public void startStop(View button) {
        if (running) {
            chronometer.stop();
            // The base stays fixed while stopped, so the counted time is saved here.
            elapsedAtStop = SystemClock.elapsedRealtime() - chronometer.getBase();
        } else {
            // Setting the base back by the saved time resumes from it; e.g. with 5000 ms saved the
            // display shows 00:05 at once.
            chronometer.setBase(SystemClock.elapsedRealtime() - elapsedAtStop);
            chronometer.start();
        }
        running = !running;
        ((Button) button).setText(running ? R.string.stop : R.string.start);
    }

    public void reset(View button) {
        // running and the button label stay as they are, so a running watch goes on counting from
        // zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        elapsedAtStop = 0;
    }
}
