/*
 * Collects a new family member's name, birth date, gender, relationship and optional picture, then
 * inserts them as one row through the content resolver. onCreate wires each input to a separate
 * listener object that receives this activity; the public static helpers take the activity as a
 * parameter in the same way. Picture results arrive in onActivityResult and are kept in
 * memberData.imagePath, while the camera file path and URI are set before the camera starts and
 * carried across recreation through the saved instance state. An interstitial is loaded when the
 * screen opens and may be shown after a save, depending on a count kept in shared preferences.
 */
package com.jalvalin.agecalculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.joda.time.format.DateTimeFormat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AttachmentClickListener;
import unnamed.AttachmentItemListener;
import unnamed.CancelClickListener;
import unnamed.DataUtils;
import unnamed.DateInputWatcher2;
import unnamed.DiskCacheStrategy;
import unnamed.DobIconClickListener;
import unnamed.FamilyMember;
import unnamed.FamilyMemberAdapter;
import unnamed.GenderCheckedListener;
import unnamed.ImageLoadRequest;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.InterstitialAdListener;
import unnamed.ParamUtils;
import unnamed.RelationshipClickListener2;

/**
 * Implements the picker's date callback so that a date chosen in the dialog is written into
 * dobInput as text.
 */
public class AddFamilyMember extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    public InterstitialAd interstitialAd;
    /**
     * Request codes that onActivityResult matches; the gallery code is also exposed through
     * getGalleryRequestCode.
     */
    private static final int GALLERY_REQUEST = 6910;
    private static final int CAMERA_REQUEST = 6915;

    public FamilyMember memberData;
    public EditText nameInput;
    public EditText dobInput;
    public RadioGroup genderGroup;
    public ImageView dobIcon;
    public ImageView attachmentView;
    public Button relationshipButton;
    /**
     * Default gender, copied into memberData in onCreate so a save without touching the radio
     * group still stores a value.
     */
    public String gender = "Male";
    public int selectedIndex;

    /**
     * imagePath is the last picked or captured picture's file path; an empty string means no
     * picture is attached.
     */
    public String imagePath = "", cameraPhotoPath = "";  //Camera Pic Path will be stored here

    /**
     * A FileProvider content URI; the camera result is loaded from this URI rather than from the
     * file path.
     */
    public Uri cameraImageUri;   //At Rest Camera Picture Path

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_family_member);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The camera URI and path are restored here so that a camera result delivered to a
        // recreated activity can still find the photo; onRestoreInstanceState later sets the same
        // fields again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("cameraImageUri"))
                cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
            imagePath = savedInstanceState.getString("cameraImagePath");
        }

        // A fresh member is built on every create; only its imagePath is brought back from the
        // saved state.
        memberData = new FamilyMember();

        dobInput = findViewById(R.id.et_dateOfBirth);

        genderGroup = findViewById(R.id.myRadioGroupGender);
        dobIcon = findViewById(R.id.cal_DateOfBirth);
        attachmentView = findViewById(R.id.iv_attachment);
        // A picture picked before the screen was recreated stays picked, and is shown again
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("imagePath"))) {
            memberData.imagePath = savedInstanceState.getString("imagePath");
            // The file is set as the request's model directly and marked as set, then
            // centre-cropped into the attachment view.
            ImageLoadRequest request = ImageLoader.with(this).asBitmap();
            request.model = new File(memberData.imagePath);
            request.isModelSet = true;
            request.apply(ImageOptions.centerCropTransform()).into(attachmentView);
        }
        nameInput = findViewById(R.id.input_name);
        nameInput.requestFocus();
        relationshipButton = findViewById(R.id.btn_pickRelationShip);

        dobInput.addTextChangedListener(new DateInputWatcher2(this));
        // The default is stored now because gender only changes through the radio group listener.
        memberData.gender = gender;

        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));

        dobIcon.setOnClickListener(new DobIconClickListener(this));

        attachmentView.setOnClickListener(new AttachmentClickListener(this));

        // Relationship stays 0 until the relationship button's listener changes it.
        memberData.relationship = 0;
        relationshipButton.setOnClickListener(new RelationshipClickListener2(this));

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

        // notInEEA defaults to true, so with no stored choice a plain request is made; only when
        // notInEEA and personalizedAds are both false does the request carry the npa=1 extras for
        // non-personalized ads.
        SharedPreferences prefs = getSharedPreferences("sharedprefads", Context.MODE_PRIVATE);
        Boolean isNotEEA = prefs.getBoolean("notInEEA", true);
        if (isNotEEA) {
            //Request for normal ad outside the EEA
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
        } else {
            Boolean isPersonalized = prefs.getBoolean("personalizedAds", true);
            if (isPersonalized) {
                //Request for personalized ad in EEA
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);

            } else {
                //Request for non-personalized ad In EEA
                Bundle extras = ParamUtils.bundleOf("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);
            }
        }
        // Set the AdListener.
        interstitialAd.setAdListener(new InterstitialAdListener(this));

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the "DatePickerDOB" tag is handled; a dialog with any other tag changes nothing.
        switch (view.getTag()) {
            case "DatePickerDOB":
                // monthOfYear counts from zero, hence the +1: year 1990, month 0, day 5 gives
                // "05-01-1990". The English locale keeps the digits ASCII so saveCurrentData's
                // dd-MM-yyyy parse accepts the text.
                final String date = String.format(new Locale("en"), "%02d", dayOfMonth) + "-" +
                        String.format(new Locale("en"), "%02d", (monthOfYear + 1)) + "-" +
                        String.format(new Locale("en"), "%04d", year);
                dobInput.setText(date);
                break;
        }

    }


    /**
     * Shows the attach icon again and clears both path fields, so a later save stores an empty
     * image path.
     */
    public void cancelAttachment(View btnCancelAttachment) {
        ImageLoader.with(getApplicationContext())
                .load(R.drawable.ic_attach_file_black_24dp)
                .apply(ImageOptions.centerCrop(true))
                .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(attachmentView);
        imagePath = "";
        memberData.imagePath = "";
    }

    ///Holds the Current Path For the Camera Intent
    public String currentPhotoPath;

    /**
     * Creates an empty file named "JPEG_" plus a yyyyMMdd_HHmmss stamp, an underscore, characters
     * chosen by createTempFile and ".jpg", in the app's external pictures directory, and records
     * its absolute path in currentPhotoPath.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds characters between prefix and suffix, so two captures in the same
        // second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save the file path
        currentPhotoPath = image.getAbsolutePath();
        Log.e("currentPhotoPath", " " + currentPhotoPath);

        return image;
    }

    /**
     * Returns without starting anything when no camera app resolves the intent, or with a toast
     * when the file cannot be created.
     */
    public final void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                // The path is stored before the camera starts, so onSaveInstanceState can keep it
                // if the activity is recreated while the camera is open.
                imagePath = cameraPhotoPath = photoFile.getAbsolutePath();

            } catch (IOException ex) {
                // Error occurred while creating the File: the camera is not opened
                Toast.makeText(this, R.string.errorCreatePicFile, Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Log.e("PhotoFile", " " + photoFile.getAbsolutePath());
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.jalvalin.agecalculator.fileprovider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Kept so the CAMERA_REQUEST branch of onActivityResult can load the photo the
                // camera wrote to this URI.
                cameraImageUri = photoURI;
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * On API 23 and later, storage and camera must both be granted before capturing; otherwise
     * both are requested under code 111, and onRequestPermissionsResult checks them again and
     * captures. Below API 23 it captures at once.
     */
    public static void checkPermissionsAndCapture(AddFamilyMember activity) {
        //Storage and camera permissions are needed before capturing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                activity.dispatchTakePictureIntent();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 111);
                }
            }
        } else {
            activity.dispatchTakePictureIntent();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch needs both RESULT_OK and non-null data; a cancelled pick changes
        // nothing.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            try {
                // If resolving the path or building the File throws, the toast is shown and
                // memberData.imagePath keeps its old value, although imagePath may already hold
                // the new result.
                imagePath = DataUtils.getPathFromUri(this, selectedImage);

                File imageFile = new File(imagePath);

                ImageLoadRequest request = ImageLoader.with(this).asBitmap();
                request.model = imageFile;
                request.isModelSet = true;
                request.apply(ImageOptions.centerCrop(true))
                        .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .apply(ImageOptions.centerCropTransform())
                        .into(attachmentView);

                memberData.imagePath = imagePath;
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.errorPickPicFromGallery), Toast.LENGTH_SHORT).show();

            }

        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Log.e("PathRest", " " + imagePath);
            ImageLoadRequest request = ImageLoader.with(this).asBitmap();
            request.model = cameraImageUri;
            request.isModelSet = true;
            request.apply(ImageOptions.centerCrop(true))
                    .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .apply(ImageOptions.centerCropTransform())
                    .into(attachmentView);
            memberData.imagePath = imagePath;

        }
    }


    /**
     * requestCode is passed on as it is; onRequestPermissionsResult only acts on 111.
     */
    public static void requestStoragePermission(AddFamilyMember activity, int requestCode) {
        //List of Permissions Required For The App
        String[] requiredPermissions = new String[1];
        // Only storage is requested here, unlike checkPermissionsAndCapture, which asks for the
        // camera as well.
        requiredPermissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        //Checks Permission
        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //Requests Permission
        ActivityCompat.requestPermissions(activity,
                requiredPermissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant state is read again from the system rather than from grantResults, so both
        // permissions must be granted for the camera to open; other request codes are ignored.
        switch (requestCode) {
            case 111:
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent();
                } else {
                    Toast.makeText(this, getString(R.string.PermissionError), Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Runs after onCreate and overwrites the same two camera fields from the bundle, which the
     * framework passes only when one was saved.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }

        if (savedInstanceState.containsKey("cameraImagePath")) {
            imagePath = savedInstanceState.getString("cameraImagePath");
        }

    }

    /**
     * Three keys are written: the camera URI, imagePath under "cameraImagePath", and
     * memberData.imagePath under "imagePath", which onCreate uses to show the picture again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImageUri != null)
            outState.putString("cameraImageUri", cameraImageUri.toString());

        if (imagePath != null)
            outState.putString("cameraImagePath", imagePath);
        outState.putString("imagePath", memberData.imagePath);

    }

    /**
     * Lets code outside the class start a gallery pick whose result onActivityResult will
     * recognise.
     */
    public static int getGalleryRequestCode() {
        return GALLERY_REQUEST;
    }


    //////////////////////////////////////////Family Member Details//////////////////////////////////

    public void saveCurrentData(View btnSaveMember) {
        if (memberData == null) {
            Toast.makeText(this, R.string.plzCheckEmptyValues,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The name is trimmed, so a name of only spaces is rejected and the name field gets focus
        // again.
        final String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.plzCheckEmptyValues,
                    Toast.LENGTH_LONG).show();
            nameInput.requestFocus();
            return;
        }
        memberData.name = name;
        try {
            // The strict parse only validates, refusing an impossible day or month and text after
            // the year; the trimmed text itself is stored, in the same dd-MM-yyyy form the picker
            // writes.
            DateTimeFormat.forPattern("dd-MM-yyyy").parseLocalDate(dobInput.getText().toString().trim());
            memberData.birthday = dobInput.getText().toString().trim();
        } catch (Exception e) {
            //Invalid date
            Snackbar.make(btnSaveMember, R.string.invalidDate, Snackbar.LENGTH_LONG)
                    .setAction(R.string.moveToIt, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddFamilyMember.this.dobInput.requestFocus();
                        }
                    })
                    .show();
            return;
        }

        // Keys are the table's column names; imagepath is empty when no picture was attached.
        ContentValues values = new ContentValues();
        values.put("name", memberData.name);
        values.put("birthday", memberData.birthday);
        values.put("gender", memberData.gender);
        values.put("relationship", memberData.relationship);
        values.put("imagepath", memberData.imagePath);
        // Column names must match the family table behind DataProvider.familyMembersUri.
        getContentResolver().insert(DataProvider.familyMembersUri, values);
        Toast.makeText(this, R.string.saved, Toast.LENGTH_LONG).show();

        // Every second saved member shows the interstitial when it is loaded
        SharedPreferences adPrefs = getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adPrefs.edit();
        // Trace: the first save stores 1 and finishes; the second stores 2 and, if the ad is
        // loaded, resets the count to 0 and shows it. If the ad is not loaded, the count stays at
        // 2, so the next save reaches 3 and tries again.
        long savedCount = adPrefs.getLong("addfamilymemberdone", 0L) + 1L;
        editor.putLong("addfamilymemberdone", savedCount);
        editor.apply();
        if (savedCount >= 2L) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                editor.putLong("addfamilymemberdone", 0L);
                editor.apply();
                // This branch does not call finish, unlike the other two.
                interstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public static void showAttachmentPicker(AddFamilyMember activity) {
        // Index 0 is the camera choice and index 1 the gallery choice; the AttachmentItemListener
        // receives the chosen index.
        CharSequence[] items = new CharSequence[2];
        items[0] = activity.getString(R.string.pickFromCameraPrmpt);
        items[1] = activity.getString(R.string.pickFromGallery);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.attachmentPickerTitle)
                .setItems(items, new AttachmentItemListener(activity))
                .setNegativeButton(R.string.cancelPrmpt, new CancelClickListener(activity));
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    public CopyOnWriteArrayList<FamilyMember> listItems;
    public FamilyMemberAdapter listAdapter;
    public ListView membersList;

}
