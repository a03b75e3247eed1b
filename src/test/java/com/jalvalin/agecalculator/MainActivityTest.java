/*
 * Checks that MainActivity opens on the age calculator with the interstitial already loaded. It
 * then checks that the bottom navigation puts the family members page and then the tools page into
 * pageContainer in turn.
 */
package com.jalvalin.agecalculator;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheAgeCalculatorAndNavigatesToTheOtherPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(activity) instanceof AgeCalcFragment);
        // Each page is also confirmed by finding a view from its own layout.
        assertNotNull(activity.findViewById(R.id.btn_Calc));
        assertTrue(MainActivity.interstitialAd.isLoaded());

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.nav_familyMembers);
        Ui.idle();
        assertTrue(page(activity) instanceof FamilyMembersFragment);
        assertNotNull(activity.findViewById(R.id.lv_FamilyMembers));

        navigation.setSelectedItemId(R.id.nav_tools);
        Ui.idle();
        assertTrue(page(activity) instanceof ToolsFragment);
        assertNotNull(activity.findViewById(R.id.btn_stopWatch));
    }

    private static Fragment page(MainActivity activity) {
        // Whichever fragment occupies pageContainer at the moment of the call.
        return activity.getSupportFragmentManager().findFragmentById(R.id.pageContainer);
    }
}
