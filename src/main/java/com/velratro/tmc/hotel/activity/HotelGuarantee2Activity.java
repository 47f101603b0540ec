/*
 * Creates a hotel order for a guaranteed booking without setting any layout of its own. onCreate
 * builds a create request from the confirmBean extra, the stored user and the stored card number,
 * then sends it under the tag "hotelGuaranteeBookSubmit". When the reply succeeds and carries
 * data, it opens HotelOrderDetailGuaranteeActivity with the new order number and the same
 * confirmBean. Every outcome ends by finishing this activity. onDestroy cancels requests under
 * that same tag.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.hotel.bean.HotelCreateParamBean;
import com.velratro.tmc.hotel.bean.HotelCreateResponseBean;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;

/**
 * 担保预订: 先创建订单, 再用 HotelOrderDetailGuaranteeActivity 的信用卡表单为该订单担保
 */
public class HotelGuarantee2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The confirmBean extra is required: it is dereferenced right away, both for the token and
        // for the book model's signature.
        final HotelNewBookConfirmBean confirmBean = (HotelNewBookConfirmBean) getIntent().getSerializableExtra("confirmBean");
        UserBean user = SpUtil.getObject(this, UserBean.class);
        HotelCreateParamBean createParamBean = new HotelCreateParamBean();
        createParamBean.setVelratro_token(confirmBean.getVelratro_token());
        HotelCreateParamBean.BookBean bookBean = new HotelCreateParamBean.BookBean();
        // The customer number comes from the "cardnum" preference and is sent as an empty string
        // when it was never stored.
        bookBean.setCustomerNo((String) SPUtils.get(this, "cardnum", ""));
        bookBean.setCreateBy("" + user.getId());
        // The signature is copied unchanged from the confirm step's book model into the create
        // request.
        bookBean.setSignature(confirmBean.getBookModel().getSignature());
        createParamBean.setBook(bookBean);
        // The same JSON string is both sent and signed, so the payload and the sign argument must
        // come from this one value.
        String param = AppUtils.getJson(createParamBean);
        // This tag must match the one cancelled in onDestroy.
        RxRetrofitManager.getInstance().setTag("hotelGuaranteeBookSubmit").getApiService()
                .getNewHotelBookCreate(param, "xinglvand", CommonRequestParams.getSign(param))
                .compose(RxTransformer.<BaseResponseBean<HotelCreateResponseBean>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelCreateResponseBean>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelCreateResponseBean> model) {
                        if (model.getData() != null) {
                            Intent intent = new Intent(HotelGuarantee2Activity.this, HotelOrderDetailGuaranteeActivity.class);
                            intent.putExtra("orderNo", model.getData().getOrderNo());
                            intent.putExtra("confirmBean", confirmBean);
                            startActivity(intent);
                        }
                        // Finishing after startActivity leaves the guarantee form on top. A reply
                        // with no data closes the screen without opening anything.
                        finish();
                    }

                    @Override
                    public void onFailed(BaseResponseBean<HotelCreateResponseBean> model) {
                        // The base failure handling runs first, and then the screen closes, so
                        // nothing is left behind when creation fails.
                        super.onFailed(model);
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        super.onErrors(e);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiCancleManager.getInstance().cancel("hotelGuaranteeBookSubmit");
    }
}
