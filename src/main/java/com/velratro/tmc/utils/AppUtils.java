/*
 * Static helpers: Gson JSON, MD5 hex digests, version lookup, dialing, a one-second click
 * throttle, soft-keyboard control, decimal rounding, id joining, code-to-label mappings and
 * travel-policy price checks. CommonRequestParams builds request signatures on getMD5. The three
 * policy helpers share rules shaped "maxPrice,code": getRules lists every code whose cap is
 * exceeded, getMinPrice finds the lowest exceeded cap, and getRuleByMinPrice maps that cap back to
 * its code.
 */
package com.velratro.tmc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.velratro.tmc.train.bean.UserBean;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUtils {
    /**
     * Static and shared by every caller, so an accepted tap anywhere throttles taps everywhere for
     * one second.
     */
    private static long lastClickTime;

    public static String getJson(Object object) {
        // A new Gson per call, with Gson's default of leaving out null fields.
        return new Gson().toJson(object);
    }

    public static String dataToJson(Map<String, String> map) {
        return getJson(map);
    }

    public static String getMD5(String text) {
        try {
            // String.valueOf turns a null text into "null" before hashing, so null input does not
            // throw here.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive and %032x pads with leading zeros, so a digest
            // whose first byte is 0x0a still yields 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; an unknown package gives an empty string
            // instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Returns true when a click may proceed; within 1000 ms of the last accepted click it returns
     * false without moving the timestamp, so taps at t, t+600 and t+1100 ms give true, false,
     * true.
     */
    public static boolean checkFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void initSoftInput(Activity activity) {
        // Keeps the keyboard hidden when this activity's window gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void closeSoftInput(Activity activity) {
        // A focused view is needed for its window token; with nothing focused the keyboard is left
        // as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String keepNSecimal(String number, int n) {
        // Rounds half-up to n places and prints without an exponent, e.g. "2.345" with n=2 gives
        // "2.35" and "5" gives "5.00"; a non-numeric or null string throws.
        return new BigDecimal(number).setScale(n, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Comma-joins ids with no trailing comma, e.g. ids 3, 7, 9 give "3,7,9"; an empty list gives
     * "".
     */
    public static String getRelatedIdsParam(List<UserBean> users) {
        StringBuilder ids = new StringBuilder();
        for (UserBean user : users) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(user.getId());
        }
        return ids.toString();
    }

    public static boolean isBiKeCom(Context context) {
        // Reads the "cardnum" preference with "" as fallback and compares ignoring case, so "bike"
        // also matches.
        return "BIKE".equalsIgnoreCase((String) SPUtils.get(context, "cardnum", ""));
    }

    public static String getCertTypeName(String certType) {
        // Identity cards and passports each accept two codes; null or any unknown code falls
        // through to 其他证件.
        if ("1".equals(certType) || "NI".equals(certType)) {
            return "身份证";
        } else if ("B".equals(certType) || "PP".equals(certType)) {
            return "护照";
        } else if ("C".equals(certType)) {
            return "港澳通行证";
        } else if ("G".equals(certType)) {
            return "台湾通行证";
        }
        return "其他证件";
    }

    public static String getPaymentType(String paymentType) {
        // Unknown types, including null, give an empty string rather than a label.
        if ("SelfPay".equals(paymentType)) {
            return "现付";
        } else if ("Prepay".equals(paymentType)) {
            return "预付";
        }
        return "";
    }

    public static String getRefundTypeDesc(String refundType) {
        // Any value other than the two known ones, including null, yields 限时取消.
        if ("NoChange".equals(refundType)) {
            return "不可取消";
        } else if ("Free".equals(refundType)) {
            return "免费取消";
        }
        return "限时取消";
    }

    public static String getCancleType(String refundType) {
        // Same mapping as getRefundTypeDesc, under a second name.
        return getRefundTypeDesc(refundType);
    }

    // 差旅标准每条为 "最高价,管控代码"：0 不可预订，1 需审批，2 仅提示
    public static List<String> getRules(List<String> weiDescLists, double price) {
        // Collects the code of every rule whose cap the price exceeds, in list order; e.g. rules
        // "500,1" and "300,2" with price 400 give ["2"] and with 600 give ["1","2"]. A price equal
        // to a cap does not exceed it, and a rule without a comma throws.
        List<String> codes = new ArrayList<>();
        for (String rule : weiDescLists) {
            String[] parts = rule.split(",");
            if (price > Double.parseDouble(parts[0])) {
                codes.add(parts[1]);
            }
        }
        return codes;
    }

    /**
     * Starts at the price itself and keeps the lowest cap the price exceeds; e.g. caps 500 and 300
     * with price 600 give 300, while with price 200 nothing is exceeded and 200 is returned.
     */
    public static double getMinPrice(List<String> weiDescLists, double price) {
        double min = price;
        for (String rule : weiDescLists) {
            double max = Double.parseDouble(rule.split(",")[0]);
            if (price > max && max < min) {
                min = max;
            }
        }
        return min;
    }

    /**
     * Compares caps by exact double equality, which works with getMinPrice's result because it is
     * parsed from the same strings; the first rule with that cap wins, and a price returned
     * unchanged by getMinPrice usually matches nothing and gives "".
     */
    public static String getRuleByMinPrice(double minPrice, List<String> weiDescLists) {
        for (String rule : weiDescLists) {
            String[] parts = rule.split(",");
            if (Double.parseDouble(parts[0]) == minPrice) {
                return parts[1];
            }
        }
        return "";
    }

    /**
     * Display-only transformation: lowercase ASCII letters show as uppercase while the underlying
     * text is unchanged.
     */
    public static class AllCapTransformationMethod extends ReplacementTransformationMethod {
        /**
         * Index i in LOWER maps to index i in UPPER, so both arrays must keep the same length and
         * order.
         */
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        @Override
        protected char[] getOriginal() {
            return LOWER;
        }

        @Override
        protected char[] getReplacement() {
            return UPPER;
        }
    }
}
