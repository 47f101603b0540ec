/*
 * Tests of the credit-card guarantee form for a hotel order that the store marks 待担保. The commit
 * helper fills every field of the form, taps commit and lets the UI settle, and both tests read
 * toasts, started intents and the store after it. The first test follows a good card through to
 * the stored order and the reopened detail. The second feeds the form one fault at a time, which
 * shows the order in which it checks its fields, and then opens the CVV help.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.hotel.HotelFlow;
import com.velratro.tmc.views.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderDetailGuaranteeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each test assigns this field before it calls commit, because commit reads its views.
     */
    private HotelOrderDetailGuaranteeActivity form;

    /**
     * Fills all five fields on every call, so each call in the checks test replaces the previous
     * values rather than adding to them. The cardholder name is always the same, and the id number
     * goes into a plain TextView rather than an ItemView.
     */
    private void commit(String card, String id, String valid, String cvv) throws Exception {
        ((ItemView) form.findViewById(R.id.guarantee2_card_number)).setContent(card);
        ((ItemView) form.findViewById(R.id.guarantee2_name)).setContent("张伟");
        ((TextView) form.findViewById(R.id.guarantee2_id_num)).setText(id);
        ((ItemView) form.findViewById(R.id.guarantee2_valid_date)).setContent(valid);
        ((ItemView) form.findViewById(R.id.guarantee2_cvv)).setContent(cvv);
        Ui.unguard();
        form.findViewById(R.id.guarantee2_commit).performClick();
        Ui.settle();
    }

    @Test
    public void guaranteesTheOrderWithACardAndShowsItsDetail() throws Exception {
        server.loginAs("zhangwei");
        // This order has a single price row, and the server stores it with status 待担保, so it needs
        // a guarantee.
        String orderNo = HotelFlow.order(server, HotelFlow.confirmIntent("H2001", "江景大床房", "800,2"));
        JsonObject order = server.store().find("orders", "orderno", orderNo);
        assertEquals("待担保", order.get("status").getAsString());
        HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class,
                new Intent().putExtra("orderNo", orderNo)).setup().get();
        // Tapping 去担保 starts the form, and the test builds the form from the intent the detail
        // started.
        Ui.click(detail, "去担保");
        form = Robolectric.buildActivity(HotelOrderDetailGuaranteeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        // These values pass every check in the second test: a card number with spaces, an
        // 18-character id number, MM/YY validity and a three-digit CVV.
        commit("4111 1111 1111 1111", "110101198001011234", "08/30", "123");
        // The test peeks first so the wait does not take the intent away, and then takes it with
        // getNextStartedActivity.
        Ui.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent shown = shadowOf(form).getNextStartedActivity();
        assertEquals(orderNo, shown.getStringExtra("orderNo"));
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0); // the detail under the form (待担保) is closed
        assertTrue(form.isFinishing());
        // The same order object read before the commit now shows 已担保.
        assertEquals("已担保", order.get("status").getAsString());
        // The stored card number keeps only its last four digits.
        assertEquals("**** 1111", order.getAsJsonObject("creditcard").get("number").getAsString());

        // Reopening the detail with the exact intent the form started shows the guaranteed state,
        // and the 去担保 button is gone.
        HotelOrderDetailActivity after = Robolectric.buildActivity(HotelOrderDetailActivity.class, shown).setup().get();
        Ui.awaitText(after, "已担保");
        assertNull(Ui.find(after.getWindow().getDecorView(), "去担保"));
    }

    @Test
    public void checksTheFormAndTheCard() throws Exception {
        server.loginAs("zhangwei");
        String orderNo = HotelFlow.order(server, HotelFlow.confirmIntent("H2001", "江景大床房", "800,2"));
        // The form is opened directly with only the order number; no detail screen sits under it.
        form = Robolectric.buildActivity(HotelOrderDetailGuaranteeActivity.class, new Intent().putExtra("orderNo", orderNo)).setup().get();

        // Each later call fixes one more field, so the toasts give the check order: empty card
        // number, id number, validity format, card number, then CVV.
        commit("", "110101198001011234", "08/30", "");
        assertEquals("信用卡号不能为空", ShadowToast.getTextOfLatestToast());
        commit("4111111111111111", "12345", "08/30", "");
        assertEquals("请输入合理的证件号码", ShadowToast.getTextOfLatestToast());
        commit("4111111111111111", "110101198001011234", "2030", "");
        assertEquals("请输入正确的有效期", ShadowToast.getTextOfLatestToast());
        // This card number differs from the accepted one only in its last digit.
        commit("4111111111111112", "110101198001011234", "08/30", "");
        assertEquals("请输入可用的信用卡卡号", ShadowToast.getTextOfLatestToast());
        commit("4111111111111111", "110101198001011234", "08/30", "");
        assertEquals("请输入CVV码", ShadowToast.getTextOfLatestToast());
        // The CVV prompt leaves the CVV row visible on the form.
        assertTrue(form.findViewById(R.id.guarantee2_cvv_rl).isShown());
        // None of the rejected commits starts a screen, and the store still has payStatus 0.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("0", server.store().find("orders", "orderno", orderNo).get("payStatus").getAsString());

        // This view opens HotelCreditCardActivity, which explains where the CVV is found.
        form.findViewById(R.id.guarantee2_valid_wenhao2).performClick();
        HotelCreditCardActivity help = Robolectric.buildActivity(HotelCreditCardActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        Ui.awaitText(help, "CVV码为信用卡背面签名栏后的三位数字。");
    }
}
