/*
 * Presenter for the hotel detail screen. It turns launch extras into a Request, fetches the hotel
 * detail and room rates, and opens the calendar, notice dialog, picture viewer or map on demand.
 * initData must run before getData, because both network calls serialize the same request. The two
 * calls run in parallel, and each stores its result and calls vm.updateView when it arrives, so
 * rates may land before details or the reverse. A date change from the calendar updates the
 * request and refetches only the rates.
 */
package com.velratro.tmc.p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity;
import com.velratro.tmc.common.component.nine_pic.StringUrl;
import com.velratro.tmc.hotel.activity.HotelMapActivity;
import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;
import com.velratro.tmc.hotel.bean.newbean.ImageDTO;
import com.velratro.tmc.hotel.bean.newbean.ImageLocationDTO;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.hotel.bean.newbean.RatePlanRes;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import com.velratro.tmc.hotel.interfaces.ViewManager_hoteldetail;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.kingja.loadsir.core.LoadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情
 * 启动参数: hotelNo, checkIn, checkOut, minCheckIn (String), weiDescLists (ArrayList<String> 差旅标准)
 */
public class PHotelDetail {

    private Context context;
    private ViewManager_hoteldetail vm;
    /**
     * Optional; when set, it is told showSuccess after the room rates load, not after the detail.
     */
    private LoadService loadService;
    private Request request;
    /**
     * Hotel detail; null until the detail call succeeds, which is why jumpTo checks it.
     */
    private HotelDetailDTO mBean;
    /**
     * Room rates; null until the rate call succeeds, and replaced on every refetch.
     */
    private RatePlanRes ratePlanRes;
    /**
     * Never null after initData, because a missing extra becomes an empty list.
     */
    private List<String> weiDescLists;

    public PHotelDetail(Context context, ViewManager_hoteldetail vm) {
        this.context = context;
        this.vm = vm;
    }

    public void setLoadService(LoadService loadService) {
        this.loadService = loadService;
    }

    public void initData(Intent intent) {
        request = new Request.Builder()
                .setHotelNo(intent.getStringExtra("hotelNo"))
                .setCheckIn(intent.getStringExtra("checkIn"))
                .setCheckOut(intent.getStringExtra("checkOut"))
                .setMinCheckIn(intent.getStringExtra("minCheckIn"))
                .build();
        weiDescLists = intent.getStringArrayListExtra("weiDescLists");
        if (weiDescLists == null) {
            weiDescLists = new ArrayList<>();
        }
    }

    public void getData() {
        vm.setData();
        String json = AppUtils.getJson(request);
        // A detail reply with a non-200 status goes to vm.setErrorPolicy; network errors fall back
        // to RxObserver's default toast.
        RxRetrofitManager.getInstance().setTag("getNewHotelDetail").getApiService()
                .getNewHotelDetail(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<HotelDetailDTO>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelDetailDTO>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelDetailDTO> bean) {
                        mBean = bean.getData();
                        vm.updateView();
                    }

                    @Override
                    public void onFailed(BaseResponseBean<HotelDetailDTO> bean) {
                        vm.setErrorPolicy(bean.getMsg());
                    }
                });
        // Started right after the detail request, without waiting for it.
        getRoomRate();
    }

    public void getRoomRate() {
        String json = AppUtils.getJson(request);
        // There is no onFailed override here, so a non-200 rate reply only shows RxObserver's
        // default toast and loadService is left unchanged.
        RxRetrofitManager.getInstance().setTag("getNewHotelRoomRate").getApiService()
                .getNewHotelRoomRate(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<RatePlanRes>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<RatePlanRes>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<RatePlanRes> bean) {
                        ratePlanRes = bean.getData();
                        // Flags are computed before the view refresh, so every room shown already
                        // carries them.
                        if (ratePlanRes != null && ratePlanRes.getRooms() != null) {
                            for (RoomDTO room : ratePlanRes.getRooms()) {
                                setRoomFlags(room);
                            }
                        }
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        vm.updateView();
                    }
                });
    }

    /**
     * 房型标签: 最低均价, 是否有房, 直销/协议/企业付
     */
    private void setRoomFlags(RoomDTO room) {
        // 0 means not set yet, so the first plan always sets low; e.g. average rates 300, 250 and
        // 280 give 250.
        double low = 0;
        boolean outOfStock = true;
        // A missing plan list is replaced by an empty one, which leaves low at 0 and the room out
        // of stock.
        if (room.getRateplans() == null) {
            room.setRateplans(new ArrayList<RatePlanDTO>());
        }
        for (RatePlanDTO plan : room.getRateplans()) {
            if (low == 0 || plan.getAverageRate() < low) {
                low = plan.getAverageRate();
            }
            // One bookable plan (status true and an allotment of 0 or more) is enough to mark the
            // room in stock.
            if (plan.getStatus() && plan.getCurrentalloment() >= 0) {
                outOfStock = false;
            }
            // This method only ever switches flags on, so a single plan with tag D, tag P or
            // Enterprise settlement marks the whole room.
            String tags = plan.getTags() == null ? "" : plan.getTags();
            if (tags.contains("D")) room.setD(true);
            if (tags.contains("P")) room.setAgreement(true);
            if ("Enterprise".equals(plan.getSettlement())) room.setEnterprise(true);
        }
        room.setLowAverage(low);
        room.setOutOfStock(outOfStock);
    }

    public void receiveCld(Intent data) {
        // A null result leaves the dates and rates unchanged.
        if (data == null) {
            return;
        }
        // The calendar's two results become the new check-in and check-out; only the rates are
        // refetched, and the detail keeps its earlier result.
        request.setCheckIn(data.getStringExtra("KEY_RESULT_FIRST"));
        request.setCheckOut(data.getStringExtra("KEY_RESULT_SECOND"));
        vm.setData();
        getRoomRate();
    }

    public void jumpTo(int type) {
        // The cast runs for every type, so context must be an Activity whatever type is passed.
        Activity activity = (Activity) context;
        switch (type) {
            case 9: {
                // Opens the calendar with the current dates preselected, using request code 9, the
                // same value as the type.
                Intent intent = new Intent(context, CldActivity.class);
                intent.putExtra("KEY_SELECTED_DATE_1", request.getCheckIn());
                intent.putExtra("KEY_SELECTED_DATE_2", request.getCheckOut());
                activity.startActivityForResult(intent, 9);
                break;
            }
            case 34:
                if (mBean != null) {
                    DialogUtil.showNoticeDialog(context, mBean.getNameCn(), "知道了", "", mBean.getAddressCn());
                }
                break;
            case 38: {
                // Takes the first location URL of each image and skips images with no locations;
                // the viewer opens only if at least one URL was found.
                ArrayList<BigPicActivity.Model> urls = new ArrayList<>();
                if (mBean != null && mBean.getImages() != null) {
                    for (ImageDTO image : mBean.getImages()) {
                        if (image.getImageLocations() != null && image.getImageLocations().size() > 0) {
                            ImageLocationDTO location = image.getImageLocations().get(0);
                            urls.add(new StringUrl(location.getUrl()));
                        }
                    }
                }
                if (urls.size() > 0) {
                    Intent intent = new Intent(context, BigPicActivity.class);
                    intent.putExtra(BigPicActivity.EXTRA_LIST, urls);
                    context.startActivity(intent);
                }
                break;
            }
            case 39:
                if (mBean != null) {
                    Intent intent = new Intent(context, HotelMapActivity.class);
                    Bundle b = new Bundle();
                    // The coordinates are passed as strings inside a Bundle stored under the extra
                    // "bundle".
                    b.putString("lat", String.valueOf(mBean.getLatitude()));
                    b.putString("lng", String.valueOf(mBean.getLongitude()));
                    b.putString("name", mBean.getNameCn());
                    b.putString("addr", mBean.getAddressCn());
                    intent.putExtra("bundle", b);
                    context.startActivity(intent);
                }
                break;
        }
    }

    public HotelDetailDTO getmBean() {
        return mBean;
    }

    public Request getRequest() {
        return request;
    }

    public RatePlanRes getRatePlanRes() {
        return ratePlanRes;
    }

    public List<String> getWeiDescLists() {
        return weiDescLists;
    }
}
