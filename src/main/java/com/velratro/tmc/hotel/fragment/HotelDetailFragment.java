/*
 * Shows a hotel's facilities in a grid and forwards taps on the more control to the host. The
 * facilities string may arrive before or after the view exists: setContent stores it, onCreateView
 * builds the grid, and both call showContent, which draws only when both are present. The host
 * activity must implement OnFragmentInteractionListener for the more tap to reach it.
 */
package com.velratro.tmc.hotel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.adapter.HotelFacilitiesAdapter;

import java.util.Arrays;

/**
 * 酒店详情-设施
 */
public class HotelDetailFragment extends Fragment {

    private GridView gridView;
    private String facilities;
    private OnFragmentInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null, and the more tap then does
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_fragment_detail, container, false);
        gridView = (GridView) view.findViewById(R.id.hotel_detail_facilities_gv);
        view.findViewById(R.id.hotel_detail_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        showContent();
        return view;
    }

    public void setContent(String facilities) {
        this.facilities = facilities;
        showContent();
    }

    private void showContent() {
        if (gridView != null && facilities != null) {
            // Each call builds a fresh adapter from a comma split, so "wifi,parking" gives two
            // cells and a later setContent replaces the whole grid.
            gridView.setAdapter(new HotelFacilitiesAdapter(getContext(), Arrays.asList(facilities.split(","))));
        }
    }

    public interface OnFragmentInteractionListener {
        void onMoreClick();
    }
}
