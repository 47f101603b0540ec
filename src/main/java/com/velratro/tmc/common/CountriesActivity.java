/*
 * Shows the server's country list sorted by pinyin in a pinned-header list, with a letter side bar
 * for jumping and a search box that filters as the user types. Tapping a row returns the chosen
 * County, serialized in a bundle, under result code 68. cities holds the full sorted list and
 * searchList holds the current matches. The adapter is refreshed with whichever one applies, and
 * the click handler picks the same one by checking whether the search text is empty. A floating
 * letter overlay is added as its own window in initView and has to be removed again in onDestroy.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.CityListAdapterPinnedForCounty;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.KeyboardChangeListener;
import com.velratro.tmc.utils.LogFactory;
import com.velratro.tmc.utils.SoftHideKeyBoardUtil;
import com.velratro.tmc.views.HotelSideBarForCounty;
import com.velratro.tmc.views.PinnedHeaderListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountriesActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "CityListActivity";
    private CityListAdapterPinnedForCounty adapter;
    private EditText et;
    private List<County> cities;
    private List<County> searchList;
    private PinnedHeaderListView lv;
    private HotelSideBarForCounty sb;
    private FrameLayout dialog;
    private TextView dialog_tv;
    private View delete;
    private RelativeLayout bottom;
    /**
     * Only ever false in this class, so the adapter runs in single-choice mode and the bottom bar
     * stays hidden.
     */
    private boolean isMutiChose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_countries;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // 布局及 initData、findViews、initView、getData 已由 BaseActivity.onCreate 依次调用
        setSoftInputHiden();
    }

    @Override
    protected void initData() {
        cities = new ArrayList<>();
        searchList = new ArrayList<>();
        // The adapter starts with the empty list; initList later swaps in the sorted server data
        // through refresh.
        adapter = new CityListAdapterPinnedForCounty(this, cities, isMutiChose);
    }

    @Override
    protected void getData() {
        // The request body is an empty built Request. The sign is computed over this same json
        // string, so the string that is signed and the one that is sent must stay identical.
        String json = AppUtils.getJson(new Request.Builder().build());
        RxRetrofitManager.getInstance().getApiService().getCountyList(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<ArrayList<County>>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<ArrayList<County>> bean) {
                        initList(bean.getData());
                    }
                });
    }

    private void initList(ArrayList<County> countries) {
        // 根据a-z进行排序
        Collator collator = Collator.getInstance(Locale.CHINA);
        // Sorts the received list in place by pinyin using a Chinese-locale Collator. For example,
        // pinyin "Aodaliya" sorts before "Bajisitan".
        Collections.sort(countries, new Comparator<County>() {

            @Override
            public int compare(County lhs, County rhs) {
                return collator.compare(lhs.getPinyin(), rhs.getPinyin());
            }
        });
        // cities is pointed at the sorted server list, so the filter and the click handler now
        // work on it; the initial empty list is dropped.
        cities = countries;
        adapter.refresh(cities);
    }

    private void setSoftInputHiden() {
        AppUtils.initSoftInput(this);
    }

    @Override
    protected void initView() {
        // 初始化控件
        lv.setAdapter(adapter);
        // The header is inflated with lv as parent only for layout params and is not attached to
        // it.
        lv.setPinnedHeader(getLayoutInflater().inflate(R.layout.city_list_fixed_header, lv, false));
        // The adapter also receives the list's scroll events.
        lv.setOnScrollListener(adapter);
        dialog.setVisibility(View.INVISIBLE);
        // The letter overlay gets its own wrap-content, translucent window. FLAG_NOT_FOCUSABLE
        // keeps key focus in the activity, so the search box keeps working while the overlay
        // shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 5, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Because the overlay lives in a separate window, onDestroy must remove it or the window
        // outlives the activity.
        getWindowManager().addView(dialog, lp);
        sb.setDialog(dialog);
        sb.setOnTouchingLetterChangedListener(new HotelSideBarForCounty.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                dialog.setVisibility(View.VISIBLE);
                dialog_tv.setText(s);
                dialog_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                // The "热门" entry jumps to the top. Any other letter is upper-cased and mapped to
                // its section, so touching "b" selects the first row of section 'B'.
                if (s.equals("热门")) {
                    lv.setSelection(0);
                } else {
                    lv.setSelection(adapter.getPositionForSection(s.toUpperCase().charAt(0)));
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // 有搜索内容时列表显示的是搜索结果
                List<County> shown = TextUtils.isEmpty(et.getText()) ? cities : searchList;
                // The position indexes directly into the list last given to the adapter.
                // Whitespace-only input trims to "", which every name contains, so searchList then
                // holds all countries in the same order and the indexes still line up.
                bundle.putSerializable("county", shown.get(position));
                data.putExtra("bundle", bundle);
                // The caller reads the country from the "bundle" extra under the key "county".
                setResult(68, data);
                finish();
            }
        });
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear done by the delete and cancel buttons.
                showFiltedList(s.toString());
            }

            private void showFiltedList(String s) {
                // Empty text restores the full list and the side bar and hides the delete button.
                if (TextUtils.isEmpty(s)) {
                    adapter.refresh(cities);
                    sb.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    return;
                } else {
                    delete.setVisibility(View.VISIBLE);
                    searchList.clear();
                    for (int i = 0; i < cities.size(); i++) {
                        County city = cities.get(i);
                        s = s.trim();
                        // A country matches if its Chinese name contains the text, or its English
                        // name or pinyin starts with it, ignoring case. For example, "ja" matches
                        // English "Japan" but not "Nigeria".
                        if (city.getCountryNameCn().contains(s) || city.getCountryNameEn().toLowerCase().startsWith(s.toLowerCase())
                                || city.getPinyin().toLowerCase().startsWith(s.trim().toLowerCase())) {
                            searchList.add(city);
                        }
                    }
                    adapter.refresh(searchList);
                    // The side bar is hidden while filtered results are shown and comes back when
                    // the text is cleared.
                    sb.setVisibility(View.GONE);

                }

            }
        });

        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                LogFactory.d("onKeyboardChange----" + isShow);
                // Keyboard changes also toggle the side bar: it hides while the keyboard is up and
                // shows again when the keyboard goes down, even if a filter is active.
                sb.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });
        delete.setOnClickListener(this);
    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void findViews() {
        sb = findViewById(R.id.side_bar2);
        // Inflated without a parent because it is added to the WindowManager directly, not to this
        // layout.
        dialog = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_city_fixed_header, null);
        dialog_tv = dialog.findViewById(R.id.city_list_dialog_text);
        lv = findViewById(R.id.hotel_city_list_lv);
        et = findViewById(R.id.et_cityList_search);
        delete = findViewById(R.id.city_list_delete);
        bottom = findViewById(R.id.rl_Bottom);
        if (isMutiChose) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        // The bottom bar hides while the keyboard is up and returns to the state set by
        // isMutiChose when it goes down.
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyBoardUp() {
                bottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardDown() {
                if (isMutiChose) {
                    bottom.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从WindowManager删除窗口
        getWindowManager().removeViewImmediate(dialog);
        // The overlay is removed synchronously before these references are dropped.
        adapter = null;
        cities = null;
        searchList = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_list_back:
                finish();
                break;
            case R.id.city_list_delete:
                // Clearing the text fires afterTextChanged, which restores the full list and the
                // side bar.
                et.setText("");
                break;
            case R.id.city_list_cancel:
                et.setText("");
                // Cancel also closes the soft keyboard.
                AppUtils.closeSoftInput(this);
                break;
        }
    }

}
