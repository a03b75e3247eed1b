/*
 * Drives the family members page of MainActivity together with the add and edit screens, and
 * checks list rows, stored columns and the delete flow. Rows are often written straight through
 * DataProvider, and the page shows them only after reload pauses and resumes the activity. Screens
 * started by a click are read from the shadow's started intents and then built by hand, because
 * Robolectric does not launch them. The relationship dialog lists types in _id order from id 1, so
 * dialog item n stores relationship n + 1.
 */
package com.jalvalin.agecalculator;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    private ActivityController<MainActivity> main;
    private FamilyMembersFragment page;

    @Before
    public void openTheFamilyPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_familyMembers);
        Ui.idle();
        // The page is swapped in by selecting the bottom navigation item. The fragment is fetched
        // afterwards from pageContainer, so tests can call its menu handlers directly.
        page = (FamilyMembersFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.pageContainer);
    }

    @Test
    public void theListShowsEachStoredMember() {
        // A birthday exactly ten years back must render as 10 Years 0 Months 0 Days whatever the
        // date of the run.
        String birthday = LocalDate.now().minusYears(10).toString("dd-MM-yyyy");
        // Relationship id 3 is expected to show as (Mother) in the row.
        insert("Ann", birthday, "Female", 3);
        reload();
        View row = row(0);
        assertEquals("Ann", text(row, R.id.tv_Name));
        assertEquals("(Mother)", text(row, R.id.tv_RelationShip));
        assertEquals("10 Years 0 Months 0 Days", text(row, R.id.tv_Age));
    }

    @Test
    public void addSavesTheMemberAndTheListShowsIt() {
        main.get().findViewById(R.id.fb_add).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class, next).setup().get();
        Ui.type((EditText) add.findViewById(R.id.input_name), "Omar");
        Ui.type((EditText) add.findViewById(R.id.et_dateOfBirth), "15031990");
        add.findViewById(R.id.genderFemale).performClick();
        add.findViewById(R.id.btn_pickRelationShip).performClick();
        // Item 1 is the type with id 2, which the list shows as (Father).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        add.findViewById(R.id.btn_save).performClick();

        assertEquals(add.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        reload();
        assertEquals("Omar", text(row(0), R.id.tv_Name));
        assertEquals("(Father)", text(row(0), R.id.tv_RelationShip));
        Cursor c = query();
        assertTrue(c.moveToFirst());
        // The stored birthday keeps the dashed form shown in the field, not the bare digits that
        // were typed.
        assertEquals("15-03-1990", c.getString(c.getColumnIndex("birthday")));
        assertEquals("Female", c.getString(c.getColumnIndex("gender")));
        c.close();
    }

    @Test
    public void addRefusesAnEmptyNameAndADateThatDoesNotParse() {
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class).setup().get();
        // A name of spaces alone counts as empty, and the save stops with a toast.
        Ui.type((EditText) add.findViewById(R.id.input_name), "  ");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.plzCheckEmptyValues), ShadowToast.getTextOfLatestToast());

        Ui.type((EditText) add.findViewById(R.id.input_name), "Omar");
        // With a name present, an unparsable date is reported by snackbar instead of a toast. The
        // screen stays open and nothing is written.
        Ui.type((EditText) add.findViewById(R.id.et_dateOfBirth), "ab");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.invalidDate), Ui.snackbar(add));
        assertFalse(add.isFinishing());
        assertEquals(0, count());
    }

    @Test
    public void editFromTheContextMenuWritesTheChangesBack() {
        insert("Ann", "01-02-1980", "Female", 3);
        reload();
        // The overridden menu item supplies AdapterContextMenuInfo for position 0, which is how
        // the page knows which row to edit.
        page.onContextItemSelected(contextItem(R.id.editfamilyMember));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        EditFamilyMember edit = Robolectric.buildActivity(EditFamilyMember.class, next).setup().get();
        EditText name = edit.findViewById(R.id.input_name);
        assertEquals("Ann", name.getText().toString());
        assertEquals("01-02-1980", Ui.text(edit, R.id.et_dateOfBirth));
        // The edit screen is filled from the stored row, with the relationship button showing the
        // type's name.
        assertTrue(edit.femaleButton.isChecked());
        assertEquals("Mother", Ui.text(edit, R.id.btn_pickRelationShip));

        name.setText("Anna");
        edit.maleButton.setChecked(true);
        edit.findViewById(R.id.btn_pickRelationShip).performClick();
        // Item 4 is the type with id 5. It is checked below both as the stored relationship and as
        // (Sister) in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        EditText date = edit.findViewById(R.id.et_dateOfBirth);
        // The date field already holds the loaded date, so it is emptied before the new one goes
        // in.
        date.setText("");
        Ui.type(date, "02031981");
        edit.findViewById(R.id.btn_save).performClick();

        assertTrue(edit.isFinishing());
        Cursor c = query();
        assertTrue(c.moveToFirst());
        assertEquals("Anna", c.getString(c.getColumnIndex("name")));
        assertEquals("02-03-1981", c.getString(c.getColumnIndex("birthday")));
        assertEquals("Male", c.getString(c.getColumnIndex("gender")));
        assertEquals(5, c.getInt(c.getColumnIndex("relationship")));
        c.close();
        reload();
        assertEquals("(Sister)", text(row(0), R.id.tv_RelationShip));
    }

    @Test
    public void deleteFromTheRowMenuAsksThenRemovesTheMember() {
        insert("Ann", "01-02-1980", "Female", 1);
        reload();
        AlertDialog dialog = askToDelete();
        // The question quotes the member's name in brackets.
        assertEquals("Are you sure to delete (Ann) ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();

        assertEquals(main.get().getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count());
        // The adapter is empty without any reload, so the confirmed delete refreshes the list
        // itself.
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void noOnDeleteKeepsTheMember() {
        insert("Ann", "01-02-1980", "Female", 1);
        reload();
        // Choosing No leaves one row both in the table and in the adapter.
        askToDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertEquals(1, count());
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void everySecondDeleteShowsTheInterstitial() {
        insert("Ann", "01-02-1980", "Female", 1);
        insert("Bob", "01-02-1980", "Male", 1);
        reload();
        final boolean[] shown = {false};
        // The interstitial is a static field of MainActivity, and this listener records the moment
        // it opens.
        MainActivity.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0] = true;
            }
        });
        // The first delete only moves the counter, so nothing has opened before the second. The
        // second delete opens the ad.
        for (int delete = 1; delete <= 2; delete++) {
            assertFalse(shown[0]);
            askToDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ui.idle();
        }
        assertTrue(shown[0]);
        // Deletes share the addfamilymemberdone key with the add screen's saves, and showing the
        // ad sets it back to 0.
        assertEquals(0, main.get().getSharedPreferences("interstitialAd", 0).getLong("addfamilymemberdone", -1));
    }

    private AlertDialog askToDelete() {
        // The row's options view opens a PopupMenu. Its delete item is fired through the listener
        // the shadow exposes, which brings up the confirmation dialog.
        row(0).findViewById(R.id.textViewOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Writes a complete row straight through the provider, without using the screens. The page
     * shows it only after reload.
     */
    private void insert(String name, String birthday, String gender, int relationship) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("birthday", birthday);
        values.put("gender", gender);
        values.put("relationship", relationship);
        values.put("imagepath", "");
        main.get().getContentResolver().insert(DataProvider.familyMembersUri, values);
    }

    private Cursor query() {
        return main.get().getContentResolver().query(DataProvider.familyMembersUri, null, null, null, null);
    }

    private int count() {
        Cursor c = query();
        int count = c.getCount();
        c.close();
        return count;
    }

    private void reload() {
        // Pausing and resuming the activity is what the tests use to make the page read the table
        // again.
        main.pause().resume();
    }

    private ListView list() {
        return main.get().findViewById(R.id.lv_FamilyMembers);
    }

    private View row(int position) {
        // Asks the adapter for a fresh view of the row, so no layout pass of the ListView is
        // needed.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private RoboMenuItem contextItem(int id) {
        // Robolectric's menu item carries no menu info of its own, so one pointing at row 0 is
        // supplied.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row(0), 0, 0);
            }
        };
    }
}
