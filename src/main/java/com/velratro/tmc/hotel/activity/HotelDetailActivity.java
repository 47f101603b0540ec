/*
 * Shows one hotel's details: the header image, name, star level, address, stay dates, a list of
 * rooms with their rate plans, and a pager with review and facility tabs. PHotelDetail reads the
 * intent, loads the data and calls back into updateView, setData or setErrorPolicy. Taps on a room
 * or rate plan go through jumpHotelBookPage, which checks that the room is available and applies
 * the travel-standard rules before jump opens HotelBookActivity. The fields roomDTO, ratePlan and
 * weiFlag carry the chosen room, the chosen plan and the over-standard flag from those checks into
 * jump. initData must run before initView, because it fills the fragment list that the pager
 * adapter is given.
 */
package com.velratro.tmc.hotel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.dialog.RecyclerBottomDialog;
import com.velratro.tmc.hotel.adapter.HotelDetailNewAdapter;
import com.velratro.tmc.hotel.adapter.HotelDetailVPAdapter;
import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;
import com.velratro.tmc.hotel.bean.newbean.ImageLocationDTO;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import com.velratro.tmc.hotel.fragment.HotelDetailFragment;
import com.velratro.tmc.hotel.fragment.HotelDetailReviewFragment;
import com.velratro.tmc.hotel.interfaces.ViewManager_hoteldetail;
import com.velratro.tmc.hotel.utils.HotelUtils;
import com.velratro.tmc.hotel.viewbinder.RoomDTODialogViewBinder;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.p.PHotelDetail;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.LogFactory;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyExpandableListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 酒店详情
 */

public class HotelDetailActivity extends BaseActivity implements ViewManager_hoteldetail, ViewPager.OnPageChangeListener, HotelDetailFragment.OnFragmentInteractionListener
        , NestedScrollView.OnScrollChangeListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.hotel_detail_img)
    ImageView img;
    @BindView(R.id.hotel_detail_name)
    TextView name;
    @BindView(R.id.hotel_detail_level)
    TextView level;
    @BindView(R.id.hotel_detail_inDate_tv)
    TextView inDate;
    @BindView(R.id.hotel_detail_inDay_tv)
    TextView inDay;
    @BindView(R.id.hotel_detail_outDate_tv)
    TextView outDate;
    @BindView(R.id.hotel_detail_outDay_tv)
    TextView outDay;
    @BindView(R.id.hotel_detail_total_tv)
    TextView total;
    @BindView(R.id.hotel_detail_notice1)
    TextView notice1;
    @BindView(R.id.hotel_detail_notice2)
    TextView notice2;
    @BindView(R.id.hotel_detail_review)
    TextView review;
    @BindView(R.id.hotel_detail_detail)
    TextView detail;
    @BindView(R.id.hotel_detail_indicator)
    View indicator;
    @BindView(R.id.hotel_detail_imgnum)
    TextView imgNum;
    @BindView(R.id.hotel_detail_addr)
    TextView addr;
    @BindView(R.id.hotel_detail_vp)
    ViewPager vp;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlBg;
    @BindView(R.id.hotel_detail_back)
    ImageView ivBack;
    @BindView(R.id.hotel_detail_home)
    ImageView ivHome;
    @BindView(R.id.hotel_detail_title_name)
    TextView title;
    @BindView(R.id.iv_Location)
    ImageView ivLocation;

    /**
     * Presenter that owns the request, the hotel bean, the rate-plan result and the wei
     * description lists that this screen reads.
     */
    private PHotelDetail pHotelDetail;

    /**
     * Holds the pager pages in a fixed order: index 0 is HotelDetailReviewFragment and index 1 is
     * HotelDetailFragment. updateView casts the entries by these indexes.
     */
    private List<Fragment> fragments;
    /**
     * Null until updateView receives a non-empty room list. The group-expand listener reads it,
     * and groups can only expand once this adapter is set on the list.
     */
    private HotelDetailNewAdapter adapter;
    private LoadService loadService;
    @BindView(R.id.hotel_detail_scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.hotel_detail_lv)
    MyExpandableListView expandableListView;
    /**
     * Bottom sheet showing one RoomDTO from dialogItems. createDialog replaces it each time, and
     * it is always built over the same dialogItems and dialogAdapter.
     */
    private RecyclerBottomDialog dialog;
    /**
     * Set to "1" when a plan's average price triggers any wei rule and "0" otherwise, then passed
     * to the booking page as the "weiFlag" extra.
     */
    private String weiFlag;


    @Override
    protected void initData() {
        // Binds the annotated views first, because every later step touches them, and createDialog
        // reads expandableListView inside its callbacks.
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        // Builds the bottom dialog now so that dialog is not null before any room callback shows
        // or dismisses it.
        createDialog();
        pHotelDetail = new PHotelDetail(this, this);
        // Attaches the LoadSir states to the room list only, so loading and error pages cover the
        // list and not the header. Reload does nothing here.
        loadService = LoadSir.getDefault().register(expandableListView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // The presenter gets the load service before initData, so it can already switch states
        // while it reads the intent.
        pHotelDetail.setLoadService(loadService);
        pHotelDetail.initData(getIntent());

        // Adding the review page first makes it page 0. This matches vp.setCurrentItem(0) for the
        // review tab and the index casts in updateView.
        fragments.add(new HotelDetailReviewFragment());
        fragments.add(new HotelDetailFragment());
    }

    @Override
    protected void initView() {
        vp.setAdapter(new HotelDetailVPAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void initListener() {
        vp.setOnPageChangeListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        // Keeps only one room group open: expanding a group collapses every other one. For
        // example, expanding group 2 out of 4 collapses groups 0, 1 and 3.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void setViews() {
        // Heights are zero until layout has run, so the fade distance is measured in a one-time
        // global-layout callback.
        img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener at once so the measurement and the scroll hookup happen
                // only on the first layout pass.
                img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The title bar fades in over the part of the header image that is not covered by
                // the bar. For example, a 600 px image under a 150 px bar gives mHeight = 450.
                mHeight = img.getHeight() - rlBg.getHeight();
                // The scroll listener is only attached after mHeight is known, so onScrollChange
                // never uses the initial value of zero.
                scrollView.setOnScrollChangeListener(HotelDetailActivity.this);
            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        pHotelDetail.getData();
    }

    @OnClick({R.id.hotel_detail_back, R.id.hotel_detail_date_rl, R.id.hotel_detail_review, R.id.hotel_detail_detail, R.id.hotel_detail_home, R.id.hotel_detail_img, R.id.iv_Location})
    void onViewClick(View view) {
        // Back closes the screen. Home opens HotelQueryActivity and closes this one. The review
        // and detail tabs switch pager pages. The date, image and location taps are passed to the
        // presenter's jumpTo with their own codes.
        switch (view.getId()) {
            case R.id.hotel_detail_back:
                finish();
                break;
            case R.id.hotel_detail_home:      //去相对应的首页
                startActivity(new Intent(this, HotelQueryActivity.class));
                finish();
                break;
            case R.id.hotel_detail_date_rl:  //日历选择
                pHotelDetail.jumpTo(9);
                break;
            case R.id.hotel_detail_review:
                vp.setCurrentItem(0);
                break;
            case R.id.hotel_detail_detail:
                vp.setCurrentItem(1);
                break;
            case R.id.hotel_detail_img:
                pHotelDetail.jumpTo(38);
                break;
            case R.id.iv_Location:
                pHotelDetail.jumpTo(39);
                break;
        }
    }

    @Override
    public void updateView() {

        // Nothing is drawn until the presenter holds a hotel bean, so an early or failed load
        // leaves the layout defaults in place.
        HotelDetailDTO bean = pHotelDetail.getmBean();

        if (bean == null) {
            return;
        }

        // Only the first location of the first image group is loaded into the header, with a
        // placeholder shown until it arrives. Every level is null- or size-checked, so a hotel
        // with no images keeps the placeholder.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            if (bean.getImages().get(0) != null && bean.getImages().get(0).getImageLocations() != null) {
                List<ImageLocationDTO> imageList = bean.getImages().get(0).getImageLocations();
                if (imageList != null && imageList.size() > 0) {
                    Glide.with(this).load(imageList.get(0).getUrl()).asBitmap().placeholder(R.mipmap.hoteldetails_headview_defaultpicture)//预设图
                            .into(img);
                }
            }
        }

        name.setText(bean.getNameCn());
        level.setText(HotelUtils.getStarRateName(bean));
        // Counts the image groups, not the locations inside them. For example, three groups show
        // "3张", and null shows "0张".
        imgNum.setText(String.format(Locale.CHINA, "%d张", bean.getImages() == null ? 0 : bean.getImages().size()));
        addr.setText(bean.getAddressCn());

        com.velratro.tmc.net.bean.Request request = pHotelDetail.getRequest();

        if (request != null) {

            if (!TextUtils.isEmpty(request.getCheckIn())) {
                // Dates are kept as "yyyy-MM-dd" (see the format used in setData), so substring(5)
                // leaves "MM-dd" for display.
                inDate.setText(request.getCheckIn().substring(5));
                inDay.setText(TimeUtils.getWeekDay(request.getCheckIn()));
            }

            if (!TextUtils.isEmpty(request.getCheckOut())) {
                outDate.setText(request.getCheckOut().substring(5));
                outDay.setText(TimeUtils.getWeekDay(request.getCheckOut()));
            }

            // The night count is always written whenever a request exists, even if one of the
            // dates was empty and skipped above.
            total.setText("共" + TimeUtils.compareDay(request.getCheckIn(), request.getCheckOut()) + "晚");
        }

        //房间列表
        if (pHotelDetail.getRatePlanRes() != null && pHotelDetail.getRatePlanRes().getRooms() != null && pHotelDetail.getRatePlanRes().getRooms().size() > 0) {
            // Group-level callbacks act on a whole room. Booking from the group row always uses
            // the room's first rate plan.
            final List<RoomDTO> roomList = pHotelDetail.getRatePlanRes().getRooms();
            adapter = new HotelDetailNewAdapter(context, roomList, pHotelDetail.getWeiDescLists());
            adapter.setGroupListener(new OnItemClick<RoomDTO>() {
                @Override
                public void onUse(RoomDTO resultDTO, int position) {
                    super.onUse(resultDTO, position);
                    roomDTO = resultDTO;
                    jumpHotelBookPage(resultDTO.getRateplans().get(0));
                }

                @Override
                public void onClick(RoomDTO resultDTO, int position) {
                    super.onClick(resultDTO, position);
                    // Toggles the tapped group by hand, because onGroupClick returns true and so
                    // disables the list's own expand handling.
                    if (expandableListView.isGroupExpanded(position)) {
                        expandableListView.collapseGroup(position);
                    } else {
                        expandableListView.expandGroup(position);
                    }
                }

                @Override
                public void onEdit(RoomDTO resultDTO, int position) {
                    super.onEdit(resultDTO, position);
                    // Remembers which group opened the info dialog, so the dialog's onUse callback
                    // can expand that same group.
                    openGroupPosition = position;
                    createDialog();
                    dialogItems.clear();
                    // setInfo(true) marks the item so the dialog binder shows the room's
                    // information view.
                    dialogItems.add(resultDTO.setInfo(true));
                    dialogAdapter.notifyDataSetChanged();
                    dialog.showDialog();

                }

                /**
                 * 早餐信息弹框
                 */
                @Override
                public void onSet(RoomDTO res, int position) {
                    super.onSet(res, position);
                    Gson gson=new Gson();
                    roomDTO=res;
                    // The Gson round trip makes an independent copy, so renaming it for the dialog
                    // does not change the room shown in the list. setInfo(false) selects the
                    // breakfast view.
                    RoomDTO newRoom= gson.fromJson(gson.toJson(res),RoomDTO.class).setInfo(false);
                    // The dialog title becomes the room name, a " | " separator and the first
                    // plan's breakfast text.
                    newRoom.setRname(res.getRname()+" | "+res.getRateplans().get(0).getBreakfast());
                    createDialog();
                    dialogItems.clear();
                    dialogItems.add(newRoom);
                    dialogAdapter.notifyDataSetChanged();
                    dialog.showDialog();
                }

            });
            adapter.setListener(new OnItemClick<RoomDTO>() {
                @Override
                public void onClick(RoomDTO roomDTO, int childPosition) {
                    super.onClick(roomDTO, childPosition);
                    HotelDetailActivity.this.roomDTO = roomDTO;
                    // Here childPosition indexes the room's rateplans. The room is stored first
                    // because jump reads its agreement flag.
                    jumpHotelBookPage(roomDTO.getRateplans().get(childPosition));
                }

                @Override
                public void onSet(RoomDTO origin, int childPosition) {
                    super.onSet(origin, childPosition);
                    Gson gson=new Gson();
                    // Works on a copy for the same reason as the group onSet. The copy is also
                    // stored as roomDTO, so a booking from this dialog reads isAgreement from the
                    // copy.
                    RoomDTO roomDTO1= gson.fromJson(gson.toJson(origin),RoomDTO.class).setInfo(false);
                    roomDTO = roomDTO1;
                    RatePlanDTO planDTO=roomDTO1.getRateplans().get(childPosition);
                    // Cuts the copy down to the tapped plan only. The dialog's book action then
                    // uses rateplans index 0, which is this plan, and the title uses the plan's
                    // name and breakfast.
                    roomDTO1.getRateplans().clear();
                    roomDTO1.getRateplans().add(planDTO);
                    roomDTO1.setRname(planDTO.getPlanName()+" | "+planDTO.getBreakfast());
                    createDialog();
                    dialogItems.clear();
                    dialogItems.add(roomDTO1);
                    dialogAdapter.notifyDataSetChanged();
                    dialog.showDialog();
                }
            });
            expandableListView.setAdapter(adapter);
            // The first room opens automatically only when it has more than one plan. A
            // single-plan room can be booked from its group row.
            if (pHotelDetail.getRatePlanRes().getRooms().get(0).getRateplans().size() > 1)
                expandableListView.expandGroup(0);
        }

        //点评和设施
        if (bean.getServiceScore() != null) {
            ((HotelDetailReviewFragment) fragments.get(0)).setContent(bean.getServiceScore());//将评分传递
        }

        if (!TextUtils.isEmpty(bean.getFacilities())) {
            ((HotelDetailFragment) fragments.get(1)).setContent(bean.getFacilities());//传递酒店设施
        }


    }

    @Override
    public void setData() {

        final com.velratro.tmc.net.bean.Request request = pHotelDetail.getRequest();

        // When TimeUtil.nowInBeforeDawn is true for the check-in day and hour 6, the user is asked
        // whether to book the night that has already begun. Otherwise the dates are simply shown.
        if (TimeUtil.nowInBeforeDawn(request.getCheckIn() + " 00:00:00", 6)) {
            // The dialog cannot be cancelled, so one of the two buttons must be pressed. The left
            // button keeps the dates and the right button moves check-in back.
            Dialog dialog = DialogUtil.showDialog(context, "温馨提示", "不需要", "需要", "入住时间默认为第二天,您需要预订今日凌晨入住的房间吗？", new MyDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick() {
                    refreshDate();
                }

                @Override
                public void onRightClick() {
                    // Moves check-in back one day and keeps the "yyyy-MM-dd" form that the rest of
                    // the screen parses. The dates are redrawn and room rates are fetched again
                    // for the new stay.
                    Date date = TimeUtil.dataReduceDayForDate(TimeUtil.string2Date(request.getCheckIn() + " 00:00:00"), 1);
                    pHotelDetail.getRequest().setCheckIn(TimeUtil.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                    refreshDate();
                    pHotelDetail.getRoomRate();//按新的入住日期重新查询房价
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            refreshDate();
        }

    }

    @Override
    public void setErrorPolicy(String msg) {
        // The single button closes the screen, and the dialog cannot be dismissed any other way. A
        // policy error therefore always ends this screen once acknowledged.
        Dialog dialog = DialogUtil.showDialog(context, "提示", "知道了", "", msg, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Redraws only the date row from the presenter's request, using the same substring and
     * night-count rules as updateView. It runs after either choice in setData.
     */
    private void refreshDate() {
        com.velratro.tmc.net.bean.Request request = pHotelDetail.getRequest();

        if (request != null) {

            if (!TextUtils.isEmpty(request.getCheckIn())) {
                inDate.setText(request.getCheckIn().substring(5));
                inDay.setText(TimeUtils.getWeekDay(request.getCheckIn()));
            }

            if (!TextUtils.isEmpty(request.getCheckOut())) {
                outDate.setText(request.getCheckOut().substring(5));
                outDay.setText(TimeUtils.getWeekDay(request.getCheckOut()));
            }

            total.setText("共" + TimeUtils.compareDay(request.getCheckIn(), request.getCheckOut()) + "晚");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The tab positions are only known after layout, so they are measured on the first scroll
        // callback. The indicator's width is the distance between the two tab centres, and it
        // starts centred under the review tab.
        if (firstIn) {
            firstIn = false;
            int x1 = review.getLeft() + (review.getWidth() / 2);
            int x2 = detail.getLeft() + (detail.getWidth() / 2);
            delt = x2 - x1;
            screenWidth = DeviceUtils.deviceWidth();
            ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
            layoutParams.width = delt;
            indicator.setLayoutParams(layoutParams);
            // Example: tab centres at x1 = 200 and x2 = 500 give delt = 300 and startPosition =
            // 50, so the indicator spans 50 to 350 around x = 200.
            startPosition = x1 - (delt / 2);
            indicator.setX(startPosition);
        }

        // Moves the indicator one delt per page, scaled by how far the swipe has gone relative to
        // the screen width. With the numbers above, page 0 at offset 540 on a 1080 px screen gives
        // 50 + 0 + 540*300/1080 = 200.
        indicator.setX(startPosition + (position * delt) + (positionOffsetPixels * delt / screenWidth));
    }

    @Override
    public void onPageSelected(int position) {
        LogFactory.d("onPageSelected");
        // The selected tab gets the theme colour and the other one gets the grey colour.
        if (position == 0) {
            review.setTextColor(ContextCompat.getColor(context, R.color.appTheme1));
            detail.setTextColor(ContextCompat.getColor(context, R.color.color_333));
        } else {
            review.setTextColor(ContextCompat.getColor(context, R.color.color_333));
            detail.setTextColor(ContextCompat.getColor(context, R.color.appTheme1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogFactory.d("onPageScrollStateChanged");
    }

    /**
     * State for the tab indicator. firstIn makes the measurement happen once, and the other three
     * values are in pixels.
     */
    private boolean firstIn = true;
    private int delt, screenWidth, startPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 33 are ignored. Any other request whose result code is 9 passes
        // its data to the presenter's receiveCld.
        if (requestCode == 33) {
            return;
        }
        if (resultCode == 9)
            pHotelDetail.receiveCld(data);
    }

    @Override
    public void onMoreClick() {
        // Callback from HotelDetailFragment. It is passed to the presenter's jumpTo with code 34.
        pHotelDetail.jumpTo(34);
    }

    /**
     * Scroll distance, in pixels, over which the title bar goes from transparent to opaque. It is
     * set once in setViews.
     */
    private int mHeight;

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
        // At or above the top, the bar is fully transparent (alpha 0), shows the grey-backed icons
        // and hides the title.
        if (scrollY <= 0) {//设置标题的背景颜色
            rlBg.setBackgroundColor(Color.argb(0, 100, 97, 226));
            ivBack.setImageResource(R.mipmap.leftbaritem_whitereturn_greybackground);
            ivHome.setImageResource(R.mipmap.rightbaritem_returnquerypage_greybackground);
            title.setVisibility(View.GONE);
        } else if (scrollY > 0 && scrollY < mHeight) { //滑动过程中颜色渐变
            // Alpha rises linearly with the scroll. For example, mHeight = 450 and scrollY = 225
            // give 127.5, which the cast truncates to 127.
            float scale = (float) scrollY / mHeight * 255f;
            ivBack.setImageResource(R.mipmap.leftbaritem_whitereturn_greybackground);
            ivHome.setImageResource(R.mipmap.rightbaritem_returnquerypage_greybackground);
            title.setVisibility(View.GONE);

            if ("FLT_ADMIN".equals("FLT_ADMIN")) {
                rlBg.setBackgroundColor(Color.argb((int) scale, 2, 207, 255));
            } else {
                rlBg.setBackgroundColor(Color.argb((int) scale, 100, 97, 226));
            }

        } else {
            // Past mHeight, the bar is opaque, its icons switch to the second style and the "酒店详情"
            // title appears.
            rlBg.setBackgroundColor(Color.argb(255, 2, 207, 255));
            ivBack.setImageResource(R.mipmap.hotel_detail_second_arrow);
            ivHome.setImageResource(R.mipmap.hotel_detail_second_home);
            title.setText("酒店详情");
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any calls still running under the two API tags so their results are dropped
        // after the screen is gone.
        ApiCancleManager.getInstance().cancel("getNewHotelDetail");
        ApiCancleManager.getInstance().cancel("getNewHotelRoomRate");
    }

    /**
     * The last room and rate plan chosen by any booking path, which jump reads when building the
     * booking intent.
     */
    private RoomDTO roomDTO;
    private RatePlanDTO ratePlan;

    /**
     * Finds the room and plan by group and child index, after a fast-click guard and checks for an
     * empty result, an empty plan list or a null plan. It then follows the same availability and
     * rule flow as the RatePlanDTO overload.
     */
    private void jumpHotelBookPage(int groupPosition, int childPosition) {

        if (!AppUtils.checkFastClick()) {
            return;
        }

        if (pHotelDetail.getRatePlanRes() == null || pHotelDetail.getRatePlanRes().getRooms() == null || pHotelDetail.getRatePlanRes().getRooms().size() == 0) {
            return;
        }

        roomDTO = pHotelDetail.getRatePlanRes().getRooms().get(groupPosition);

        List<RatePlanDTO> rateplans = roomDTO.getRateplans();
        if (rateplans == null || rateplans.size() == 0) {
            return;
        }

        ratePlan = rateplans.get(childPosition);
        if (ratePlan == null) {
            return;
        }

        // A false status means the room is sold out. Only a notice is shown and nothing is opened.
        if (ratePlan.getStatus()) {//房态可用

            double avePrice = ratePlan.getAverageRate();

            //标准
            List<String> weiCodeLists = AppUtils.getRules(pHotelDetail.getWeiDescLists(), avePrice);

            double maxPrice = AppUtils.getMinPrice(pHotelDetail.getWeiDescLists(), avePrice);

            String code = AppUtils.getRuleByMinPrice(maxPrice, pHotelDetail.getWeiDescLists());

            // A non-empty code list means the price breaks the standard. Any "0" code blocks the
            // booking outright. Otherwise code "1" warns that approval is needed and code "2" only
            // warns, and both go on to jump through the right button. Any other code shows
            // nothing.
            if (weiCodeLists != null && weiCodeLists.size() > 0) {
                weiFlag = "1";//设置超标标识

                for (String weiCode : weiCodeLists) {
                    if ("0".equals(weiCode)) {//不可预订
                        Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "确定", "", "您超出了差旅标准,不可预订", null);
                        return;
                    }
                }
                if ("1".equals(code)) {//需审批
                    Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "取消", "继续预订", "您超出了不得高于" + maxPrice + "元的差旅标准，需要审批", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            jump();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                } else if ("2".equals(code)) {//无需审批
                    //差旅提示
                    Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "取消", "继续预订", "您超出了不得高于" + maxPrice + "元的差旅标准", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            jump();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                }
            } else {
                weiFlag = "0";//设置未超标标识
                jump();
            }

        } else {//此房已售完
            Dialog dialog = DialogUtil.showNoticeDialog(context, "提示", "知道了", "", "此房已售完");
        }

    }

    /**
     * Books a given plan directly, and is used by the room callbacks and the bottom dialog.
     * ratePlan is stored before the null check, so a null plan clears it and returns.
     */
    private void jumpHotelBookPage(RatePlanDTO bean) {

        if (!AppUtils.checkFastClick()) {
            return;
        }

        this.ratePlan = bean;
        if (bean == null) {
            return;
        }

        if (bean.getStatus()) {//房态可用

            double avePrice = bean.getAverageRate();

            //标准
            List<String> weiCodeLists = AppUtils.getRules(pHotelDetail.getWeiDescLists(), avePrice);

            // maxPrice is the limit quoted in the warning text, for example "不得高于500.0元" when
            // getMinPrice returns 500.
            double maxPrice = AppUtils.getMinPrice(pHotelDetail.getWeiDescLists(), avePrice);

            String code = AppUtils.getRuleByMinPrice(maxPrice, pHotelDetail.getWeiDescLists());

            if (weiCodeLists != null && weiCodeLists.size() > 0) {
                weiFlag = "1";//设置超标标识

                for (String weiCode : weiCodeLists) {
                    if ("0".equals(weiCode)) {//不可预订
                        Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "确定", "", "您超出了差旅标准,不可预订", null);
                        return;
                    }
                }
                if ("1".equals(code)) {//需审批
                    Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "取消", "继续预订", "您超出了不得高于" + maxPrice + "元的差旅标准，需要审批", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            jump();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                } else if ("2".equals(code)) {//无需审批
                    //差旅提示
                    Dialog dialog = DialogUtil.showDialog(HotelDetailActivity.this, "提示", "取消", "继续预订", "您超出了不得高于" + maxPrice + "元的差旅标准", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            jump();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                }
            } else {
                // No rule was triggered, so the booking page opens straight away without any
                // dialog.
                weiFlag = "0";//设置未超标标识
                jump();
            }

        } else {//此房已售完
            Dialog dialog = DialogUtil.showNoticeDialog(context, "提示", "知道了", "", "此房已售完");
        }

    }

    private void jump() {
        // Logs the "hotel_book" event, then reads the passenger list saved in SpUtil as
        // List<UserBean> and passes it on as the "psgs" extra.
        MobclickAgent.onEvent(context, "hotel_book");
        Object psgs = SpUtil.getObject(context, new TypeToken<List<UserBean>>() {
        }.getType());
        Intent intent = new Intent(HotelDetailActivity.this, HotelBookActivity.class);
        // The booking page gets the chosen plan, the full rate-plan result, the wei flag, the stay
        // dates, the minimum check-in and the room's agreement flag. roomDTO and ratePlan must
        // already be set by the calling path.
        intent.putExtra("ratePlanDTO", ratePlan);
        intent.putExtra("ratePlanRes", pHotelDetail.getRatePlanRes());
        intent.putExtra("weiFlag", weiFlag);
        intent.putExtra("psgs", (Serializable) psgs);
        intent.putExtra("minCheckIn", pHotelDetail.getRequest().getMinCheckIn());
        intent.putExtra("checkIn", pHotelDetail.getRequest().getCheckIn());
        intent.putExtra("checkOut", pHotelDetail.getRequest().getCheckOut());
        intent.putExtra("xieyi",roomDTO.isAgreement());
        startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

        // Returning true consumes child taps, so child actions come only from the adapter's own
        // listener.
        return true;
    }

    /**
     * The bottom dialog's adapter and items outlive each dialog instance. Callers clear and refill
     * dialogItems and then call notifyDataSetChanged before showDialog.
     */
    private MultiTypeAdapter dialogAdapter = new MultiTypeAdapter();
    private Items dialogItems = new Items();
    /**
     * The group index recorded by the group onEdit callback. It starts at 0, so a dialog opened
     * another way expands the first group.
     */
    private int openGroupPosition = 0;

    private void createDialog() {
        // The binder's onUse expands the group recorded in openGroupPosition. Its onClick books
        // the item's first rate plan, which in the trimmed copies is the plan that was tapped.
        // Both then close the dialog.
        dialogAdapter.register(RoomDTO.class, new RoomDTODialogViewBinder(new OnItemClick<RoomDTO>() {
            @Override
            public void onUse(RoomDTO resultDTO) {
                super.onUse(resultDTO);
                expandableListView.expandGroup(openGroupPosition);
                dialog.dismiss();
            }

            @Override
            public void onClick(RoomDTO roomDTO) {
                super.onClick(roomDTO);

                jumpHotelBookPage(roomDTO.getRateplans().get(0));
                dialog.dismiss();
            }
        }));

        // A fresh dialog is built on each call and replaces the field, always sharing the same
        // items and adapter.
        dialog = new RecyclerBottomDialog.Builder(context)
                .setItems(dialogItems)
                .setAdapter(dialogAdapter)
                .build();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true stops the list's default expand and collapse on group taps. The adapter's
        // onClick toggle is then the only way a tap opens a group.
        return true;
    }
}
