/*
 * Screen for picking one city, or several in multi-select mode, which hands the choice back to its
 * caller with result code 8. initData reads the launching bundle and works out the table names and
 * request type. initView wires up the pinned city list, the hot and history grids, the letter side
 * bar and the search box, and then getData fills the shared city lists from a one-row JSON cache
 * in the local database or from the network. In single mode a click returns the code, name, index
 * and position and finishes. In multi-select mode clicks toggle each bean's check flag and collect
 * it in selectedCities, which the bottom bar returns.
 */
package com.velratro.tmc.hotel.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.hotel.adapter.HotelCityListAdapter;
import com.velratro.tmc.hotel.bean.HotelHotCityAdapter;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DbHelper;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.KeyboardChangeListener;
import com.velratro.tmc.utils.LogFactory;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SoftHideKeyBoardUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.HotelSideBar;
import com.velratro.tmc.views.MyGridView;
import com.velratro.tmc.views.PinnedHeaderListView;
import com.velratro.tmc.views.TitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each city that is chosen goes into a history table, which initHistory trims to six entries. The
 * letter popup is a window overlay, so onDestroy must remove it.
 */
public class HotelNewCityListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Code of the city at the other end of the route. A pick with the same code is refused, but
     * when the bundle carried no cityCode the equals checks are always false and nothing is
     * refused.
     */
    private String cityCode;
    private String TAG = "HotelNewCityList";
    private HotelCityListAdapter adapter;

    /**
     * Both grid adapters hold the same list objects that initData creates, so their data must be
     * changed in place and then notified, never replaced.
     */
    private HotelHotCityAdapter hotAdapter, historyAdapter;
    /**
     * Overlay that shows the touched side bar letter. It is added to the WindowManager rather than
     * to the layout, so it lives outside the view tree.
     */
    private FrameLayout dialog;
    private TextView dialog_tv;
    private List<HotelNewCityBean.CityListBean> cities;
    private List<HotelNewCityBean.CityListBean> hotCities;
    private List<HotelNewCityBean.CityListBean> historyCities;
    /**
     * Matches for the current search text. While isSearchMode is true, list click positions index
     * into this list directly, because the header is removed during search.
     */
    private List<HotelNewCityBean.CityListBean> searchList;
    /**
     * Beans toggled on in multi-select mode, handed back as the "citys" extra by the bottom bar.
     */
    private ArrayList<HotelNewCityBean.CityListBean> selectedCities;
    private HotelSideBar sb;
    private PinnedHeaderListView lv;
    private EditText et;
    private View cancel, delete, back, headerView;
    private TextView tvHot, history_tv;
    private MyGridView gv_hot, gv_history;
    private LinearLayout empty;

    private RelativeLayout bottom;
    private LinearLayout llTop;
    private TitleView top;

    /**
     * Values copied from the bundle and passed back unchanged in single-choice results so the
     * caller can tell which field the pick belongs to.
     */
    private int index, positionPlane;

    /**
     * isSearchMode decides whether a list position points into searchList or into cities (shifted
     * by the header), and it also decides whether the side bar comes back.
     */
    private boolean isSearchMode = false, isMutiChose = false;
    /**
     * All three are derived from the bundle's "from" value. type is also the request's type
     * parameter and the prefix of the cache-time preference key.
     */
    private String tablename, historyTableName, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_new_city_list);
        init();
    }

    /**
     * The order matters: initData must set isMutiChose and the table names before initView,
     * because findViews and initHistory read them, and getData needs the adapters that initView
     * has attached.
     */
    private void init() {
        // 隐藏软键盘
        setSoftInputHiden();
        initData();
        initView();
        getData();
    }

    /**
     * Creates the lists before the adapters that wrap them, then reads the launch options from the
     * "bundle" extra.
     */
    private void initData() {
        cities = new ArrayList<>();
        hotCities = new ArrayList<>();
        historyCities = new ArrayList<>();
        searchList = new ArrayList<>();
        selectedCities = new ArrayList<>();

        hotAdapter = new HotelHotCityAdapter(HotelNewCityListActivity.this, hotCities);
        historyAdapter = new HotelHotCityAdapter(HotelNewCityListActivity.this, historyCities);

        // 判断进入本界面的来源
        Bundle bundle = getIntent().getBundleExtra("bundle"); // 初始化数据时的bundle
        // A missing "from" falls back to "hotelnew", which uses the fixed hotel table names.
        String from = bundle.getString("from", "hotelnew");
        isMutiChose = bundle.getBoolean("isMutiChose", false);
        adapter = new HotelCityListAdapter(HotelNewCityListActivity.this, cities, isMutiChose);
        if (from.equals("hotelnew")) {
            type = "hotel";
            tablename = "hotelcitiesnew";
            historyTableName = "HOTELCITYHISTORYNEW";
        } else { // 飞机/火车城市 (CityListActivity)
            type = from;
            tablename = from + "citiesnew";
            // Any other source gets its own tables. For example, a "from" of "train" gives type
            // "train", table "traincitiesnew" and history table "TRAINCITYHISTORYNEW".
            historyTableName = from.toUpperCase() + "CITYHISTORYNEW";
        }
        // getInt returns 0 when these keys are absent.
        index = bundle.getInt("index");
        positionPlane = bundle.getInt("position");
        cityCode = bundle.getString("cityCode"); // 另一端城市, 不可与之相同
    }

    /**
     * Reloads historyCities from the database, newest row first, and deletes rows beyond the
     * sixth.
     */
    private void initHistory() {
        DbHelper dbHelper = new DbHelper(HotelNewCityListActivity.this);
        Cursor cursor = dbHelper.query(historyTableName, new String[]{"CODE", "NAME"}, null, null);
        historyCities.clear();
        int place = 0; // 游标位置
        // Walking the cursor backwards from the last row puts the most recently added city first.
        // place records the position of that last row so the distance of each older row can be
        // measured from it.
        if (cursor.moveToLast()) {
            readDb(historyCities, cursor);
            place = cursor.getPosition();
        }
        // On an empty table, moveToLast fails, place stays 0 and moveToPrevious also fails, so the
        // list stays empty.
        while (cursor.moveToPrevious()) {
            readDb(historyCities, cursor);
            // Rows 0 to 5 back from the last are kept. With eight rows at positions 0..7, place is
            // 7: positions 7 down to 2 stay, while 1 and 0 (distances 6 and 7) are deleted by code
            // and dropped from the list, leaving six.
            if (place - cursor.getPosition() > 5) {
                dbHelper.delete(historyTableName, "CODE = ?",
                        new String[]{historyCities.get(historyCities.size() - 1).getCityCode()});
                historyCities.remove(historyCities.size() - 1);
            }
        }
        cursor.close();
        dbHelper.close();
        historyAdapter.notifyDataSetChanged();
        if (historyCities.size() == 0) { // 如果历史记录为空，历史记录栏不显示
            history_tv.setVisibility(View.GONE);
        } else {
            history_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a bean holding only the code and the Chinese name. Other fields, such as the check
     * flag, are left at their defaults, so history beans are fresh objects on every reload.
     */
    private void readDb(List<HotelNewCityBean.CityListBean> list, Cursor cursor) {
        HotelNewCityBean.CityListBean bean = new HotelNewCityBean.CityListBean();
        String code = cursor.getString(cursor.getColumnIndex("CODE"));
        String name = cursor.getString(cursor.getColumnIndex("NAME"));
        bean.setCityCode(code);
        bean.setNameCn(name);
        list.add(bean);
    }

    /**
     * Moves a city to the newest slot of the history. An existing row with the same name is
     * deleted before the new row is added, so the same name never shows up twice.
     */
    private void add2History(HotelNewCityBean.CityListBean bean) {
        DbHelper dbHelper = new DbHelper(HotelNewCityListActivity.this);
        Cursor cursor = dbHelper.query(historyTableName, new String[]{"CODE", "NAME"}, "NAME = ?",
                new String[]{bean.getNameCn()});
        // The delete only runs when the NAME query found at least one row, and it removes every
        // row with that name.
        if (cursor.moveToNext()) {
            dbHelper.delete(historyTableName, "NAME = ?", new String[]{bean.getNameCn()});
        }
        ContentValues values = new ContentValues();
        values.put("NAME", bean.getNameCn());
        values.put("CODE", bean.getCityCode());
        // The new row is appended last, which is why initHistory, reading backwards, shows it
        // first.
        dbHelper.add(historyTableName, values);
        dbHelper.close();
        cursor.close();
        // Reloading here refreshes the history grid and also applies the six-entry trim to the
        // table.
        initHistory();
    }

    /**
     * Loads the city lists from the cached JSON row when it is fresh enough, and otherwise asks
     * the server.
     */
    private void getData() {
        DbHelper dbHelper = new DbHelper(HotelNewCityListActivity.this);
        Cursor cursor = dbHelper.query(tablename, new String[]{"json"}, null, null);
        // The last successful fetch time is stored under a key such as "hotel_time_new". A value
        // of 0 means there has never been a fetch, and that always forces the network path.
        long lastTime = (long) SPUtils.get(HotelNewCityListActivity.this, type + "_time_new", 0L);
        // The cache counts as fresh while today's value is below the stored value plus 24*60*60.
        // Multiplying both sides by 1000 leaves the comparison unchanged. The table must also
        // return a row.
        if (lastTime != 0 && TimeUtils.getDateFormatToLong(TimeUtils.getToday()) * 1000 < (lastTime + 24 * 60 * 60) * 1000
                && cursor.moveToNext()) {
            String json = cursor.getString(cursor.getColumnIndex("json"));
            HotelNewCityBean hotelCityBean = new Gson().fromJson(json, HotelNewCityBean.class);
            if (hotelCityBean != null) {
                initList(hotelCityBean, false);
            }
            dbHelper.close();
            cursor.close();
            return;
        }
        cursor.close();
        dbHelper.close(); // 请求失败或无数据时也不留着; 成功后 delete/add 会重新打开

        // The request body is the login user id and the type, serialised with insertion order
        // kept, and the same JSON string is signed.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("loginuserid", SpUtil.getObject(this, UserBean.class).getId() + "");
        map.put("type", type);
        String toJson = AppUtils.dataToJson(map);
        // The TAG set here is the tag that onDestroy cancels, so a reply can't arrive for a
        // destroyed screen.
        RxRetrofitManager.getInstance().setTag(TAG).getApiService()
                .getNewHotelCityList(toJson, "xinglvand", CommonRequestParams.getSign(toJson))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelNewCityBean>>(HotelNewCityListActivity.this, true) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelNewCityBean> hotelCityBeanBaseResponseBean) {
                        // A null data object, or an empty allcity list, shows the empty view
                        // instead of a list.
                        HotelNewCityBean hotelCityBean = hotelCityBeanBaseResponseBean.getData();
                        if (hotelCityBean != null) {
                            initList(hotelCityBean, true);
                            ContentValues values = new ContentValues();
                            values.put("json", new Gson().toJson(hotelCityBean));
                            // Clearing the table before adding keeps a single JSON row, which is
                            // the row the cache path reads.
                            dbHelper.delete(tablename, null, null);
                            dbHelper.add(tablename, values);
                            dbHelper.close();
                            cursor.close();
                            // The fetch time is stored only when allcity has entries, so an empty
                            // reply leaves the old time and the next visit fetches again.
                            if (hotelCityBean.getAllcity() != null && hotelCityBean.getAllcity().size() > 0) {
                                empty.setVisibility(View.GONE);
                                SPUtils.put(HotelNewCityListActivity.this, type + "_time_new", TimeUtils.getDateFormatToLong(TimeUtils.getToday()));
                            } else {
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Appends to the lists the adapters already hold and then notifies them. It does not clear
     * first, so it relies on getData calling it only once per screen.
     */
    private void initList(HotelNewCityBean hotelCityBean, boolean isNet) {
        if (hotelCityBean.getAllcity() != null) {
            cities.addAll(hotelCityBean.getAllcity());
            adapter.notifyDataSetChanged();
        }
        if (hotelCityBean.getHotcity() != null) {
            hotCities.addAll(hotelCityBean.getHotcity());
            hotAdapter.notifyDataSetChanged();
        }
    }

    private void setSoftInputHiden() {
        AppUtils.initSoftInput(HotelNewCityListActivity.this);
    }

    /**
     * Builds the view tree and registers every listener. findViews must run first because all the
     * fields used below are set there.
     */
    private void initView() {
        findViews();

        // The header, which holds the hot and history grids, takes list position 0. That is why
        // item clicks outside search mode subtract 1 from the position.
        lv.addHeaderView(headerView);
        lv.setAdapter(adapter);

        gv_hot.setAdapter(hotAdapter);
        gv_history.setAdapter(historyAdapter);

        // The adapter doubles as the scroll listener so it can update the pinned header while the
        // list scrolls.
        lv.setPinnedHeader(getLayoutInflater().inflate(R.layout.city_list_fixed_header, lv, false));
        lv.setOnScrollListener(adapter);

        dialog.setVisibility(View.INVISIBLE);
        // This must come after findViews, because it toggles history_tv.
        initHistory();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                // 悬浮窗宽
                WindowManager.LayoutParams.WRAP_CONTENT,
                // 悬浮窗高
                WindowManager.LayoutParams.WRAP_CONTENT,
                // 悬浮窗类型
                5,
                // FLAG_NOT_FOCUSABLE:浮窗不会获得焦点
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Adding the overlay here must be matched by removeViewImmediate in onDestroy.
        getWindowManager().addView(dialog, lp);
        sb.setDialog(dialog);

        sb.setOnTouchingLetterChangedListener(new HotelSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                dialog.setVisibility(View.VISIBLE);
                dialog_tv.setText(s);
                dialog_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                // The "热门" entry jumps to the header at position 0. Any other letter is
                // upper-cased and looked up through the adapter, and then shifted by one for the
                // header. For example, "b" becomes 'B', and if B starts at adapter position 12 the
                // list selects 13.
                if (s.equals("热门")) {
                    lv.setSelection(0);
                } else {
                    lv.setSelection(adapter.getPositionForSection(s.toUpperCase().charAt(0)) + 1);
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // In multi-select mode a click toggles the bean's check flag and its membership in
                // selectedCities. The activity stays open, and results go back only through the
                // bottom bar.
                if (isMutiChose) {
                    if (isSearchMode) {
                        if (!searchList.get(position).isCheck()) {
                            searchList.get(position).setCheck(true);
                            selectedCities.add(searchList.get(position));
                        } else {
                            searchList.get(position).setCheck(false);
                            selectedCities.remove(searchList.get(position));
                        }
                        adapter.notifyDataSetChanged();
                        intent.putExtra("code", searchList.get(position).getCityCode());
                        intent.putExtra("name", searchList.get(position).getNameCn());
                        // The toggle above has already happened when this same-city check returns,
                        // so a matching city stays toggled.
                        if (searchList.get(position).getCityCode().equals(cityCode)) {
                            ToastUtils.showTextToast("出发城市与到达城市不可相同");
                            return;
                        }
                    } else {
                        // Position 0 is the header row, which is handled by its own grids.
                        if (position == 0)
                            return;

                        if (cities.size() > 0) {
                            if (!cities.get(position - 1).isCheck()) {
                                cities.get(position - 1).setCheck(true);
                                selectedCities.add(cities.get(position - 1));
                            } else {
                                cities.get(position - 1).setCheck(false);
                                selectedCities.remove(cities.get(position - 1));
                            }
                            adapter.notifyDataSetChanged();
                            intent.putExtra("code", cities.get(position - 1).getCityCode());
                            intent.putExtra("name", cities.get(position - 1).getNameCn());
                            if (cities.get(position - 1).getCityCode().equals(cityCode)) {
                                DialogUtil.showDialog(HotelNewCityListActivity.this, "提示", "确定", "",
                                        "出发城市和到达城市不能相同", null);
                                return;
                            }
                        }
                    }
                } else {
                    // In single mode index and position are echoed back with the chosen code and
                    // name.
                    intent.putExtra("index", index);
                    intent.putExtra("position", positionPlane);
                    if (isSearchMode) {
                        intent.putExtra("code", searchList.get(position).getCityCode());
                        intent.putExtra("name", searchList.get(position).getNameCn());
                        if (searchList.get(position).getCityCode().equals(cityCode)) {
                            ToastUtils.showTextToast("出发城市与到达城市不可相同");
                            return;
                        }
                        // The city goes into history before finishing, so it shows first next
                        // time.
                        add2History(searchList.get(position));
                    } else {
                        if (position == 0)
                            return;
                        if (cities.size() > 0) {
                            intent.putExtra("code", cities.get(position - 1).getCityCode());
                            intent.putExtra("name", cities.get(position - 1).getNameCn());
                            if (cities.get(position - 1).getCityCode().equals(cityCode)) {
                                DialogUtil.showDialog(HotelNewCityListActivity.this, "提示", "确定", "",
                                        "出发城市和到达城市不能相同", null);
                                return;
                            }
                            add2History(cities.get(position - 1));
                        }
                    }
                    // Result code 8 is shared by every return path on this screen. The back button
                    // finishes without setting a result.
                    setResult(8, intent);
                    finish();
                }
            }
        });

        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hot grid is hidden in multi-select mode, so this listener always returns a
                // single choice.
                if (hotCities.get(position).getCityCode().equals(cityCode)) {
                    DialogUtil.showDialog(HotelNewCityListActivity.this, "提示", "确定", "", "出发城市和到达城市不能相同", null);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("index", index);
                intent.putExtra("position", positionPlane);
                intent.putExtra("code", hotCities.get(position).getCityCode());
                intent.putExtra("name", hotCities.get(position).getNameCn());
                setResult(8, intent);
                add2History(hotCities.get(position));
                finish();
            }
        });
        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The history grid works in both modes. Single mode returns the city at once,
                // while multi mode checks for the same city before toggling it.
                if (!isMutiChose) {
                    if (historyCities.get(position).getCityCode().equals(cityCode)) {
                        DialogUtil.showDialog(HotelNewCityListActivity.this, "提示", "确定", "",
                                "出发城市和到达城市不能相同", null);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    intent.putExtra("position", positionPlane);
                    intent.putExtra("code", historyCities.get(position).getCityCode());
                    intent.putExtra("name", historyCities.get(position).getNameCn());
                    setResult(8, intent);
                    add2History(historyCities.get(position));
                    finish();
                } else {
                    if (historyCities.get(position).getCityCode().equals(cityCode)) {
                        DialogUtil.showDialog(HotelNewCityListActivity.this, "提示", "确定", "",
                                "出发城市和到达城市不能相同", null);
                        return;
                    }
                    // The check flag lives on history beans that initHistory rebuilds, so a reload
                    // clears these marks. selectedCities keeps the bean objects.
                    if (!historyCities.get(position).isCheck()) {
                        historyCities.get(position).setCheck(true);
                        selectedCities.add(historyCities.get(position));
                    } else {
                        historyCities.get(position).setCheck(false);
                        selectedCities.remove(historyCities.get(position));
                    }
                    historyAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("code", historyCities.get(position).getCityCode());
                    intent.putExtra("name", historyCities.get(position).getNameCn());
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFiltedList(s.toString());
            }

            private void showFiltedList(String fiterText) {
                // Empty text ends the search. setAdapter(null) detaches the current adapter so the
                // header can be removed and added again. A new adapter over the full cities list
                // replaces the one that refresh pointed at searchList.
                if (TextUtils.isEmpty(fiterText)) {
                    lv.setAdapter(null);
                    lv.removeHeaderView(headerView);
                    lv.addHeaderView(headerView);
                    adapter = new HotelCityListAdapter(HotelNewCityListActivity.this, cities, isMutiChose);
                    lv.setAdapter(adapter);
                    isSearchMode = false;
                    sb.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    searchList.clear();
                    for (int i = 0; i < cities.size(); i++) {
                        HotelNewCityBean.CityListBean city = cities.get(i);
                        // Text that is only spaces passes isEmpty but trims to "". Every name then
                        // contains it, so all cities match.
                        fiterText = fiterText.trim();
                        // A city matches if its Chinese name contains the text, or if its letter
                        // or pinyin starts with it, ignoring case. For example, "sh" matches any
                        // pinyin beginning with "sh".
                        if (city.getNameCn().contains(fiterText)
                                || city.getLetter().toLowerCase().startsWith(fiterText.toLowerCase())
                                || city.getPinyin().toLowerCase().startsWith(fiterText.toLowerCase())) {
                            searchList.add(city);
                        }
                    }
                    // The header is removed while searching, so list positions line up with
                    // searchList indexes in the click listener.
                    adapter.refresh(searchList);
                    lv.removeHeaderView(headerView);
                    lv.setAdapter(adapter);
                    isSearchMode = true;
                    sb.setVisibility(View.GONE);
                }
            }
        });

        // While the keyboard is up, cancel replaces back and the side bar is hidden. When it goes
        // down, the side bar comes back only outside search mode.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                LogFactory.d("onKeyboardChange----" + isShow);
                if (isShow) { // 如果软键盘弹出
                    cancel.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    sb.setVisibility(View.GONE);
                } else {  // 如果软键盘消失
                    cancel.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                    sb.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
                }
            }
        });

        back.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * Binds the fields and applies the single-mode or multi-select layout. It reads isMutiChose,
     * so initData must already have run.
     */
    private void findViews() {
        sb = findViewById(R.id.side_bar2);
        // Inflated with no parent, because the view is added to the WindowManager later and not to
        // the layout.
        dialog =
                (FrameLayout) getLayoutInflater().inflate(R.layout.layout_city_fixed_header, null);
        dialog_tv = dialog.findViewById(R.id.city_list_dialog_text);
        lv = findViewById(R.id.hotel_city_list_lv);
        et = findViewById(R.id.et_cityList_search);
        back = findViewById(R.id.city_list_back);
        delete = findViewById(R.id.city_list_delete);
        cancel = findViewById(R.id.city_list_cancel);

        // The header is inflated separately, and its grids and labels are looked up inside it
        // rather than in the activity layout.
        headerView = View.inflate(HotelNewCityListActivity.this, R.layout.layout_city_list_header, null);
        tvHot = headerView.findViewById(R.id.textView5);
        history_tv = headerView.findViewById(R.id.city_list_header_history_tv);
        gv_hot = headerView.findViewById(R.id.gv_city_hot);
        gv_history = headerView.findViewById(R.id.gv_city_history);

        bottom = findViewById(R.id.rl_Bottom);
        llTop = findViewById(R.id.ll_top_title);
        top = findViewById(R.id.top_title);
        empty = findViewById(R.id.empty_view);

        // Multi-select mode shows the bottom done bar and hides the hot grid and its label. The
        // top title view is hidden in both modes.
        if (isMutiChose) {
            bottom.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            gv_hot.setVisibility(View.GONE);
            tvHot.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.GONE);
            top.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            gv_hot.setVisibility(View.VISIBLE);
            tvHot.setVisibility(View.VISIBLE);
        }

        // The done bar is hidden while the keyboard is up and comes back on keyboard down only in
        // multi-select mode.
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyBoardUp() {
                bottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardDown() {
                if (isMutiChose)
                    bottom.setVisibility(View.VISIBLE);
                else
                    bottom.setVisibility(View.GONE);
            }
        });

        // 底部完成按钮
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected city is added to history one at a time, and each call reloads and
                // trims the history again.
                if (selectedCities != null && selectedCities.size() > 0) {
                    for (int i = 0; i < selectedCities.size(); i++) {
                        add2History(selectedCities.get(i));
                    }
                }
                Intent intent = new Intent();
                // The list is returned even when empty, so the caller always gets result 8 from
                // this bar.
                intent.putExtra("citys", selectedCities);
                setResult(8, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay that initView added to the window.
        getWindowManager().removeViewImmediate(dialog);
        adapter = null;
        hotAdapter = null;
        historyAdapter = null;
        cities = null;
        historyCities = null;
        hotCities = null;
        searchList = null;
        // Cancels the city request tagged with TAG in getData.
        ApiCancleManager.getInstance().cancel(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_list_back:
                finish();
                break;
            case R.id.city_list_delete:
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the full list and the header.
                et.setText("");
                break;
            case R.id.city_list_cancel:
                // Cancel also closes the keyboard and swaps itself for the back button at once,
                // without waiting for the keyboard listener.
                et.setText("");
                AppUtils.closeSoftInput(HotelNewCityListActivity.this);
                cancel.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
