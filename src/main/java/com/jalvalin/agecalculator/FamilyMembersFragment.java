/*
 * Shows the stored family members in a list read from the content provider, and a long-press menu
 * on a row either opens EditFamilyMember for that member or asks for confirmation and deletes it.
 * The list is rebuilt from the database on every resume and after each delete, so context-menu
 * positions always index into the latest `members` list. A banner ad is loaded once the host
 * activity exists, with a request that depends on consent flags saved in shared preferences.
 * Deletes feed a stored counter that decides when MainActivity's interstitial ad is shown or
 * reloaded.
 */
package com.jalvalin.agecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FamilyMember;
import unnamed.FamilyMemberAdapter;
import unnamed.AddMemberClickListener;
import unnamed.ParamUtils;

public class FamilyMembersFragment extends Fragment {




    /**
     * Set in onActivityCreated, which runs before onResume, so loadMembers can use it and
     * membersListView there.
     */
    public Activity hostActivity;
    public ListView membersListView;
    /**
     * Replaced by a new list on each loadMembers call; the adapter on screen holds this same list,
     * and menu positions are read from it.
     */
    public CopyOnWriteArrayList<FamilyMember> members;
    public FamilyMembersFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Get a reference to the Activity that hosts the fragment
        hostActivity = getActivity();
        // The list, button and ad view are looked up through the host activity rather than through
        // the fragment's own inflated view.
        membersListView = hostActivity.findViewById(R.id.lv_FamilyMembers);
        // Registering lets a long-press on a row open the menu that onCreateContextMenu inflates.
        registerForContextMenu(membersListView);
        FloatingActionButton button = hostActivity.findViewById(R.id.fb_add);
        button.setOnClickListener(new AddMemberClickListener(this));

        AdView mAdView = getActivity().findViewById(R.id.adView);
        SharedPreferences prefs = getActivity().getSharedPreferences("sharedprefads", Context.MODE_PRIVATE);
        // A missing key counts as true, so without a stored choice a plain request is built; the
        // first two branches build identical requests and only the third adds extras.
        if (prefs.getBoolean("notInEEA", true)) {
            // Load normal ads
           AdRequest adRequest = new AdRequest.Builder()

                    .build();

            mAdView.loadAd(adRequest);

            Log.e("NotInEEA", "Show normal ads");
        }
        else {
            if (prefs.getBoolean("personalizedAds", true)) {
                // Show personalized ads
                AdRequest adRequest = new AdRequest.Builder()

                        .build();

                mAdView.loadAd(adRequest);

                Log.e("InEEA", "Show personalized ads");
            }
            else {
                // Show non personalized ads
              Bundle extras = ParamUtils.bundleOf("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)

                        .build();

                mAdView.loadAd(adRequest);


                Log.e("InEEA", "Show non personalized ads");
            }
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu,v,menuInfo);
        hostActivity.getMenuInflater().inflate(R.menu.family_member_context_menu,
                menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.family_members_fragmen, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Load all stored members from the database
        loadMembers();
        // Hide the soft keyboard
        FragmentActivity activity = getActivity();
        // getCurrentFocus can return null, and any exception is dropped by the empty catch, so
        // hiding the keyboard is best effort only.
        try
        {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {
        }
    }
    public final void loadMembers()
    {
        // A null projection returns every column, so each column name read below must exist in the
        // members table.
        Cursor c = hostActivity.getContentResolver().query(DataProvider.familyMembersUri,
                null, null, null, null);
        members = new CopyOnWriteArrayList<>();
        // The adapter is attached to the still-empty list, and notifyDataSetChanged after the loop
        // makes the list view show the rows added here.
        FamilyMemberAdapter adapter = new FamilyMemberAdapter(
                getActivity(),
                R.layout.family_member_item,
                R.id.tv_Name,
                members);
        membersListView.setAdapter(adapter);
        // Fill the data from the DB to the members list
        if (c.moveToFirst())
        {
            do
            {
                FamilyMember m = new FamilyMember();
                m.id = c.getInt(c.getColumnIndex("_id"));
                m.name = c.getString(c.getColumnIndex("name"));
                m.birthday = c.getString(c.getColumnIndex("birthday"));
                m.gender= c.getString(c.getColumnIndex("gender"));
                m.relationship =
                        c.getInt(c.getColumnIndex("relationship"));
                m.imagePath =
                        c.getString(c.getColumnIndex("imagepath"));
                members.add(m);
            } while (c.moveToNext());
        }
        adapter.notifyDataSetChanged();
        c.close();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.editfamilyMember:
            {
                // Get the item that was long-pressed, so that we can get the clicked member id
                AdapterView.AdapterContextMenuInfo info =
                        (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // If Editing an existing item
                Intent i = new Intent(getActivity(), EditFamilyMember.class);
                // The id is sent as a String because EditFamilyMember reads it with getStringExtra
                // and parses it with Integer.parseInt.
                i.putExtra("memberid", String.valueOf(members.get(info.position).id));
                startActivity(i);
                return true;
            }
            case R.id.delete:
            {
                // Get the item that was long-pressed, so that we can get the clicked member id
                final AdapterView.AdapterContextMenuInfo info =
                        (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // For a member named Sam the message reads the localized prompt followed by "
                // (Sam) ?".
                builder.setMessage(getString(R.string.areYouSureToDelete) +
                        " ("+ members.get(info.position).name +") ?").setTitle(R.string.delete)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yesPrmpt, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // info.position is only looked up when Yes is pressed, so it must
                                // still point at the same member in `members` as when the menu was
                                // opened.
                                try
                                {
                                    // Delete the member
                                    getActivity().getContentResolver().delete(DataProvider.familyMembersUri,
                                            "_id = ? ", new String[] {
                                                    members.get(info.position)
                                                            .id + ""
                                            });
                                    // Reloading after the delete keeps the list and its positions
                                    // in step with the database.
                                    loadMembers();
                                    Toast.makeText(getActivity(),
                                            getActivity().getResources().getString(R.string.deleted),
                                            Toast.LENGTH_SHORT).show();
                                    // Only a delete that succeeded counts toward the interstitial,
                                    // since a thrown exception skips this call.
                                    showInterstitialAdIfDue(FamilyMembersFragment.this);
                                }
                                catch (Exception e)
                                {
                                    Toast.makeText(getActivity(),
                                            getActivity().getResources().getString(R.string.problemToDelete),
                                            Toast.LENGTH_SHORT).show();

                                }
                            }
                        }).setNegativeButton(R.string.noPrmpt,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Cancelling only dismisses the dialog; nothing is deleted.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
            default:
                // Other menu items are left to the default handling.
                return super.onContextItemSelected(item);
        }
	}
	/**
	 * The stored count is raised by one on each call; when it reaches 2 it is reset to 0 and
	 * MainActivity's interstitial is shown if one is loaded, otherwise a reload is asked for when
	 * none is loaded. Starting from 0: the first call stores 1 and may reload, and the second
	 * stores 0 and may show the ad.
	 */
	public static void showInterstitialAdIfDue(FamilyMembersFragment fragment) {


        // The host activity is cast to MainActivity for the reload, so this fragment is expected
        // to sit in that activity.
        SharedPreferences prefInterstitialAd = fragment.getActivity().getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefInterstitialAd.edit();
        long nAdsCounter = prefInterstitialAd.getLong("addfamilymemberdone", 0) + 1;
        editor.putLong("addfamilymemberdone", nAdsCounter);
        if (nAdsCounter >= 2) {
            // Same key as the line above, so this later put replaces the value 2 with 0 before the
            // edit is applied.
            editor.putLong("addfamilymemberdone", 0);

            if (MainActivity.interstitialAd != null) {
                if (MainActivity.interstitialAd.isLoaded()) {
                    MainActivity.interstitialAd.show();
                }


            }
        } else {
            if (MainActivity.interstitialAd == null || !MainActivity.interstitialAd.isLoaded()) {
                ((MainActivity) fragment.getActivity()).reloadInterstitialAd();
            }
        }
        // apply writes the change in the background, so the new count is kept in memory at once
        // even before it reaches disk.
        editor.apply();

    }
}
