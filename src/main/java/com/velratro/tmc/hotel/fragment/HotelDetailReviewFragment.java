/*
 * Shows a hotel's review score and review counts in two labels. The score may be set before or
 * after the view is built; setContent and onCreateView both call showContent, which fills the
 * labels only once both the views and the score exist.
 */
package com.velratro.tmc.hotel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.ServiceScoreDTO;

/**
 * 酒店详情-点评
 */
public class HotelDetailReviewFragment extends Fragment {

    private TextView scoreTv, countTv;
    private ServiceScoreDTO score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_fragment_review, container, false);
        scoreTv = (TextView) view.findViewById(R.id.hotel_review_score);
        countTv = (TextView) view.findViewById(R.id.hotel_review_count);
        showContent();
        return view;
    }

    public void setContent(ServiceScoreDTO score) {
        this.score = score;
        showContent();
    }

    private void showContent() {
        // Before onCreateView the labels are null, so an early setContent only stores the score
        // and onCreateView shows it later.
        if (scoreTv == null || score == null) {
            return;
        }
        // A missing score shows as "--" and missing total, good or poor counts show as 0, so both
        // format strings get a value for every argument.
        scoreTv.setText(getString(R.string.hotel_review_score, score.getReviewScore() == null ? "--" : score.getReviewScore()));
        countTv.setText(getString(R.string.hotel_review_count, score.getReviewCount() == null ? 0 : score.getReviewCount(),
                score.getReviewGood() == null ? 0 : score.getReviewGood(), score.getReviewPoor() == null ? 0 : score.getReviewPoor()));
    }
}
