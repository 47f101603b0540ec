/*
 * Binds the views of a Butter Knife layout to a HotelQueryActivity and routes their clicks to its
 * handler methods. The constructor looks up each required view under the source view and stores it
 * in a target field. For clickable views, it also keeps a private reference and installs a
 * debounced listener that calls the matching handler. unbind() reverses this by nulling the target
 * fields, detaching every listener and dropping the target. A second unbind() call throws.
 */
package com.velratro.tmc.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class HotelQueryActivity_ViewBinding<T extends HotelQueryActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind(); a null value is how unbind()
     * detects that bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds one view that received a click listener, kept only so unbind()
     * can remove the listener again; views bound without a listener are not stored here.
     */
    private View psgsTvView;
    private View chailvLlView;
    private View cityTvView;
    private View locationLlView;
    private View keywordTvView;
    private View levelTvView;
    private View queryLlView;
    private View delView;
    private View dateRlView;

    /**
     * Must run on the UI thread. Every lookup uses findRequiredView, so a missing id stops binding
     * with an exception whose message includes the quoted description string, and fields bound
     * earlier in this constructor stay set.
     */
    @UiThread
    public HotelQueryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.hotel_query_psgs_tv, "field 'psgs_tv' and method 'onPsgsClick'");
        target.psgs_tv = Utils.castView(view, R.id.hotel_query_psgs_tv, "field 'psgs_tv'", TextView.class);
        psgsTvView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap calls onPsgsClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPsgsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_query_chailv_ll, "field 'chailv_ll' and method 'onChailvClick'");
        // Stored without a cast, so any view type found under this id is accepted for chailv_ll.
        target.chailv_ll = view;
        chailvLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChailvClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_query_city_tv, "field 'city_tv' and method 'onCityClick'");
        target.city_tv = Utils.castView(view, R.id.hotel_query_city_tv, "field 'city_tv'", TextView.class);
        cityTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_query_location_ll, "field 'location_ll' and method 'onLocationClick'");
        target.location_ll = view;
        locationLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });
        // These date and day text views are display-only: they get no click listener and no
        // private reference, so unbind() only nulls the target fields.
        target.check_in_date_tv = Utils.findRequiredViewAsType(source, R.id.hotel_query_inDate_tv, "field 'check_in_date_tv'", TextView.class);
        target.check_in_day_tv = Utils.findRequiredViewAsType(source, R.id.hotel_query_inDay_tv, "field 'check_in_day_tv'", TextView.class);
        target.check_out_date_tv = Utils.findRequiredViewAsType(source, R.id.hotel_query_outDate_tv, "field 'check_out_date_tv'", TextView.class);
        target.check_out_day_tv = Utils.findRequiredViewAsType(source, R.id.hotel_query_outDay_tv, "field 'check_out_day_tv'", TextView.class);
        target.total_days_tv = Utils.findRequiredViewAsType(source, R.id.hotel_query_totalDays_tv, "field 'total_days_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hotel_query_keyword_tv, "field 'keyword_tv' and method 'onKeywordClick'");
        target.keyword_tv = Utils.castView(view, R.id.hotel_query_keyword_tv, "field 'keyword_tv'", TextView.class);
        keywordTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeywordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_query_level_tv, "field 'level_tv' and method 'onLevelClick'");
        target.level_tv = Utils.castView(view, R.id.hotel_query_level_tv, "field 'level_tv'", TextView.class);
        levelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLevelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_query_query_ll, "field 'query_ll' and method 'onQueryClick'");
        target.query_ll = view;
        queryLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQueryClick();
            }
        });
        // The delete control bound to del uses the keyword_del id, so onDeleteClick acts on the
        // keyword row.
        view = Utils.findRequiredView(source, R.id.hotel_query_keyword_del, "field 'del' and method 'onDeleteClick'");
        target.del = view;
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        // ivBack is bound as a field only, with no click handler here.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.plane_home_back, "field 'ivBack'", ImageView.class);
        // The date row has a handler but no target field, so dateRlView is the only reference kept
        // to it, and unbind() relies on it to detach the listener.
        view = Utils.findRequiredView(source, R.id.hotel_query_date_rl, "method 'onDateClick'");
        dateRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(). After the first call the target is null and every
        // private view field is null, so continuing would fail on the listener removal below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target fields drops the activity's references to the bound views.
        target.psgs_tv = null;
        target.chailv_ll = null;
        target.city_tv = null;
        target.location_ll = null;
        target.check_in_date_tv = null;
        target.check_in_day_tv = null;
        target.check_out_date_tv = null;
        target.check_out_day_tv = null;
        target.total_days_tv = null;
        target.keyword_tv = null;
        target.level_tv = null;
        target.query_ll = null;
        target.del = null;
        target.ivBack = null;

        // Each listener is an inner object that captures target, so removing it stops the views
        // from keeping the activity reachable after unbinding.
        psgsTvView.setOnClickListener(null);
        psgsTvView = null;
        chailvLlView.setOnClickListener(null);
        chailvLlView = null;
        cityTvView.setOnClickListener(null);
        cityTvView = null;
        locationLlView.setOnClickListener(null);
        locationLlView = null;
        keywordTvView.setOnClickListener(null);
        keywordTvView = null;
        levelTvView.setOnClickListener(null);
        levelTvView = null;
        queryLlView.setOnClickListener(null);
        queryLlView = null;
        delView.setOnClickListener(null);
        delView = null;
        dateRlView.setOnClickListener(null);
        dateRlView = null;

        // Cleared last, so an exception during the steps above leaves target set.
        this.target = null;
    }
}
