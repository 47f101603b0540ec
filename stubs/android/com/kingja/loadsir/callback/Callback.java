// Stand-in for LoadSir (com.kingja.loadsir): only the members this app calls.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** The layout of this status page. */
    public abstract int onCreateView();

    public interface OnReloadListener {
        void onReload(View v);
    }
}
