// Stand-in for Banner (com.youth.banner): only the members this app calls.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    /**
     * In this stub CENTER is a Gravity value. In Banner it is the library's own code, which Banner
     * maps to a gravity.
     */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
