/*
 * LoadSir callback whose view is inflated from the load error layout.
 */
package com.velratro.tmc.callback;

import com.kingja.loadsir.callback.Callback;
import com.velratro.tmc.R;

/** 加载失败页，点击重新加载 */
public class ErrorCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_load_error;
    }
}
