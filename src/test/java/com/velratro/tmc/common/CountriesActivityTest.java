/*
 * Tests for the country picker. They cover filtering by Chinese name or pinyin as the search text
 * changes, returning the tapped country inside a bundle, and adding then removing the floating
 * letter window with the activity's lifecycle. They also cover jumping to a letter's first country
 * through the side bar. shown() reads the adapter rather than views, so rows count even when
 * off-screen. letterWindows() counts window-manager views that contain the letter text view.
 */
package com.velratro.tmc.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.County;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountriesActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void searchesByNameOrPinyinAndReturnsTheCountry() throws Exception {
        server.loginAs("zhangwei");
        CountriesActivity activity = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        Ui.awaitText(activity, "澳大利亚");
        EditText search = (EditText) activity.findViewById(R.id.et_cityList_search);
        ListView list = (ListView) activity.findViewById(R.id.hotel_city_list_lv);
        // The adapter is read right after setText with no looper wait, so the filter must apply
        // synchronously.
        search.setText("ger");
        assertEquals(Collections.singletonList("德国"), shown(list));
        // A new query replaces the previous filter rather than narrowing it: 德国 from the earlier
        // query must drop out.
        search.setText("xin");
        assertTrue(shown(list).contains("新加坡"));
        assertFalse(shown(list).contains("德国"));
        search.setText("马来");
        // The index is looked up in the filtered adapter, so the click targets 马来西亚 wherever it
        // sits in the filtered list.
        int row = shown(list).indexOf("马来西亚");
        list.performItemClick(null, row, list.getItemIdAtPosition(row)); // a tap on that row of the filtered list

        assertEquals(68, shadowOf(activity).getResultCode());
        County county = (County) shadowOf(activity).getResultIntent().getBundleExtra("bundle").getSerializable("county");
        assertEquals("马来西亚", county.getCountryNameCn());
    }

    @Test
    public void addsOneLetterWindowAndRemovesItOnClose() throws Exception {
        server.loginAs("zhangwei");
        ActivityController<CountriesActivity> c = Robolectric.buildActivity(CountriesActivity.class).setup();
        // The window manager shadow records each view added to it, which lets the overlay window
        // be counted.
        ShadowWindowManagerImpl wm = Shadow.extract(c.get().getWindowManager());
        assertEquals(1, letterWindows(wm));
        // Destroying the activity must remove the overlay, bringing the count from 1 to 0.
        c.destroy();
        assertEquals(0, letterWindows(wm));
    }

    private static int letterWindows(ShadowWindowManagerImpl wm) {
        int n = 0;
        for (View v : wm.getViews()) {
            // A window view counts once if the letter text view is anywhere in its tree.
            n += v.findViewById(R.id.city_list_dialog_text) != null ? 1 : 0;
        }
        return n;
    }

    /** The countries the list holds. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        // An empty adapter yields an empty list, so equality checks then compare against no names.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((County) list.getAdapter().getItem(i)).getCountryNameCn());
        }
        return names;
    }

    @Test
    public void aLetterOfTheSideBarJumpsToItsFirstCountry() throws Exception {
        server.loginAs("zhangwei");
        CountriesActivity activity = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        Ui.awaitText(activity, "澳大利亚");
        View bar = activity.findViewById(R.id.side_bar2);
        // The bar is split into 26 equal bands, A to Z. 'F' - 'A' is 5, and adding 0.5 aims at the
        // middle of band 5; for a 520-pixel bar, y = 520 × 5.5 / 26 = 110.
        float y = bar.getHeight() * ('F' - 'A' + 0.5f) / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
        ListView list = (ListView) activity.findViewById(R.id.hotel_city_list_lv);
        // The jump may be posted rather than immediate, so the test waits until the list has
        // scrolled off position 0.
        Ui.await(() -> list.getFirstVisiblePosition() > 0);
        assertEquals("法国", ((County) list.getItemAtPosition(list.getFirstVisiblePosition())).getCountryNameCn());
    }
}
