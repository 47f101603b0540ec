/*
 * Covers MyDialog prompts, a dialer launch, a bottom picker, window dimming and price-detail
 * popups for trains, flights and hotels. Each price helper builds its lines into one text block
 * and passes it to showLines. showLines calls showDialog with only a 知道了 label, no button
 * listener, and an optional dismiss listener. The flight detail casts its context to
 * PlaneInfoConfirmActivity to get the service fee, so it needs that activity as context.
 */
package com.velratro.tmc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.plane.activity.PlaneInfoConfirmActivity;
import com.velratro.tmc.plane.bean.PlaneListBean;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.views.CustomPlaneDialog;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyPickerView;

import java.text.DecimalFormat;
import java.util.List;

public class DialogUtil {

    /** dials the customer-service number */
    public static void call(Context context) {
        dial(context, context.getString(R.string.callPhone));
    }

    /** shows msg, then dials phone on 拨打 */
    public static void call(final Context context, final String phone, String msg) {
        // The left handler is empty; only the right button dials.
        showDialog(context, "提示", "取消", "拨打", msg, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dial(context, phone);
            }
        });
    }

    private static void dial(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Dialog showDialog(Context context, String title, String left, String right, String content,
                                    MyDialog.OnButtonClickListener listener) {
        MyDialog dialog = new MyDialog(context, title, left, right, content, listener);
        dialog.show();
        return dialog;
    }

    public static Dialog showNoticeDialog(Context context, String title, String left, String right, String content) {
        // Passes a null listener, so the buttons trigger no callback of this class.
        return showDialog(context, title, left, right, content, null);
    }

    public static Dialog showDialogWithPicture(Context context, String content, String left, String right,
                                               final CustomPlaneDialog.Builder.OnBottomClickListener listener) {
        // Empty title; the null checks let callers pass no listener.
        MyDialog dialog = new MyDialog(context, "", left, right, content, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }

            @Override
            public void onRightClick() {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        dialog.showPicture();
        dialog.show();
        return dialog;
    }

    /** dims the activity window (callers restore alpha when their popup closes) and returns it */
    public static Window dimWindows(Context context) {
        // context must be an Activity, or the cast throws ClassCastException.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.5 halves the window's opacity; nothing here sets it back to 1.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        return window;
    }

    /** bottom picker of names, see MyPickerView */
    public static Dialog showExpandablePickDialog(Context context, String title, int selected, List<?> items,
                                                  final MyPickerView.OnPickerViewSure listener) {
        final Dialog dialog = new Dialog(context);
        // No system title bar; the layout's own picker_title view shows the title instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_picker_dialog);
        ((TextView) dialog.findViewById(R.id.picker_title)).setText(title);
        final MyPickerView picker = (MyPickerView) dialog.findViewById(R.id.picker_view);
        picker.setData(items, selected);
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying; a negative selection skips the callback, as does a
                // null listener.
                dialog.dismiss();
                if (picker.getSelected() >= 0 && listener != null) {
                    listener.onSingleSureClick(picker.getSelected());
                }
            }
        });
        Window window = dialog.getWindow();
        // Pinned to the bottom at full width, so the picker sits like a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    private static Dialog showLines(Context context, String title, String lines, DialogInterface.OnDismissListener onDismiss) {
        // Empty left label and 知道了 on the right, with no button listener.
        Dialog dialog = showDialog(context, title, "", "知道了", lines, null);
        // onDismiss may be null, which sets no dismiss callback.
        dialog.setOnDismissListener(onDismiss);
        return dialog;
    }

    /** train price detail */
    public static Dialog showPriceDialog(Context context, int height, String fuwufeiTotal, String fuwufeiAllTotal,
                                         String peisong, String peisongTotal, String priceTotal, String allTotal,
                                         String baoxianTotal, String baoxianAllTotal, DialogInterface.OnDismissListener onDismiss) {
        StringBuilder sb = new StringBuilder();
        // Each line gives the per-unit amount followed by the total.
        sb.append("票价：¥").append(priceTotal).append("  共¥").append(allTotal);
        sb.append("\n服务费：¥").append(fuwufeiTotal).append("  共¥").append(fuwufeiAllTotal);
        sb.append("\n保险：¥").append(baoxianTotal).append("  共¥").append(baoxianAllTotal);
        sb.append("\n配送费：").append(peisong).append("共¥").append(peisongTotal);
        return showLines(context, "价格明细", sb.toString(), onDismiss);
    }

    /** plane price detail: fare, service fee, airport and fuel tax and insurance per leg, times passengers */
    public static Dialog showPlanePriceDetailPop(Context context, PlaneRouteBeanWF first, PlaneRouteBeanWF second,
                                                 double baoxian, int psgNum, String owPriceChange, String rtPriceChange) {
        StringBuilder sb = new StringBuilder();
        // A one-way trip gets no leg prefix; a round trip labels the legs 去程 and 返程.
        appendLeg(context, sb, second == null ? "" : "去程 ", first, owPriceChange, baoxian, psgNum);
        if (second != null) {
            sb.append("\n");
            appendLeg(context, sb, "返程 ", second, rtPriceChange, baoxian, psgNum);
        }
        return showLines(context, "价格明细", sb.toString(), null);
    }

    private static void appendLeg(Context context, StringBuilder sb, String name, PlaneRouteBeanWF route, String priceChange, double baoxian, int psgNum) {
        PlaneListBean bean = route.getBean();
        // A price-change string replaces the cabin price and must parse as a number, or
        // parseDouble throws.
        double price = priceChange != null ? Double.parseDouble(priceChange) : route.getCangweiBean().getPrice();
        // #.## keeps at most two decimals and drops trailing zeros: 553.50 prints 553.5 and 1200.0
        // prints 1200.
        DecimalFormat f = new DecimalFormat("#.##");
        sb.append(name).append("票价：¥").append(f.format(price)).append("x").append(psgNum);
        // 服务费按信息确认页的算法
        double fuwufei = ((PlaneInfoConfirmActivity) context).getFuwufeiPrice(price, bean.getAirporttax() + bean.getFueltax(), baoxian);
        sb.append("\n").append(name).append("服务费：¥").append(f.format(fuwufei)).append("x").append(psgNum);
        // The tax sum is appended without the #.## format, so it prints in Java's default text for
        // its type.
        sb.append("\n").append(name).append("机建+燃油：¥").append(bean.getAirporttax() + bean.getFueltax()).append("x").append(psgNum);
        sb.append("\n").append(name).append("保险：¥").append(f.format(baoxian)).append("x").append(psgNum);
    }

    /** hotel price detail */
    public static Dialog showHotelPriceDialog(Context context, boolean selfPay, double roomTotal, double guaranteeTotal,
                                              String guaranteeFlag, double serviceFee, int roomNum, int nights) {
        DecimalFormat f = new DecimalFormat("#.##");
        StringBuilder sb = new StringBuilder();
        // Header line, e.g. 预付  2间 3晚 for a prepaid booking of two rooms for three nights.
        sb.append(selfPay ? "到店付" : "预付").append("  ").append(roomNum).append("间 ").append(nights).append("晚");
        sb.append("\n房费：¥").append(f.format(roomTotal));
        // The guarantee line appears only when guaranteeFlag is exactly "1"; null or any other
        // value hides it.
        if ("1".equals(guaranteeFlag)) {
            sb.append("\n担保金额：¥").append(f.format(guaranteeTotal));
        }
        sb.append("\n服务费：¥").append(f.format(serviceFee));
        return showLines(context, "价格明细", sb.toString(), null);
    }
}
