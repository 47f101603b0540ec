// Stand-in for LoadSir (com.kingja.loadsir): only the members this app calls.
package com.kingja.loadsir.core;

import android.view.View;

public class LoadService {
    private final View target;

    LoadService(View target) {
        this.target = target;
    }

    public void showSuccess() {
        target.setVisibility(View.VISIBLE);
    }
}
