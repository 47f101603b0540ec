/*
 * Sends every server call as a form POST to a path named after the call, carrying the JSON
 * request, a fixed app key and a signature of that JSON. post() does the shared work: it reads the
 * reply envelope (status, msg, data), builds parseClass from data with Gson when asked, and hands
 * the result to an OnResponse on the main thread. The listener's return value decides whether a
 * toast appears: false from onSuccess with a non-200 status shows the server msg, and false from
 * onFailed shows a generic network message. The public methods differ only in the path they pass.
 */
package com.velratro.tmc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.train.bean.ResponseOuterBean;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RetrofitUtil {
    /**
     * One endpoint for all calls: the path fills {path}, which Retrofit URL-encodes as a single
     * segment by default, and data, appkey and sign go as form fields.
     */
    interface Server {
        @FormUrlEncoded
        @POST("{path}")
        Call<ResponseBody> post(@Path("path") String path, @Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);
    }

    /**
     * onSuccess gets the envelope's status and msg plus the object built from data, which is null
     * unless status is 200, a parseClass was given and data was present. Return true when the
     * reply was handled, or false to have post toast msg on a non-200. onFailed gets transport,
     * HTTP and parsing errors; returning false shows the generic toast. Both run on the main
     * thread.
     */
    public interface OnResponse {
        boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o);

        boolean onFailed(Throwable e);
    }

    /**
     * Same contract as OnResponse but with a BaseResponseBean envelope.
     */
    public interface OnResponseCallBack {
        boolean onSuccess(BaseResponseBean bean, int code, String msg, Object o);

        boolean onFailed(Throwable e);
    }

    /**
     * The sign is computed from the exact json string sent as data, so the two must stay the same
     * value; enqueue runs the call asynchronously and returns at once.
     */
    private static void post(String path, String json, final Class<?> parseClass, final OnResponse onResponse) {
        RxRetrofitManager.getInstance().getRetrofit().create(Server.class)
                .post(path, json, "xinglvand", CommonRequestParams.getSign(json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A non-2xx HTTP status is thrown into the catch below, so it reaches
                            // onFailed rather than onSuccess.
                            if (!response.isSuccessful()) {
                                throw new RuntimeException("HTTP " + response.code());
                            }
                            // The body must be a JSON object with an integer status; if status is
                            // missing, get returns null and the next call throws, which also ends
                            // in onFailed.
                            JsonObject root = new JsonParser().parse(response.body().string()).getAsJsonObject();
                            final int status = root.get("status").getAsInt();
                            // msg is null when the key is absent or JSON null, and the toast below
                            // then gets null.
                            final String msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : null;
                            JsonElement data = root.get("data");
                            // data becomes text three ways: missing or JSON null gives the literal
                            // "null" (DeviceUtils.isNull treats it as empty), a primitive gives
                            // its bare value such as abc or 5, and an object or array gives its
                            // JSON text.
                            String text = data == null || data.isJsonNull() ? "null" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                            final ResponseOuterBean bean = new ResponseOuterBean(status, msg, text);
                            // Example: status 500 with data present still gives parsed null, and
                            // status 200 with a null parseClass also gives null, which is why
                            // MUtils.showTimePop reads bean.getData() instead.
                            final Object parsed = status == 200 && parseClass != null && data != null && !data.isJsonNull()
                                    ? new Gson().fromJson(data, parseClass) : null;
                            // Posting to the main looper puts the listener on the main thread
                            // whatever thread Retrofit calls back on. Exceptions thrown by the
                            // listener then happen outside this try and are not turned into
                            // onFailed.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast appears only when the listener returns false and
                                    // status is not 200; false with status 200 shows nothing.
                                    if (!onResponse.onSuccess(bean, status, msg, parsed) && status != 200) {
                                        ToastUtils.showTextToast(msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Calls this callback's own onFailure, so HTTP and parse errors follow
                            // the same route as network errors.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        // Reached both from Retrofit for transport errors and from the catch
                        // above; the listener always runs on the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!onResponse.onFailed(t)) {
                                    ToastUtils.showTextToast("网络请求失败，请稍后再试");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Each wrapper posts json to the path spelled like its own name and reports under post's
     * rules; parseClass chooses what Gson builds from data.
     */
    public static void approveChuChaiApply(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("approveChuChaiApply", json, parseClass, onResponse);
    }

    public static void doChuChaiCommitApprove(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("doChuChaiCommitApprove", json, parseClass, onResponse);
    }

    public static void doHotelCommitApprove(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("doHotelCommitApprove", json, parseClass, onResponse);
    }

    public static void doPlaneApproveCommit(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("doPlaneApproveCommit", json, parseClass, onResponse);
    }

    public static void doTrainCommitApprove(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("doTrainCommitApprove", json, parseClass, onResponse);
    }

    public static void getAddOrEditContacts(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getAddOrEditContacts", json, parseClass, onResponse);
    }

    public static void getAddOrEditEmpInfo(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getAddOrEditEmpInfo", json, parseClass, onResponse);
    }

    public static void getAllApproveOrder(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getAllApproveOrder", json, parseClass, onResponse);
    }

    public static void getCertnoByIdType(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getCertnoByIdType", json, parseClass, onResponse);
    }

    public static void getComSetting(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getComSetting", json, parseClass, onResponse);
    }

    public static void getContactsList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getContactsList", json, parseClass, onResponse);
    }

    public static void getCostCenter(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getCostCenter", json, parseClass, onResponse);
    }

    public static void getDeleteContacts(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getDeleteContacts", json, parseClass, onResponse);
    }

    public static void getDeptnameByCompany(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getDeptnameByCompany", json, parseClass, onResponse);
    }

    public static void getEmpApproveLevel(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getEmpApproveLevel", json, parseClass, onResponse);
    }

    public static void getHomeBanner(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getHomeBanner", json, parseClass, onResponse);
    }

    public static void getInternetSheetList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getInternetSheetList", json, parseClass, onResponse);
    }

    public static void getPassengerAndDept(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPassengerAndDept", json, parseClass, onResponse);
    }

    public static void getZhijiByCompany(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getZhijiByCompany", json, parseClass, onResponse);
    }

    /**
     * Uses the same envelope and toast rules as every other wrapper, so a failed login status with
     * a false return shows the server msg.
     */
    public static void login(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("login", json, parseClass, onResponse);
    }

    public static void resetPassword(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("resetPassword", json, parseClass, onResponse);
    }

    public static void sendResetPswCode(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("sendResetPswCode", json, parseClass, onResponse);
    }

    public static void submitChuChaiApply(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("submitChuChaiApply", json, parseClass, onResponse);
    }

    public static void updatePassword(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("updatePassword", json, parseClass, onResponse);
    }

    public static void versionUpdate(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("versionUpdate", json, parseClass, onResponse);
    }

    public static void checkPlanePrice(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("checkPlanePrice", json, parseClass, onResponse);
    }

    public static void getPlanePolicy(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlanePolicy", json, parseClass, onResponse);
    }

    public static void createPlaneOrder(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("createPlaneOrder", json, parseClass, onResponse);
    }

    public static void checkTrainRepeatOrder(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("checkTrainRepeatOrder", json, parseClass, onResponse);
    }

    public static void checkTrainIdType(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("checkTrainIdType", json, parseClass, onResponse);
    }

    public static void getTrainPolicy(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainPolicy", json, parseClass, onResponse);
    }

    public static void createTrainOrder(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("createTrainOrder", json, parseClass, onResponse);
    }

    /**
     * MUtils.checkNHour calls this with PlaneLowPriceBean and compares the cabin price against
     * getLowestPrice of the parsed object.
     */
    public static void getNHourLowPrice(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getNHourLowPrice", json, parseClass, onResponse);
    }

    /**
     * MUtils.showTimePop passes a null parseClass and parses the stop array itself from the data
     * text.
     */
    public static void getTrainStopList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainStopList", json, parseClass, onResponse);
    }

    public static void addInternetSheet(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("addInternetSheet", json, parseClass, onResponse);
    }

    public static void getInternetSheetDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getInternetSheetDetail", json, parseClass, onResponse);
    }

    public static void getTrainList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainList", json, parseClass, onResponse);
    }

    public static void getTrainInsurance(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainInsurance", json, parseClass, onResponse);
    }

    public static void getTrainOrderState(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainOrderState", json, parseClass, onResponse);
    }

    public static void getTrainOrderDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainOrderDetail", json, parseClass, onResponse);
    }

    public static void getTrainReturnDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainReturnDetail", json, parseClass, onResponse);
    }

    public static void getTrainAlterDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainAlterDetail", json, parseClass, onResponse);
    }

    public static void getChuChaiApplyDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getChuChaiApplyDetail", json, parseClass, onResponse);
    }

    public static void getPlaneList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneList", json, parseClass, onResponse);
    }

    public static void getPlaneApproveLevel(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneApproveLevel", json, parseClass, onResponse);
    }

    public static void getPlaneApplyNos(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneApplyNos", json, parseClass, onResponse);
    }

    public static void getPeisongAddress(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPeisongAddress", json, parseClass, onResponse);
    }

    public static void getPlaneInsurance(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneInsurance", json, parseClass, onResponse);
    }

    public static void getOrderList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getOrderList", json, parseClass, onResponse);
    }

    public static void getPlaneOrderDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneOrderDetail", json, parseClass, onResponse);
    }

    public static void getPlaneAlterDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneAlterDetail", json, parseClass, onResponse);
    }

    public static void getPlaneReturnDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneReturnDetail", json, parseClass, onResponse);
    }

    public static void getHotelPolicy(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getHotelPolicy", json, parseClass, onResponse);
    }

    public static void getHotelList(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getHotelList", json, parseClass, onResponse);
    }

    public static void getHotelOrderDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getHotelOrderDetail", json, parseClass, onResponse);
    }

    public static void cancelHotelOrder(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("cancelHotelOrder", json, parseClass, onResponse);
    }

    public static void getPlaneApproveDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getPlaneApproveDetail", json, parseClass, onResponse);
    }

    /**
     * Like every wrapper, the reply arrives later on the main thread, so nothing that depends on
     * it can run right after this returns.
     */
    public static void getTrainApproveDetail(Context context, String json, Class<?> parseClass, OnResponse onResponse) {
        post("getTrainApproveDetail", json, parseClass, onResponse);
    }

    // calls added by screens written later
}
