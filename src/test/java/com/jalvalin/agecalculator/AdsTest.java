/*
 * Robolectric tests that close a screen twice and read the counter stored under the interstitialAd
 * preferences. The counter reads 1 after the first close and 0 after the second, when the ad
 * shows. Both screens write the same addfamilymemberdone key, and each test relies on Robolectric
 * starting it with empty preferences.
 */
package com.jalvalin.agecalculator;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every second save of a member and every second close of the date calculator shows the
 * interstitial; the screen finishes when the ad closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void everySecondSaveShowsTheInterstitial() {
        AddFamilyMember first = save();
        assertTrue(first.isFinishing());
        assertEquals(1, counter());

        AddFamilyMember second = save();
        // The ad no longer reports loaded, which the test takes as proof that the second save used
        // it up by showing it.
        assertFalse(second.interstitialAd.isLoaded());
        assertTrue(second.isFinishing());
        assertEquals(0, counter());
    }

    @Test
    public void everySecondCloseOfTheDateCalculatorShowsTheInterstitial() {
        DateCalcActivity first = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(1, counter());

        DateCalcActivity second = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
        // The action bar's home item takes the same counting path as the back press in the first
        // half. It returns true because the item is handled.
        assertTrue(second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(second.interstitialAd.isLoaded());
        assertTrue(second.isFinishing());
        assertEquals(0, counter());
    }

    private static AddFamilyMember save() {
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class).setup().get();
        Ui.type((EditText) add.findViewById(R.id.input_name), "Omar");
        Ui.type((EditText) add.findViewById(R.id.et_dateOfBirth), "15031990");
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    /**
     * -1 is returned only when the key was never written, so an absent counter is told apart from
     * a reset 0.
     */
    private static long counter() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("interstitialAd", Context.MODE_PRIVATE)
                .getLong("addfamilymemberdone", -1);
    }
}
