/*
 * Uploads local pictures in one multipart request. It returns the Observable already set to run on
 * the io scheduler and to deliver results on the main thread.
 */
package com.velratro.tmc.net;

import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DataManager {

    public static Observable<BaseResponseBean<ImgLoad>> uploadImg(ArrayList<BigPicActivity.Model> models) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (BigPicActivity.Model model : models) {
            parts.add(MultipartBody.Part.createFormData("file", model.getFile().getName(),
                    RequestBody.create(MediaType.parse("image/*"), model.getFile())));
        }
        return RxRetrofitManager.getInstance().getApiService().uploadImg(parts)
                .compose(RxTransformer.<BaseResponseBean<ImgLoad>>transformer());
    }
}
