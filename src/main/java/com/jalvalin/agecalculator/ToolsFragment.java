/*
 * Builds the tools page, sending one button straight to DateCalcActivity and the other through
 * ToolsClickListener. Once the host activity is created, it loads the banner that sits in the
 * host's layout.
 */
package com.jalvalin.agecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import unnamed.ToolsAdListener;
import unnamed.ToolsClickListener;

/**
 * The tools page: entries for the date calculator and the stopwatch, over the host's banner.
 */
public class ToolsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tools_fragment, container, false);
        view.findViewById(R.id.btn_dateCalculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DateCalcActivity.class));
            }
        });
        view.findViewById(R.id.btn_stopWatch).setOnClickListener(new ToolsClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up in the activity because the banner is not part of this page's view; a new
        // request is loaded each time the page is created.
        AdView adView = getActivity().findViewById(R.id.adView);
        adView.setAdListener(new ToolsAdListener(this));
        adView.loadAd(MainActivity.buildAdRequest(getActivity()));
    }

    /**
     * Goes through the fragment, so the fragment must be attached when this is called.
     */
    public static void openStopWatch(ToolsFragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), StopWatchActivity.class));
    }
}
