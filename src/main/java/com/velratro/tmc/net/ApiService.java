/*
 * Declares the Retrofit endpoints for the hotel, profile and common screens; RxRetrofitManager
 * turns this interface into a live client bound to its base URL. Every call except uploadImg is a
 * form-encoded POST whose path equals the method name and whose body holds three fields: data (the
 * JSON payload), appkey and sign. Each call returns an RxJava Observable of BaseResponseBean
 * wrapping the typed reply. DataManager and PHotelDetail compose these Observables with
 * RxTransformer, and PHotelDetail subscribes an RxObserver that checks the status and registers
 * the subscription for cancelling.
 */
package com.velratro.tmc.net;

import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.common.bean.EmpAllCertInfoBean;
import com.velratro.tmc.common.bean.newModel.CrmCostCenter;
import com.velratro.tmc.common.bean.newModel.CrmProject;
import com.velratro.tmc.common.bean.newModel.Page;
import com.velratro.tmc.common.dialog.IdCardType;
import com.velratro.tmc.hotel.bean.HotelCardVerifyBean;
import com.velratro.tmc.hotel.bean.HotelCreateResponseBean;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderDoPayResult;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderPayResult;
import com.velratro.tmc.personalcenter.bean.Certificate;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * Hotel booking: create the order, verify a credit card, then query and perform payment; these
     * four calls differ only in path and reply type.
     */
    @FormUrlEncoded
    @POST("getNewHotelBookCreate")
    Observable<BaseResponseBean<HotelCreateResponseBean>> getNewHotelBookCreate(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getNewHotelCreditcard")
    Observable<BaseResponseBean<HotelCardVerifyBean>> getNewHotelCreditcard(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getHotelOrderPay")
    Observable<BaseResponseBean<HotelOrderPayResult>> getHotelOrderPay(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("doHotelOrderPay")
    Observable<BaseResponseBean<HotelOrderDoPayResult>> doHotelOrderPay(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * City list for hotel search; the reply is a single HotelNewCityBean rather than a list.
     */
    @FormUrlEncoded
    @POST("getNewHotelCityList")
    Observable<BaseResponseBean<HotelNewCityBean>> getNewHotelCityList(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * Project and cost-centre lookups come back wrapped in Page, unlike the plain ArrayList
     * replies of the lookups below.
     */
    @FormUrlEncoded
    @POST("getNewObtainProjectCenter")
    Observable<BaseResponseBean<Page<CrmProject>>> getNewObtainProjectCenter(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getNewCostCenter")
    Observable<BaseResponseBean<Page<CrmCostCenter>>> getNewCostCenter(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * Plain lookup lists: identity-document types and counties.
     */
    @FormUrlEncoded
    @POST("getIdCardTypeList")
    Observable<BaseResponseBean<ArrayList<IdCardType>>> getIdCardTypeList(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getCountyList")
    Observable<BaseResponseBean<ArrayList<County>>> getCountyList(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * Certificate details used when editing an employee, returned as one EmpAllCertInfoBean.
     */
    @FormUrlEncoded
    @POST("getEmpCertInfoOfUpdateEmp")
    Observable<BaseResponseBean<EmpAllCertInfoBean>> getEmpCertInfoOfUpdateEmp(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * List, add and set-default all reply with the full ArrayList of Certificate, while delete
     * replies with only a Boolean.
     */
    @FormUrlEncoded
    @POST("getCertificateList")
    Observable<BaseResponseBean<ArrayList<Certificate>>> getCertificateList(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("addCertificate")
    Observable<BaseResponseBean<ArrayList<Certificate>>> addCertificate(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("setDefultCertificate")
    Observable<BaseResponseBean<ArrayList<Certificate>>> setDefultCertificate(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("delCertificate")
    Observable<BaseResponseBean<Boolean>> delCertificate(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * The reply payload is typed as Object, so callers get whatever Gson builds from the JSON.
     */
    @FormUrlEncoded
    @POST("saveRelatedContactDatas")
    Observable<BaseResponseBean<Object>> saveRelatedContactDatas(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * Reply data is a string-to-string map.
     */
    @FormUrlEncoded
    @POST("getResetPswUser")
    Observable<BaseResponseBean<java.util.Map<String, String>>> getResetPswUser(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    /**
     * The only multipart call: it takes ready-made parts (DataManager.uploadImg builds them) and
     * sends no data, appkey or sign fields.
     */
    @Multipart
    @POST("uploadImg")
    Observable<BaseResponseBean<ImgLoad>> uploadImg(@Part List<MultipartBody.Part> files);

    /**
     * Hotel detail, room rates, booking init and booking confirm; PHotelDetail calls the first two
     * with the same request JSON.
     */
    @FormUrlEncoded
    @POST("getNewHotelDetail")
    Observable<BaseResponseBean<com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO>> getNewHotelDetail(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getNewHotelRoomRate")
    Observable<BaseResponseBean<com.velratro.tmc.hotel.bean.newbean.RatePlanRes>> getNewHotelRoomRate(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getNewHotelBookInit")
    Observable<BaseResponseBean<com.velratro.tmc.hotel.bean.HotelNewBookInitBean>> getNewHotelBookInit(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("getNewHotelBookConfirm")
    Observable<BaseResponseBean<com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean>> getNewHotelBookConfirm(@Field("data") String data, @Field("appkey") String appkey, @Field("sign") String sign);

    // calls added by screens written later
}
