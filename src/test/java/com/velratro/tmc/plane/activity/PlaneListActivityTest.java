/*
 * Checks flight selection on the list screen using the PlaneFlow helpers. In a one-way search,
 * picking a cabin starts PlaneBook2Activity with only the first route. In a round trip, the first
 * pick keeps the same activity and reloads it for the return leg. The second pick then starts
 * booking with both legs, each carrying its own flight, date and cabin.
 */
package com.velratro.tmc.plane.activity;

import android.content.Intent;

import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.plane.PlaneFlow;
import com.velratro.tmc.plane.bean.PlaneLowPriceBean;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaneListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void oneWayCabinOpensTheBookingForm() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        PlaneListActivity list = PlaneFlow.list(false);
        Ui.awaitText(list, "CA1501 中国国航  08:00 - 10:15");
        Ui.awaitText(list, "首都机场T3 - 虹桥机场T2  ¥900起");
        // The lowest price saved in SpUtil (620) is checked on its own, apart from the "¥900起"
        // shown on the CA1501 row. A delta of 0 makes the double comparison exact.
        assertEquals(620, SpUtil.getObject(list, PlaneLowPriceBean.class).getLowestPrice(), 0);

        PlaneFlow.pick(list, "CA1501", "M");
        Intent book = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaneBook2Activity.class.getName(), book.getComponent().getClassName());
        PlaneRouteBeanWF first = (PlaneRouteBeanWF) book.getSerializableExtra("firstRoute");
        assertEquals(PlaneFlow.DATE, first.getBean().getDeptdate());
        assertEquals(900, first.getCangweiBean().getPrice(), 0);
        // A one-way pick leaves "secondRoute" absent, which is how the booking screen can tell the
        // trip has a single leg.
        assertNull(book.getSerializableExtra("secondRoute"));
    }

    @Test
    public void roundTripChoosesTheReturnLegNextOnTheSameScreen() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        PlaneListActivity list = PlaneFlow.list(true);
        PlaneFlow.pick(list, "CA1501", "M");
        // No activity has been started after the outbound pick. The same list now shows the
        // reversed route and the return date.
        assertNull(shadowOf(list).getNextStartedActivity());
        Ui.awaitText(list, "上海 - 北京");
        Ui.awaitText(list, "返程 出发日期：" + PlaneFlow.BACK);
        assertFalse(list.isFinishing());

        PlaneFlow.pick(list, "CA1502", "H");
        Intent book = shadowOf(list).getNextStartedActivity();
        // The outbound pick made earlier is carried into the booking intent together with the
        // return pick.
        assertEquals("CA1501", ((PlaneRouteBeanWF) book.getSerializableExtra("firstRoute")).getBean().getAirline());
        PlaneRouteBeanWF second = (PlaneRouteBeanWF) book.getSerializableExtra("secondRoute");
        assertEquals("CA1502", second.getBean().getAirline());
        assertEquals(PlaneFlow.BACK, second.getBean().getDeptdate());
        assertEquals("H", second.getCangweiBean().getCode());
    }
}
