/*
 * Handles the hotel order-entry screen, starting from the rate plan, dates, violation flag and
 * guests passed in by the previous screen. Guests come from two pickers, and each guest's cost
 * centre and project can be edited, with the edit returning through an EventBus event. Each change
 * to the guest list goes through showPsgs, which redraws the rows, clamps the room count and
 * recomputes the price. The screen loads hotel details once. Confirming first validates the
 * contact, phone, violation reason and loaded details, then sends a booking model. The response
 * either goes straight to HotelBookConfirmActivity or first shows a dialog of similar existing
 * orders.
 */
package com.velratro.tmc.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.OrderContactsListActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.common.bean.newModel.BookModel;
import com.velratro.tmc.common.bean.newModel.ContactReq;
import com.velratro.tmc.common.bean.newModel.CustomerReqModel;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.hotel.bean.HotelNewBookInitBean;
import com.velratro.tmc.hotel.bean.SimilarityOrderModel;
import com.velratro.tmc.hotel.viewbinder.SimilarityOrderModelViewBinder;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.hotel.bean.newbean.RatePlanRes;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.personalcenter.activity.EditContactsActivity;
import com.velratro.tmc.personalcenter.bean.OrderContastsEvent;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 酒店填写订单: 入住人, 联系人, 出差事由; 确认后进入 HotelBookConfirmActivity
 */
public class HotelBookActivity extends AppCompatActivity {

    private RatePlanDTO ratePlanDTO;
    private RatePlanRes ratePlanRes;
    private List<UserBean> psgs;
    /**
     * A weiFlag of "1" marks the booking as breaking travel policy. That shows the
     * violation-reason field, makes the field required in confirm, and adds the over-item and
     * reason to both the request and the next screen.
     */
    private String weiFlag, checkIn, checkOut;
    private boolean xieyi;
    /**
     * Rooms starts at 1 and is kept between 1 and the number of guests by showPsgs and pickRooms.
     */
    private int nights, rooms = 1;
    private HotelNewBookInitBean initBean;
    private ItemView contactIv, telIv, emailIv, reasonIv, weiReasonIv, roomsIv;
    private TextView hotelNameTv, psgsTv;
    private CheckBox sendPhoneCb, sendEmailCb;
    /**
     * Index into psgs of the guest whose cost centre and project are being edited. onEvent uses it
     * when the edit comes back.
     */
    private int editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_book);
        Intent i = getIntent();
        ratePlanDTO = (RatePlanDTO) i.getSerializableExtra("ratePlanDTO");
        ratePlanRes = (RatePlanRes) i.getSerializableExtra("ratePlanRes");
        weiFlag = i.getStringExtra("weiFlag");
        psgs = (List<UserBean>) i.getSerializableExtra("psgs");
        checkIn = i.getStringExtra("checkIn");
        checkOut = i.getStringExtra("checkOut");
        xieyi = i.getBooleanExtra("xieyi", false);
        // The night count comes from TimeUtils.compareDay on the two date strings and multiplies
        // into every price on this screen.
        nights = TimeUtils.compareDay(checkIn, checkOut);
        UserBean user = SpUtil.getObject(this, UserBean.class);
        // Without passed-in guests, the logged-in user stored by SpUtil becomes the only guest, so
        // the list is never empty at start.
        if (psgs == null || psgs.isEmpty()) {
            psgs = new ArrayList<>();
            psgs.add(user);
        }

        hotelNameTv = (TextView) findViewById(R.id.hotel_book_hotel_name);
        contactIv = (ItemView) findViewById(R.id.hotel_book_contact);
        telIv = (ItemView) findViewById(R.id.hotel_book_tel);
        emailIv = (ItemView) findViewById(R.id.hotel_book_email);
        reasonIv = (ItemView) findViewById(R.id.hotel_book_reason);
        weiReasonIv = (ItemView) findViewById(R.id.hotel_book_wei_reason);
        weiReasonIv.setVisibility("1".equals(weiFlag) ? View.VISIBLE : View.GONE);
        sendPhoneCb = (CheckBox) findViewById(R.id.hotel_book_send_phone);
        sendEmailCb = (CheckBox) findViewById(R.id.hotel_book_send_email);
        psgsTv = (TextView) findViewById(R.id.hotel_book_psgs);
        roomsIv = (ItemView) findViewById(R.id.hotel_book_rooms);
        roomsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRooms();
            }
        });
        psgsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers get the current guest list and are capped at 9 through the "nums"
                // extra.
                pickPsgs(PassengerListNewActivity.class, "commonPsgsLists", 47);
            }
        });
        findViewById(R.id.hotel_book_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPsgs(OrderContactsListActivity.class, "commonPsgLists", 43);
            }
        });
        ((TextView) findViewById(R.id.hotel_book_plan)).setText(ratePlanDTO.getPlanName() + " | " + AppUtils.getPaymentType(ratePlanDTO.getPaymentType()));
        ((TextView) findViewById(R.id.hotel_book_dates)).setText(checkIn + " - " + checkOut + "  共" + nights + "晚");
        showPsgs();
        // The contact fields are prefilled from the logged-in user and stay editable. confirm
        // reads back whatever they hold when the user taps next.
        contactIv.setContent(user.getName());
        telIv.setContent(user.getMobile());
        emailIv.setContent(user.getEmail());
        findViewById(R.id.hotel_book_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppUtils.checkFastClick gates the tap, so confirm only runs when it returns
                // true. This keeps rapid taps from sending several booking requests.
                if (AppUtils.checkFastClick()) {
                    confirm();
                }
            }
        });
        getInit();
        // Registration comes after the views are set up, so an incoming OrderContastsEvent always
        // finds psgs and the rows ready. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void showPsgs() {
        StringBuilder names = new StringBuilder();
        LinearLayout list = (LinearLayout) findViewById(R.id.hotel_book_psg_list);
        // Rows are rebuilt from scratch each call, so removing old views first stops a guest from
        // being listed twice after a change.
        list.removeAllViews();
        for (int i = 0; i < psgs.size(); i++) {
            final UserBean psg = psgs.get(i);
            // Names are joined with "、" and no leading separator. For guests A and B the summary
            // reads "A、B".
            names.append(names.length() > 0 ? "、" : "").append(psg.getName());
            TextView row = new TextView(this);
            row.setPadding(0, 12, 0, 12);
            row.setText(getString(R.string.hotel_book_psg_row, psg.getName(), text(psg.getCostName()), text(psg.getItemNumber())));
            // Each row keeps its own index copy, because the loop variable cannot be captured. The
            // click stores it in editing before opening the editor.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editing = index;
                    startActivity(new Intent(HotelBookActivity.this, EditContactsActivity.class).putExtra("fromPage", "orderEdit")
                            .putExtra("orderEditBean", psg).putExtra("newHotel", true));
                }
            });
            list.addView(row);
        }
        psgsTv.setText(names.toString());
        // Shrinking the guest list pulls the room count down with it. For example, with 3 rooms
        // chosen and the list cut to 2 guests, rooms becomes 2. The total is then recomputed from
        // the clamped count.
        rooms = Math.min(rooms, psgs.size());
        roomsIv.setContent(rooms + "间");
        ((TextView) findViewById(R.id.hotel_book_price)).setText(getPrice(getTotal()));
    }

    /** 房间数: 1 至入住人数 */
    private void pickRooms() {
        List<String> counts = new ArrayList<>();
        for (int i = 1; i <= psgs.size(); i++) {
            counts.add(i + "间");
        }
        // The picker is zero-based, so the current count is passed as rooms - 1 and the result
        // mapped back with position + 1. With 3 guests the options are 1间, 2间 and 3间, and picking
        // index 1 gives 2 rooms.
        DialogUtil.showExpandablePickDialog(this, getString(R.string.hotel_book_rooms), rooms - 1, counts, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int position) {
                rooms = position + 1;
                showPsgs();
            }

            @Override
            public void onMultiSureClick(List<Integer> positionList) {
            }
        });
    }

    private static String text(String s) {
        // Empty or null cost names and item numbers show as "--" in the row, never as blank text.
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /** 本次预订修改入住人的成本中心、项目 */
    @Subscribe
    public void onEvent(OrderContastsEvent event) {
        // Applies the edit to the guest stored at index editing. The edit only changes this
        // booking's copy in psgs, and the row text and price are redrawn afterwards.
        UserBean psg = psgs.get(editing);
        psg.setCostName(event.getInfo().getCostName());
        psg.setItemNumber(event.getInfo().getItemNumber());
        showPsgs();
    }

    private void pickPsgs(Class<?> picker, String listKey, int requestCode) {
        Intent intent = new Intent(this, picker);
        Bundle bundle = new Bundle();
        bundle.putString("from", "hotel");
        bundle.putInt("nums", 9);
        // A copy of the list is sent, so the picker cannot change psgs directly. The only way back
        // is onActivityResult.
        bundle.putSerializable(listKey, new ArrayList<>(psgs));
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by result code, not request code. Code 10 carries the passenger
        // picker's "psgs" list and code 43 the contacts picker's "contactsLists". Either list
        // replaces the guests outright.
        if (data != null && (resultCode == 10 || resultCode == 43)) {
            List<UserBean> picked = (List<UserBean>) data.getSerializableExtra(resultCode == 10 ? "psgs" : "contactsLists");
            // A null or empty pick is ignored, which keeps at least one guest and stops rooms from
            // being clamped to zero.
            if (picked != null && !picked.isEmpty()) {
                psgs = picked;
                showPsgs();
            }
        }
    }

    private double getTotal() {
        // The total is the average nightly rate times nights times rooms. For example, 300 × 2
        // nights × 2 rooms = 1200.
        return ratePlanDTO.getAverageRate() * nights * rooms;
    }

    private String getPrice(double price) {
        // Locale.CHINA fixes '.' as the decimal separator, so 1200 always shows as "¥1200.00"
        // whatever the device locale.
        return String.format(Locale.CHINA, "¥%.2f", price);
    }

    private void getInit() {
        String json = AppUtils.getJson(new Request.Builder().setHotelNo(ratePlanRes.getHotelNo())
                .setCheckIn(checkIn).setCheckOut(checkOut).build());
        // The tag lets onDestroy cancel this request. The JSON body is signed with
        // CommonRequestParams.getSign, and the signature is sent alongside it.
        RxRetrofitManager.getInstance().setTag("getNewHotelBookInit").getApiService()
                .getNewHotelBookInit(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<HotelNewBookInitBean>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelNewBookInitBean>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelNewBookInitBean> bean) {
                        // initBean stays null until this succeeds. confirm refuses to proceed
                        // without it, and toConfirm reads its detail.
                        initBean = bean.getData();
                        if (initBean != null && initBean.getDetail() != null) {
                            hotelNameTv.setText(initBean.getDetail().getNameCn());
                        }
                    }
                });
    }

    private void confirm() {
        // contact and tel are final so the response callback and the similar-orders dialog pass on
        // exactly the values validated here.
        final String contact = contactIv.getContent().trim();
        final String tel = telIv.getContent().trim();
        // Checks run in a fixed order (contact, phone, violation reason when weiFlag is "1", then
        // loaded hotel info), and only the first failure is shown.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showTextToast("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showTextToast("请填写联系电话");
            return;
        }
        if ("1".equals(weiFlag) && TextUtils.isEmpty(weiReasonIv.getContent().trim())) {
            ToastUtils.showTextToast(getString(R.string.hotel_book_wei_empty));
            return;
        }
        if (initBean == null) {
            ToastUtils.showTextToast("获取酒店信息失败，请退回上一页面重新尝试！");
            return;
        }
        UserBean user = SpUtil.getObject(this, UserBean.class);
        BookModel book = new BookModel();
        book.setHotelNo(ratePlanRes.getHotelNo());
        book.setRoomTypeId(ratePlanDTO.getRoomTypeId());
        book.setPlandId(ratePlanDTO.getPlanId());
        book.setPlanCode(ratePlanDTO.getPlanCode());
        book.setPlanName(ratePlanDTO.getPlanName());
        book.setPlatform(ratePlanDTO.getPlatform());
        book.setPaymentType(ratePlanDTO.getPaymentType());
        book.setIsGuarantee(ratePlanDTO.getIsGuarantee());
        book.setAverageDaily(ratePlanDTO.getAverageRate());
        book.setTotal(getTotal());
        book.setCheckIn(checkIn);
        book.setCheckOut(checkOut);
        book.setRoomCount(rooms);
        // The customer number comes from SPUtils under "cardnum" and defaults to an empty string
        // when it is missing.
        book.setCustomerNo((String) SPUtils.get(this, "cardnum", ""));
        book.setCreateBy("" + user.getId());
        book.setTravelReason(reasonIv.getContent().trim());
        book.setViolateApruleRule(weiFlag);
        if ("1".equals(weiFlag)) {
            book.setOverItem(getString(R.string.hotel_book_over_item));
            book.setOverMsg(weiReasonIv.getContent().trim());
        }
        ContactReq contactReq = new ContactReq();
        contactReq.setName(contact);
        contactReq.setMobile(tel);
        contactReq.setEmail(emailIv.getContent().trim());
        book.setContact(contactReq);
        List<CustomerReqModel> customers = new ArrayList<>();
        // Each guest becomes one customer entry, and every entry carries the same SMS and email
        // choices from the two check boxes.
        for (UserBean psg : psgs) {
            CustomerReqModel customer = new CustomerReqModel();
            customer.setUserId(String.valueOf(psg.getId()));
            customer.setUname(psg.getName());
            customer.setPhone(psg.getMobile());
            customer.setEmail(psg.getEmail());
            customer.setDeptName(psg.getDeptname());
            customer.setCostName(psg.getCostName());
            customer.setItemNumber(psg.getItemNumber());
            customer.setIsSend(sendPhoneCb.isChecked());
            customer.setSendEmail(sendEmailCb.isChecked());
            customers.add(customer);
        }
        book.setCustomersModel(customers);
        String json = AppUtils.getJson(book);
        RxRetrofitManager.getInstance().setTag("getNewHotelBookConfirm").getApiService()
                .getNewHotelBookConfirm(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<HotelNewBookConfirmBean>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelNewBookConfirmBean>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelNewBookConfirmBean> bean) {
                        // When the response lists similar orders, the user must approve them in a
                        // dialog before moving on. A response with no data does nothing.
                        if (bean.getData() != null && bean.getData().getSimilarOrders() != null && !bean.getData().getSimilarOrders().isEmpty()) {
                            showSimilar(bean.getData(), contact, tel);
                        } else if (bean.getData() != null) {
                            toConfirm(bean.getData(), contact, tel);
                        }
                    }
                });
    }

    /** 入住人在同一时间已有酒店订单: 列出后由用户决定是否继续 */
    private void showSimilar(final HotelNewBookConfirmBean confirmBean, final String contact, final String tel) {
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(confirmBean.getSimilarOrders()));
        adapter.register(SimilarityOrderModel.class, new SimilarityOrderModelViewBinder());
        rv.setAdapter(adapter);
        // Cancel simply closes the dialog, leaving the user on this screen. Only "继续预订" moves on
        // to the confirmation screen.
        new AlertDialog.Builder(this).setTitle(R.string.hotel_book_similar).setView(rv).setNegativeButton("取消", null)
                .setPositiveButton("继续预订", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toConfirm(confirmBean, contact, tel);
                    }
                }).show();
    }

    private void toConfirm(HotelNewBookConfirmBean confirmBean, String contact, String tel) {
        // Boolean.TRUE.equals treats a null guarantee flag the same as false.
        boolean needGuarantee = Boolean.TRUE.equals(ratePlanDTO.getIsGuarantee());
        Intent intent = new Intent(this, HotelBookConfirmActivity.class);
        intent.putExtra("hotelDetailDTO", initBean.getDetail());
        intent.putExtra("hotelBookModel", confirmBean.getBookModel());
        intent.putExtra("confirmBean", confirmBean);
        intent.putExtra("locationParam", initBean);
        intent.putExtra("checkIn", checkIn);
        intent.putExtra("checkOut", checkOut);
        intent.putExtra("psgLists", (Serializable) psgs);
        intent.putExtra("chuchaiReason", reasonIv.getContent().trim());
        intent.putExtra("contact", contact);
        intent.putExtra("tel", tel);
        intent.putExtra("email", emailIv.getContent().trim());
        intent.putExtra("isXieyi", xieyi);
        if ("1".equals(weiFlag)) {
            intent.putExtra("overItem", getString(R.string.hotel_book_over_item));
            intent.putExtra("weiReason", weiReasonIv.getContent().trim());
        }
        intent.putExtra("sendPhone", sendPhoneCb.isChecked());
        intent.putExtra("sendEmail", sendEmailCb.isChecked());
        intent.putExtra("platform", ratePlanDTO.getPlatform());
        intent.putExtra("isNeedGuarantee", needGuarantee);
        // The guarantee and prepay extras both carry the formatted all-rooms total, while
        // mGuaranteePrices carries the raw total only when a guarantee is required, and 0
        // otherwise.
        intent.putExtra("guaranteePrice", getPrice(getTotal()));
        intent.putExtra("prepayPrice", getPrice(getTotal()));
        intent.putExtra("totalRatePrice", ratePlanDTO.getAverageRate() * nights);//每间房费, 确认页乘以房间数
        intent.putExtra("mGuaranteePrices", needGuarantee ? getTotal() : 0d);
        intent.putExtra("fuwuPrice", 0d);
        intent.putExtra("mRoomNum", rooms);
        intent.putExtra("nights", nights);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate and cancels both tagged requests, so no
        // callback reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        ApiCancleManager.getInstance().cancel("getNewHotelBookInit");
        ApiCancleManager.getInstance().cancel("getNewHotelBookConfirm");
    }
}
