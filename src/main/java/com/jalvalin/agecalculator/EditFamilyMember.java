package com.jalvalin.agecalculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.joda.time.format.DateTimeFormat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AttachmentClickListener2;
import unnamed.DateOfBirthClickListener;
import unnamed.ImageLoadRequest;
import unnamed.DiskCacheStrategy;
import unnamed.GenderCheckedListener2;
import unnamed.DateTextWatcher;
import unnamed.DateFocusListener;
import unnamed.FamilyMember;
import unnamed.DataUtils;
import unnamed.ImageOptions;
import unnamed.FamilyMemberAdapter;
import unnamed.ImageLoader;
import unnamed.RelationshipClickListener;
import unnamed.CancelClickListener;
import unnamed.AttachmentItemListener2;

/**
 * Screen for editing an existing family member. The member is identified by the "memberid" extra.
 * Its stored fields are loaded into the inputs, and saving writes every field back to the same row
 * in familyMembersUri.
 */
public class EditFamilyMember extends AppCompatActivity implements DatePickerDialog.OnDateSetListener
{


	// path of the attached image (picked from the gallery or captured by the camera)
	public String attachmentPath = "";
	public EditText nameInput;
	public EditText dateOfBirthInput;
	public RadioGroup genderGroup;
	public RadioButton maleButton, femaleButton;
	public Button relationshipButton;
	public ImageView attachmentImage, dateOfBirthIcon, cancelAttachmentButton;
	public ListView listView;
	public CopyOnWriteArrayList<FamilyMember> listItems;
	public FamilyMemberAdapter listAdapter;
	public int listPosition;
	public FamilyMember memberData;
	public String defaultGender="Male";
	private static final int GALLERY_REQUEST = 6910;
	private static final int CAMERA_PIC_REQUEST = 6915;
	public Uri cameraImageUri;
	public String cameraImagePath = "";
	public String memberId;
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_family_member);
		// The id of the member to edit is passed in the "memberid" extra
		Intent i = getIntent();
			memberId = i.getStringExtra("memberid");
			memberData = new FamilyMember();
			// The extra must hold a decimal integer id. A null or non-numeric value makes parseInt
			// throw, so the screen cannot open.
			memberData.id = Integer.parseInt(memberId);
			memberData.name = DataUtils.getColumnValue(this,
					DataProvider.familyMembersUri, "name", "_id", memberId);
			// Read the relationship id of the member
			int relationship = 0;
			// The relationship is read through a cursor so it comes back as an int. If the row is
			// absent or the cursor is null, it stays 0.
			ContentResolver resolver = getContentResolver();
			Cursor cursor = resolver.query(DataProvider.familyMembersUri, new String[] { "relationship" },
					"_id =  ?", new String[] { memberId }, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					relationship = cursor.getInt(cursor.getColumnIndex("relationship"));
				}
				cursor.close();
			}
			memberData.relationship = relationship;
			memberData.gender = DataUtils.getColumnValue(this, DataProvider.familyMembersUri,
					"gender", "_id", memberId);
			memberData.birthday = DataUtils.getColumnValue(this,
					DataProvider.familyMembersUri, "birthday", "_id", memberId);
			memberData.imagePath =
					DataUtils.getColumnValue(this, DataProvider.familyMembersUri, "imagepath", "_id",
							memberId);
			// A picture picked or removed before the screen was recreated replaces the stored one
			if (savedInstanceState != null)
				memberData.imagePath = savedInstanceState.getString("imagePath");

		//
		dateOfBirthInput =  findViewById(R.id.et_dateOfBirth);
		genderGroup = findViewById(R.id.myRadioGroupGender);
		dateOfBirthIcon = findViewById(R.id.cal_DateOfBirth);
		attachmentImage = findViewById(R.id.iv_attachment);
		nameInput =  findViewById(R.id.input_name);
		nameInput.requestFocus();
		relationshipButton = findViewById(R.id.btn_pickRelationShip);
		maleButton = findViewById(R.id.genderMale);
		femaleButton = findViewById(R.id.genderFemale);
		cancelAttachmentButton = findViewById(R.id.cancelAttachmentButton);
		//
		// Editing an existing Person
		// Show the current data on UI
		nameInput.setText(memberData.name);

		dateOfBirthInput.setText(memberData.birthday);
		dateOfBirthInput.addTextChangedListener(new DateTextWatcher(EditFamilyMember.this));
		dateOfBirthInput.setOnFocusChangeListener(new DateFocusListener(EditFamilyMember.this));
		// Any value other than exactly "Male" checks the female button. The gender read from the
		// row must be non-null here.
		if (memberData.gender.equals("Male"))
			maleButton.setChecked(true);
		else
			femaleButton.setChecked(true);
		// Add listeners to get changes of the gender and clicks on the date of birth icon
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener2(EditFamilyMember.this));
		dateOfBirthIcon.setOnClickListener(new DateOfBirthClickListener(EditFamilyMember.this));
		attachmentPath = memberData.imagePath;
		// Normalising null to "" lets the branches below decide on emptiness alone.
		if (attachmentPath == null)
		{
			attachmentPath = "";
		}
		// If no attachment is got yet, show the default icon, otherwise show the attachment image
		if (attachmentPath != null && TextUtils.isEmpty(attachmentPath))
		{
			ImageLoader.with(this)
					.load(R.drawable.ic_attach_file_black_24dp)
					.apply(ImageOptions.centerCrop(true))
					.apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(attachmentImage);
		} else if (attachmentPath != null && !TextUtils.isEmpty(attachmentPath))
		{
			// If there  is a path , then try to locate this path in external storage
			// So show the Image if exists
			File imageFile = new File(attachmentPath);
			// If File Exists , then show attachmentImage  it to UI
			if (imageFile.exists())
			{
				// The File is set as the request's model directly, with model and isModelSet
				// assigned together.
				ImageLoadRequest request = ImageLoader.with(this).asBitmap();
				request.model = imageFile;
				request.isModelSet = true;
				request.apply(ImageOptions.centerCrop(true))
						.apply(ImageOptions.fitCenter())
						.apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
						.into(attachmentImage);
			} else
			{
				ImageLoader.with(this)
						.load(R.drawable.ic_attach_file_black_24dp)
						.apply(ImageOptions.centerCrop(true))
						.apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
						.into(attachmentImage);
				attachmentPath = "";
				memberData.imagePath = "";
			}
		} else if (memberData.imagePath == null)
		{
			ImageLoader.with(this)
					.load(R.drawable.ic_attach_file_black_24dp)
					.apply(ImageOptions.centerCrop(true))
					.apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
					.into(attachmentImage);
		}
		attachmentImage.setOnClickListener(new AttachmentClickListener2(EditFamilyMember.this));
		relationshipButton.setOnClickListener(new RelationshipClickListener(EditFamilyMember.this));
		// The button shows the relationship type whose _id equals memberData.relationship; this is
		// 0 when no relationship was read.
		relationshipButton.setText(
				DataUtils.getColumnValue(this, DataProvider.relationshipTypeUri, "relationshiptype",
						"_id", "" + memberData.relationship));
		// If saved instance is not NULL , means we got some previous state , so restore the data of the image path and uri from it
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey("cameraImageUri"))
				cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
			attachmentPath = savedInstanceState.getString("cameraImagePath");
		}
	}


	// Called when a date is picked in the date picker dialog; shows it in the matching text field
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// The dialog must be shown with a non-null tag, because switching on a null String throws.
		// Only "DatePickerDOB" is handled; other tags change nothing.
		String pickerTag=datePickerDialog.getTag();
		switch (pickerTag) {
			case "DatePickerDOB":
				// The picker's month is zero-based, hence +1. The English locale keeps ASCII
				// digits so the text matches the "dd-MM-yyyy" parser in saveCurrentData. Example:
				// day 5, month 0, year 1990 gives "05-01-1990".
				String date = String.format(new Locale("en"),"%02d", day) + "-" + String.format(new Locale("en"),"%02d", (month + 1)) + "-" + String.format(new Locale("en"),"%04d", year);
				dateOfBirthInput.setText(date);
				break;

		}
	}

	// Restore UI State to the saved data if found after activity recreation (usually by orientation change with cause the activity to be recreated)
	@Override public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// This runs after onCreate, so a saved path replaces the one just read from the database.
		// That keeps a pending camera file path across recreation.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("cameraImageUri"))
		{
			// The URI was saved as a string in onSaveInstanceState and is parsed back here.
			cameraImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
		}

		if (savedInstanceState.containsKey("cameraImagePath"))
		{
			attachmentPath = savedInstanceState
					.getString("cameraImagePath");
		}
	}

	// Save the current state of the app , so if the app is recreated due to orientation change , we can restore the data (Path of image attachment and uri)
	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (cameraImageUri != null)
		{
			outState.putString("cameraImageUri", cameraImageUri.toString());
		}
		// An empty path is saved too, so a cleared attachment stays cleared after recreation.
		if (attachmentPath != null)
		{
			outState.putString("cameraImagePath", attachmentPath);
		}
		outState.putString("imagePath", memberData.imagePath);
	}
	// The callback method when the user clicks on save button after editing the member data
	public void saveCurrentData(View view)
	{
		if (memberData != null)
		{
			String name = nameInput.getText().toString().trim();
			if (!TextUtils.isEmpty(name))
			{
					memberData.name = name;
					// The parse is strict and takes the whole text, so "32-01-2000" and
					// "05-01-1990x" are refused.
				try
				{
					DateTimeFormat.forPattern("dd-MM-yyyy").parseLocalDate(dateOfBirthInput.getText().toString().trim());
					// The trimmed text is stored, not the parsed date, so the stored string keeps
					// whatever the user typed.
					memberData.birthday = dateOfBirthInput.getText().toString().trim();
				}
				catch (Exception e)
				{
					Snackbar.make(view, R.string.invalidDate, Snackbar.LENGTH_LONG).setAction(R.string.moveToIt, new View.OnClickListener() {
						@Override public void onClick(View v)
						{
							dateOfBirthInput.requestFocus();
						}
					}).show();
					// The screen stays open and nothing is written, although memberData.name has
					// already been changed in memory.
					return;
				}
					ContentValues values = new ContentValues();
					values.put("name", memberData.name);
					values.put("birthday", memberData.birthday);
					// Gender, relationship and imagePath come from memberData as changed by the
					// listeners and attachment handlers since onCreate.
					values.put("gender", memberData.gender);
					values.put(
							"relationship",memberData.relationship);
					values.put("imagepath", memberData.imagePath);
					getContentResolver().update(DataProvider.familyMembersUri, values,
							"_id= ?",
							new String[] { "" + memberData.id });
					Toast.makeText(EditFamilyMember.this, R.string.saved, Toast.LENGTH_LONG)
							.show();
				InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before finish() so it does not stay on screen over the
				// list.
				inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
				nameInput.clearFocus();
				nameInput.setCursorVisible(false);
				dateOfBirthInput.clearFocus();
				dateOfBirthInput.setCursorVisible(false);
				finish();
			}
			else
			{
				Toast.makeText(EditFamilyMember.this, R.string.plzCheckEmptyValues, Toast.LENGTH_LONG).show();
				nameInput.requestFocus();
			}
		} else
		{
			Toast.makeText(EditFamilyMember.this, R.string.plzCheckEmptyValues, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the default icon again and clears both path fields. The image file itself is left in
	 * place, and the cleared path is stored only when the member is saved.
	 */
	public void cancelAttachment(View view)
	{
		ImageLoader.with(getApplicationContext())
				.load(R.drawable.ic_attach_file_black_24dp)
				.apply(ImageOptions.centerCrop(true))
				.apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
				.into(attachmentImage);
		attachmentPath = "";
		memberData.imagePath = "";
	}
	// Dialog method to show attachmentImage options Dialog to get the user from camera , from gallery or cancel the dialog
	public static void showAttachmentPicker(final EditFamilyMember context)
	{
		// The order of these items sets the index the item listener receives: 0 is the camera, 1
		// is the gallery.
		final CharSequence[] items = {
				context.getString(R.string.pickFromCameraPrmpt), context.getString(R.string.pickFromGallery)
		};
		//
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.attachmentPickerTitle);
		builder.setItems(items,new AttachmentItemListener2(context)).setNegativeButton(R.string.cancelPrmpt,
				new CancelClickListener(context));
		//
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	//
	public static void requestStoragePermission(final EditFamilyMember activity, int requestId)
	{
		// Storage Permission is not available. Request it
		// The rationale is only queried, the permission is requested in any case
		ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Request the permission. The result will be received in onRequestPermissionResult()
		ActivityCompat.requestPermissions(activity,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestId);
	}

	// This utility method takes a context and is responsible for checking if CAMERA Permission is already given
	// For SDK <= LOLLIPOP_MR1 the camera is launched directly.
	// For newer SDKs the CAMERA permission and then the storage permission are requested if missing
	// Finally if permission is already there, launch the camera to take a picture
	public static void requestCameraOrStoragePermission(final EditFamilyMember activity)
	{
		// Runtime permissions start at API 23. Up to API 22 they are granted at install time.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			// The application doesn't need to ask for permissions at runtime there
			activity.launchCamera();
			return;
		}
		// Get the permission state of CAMERA
		int permissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		boolean hasCameraPermission = permissionState == PackageManager.PERMISSION_GRANTED;
		if (!hasCameraPermission)
		{
			// The rationale is only queried, the permission is requested in any case
			ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
			//
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA },
					100);
		} else if (!DataUtils.hasStoragePermission(activity))
		{
			// The rationale is only queried, the permission is requested in any case
			ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					113);
		} else
		{
			activity.launchCamera();
		}
	}

    /**
     * Creates an empty .jpg in the app's external Pictures directory. createTempFile inserts
     * random digits between prefix and suffix, giving "JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg", so
     * two photos in the same second do not collide.
     */
    public final File createImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Get the directory every time to make sure that the directory was not cleared by the user
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    public static int getGalleryRequestCode()
	{
		return GALLERY_REQUEST;
	}

    // A utility method for launching the camera
    public final void launchCamera()
    {
        // If no app handles ACTION_IMAGE_CAPTURE, nothing happens.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            // Create the File where the photo should go
            File photoFile = null;
            try
            {
                photoFile = createImageFile();
                // attachmentPath points at the new file as soon as the file exists, before the
                // camera returns.
                this.cameraImagePath = photoFile.getAbsolutePath();
                this.attachmentPath = this.cameraImagePath;
            }
            catch (IOException ex)
            {
                // Error occurred while creating the File: the camera is not opened
                Toast.makeText(this, R.string.errorCreatePicFile, Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null)
            {
                this.cameraImageUri = FileProvider
                        .getUriForFile(this,
                                "com.jalvalin.agecalculator.fileprovider",
                                photoFile);
                // With EXTRA_OUTPUT set, the camera writes the full image to this URI, and the
                // result Intent may carry no data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
                startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
            }
        }
    }

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//
		super.onActivityResult(requestCode, resultCode, data);

		// A gallery result is used only when it is OK and carries an Intent with the picked URI.
		// Any failure while resolving or loading shows an error toast.
		if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data != null)
		{
			Uri imageUri = data.getData();
			try
			{
				// Convert the URI to a file path
				this.attachmentPath = DataUtils.getPathFromUri(this, imageUri);
				File imageFile = new File(this.attachmentPath);
                ImageLoadRequest request = ImageLoader.with(this).asBitmap();
                request.model = imageFile;
                request.isModelSet = true;
                request.apply(ImageOptions.centerCrop(true))
                        .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
                        .apply(ImageOptions.fitCenter())
                        .into(this.attachmentImage);
                memberData.imagePath = this.attachmentPath;
			}
			catch (Exception e)
			{
				Toast.makeText(this, getString(R.string.errorPickPicFromGallery), Toast.LENGTH_SHORT)
						.show();
			}
		}
		// If the user took a photo
		if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK)
		{
            ImageLoadRequest request = ImageLoader.with(this).asBitmap();
            request.model = cameraImageUri;
            request.isModelSet = true;
            request.apply(ImageOptions.centerCrop(true))
                    .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL))
                    .apply(ImageOptions.fitCenter())
                    .into(this.attachmentImage);
            memberData.imagePath = this.attachmentPath;
		}
	}
}
