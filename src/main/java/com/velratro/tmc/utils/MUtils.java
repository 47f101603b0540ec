/*
 * Static helpers shared by booking screens: empty and error states for paged lists, company
 * switches read from stored settings, approvers grouped into consecutive levels, passenger change
 * and refund states, plane travel-policy checks and train seat allowances. For plane policy,
 * rules() parses chailvcontent and violated() tests one entry. checkNHour settles the nearby-hours
 * rule against the server, while checkWeiOfSubmitOrderByNewPolicy and showWeiInfoOfSubmitOrder
 * take that rule's outcome as their hourWei argument. One Gson instance serves all parsing here.
 */
package com.velratro.tmc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.newModel.ApprovedReq;
import com.velratro.tmc.plane.activity.PlaneBook2Activity;
import com.velratro.tmc.plane.bean.PlaneListBean;
import com.velratro.tmc.plane.bean.PlaneLowPriceBean;
import com.velratro.tmc.plane.bean.PlaneNewPolicyBean;
import com.velratro.tmc.plane.bean.PlaneOrderDetailBean;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.views.EmptyView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MUtils {

    private static final Gson GSON = new Gson();

    // ---------- lists and pages ----------

    /** 1 offline, 2 loading failed, 3 no search results */
    public static void setEmptyVisible(int type, EmptyView emptyView) {
        // A type other than 1, 2 or 3 keeps the view's current text but still makes it visible.
        if (type == 1) {
            emptyView.setTvDesc(Utils.getString(R.string.utilviews_empty_network));
        } else if (type == 2) {
            emptyView.setTvDesc(Utils.getString(R.string.utilviews_empty_failed));
        } else if (type == 3) {
            emptyView.setTvDesc(Utils.getString(R.string.utilviews_empty_search));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /** a page failed to load: end the refresh or load-more, and show the error page when it was the first page */
    public static void setErrorState(int pageNum, boolean isFirst, EmptyView emptyView, boolean isLoadMore, SmartRefreshLayout refreshLayout) {
        // A failed load-more only ends the load-more; the rows already shown stay and no empty
        // view appears.
        if (isLoadMore) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Refresh is ended only when isFirst is set, and the empty view appears only for page 1 or
        // lower; it reads "failed" when a network is connected and "offline" when not.
        if (isFirst) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNum <= 1) {
            setEmptyVisible(DeviceUtils.isNetworkConnected(emptyView.getContext()) ? 2 : 1, emptyView);
        }
    }

    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        // The same placeholder image covers both the loading and the error states.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** flags -1: none */
    public static void jumpToPage(Activity activity, Class<?> cls, int flags) {
        Intent intent = new Intent(activity, cls);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        activity.startActivity(intent);
    }

    // ---------- company settings: "2" hides, "1" requires, "0" shows ----------

    public static String setCostCenterFlag(Context context) {
        return proconf(context, "costcenter");
    }

    public static String setProjectCenterFlag(Context context) {
        return proconf(context, "projectcenter");
    }

    /**
     * Reads the stored ComSettingBean, parses proconfvalue as a JSON list, and returns the value
     * of the first entry whose name matches and whose value is non-empty. It returns "0" when
     * there are no settings, no product set, an empty proconfvalue or no match, and "0" is the
     * value the section header gives for "shows".
     */
    private static String proconf(Context context, String name) {
        ComSettingBean setting = SpUtil.getObject(context, ComSettingBean.class);
        if (setting != null && setting.getProductSet() != null && !TextUtils.isEmpty(setting.getProductSet().getProconfvalue())) {
            List<ComSettingBean.ProductSetBean.ProconfvalueBean> list = GSON.fromJson(setting.getProductSet().getProconfvalue(),
                    new TypeToken<List<ComSettingBean.ProductSetBean.ProconfvalueBean>>() {
                    }.getType());
            for (ComSettingBean.ProductSetBean.ProconfvalueBean bean : list) {
                if (bean != null && name.equals(bean.getName()) && !TextUtils.isEmpty(bean.getValue())) {
                    return bean.getValue();
                }
            }
        }
        return "0";
    }

    // ---------- approvers grouped by level, keys 1..n ----------

    public static Map<Integer, List<ApprovedReq>> getHotelConfirmApproveMapUtils(List<ApprovedReq> list) {
        // The TreeMap keeps levels in ascending order; a null level is grouped as level 0.
        TreeMap<Integer, List<ApprovedReq>> byLevel = new TreeMap<>();
        if (list != null) {
            for (ApprovedReq req : list) {
                int level = req.getLevel() == null ? 0 : req.getLevel();
                if (!byLevel.containsKey(level)) {
                    byLevel.put(level, new ArrayList<ApprovedReq>());
                }
                byLevel.get(level).add(req);
            }
        }
        return renumber(byLevel);
    }

    public static Map<Integer, List<ApproveLevelBean.ShenpirensBean>> getInfoConfirmApproveMapUtil(List<ApproveLevelBean.ShenpirensBean> list) {
        TreeMap<Integer, List<ApproveLevelBean.ShenpirensBean>> byLevel = new TreeMap<>();
        if (list != null) {
            for (ApproveLevelBean.ShenpirensBean bean : list) {
                // Groups by getLevel in ascending order, the same way as the hotel version above.
                if (!byLevel.containsKey(bean.getLevel())) {
                    byLevel.put(bean.getLevel(), new ArrayList<ApproveLevelBean.ShenpirensBean>());
                }
                byLevel.get(bean.getLevel()).add(bean);
            }
        }
        return renumber(byLevel);
    }

    /**
     * Replaces the real level numbers with 1..n in ascending order: levels {2, 5, 9} become keys
     * 1, 2, 3. The LinkedHashMap keeps that order, and an empty input gives an empty map.
     */
    private static <T> Map<Integer, List<T>> renumber(TreeMap<Integer, List<T>> byLevel) {
        Map<Integer, List<T>> map = new LinkedHashMap<>();
        int i = 1;
        for (List<T> group : byLevel.values()) {
            map.put(i++, group);
        }
        return map;
    }

    // ---------- plane order passengers: change / refund state, 0 = none ----------

    public static int getGaiqianstatusByPsgId(PlaneOrderDetailBean bean, int psgId) {
        return passengerInt(bean, psgId, "gaiqianstatus");
    }

    public static int getTuipiaostatusByPsgId(PlaneOrderDetailBean bean, int psgId) {
        return passengerInt(bean, psgId, "tuipiaostatus");
    }

    /**
     * Finds the first passenger whose getIdI equals psgId, turns it into a JSON tree and reads the
     * property named field. A missing or JSON-null property, an unknown id or a null bean or list
     * gives 0.
     */
    private static int passengerInt(PlaneOrderDetailBean bean, int psgId, String field) {
        if (bean == null || bean.getPassengers() == null) {
            return 0;
        }
        for (PlaneOrderDetailBean.PassengersBean p : bean.getPassengers()) {
            if (p.getIdI() == psgId) {
                JsonElement e = GSON.toJsonTree(p).getAsJsonObject().get(field);
                return e == null || e.isJsonNull() ? 0 : e.getAsInt();
            }
        }
        return 0;
    }

    // ---------- plane travel policy ----------
    // chailvcontent: [{"type":"nhour"|"discount"|"advance","value":"2","control":"1"}], control "1" forbids booking,
    // anything else allows it with a reason.

    private static class PlaneRule {
        /**
         * Filled by Gson from one chailvcontent entry; a key that is absent leaves its field null,
         * number() then reads it as 0, and a null type matches no rule.
         */
        String type;
        String value;
        String control;
    }

    /**
     * Returns an empty list when there is no policy, when the content is empty or the text "null",
     * or when the JSON parses to null, so callers can loop without checks.
     */
    private static List<PlaneRule> rules(PlaneNewPolicyBean policy) {
        if (policy == null || TextUtils.isEmpty(policy.getChailvcontent()) || "null".equals(policy.getChailvcontent())) {
            return new ArrayList<>();
        }
        List<PlaneRule> rules = GSON.fromJson(policy.getChailvcontent(), new TypeToken<List<PlaneRule>>() {
        }.getType());
        return rules == null ? new ArrayList<PlaneRule>() : rules;
    }

    /**
     * Any value that does not parse, including null, counts as 0.
     */
    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * nhour uses the precomputed hourWei and never counts when fromRecommend is set. discount is
     * broken when the cabin's discount exceeds the limit, for example "8.5" > "7". advance divides
     * the difference of the two getDateFormatToLong values by 86400 with truncation: a difference
     * of 172800 gives 2 days, and with value "3" that gives 2 < 3, broken. An unknown type is
     * never broken.
     */
    private static boolean violated(PlaneRule rule, PlaneListBean bean, PlaneListBean.CangweisBean cangwei, boolean fromRecommend, boolean hourWei) {
        if ("nhour".equals(rule.type)) {
            return !fromRecommend && hourWei;
        }
        if ("discount".equals(rule.type)) {
            return number(cangwei.getDiscount()) > number(rule.value);
        }
        if ("advance".equals(rule.type)) {
            long days = (TimeUtils.getDateFormatToLong(bean.getDeptdate()) - TimeUtils.getDateFormatToLong(TimeUtils.getToday())) / 86400;
            return days < number(rule.value);
        }
        return false;
    }

    /**
     * Texts say the fare is above the lowest within N hours, the cabin is above an N discount, or
     * the booking is not N days ahead; any type other than nhour or discount falls through to the
     * advance text.
     */
    private static String ruleText(PlaneRule rule) {
        if ("nhour".equals(rule.type)) {
            return "超出航班起飞前后" + rule.value + "小时最低价";
        }
        if ("discount".equals(rule.type)) {
            return "预订了高于" + rule.value + "折的舱位";
        }
        return "未提前" + rule.value + "天预订";
    }

    /** lowest fare of the flights leaving within the policy's N hours of this one, asked from the server */
    public static void checkNHour(Context context, String fromCityCode, String toCityCode, PlaneListBean bean,
                                  final PlaneListBean.CangweisBean cangwei, PlaneNewPolicyBean policy,
                                  final PlaneBook2Activity.OnCheckResult result) {
        // With several nhour entries, the last one wins.
        PlaneRule nhour = null;
        for (PlaneRule rule : rules(policy)) {
            if ("nhour".equals(rule.type)) {
                nhour = rule;
            }
        }
        // Without an nhour rule, the rule counts as not broken and the flow continues without a
        // request.
        if (nhour == null) {
            result.onGotResultNotWei();
            result.onNext();
            return;
        }
        // The rule's value is sent as the hours window around this flight's date and time.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("fromcity", fromCityCode);
        map.put("tocity", toCityCode);
        map.put("deptdate", bean.getDeptdate());
        map.put("depttime", bean.getDepttime());
        map.put("hours", nhour.value);
        RetrofitUtil.getNHourLowPrice(context, AppUtils.getJson(map), PlaneLowPriceBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Broken only when the reply is 200, was parsed, and the cabin price is strictly
                // above the lowest fare; any other reply counts as not broken. onNext follows the
                // verdict on every path.
                if (code == 200 && o != null && cangwei.getPrice() > ((PlaneLowPriceBean) o).getLowestPrice()) {
                    result.onGotResultWei();
                } else {
                    result.onGotResultNotWei();
                }
                result.onNext();
                // Returning false on a non-200 lets RetrofitUtil show the server's msg.
                return code == 200;
            }

            @Override
            public boolean onFailed(Throwable e) {
                // A failed request counts as not broken, and returning false makes RetrofitUtil
                // show its generic network toast.
                result.onGotResultNotWei();
                result.onNext();
                return false;
            }
        });
    }

    /** 0 within the policy, -1 booking forbidden, -2 allowed with a reason */
    public static int checkWeiOfSubmitOrderByNewPolicy(PlaneListBean bean, PlaneListBean.CangweisBean cangwei,
                                                       PlaneNewPolicyBean policy, boolean fromRecommend, boolean hourWei) {
        // The first broken rule whose control is "1" returns -1 at once; otherwise any broken rule
        // leaves -2. Example: discount broken with control "0", then advance broken with control
        // "1", gives -1.
        int flag = 0;
        for (PlaneRule rule : rules(policy)) {
            if (violated(rule, bean, cangwei, fromRecommend, hourWei)) {
                if ("1".equals(rule.control)) {
                    return -1;
                }
                flag = -2;
            }
        }
        return flag;
    }

    /** the broken rules as text, "" when none */
    public static String showWeiInfoOfSubmitOrder(Context context, PlaneListBean bean, PlaneListBean.CangweisBean cangwei,
                                                  PlaneNewPolicyBean policy, boolean isNhour, boolean isNhourWF, boolean hourWei) {
        StringBuilder sb = new StringBuilder();
        for (PlaneRule rule : rules(policy)) {
            // fromRecommend is fixed to false here, so the nearby-hours text appears whenever
            // hourWei is set; texts are joined with a full-width comma.
            if (violated(rule, bean, cangwei, false, hourWei)) {
                sb.append(sb.length() == 0 ? "" : "，").append(ruleText(rule));
            }
        }
        return sb.toString();
    }

    // ---------- train travel policy: allowed seat codes per train type ----------

    private static final String[][] SEATS = {{"9", "商务座"}, {"P", "特等座"}, {"M", "一等座"}, {"O", "二等座"},
            {"6", "高级软卧"}, {"4", "软卧"}, {"F", "动卧"}, {"3", "硬卧"}, {"2", "软座"}, {"1", "硬座"}};

    /**
     * The first character of trainNo picks the allowance: G or C gives gaotie, D gives donche, and
     * anything else, including an empty number, gives pukuai. The isEmpty check is needed because
     * "GC".contains("") is true. A null allowance becomes "".
     */
    private static String allowedSeats(TrainPolicyBean policy, String trainNo) {
        String first = TextUtils.isEmpty(trainNo) ? "" : trainNo.substring(0, 1);
        String seats = "GC".contains(first) && !first.isEmpty() ? policy.getGaotie()
                : "D".equals(first) ? policy.getDonche() : policy.getPukuai();
        return seats == null ? "" : seats;
    }

    /** false when the policy allows no seat at all on this kind of train */
    public static boolean isCanbook(String seatType, String trainNo, TrainPolicyBean policy) {
        // With no policy, booking is allowed; otherwise only when this train type allows at least
        // one seat code.
        return policy == null || !TextUtils.isEmpty(allowedSeats(policy, trainNo));
    }

    public static boolean isSeatWei2(String seatType, TrainPolicyBean policy, String trainNo) {
        // Codes are single characters found anywhere in the allowance: allowed "MO" with seat "O"
        // is within policy. With no policy, nothing counts as broken.
        return policy != null && !allowedSeats(policy, trainNo).contains(seatType);
    }

    /** e.g. "高铁/城际(二等座)" */
    public static String getWeibeiItemByTrainCode(String firstLetter, TrainPolicyBean policy) {
        if (policy == null) {
            return "";
        }
        // allowedSeats only looks at the first character, so passing the letter alone picks the
        // same allowance as a full train number.
        String allowed = allowedSeats(policy, firstLetter);
        StringBuilder names = new StringBuilder();
        // The order of SEATS decides the order of the listed names: for D with allowance "MO" the
        // result is the D label followed by the first-class and second-class names, joined with
        // "、".
        for (String[] seat : SEATS) {
            if (allowed.contains(seat[0])) {
                names.append(names.length() == 0 ? "" : "、").append(seat[1]);
            }
        }
        // An allowance with no known codes still yields the type label followed by empty
        // parentheses.
        String type = "G".equals(firstLetter) || "C".equals(firstLetter) ? "高铁/城际" : "D".equals(firstLetter) ? "动车" : "普快";
        return type + "(" + names + ")";
    }

    /** timetable of the train, asked from the server and shown in a dialog */
    public static void showTimePop(final Context context, String date, String fromStationCode, String toStationCode,
                                   final String trainNo, String fromStation, String toStation) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("date", date);
        map.put("fromStationCode", fromStationCode);
        map.put("toStationCode", toStationCode);
        map.put("trainNo", trainNo);
        map.put("fromStation", fromStation);
        map.put("toStation", toStation);
        // parseClass is null, so nothing is built from data; the stop list is read from
        // bean.getData() below.
        RetrofitUtil.getTrainStopList(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Returning false on a non-200 lets RetrofitUtil show the server's msg.
                if (code != 200) {
                    return false;
                }
                StringBuilder sb = new StringBuilder("站名  到达  出发  停留");
                // Expects data to be a JSON array of stop objects; each stop becomes one line of
                // four columns separated by two spaces.
                JsonArray stops = new JsonParser().parse(bean.getData()).getAsJsonArray();
                for (JsonElement e : stops) {
                    JsonObject stop = e.getAsJsonObject();
                    sb.append("\n").append(text(stop, "stationName")).append("  ").append(text(stop, "arriveTime"))
                            .append("  ").append(text(stop, "startTime")).append("  ").append(text(stop, "stopoverTime"));
                }
                // Safe to open a dialog here because RetrofitUtil delivers this callback on the
                // main thread.
                DialogUtil.showDialog(context, trainNo + "次时刻表", "", "知道了", sb.toString(), null);
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                // Returning false lets RetrofitUtil show its generic network toast.
                return false;
            }
        });
    }

    /**
     * A missing or JSON-null key shows as "--".
     */
    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "--";
    }
}
