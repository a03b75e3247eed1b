/*
 * Tests the picture attachment of the add and edit screens with native graphics, so bitmaps are
 * real and a shown picture can be checked by its centre pixel. A picture comes either from the
 * gallery, as a file URI returned to ACTION_PICK, or from a camera. The camera is a fake app
 * registered in the shadow package manager, which writes a red PNG to the EXTRA_OUTPUT URI that
 * the app's FileProvider hands out. Each path is checked on screen, in the stored imagepath column
 * and across recreation of the activity.
 */
package com.jalvalin.agecalculator;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    /**
     * The two permissions the camera path asks for. The result arrays passed below line up with
     * this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * FileProvider keeps its roots in a static cache, which outlives each test's folders.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so it is reached by reflection and emptied in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPictureFromTheGalleryIsShownAndSaved() throws Exception {
        grantPermissions();
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class).setup().get();
        // In the attach dialog, item 1 is the gallery and item 0 is the camera.
        ShadowActivity.IntentForResult pick = choose(add, 1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(AddFamilyMember.getGalleryRequestCode(), pick.requestCode);

        File picture = redPicture(new File(add.getCacheDir(), "red.png"));
        // The result is delivered against the very intent the screen started, so it arrives with
        // the gallery request code.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Color.RED, centre(add.attachmentView.getDrawable()));
        save(add, "Omar");
        // For a file URI, the stored path is the file's own path.
        assertEquals(picture.getPath(), stored("imagepath"));
    }

    @Test
    public void aPictureFromTheCameraIsShownAndSaved() throws Exception {
        grantPermissions();
        // An empty imagepath opens the edit screen with no picture attached.
        EditFamilyMember edit = edit(member(""));
        ShadowActivity.IntentForResult capture = capture(edit);
        // A camera result carries no data intent, so the screen has to read the picture from the
        // output URI it chose.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Color.RED, centre(edit.attachmentImage.getDrawable()));
        edit.findViewById(R.id.btn_save).performClick();
        File file = new File(stored("imagepath"));
        // The captured file sits in the app's external Pictures folder and is not empty, because
        // the fake camera wrote into it through the provider URI.
        assertEquals(edit.getExternalFilesDir("Pictures"), file.getParentFile());
        assertTrue(file.length() > 0);
    }

    @Test
    public void cancelPutsTheAttachIconBackAndSavesNoPicture() throws Exception {
        // The member starts with a real picture, so cancel has something to replace.
        File picture = redPicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"));
        EditFamilyMember edit = edit(member(picture.getPath()));
        assertEquals(Color.RED, centre(edit.attachmentImage.getDrawable()));

        edit.findViewById(R.id.cancelAttachmentButton).performClick();
        // The attach icon is back, identified by the resource it was created from.
        assertEquals(R.drawable.ic_attach_file_black_24dp, shadowOf(edit.attachmentImage.getDrawable()).getCreatedFromResId());
        edit.findViewById(R.id.btn_save).performClick();
        // After cancel, the column is saved as an empty string rather than the old path.
        assertEquals("", stored("imagepath"));
    }

    @Test
    public void theListShowsAMembersPictureInPlaceOfTheAvatar() throws Exception {
        File picture = redPicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"));
        member(picture.getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the navigation item view directly rather than selecting it by id.
        main.findViewById(R.id.nav_familyMembers).performClick();
        Ui.idle();
        ListView list = main.findViewById(R.id.lv_FamilyMembers);
        ImageView avatar = list.getAdapter().getView(0, null, list).findViewById(R.id.avatar);
        // The row's avatar shows the member's picture instead of the default.
        assertEquals(Color.RED, centre(avatar.getDrawable()));
    }

    @Test
    public void theCameraWaitsForItsPermissions() {
        // The camera app is registered first so the capture intent can be resolved once permission
        // comes.
        registerCamera();
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class).setup().get();
        choose(add, 0);
        // Without granted permissions, choosing the camera asks for them under request code 111
        // instead of starting the capture.
        assertEquals(111, shadowOf(add).getLastRequestedPermission().requestCode);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Denial shows the PermissionError toast and starts no activity.
        add.onRequestPermissionsResult(111, PERMISSIONS, denied);
        assertEquals(add.getString(R.string.PermissionError), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivityForResult());

        // Permissions are granted in the shadow and the grant is reported, so the screen goes on
        // to start the capture.
        grantPermissions();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        add.onRequestPermissionsResult(111, PERMISSIONS, granted);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(add).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aGalleryResultThatCannotBeReadGivesTheToast() {
        EditFamilyMember edit = edit(member(""));
        Intent result = new Intent().setData(Uri.parse("content://nowhere/images/1"));
        edit.onActivityResult(EditFamilyMember.getGalleryRequestCode(), Activity.RESULT_OK, result);
        assertEquals(edit.getString(R.string.errorPickPicFromGallery), ShadowToast.getTextOfLatestToast());
        // The unreadable URI leaves the member's stored path empty.
        assertEquals("", edit.memberData.imagePath);
    }

    @Test
    public void aScreenRecreatedAfterACaptureKeepsItsPicture() throws Exception {
        grantPermissions();
        ActivityController<AddFamilyMember> add = Robolectric.buildActivity(AddFamilyMember.class).setup();
        // The output URI and the path behind it must survive recreation, so a capture result that
        // arrives at the rebuilt screen still finds its file.
        Uri addUri = (Uri) capture(add.get()).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String addPath = add.get().imagePath;
        add.recreate();
        assertEquals(addUri, add.get().cameraImageUri);
        assertEquals(addPath, add.get().imagePath);

        // member returns the new row's id, which is passed as a string extra under memberid.
        Intent open = new Intent().putExtra("memberid", String.valueOf(member("")));
        ActivityController<EditFamilyMember> edit = Robolectric.buildActivity(EditFamilyMember.class, open).setup();
        Uri editUri = (Uri) capture(edit.get()).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String editPath = edit.get().attachmentPath;
        edit.recreate();
        assertEquals(editUri, edit.get().cameraImageUri);
        assertEquals(editPath, edit.get().attachmentPath);
    }

    @Test
    public void aPictureFromTheGalleryOutlivesARecreatedScreen() throws Exception {
        grantPermissions();
        File picture = redPicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"));
        ActivityController<AddFamilyMember> add = Robolectric.buildActivity(AddFamilyMember.class).setup();
        shadowOf(add.get()).receiveResult(choose(add.get(), 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After recreation the screen must still show the gallery picture and save its path.
        add.recreate();
        assertEquals(Color.RED, centre(add.get().attachmentView.getDrawable()));
        save(add.get(), "Omar");
        assertEquals(picture.getPath(), stored("imagepath"));

        Intent open = new Intent().putExtra("memberid", String.valueOf(member("")));
        ActivityController<EditFamilyMember> edit = Robolectric.buildActivity(EditFamilyMember.class, open).setup();
        shadowOf(edit.get()).receiveResult(choose(edit.get(), 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        edit.recreate();
        assertEquals(Color.RED, centre(edit.get().attachmentImage.getDrawable()));
        edit.get().findViewById(R.id.btn_save).performClick();
        // Reads back the edited row by the id the screen holds, because this test leaves two
        // members in the table.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DataProvider.familyMembersUri,
                new String[]{"imagepath"}, "_id = ?", new String[]{String.valueOf(edit.get().memberData.id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(picture.getPath(), c.getString(0));
        c.close();
    }

    /**
     * Takes a picture with a camera app that writes a red picture to EXTRA_OUTPUT.
     */
    private static ShadowActivity.IntentForResult capture(Activity activity) throws Exception {
        registerCamera();
        ShadowActivity.IntentForResult capture = choose(activity, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must carry the app's FileProvider authority, which lets the test write to
        // it through the resolver.
        assertEquals("com.jalvalin.agecalculator.fileprovider", output.getAuthority());
        // Writing through the content resolver plays the part of the camera app filling the file.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            redBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return capture;
    }

    private static ShadowActivity.IntentForResult choose(Activity activity, int item) {
        activity.findViewById(R.id.iv_attachment).performClick();
        // Clicks an item in the latest dialog and returns what that item started for a result, or
        // null if it started nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void registerCamera() {
        // A made-up component that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // capture intent has an app to resolve to.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // It is added only if absent, so calling this twice in one test does not register the
        // camera twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    private static void grantPermissions() {
        // Grants at the application level, where any later check by any screen sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static EditFamilyMember edit(long id) {
        Intent open = new Intent().putExtra("memberid", String.valueOf(id));
        return Robolectric.buildActivity(EditFamilyMember.class, open).setup().get();
    }

    private static long member(String imagePath) {
        ContentValues values = new ContentValues();
        values.put("name", "Ann");
        values.put("birthday", "01-02-1980");
        values.put("gender", "Male");
        values.put("relationship", 1);
        values.put("imagepath", imagePath);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(DataProvider.familyMembersUri, values);
        // The row id is the last path segment of the URI that insert returns.
        return Long.parseLong(row.getLastPathSegment());
    }

    private static void save(AddFamilyMember add, String name) {
        Ui.type((EditText) add.findViewById(R.id.input_name), name);
        // Digits only; the field shows them as 01-02-1980.
        Ui.type((EditText) add.findViewById(R.id.et_dateOfBirth), "01021980");
        add.findViewById(R.id.btn_save).performClick();
    }

    private static String stored(String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DataProvider.familyMembersUri,
                new String[]{column}, null, null, null);
        // Only the first row is read, so the tests that use this keep a single member in the
        // table.
        assertTrue(c.moveToFirst());
        String value = c.getString(0);
        c.close();
        return value;
    }

    private static Bitmap redBitmap() {
        // A 10 by 10 bitmap filled red, whose centre pixel is therefore red.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static File redPicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            redBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Integer halves of 10 pick pixel 5,5. The cast above needs a BitmapDrawable, which the
        // attached and avatar pictures are expected to be.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
