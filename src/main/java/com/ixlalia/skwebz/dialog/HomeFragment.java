/*
 * Inflates the home tab and wires its five buttons to methods of the Home activity, so all earning
 * and redeeming logic lives in Home rather than in this fragment.
 */
package com.ixlalia.skwebz.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.R;

/** Home's first tab: the ways to earn coins and to redeem them. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast requires the fragment to be attached to Home; any other host throws
        // ClassCastException during view creation.
        final Home home = (Home) getActivity();
        rootView.findViewById(R.id.btn_checkin).setOnClickListener(v -> home.tryCheckin());
        rootView.findViewById(R.id.btn_video).setOnClickListener(v -> home.requestVideo());
        rootView.findViewById(R.id.btn_survey).setOnClickListener(v -> home.startSurvey());
        rootView.findViewById(R.id.btn_offerwall).setOnClickListener(v -> home.openOfferwall());
        rootView.findViewById(R.id.btn_redeem).setOnClickListener(v -> home.redeem());
        return rootView;
    }
}
