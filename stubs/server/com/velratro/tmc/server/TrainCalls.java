package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

/**
 * Stand-in for the back end's train calls: search in the seeded timetable (seed-train.json), a train's stops, the
 * travellers' train policy, the repeat-order and document checks, creating an order (store list "orders"), its
 * ticketing state, and the order, refund and change details.
 */
class TrainCalls {

    static void register(StubServer server) {
        final Store store = server.store;
        store.list("orders").addAll(store.list("trainSeedOrders"));

        server.add("getTrainList", data -> {
            JsonArray trains = new JsonArray();
            for (JsonElement e : store.list("trainTimetable")) {
                JsonObject t = e.getAsJsonObject();
                JsonArray stops = t.getAsJsonArray("stops");
                int from = stop(store, stops, 0, Store.str(data, "fromCity"), Store.str(data, "fromCityName"));
                int to = from < 0 ? -1 : stop(store, stops, from + 1, Store.str(data, "toCity"), Store.str(data, "toCityName"));
                if (to > 0) {
                    trains.add(train(store, t, stops.get(from).getAsJsonObject(), stops.get(to).getAsJsonObject(), Store.str(data, "date")));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("queryKey", "Q" + System.currentTimeMillis());
            out.add("trains", trains);
            return StubServer.Reply.ok(out);
        });

        server.add("getTrainStopList", data -> {
            JsonObject t = store.find("trainTimetable", "trainNo", Store.str(data, "trainNo"));
            if (t == null) {
                return StubServer.Reply.fail(300, "车次不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("stops")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("stationName", s.get("name"));
                o.addProperty("arriveTime", Store.str(s, "arrive").isEmpty() ? "----" : Store.str(s, "arrive"));
                o.addProperty("startTime", Store.str(s, "depart").isEmpty() ? "----" : Store.str(s, "depart"));
                o.addProperty("stopoverTime", Store.str(s, "arrive").isEmpty() || Store.str(s, "depart").isEmpty() ? "----"
                        : (minutes(Store.str(s, "depart")) - minutes(Store.str(s, "arrive"))) + "分钟");
                out.add(o);
            }
            return StubServer.Reply.ok(out);
        });

        // the policy of the lowest-ranked traveller who has one; "201" when none has
        server.add("getTrainPolicy", data -> {
            JsonObject policy = null;
            for (JsonElement u : data.getAsJsonArray("users")) {
                JsonObject emp = store.byId("employees", Store.str(u.getAsJsonObject(), "userid"));
                for (JsonElement p : store.list("trainPolicies")) {
                    JsonObject po = p.getAsJsonObject();
                    if (emp != null && po.get("companyid").equals(emp.get("companyid")) && po.get("zhiwei").equals(emp.get("zhiwei"))
                            && (policy == null || Store.str(po, "zhiwei").compareTo(Store.str(policy, "zhiwei")) < 0)) {
                        policy = po;
                    }
                }
            }
            return StubServer.Reply.ok(policy == null ? new JsonPrimitive("201") : policy);
        });

        server.add("checkTrainRepeatOrder", data -> {
            for (JsonElement e : store.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!"train".equals(Store.str(o, "type")) || !Store.str(o, "trainCode").equals(Store.str(data, "trainCode"))
                        || !Store.str(o, "travelTime").equals(Store.str(data, "travelTime"))) {
                    continue;
                }
                for (JsonElement p : o.getAsJsonArray("users")) {
                    JsonObject psg = p.getAsJsonObject();
                    for (JsonElement u : data.getAsJsonArray("users")) {
                        JsonObject user = u.getAsJsonObject();
                        if (!"2".equals(Store.str(psg, "tuipiaostatus")) && (Store.str(psg, "userId").equals(Store.str(user, "userid"))
                                || Store.str(psg, "userIds").equals(Store.str(user, "certno")))) {
                            return new StubServer.Reply(300, "重复订单", new JsonPrimitive(Store.str(user, "name") + "已有"
                                    + Store.str(o, "travelTime") + " " + Store.str(o, "trainCode") + "次的订单（" + Store.str(o, "orderno") + "），请勿重复预订"));
                        }
                    }
                }
            }
            return StubServer.Reply.ok(null);
        });

        server.add("checkTrainIdType", data -> {
            for (JsonElement u : data.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (!Arrays.asList("1", "NI", "B", "C", "G").contains(Store.str(user, "certtype")) || Store.str(user, "certno").isEmpty()) {
                    return StubServer.Reply.fail(301, Store.str(user, "name") + "的证件不能用于购买火车票，请使用身份证、护照或港澳台通行证");
                }
            }
            return StubServer.Reply.ok(null);
        });

        server.add("createTrainOrder", data -> {
            JsonObject order = data.deepCopy();
            String no = "T" + System.currentTimeMillis() + store.list("orders").size();
            StringBuilder names = new StringBuilder();
            for (JsonElement u : order.getAsJsonArray("users")) {
                names.append(names.length() == 0 ? "" : ",").append(Store.str(u.getAsJsonObject(), "userName"));
            }
            order.addProperty("orderno", no);
            order.addProperty("type", "train");
            order.add("cid", data.get("companyid"));
            order.add("empid", data.get("bookUserId"));
            order.addProperty("psgnames", names.toString());
            order.addProperty("route", Store.str(data, "fromcityname") + "-" + Store.str(data, "arrivecityname"));
            order.add("date", data.get("travelTime"));
            order.addProperty("amount", Store.str(data, "totalprice"));
            order.addProperty("status", "占座中");
            JsonObject level = store.byId("approveLevels", Store.str(data, "approveid"));
            boolean approve = level != null && level.getAsJsonArray("shenpirens").size() > 0;
            if (approve) {
                order.add("approvals", level.getAsJsonArray("shenpirens").deepCopy());
                order.add("approvename", level.get("name"));
                order.addProperty("curlevel", 1);
                order.add("decisions", new JsonArray());
            }
            order.addProperty("approvestatus", approve ? "0" : "");
            store.list("orders").add(order);
            JsonObject out = new JsonObject();
            JsonArray nos = new JsonArray();
            nos.add(no);
            out.add("orderNo", nos);
            return StubServer.Reply.ok(out);
        });

        // seats are taken when the state is first asked; then the order waits for approval or is ticketed
        server.add("getTrainOrderState", data -> {
            JsonObject o = order(store, "train", data);
            if (o == null) {
                return StubServer.Reply.fail(300, "订单不存在");
            }
            if ("占座中".equals(Store.str(o, "status"))) {
                int n = 0;
                for (JsonElement u : o.getAsJsonArray("users")) {
                    JsonObject psg = u.getAsJsonObject();
                    psg.addProperty("trainBox", "05车");
                    psg.addProperty("seatNo", String.format("%02d号", booked(store, Store.str(o, "trainCode"), Store.str(o, "travelTime"),
                            Store.str(psg, "seatCode")) - o.getAsJsonArray("users").size() + (++n)));
                }
                o.addProperty("status", "0".equals(Store.str(o, "approvestatus")) ? "占座成功，待审批" : "已出票");
            }
            return StubServer.Reply.ok(o);
        });

        server.add("getTrainOrderDetail", data -> detail(order(store, "train", data)));
        server.add("getTrainReturnDetail", data -> detail(order(store, "traintp", data)));
        server.add("getTrainAlterDetail", data -> detail(order(store, "traingq", data)));

        server.add("getTrainInsurance", data -> StubServer.Reply.ok(store.obj("trainInsurance")));
    }

    private static StubServer.Reply detail(JsonObject order) {
        return order == null ? StubServer.Reply.fail(300, "订单不存在") : StubServer.Reply.ok(order);
    }

    private static JsonObject order(Store store, String type, JsonObject data) {
        JsonObject o = store.find("orders", "orderno", Store.str(data, "orderNo"));
        return o != null && type.equals(Store.str(o, "type")) ? o : null;
    }

    /** index of the first stop from "start" in the city given by code (seed city code or pinyin) or name, -1 if none */
    private static int stop(Store store, JsonArray stops, int start, String code, String name) {
        for (int i = start; i < stops.size(); i++) {
            String city = Store.str(stops.get(i).getAsJsonObject(), "city");
            JsonObject c = store.find("cities", "name", city);
            if (city.equals(name) || c != null && !code.isEmpty() && (code.equalsIgnoreCase(Store.str(c, "code")) || code.equalsIgnoreCase(Store.str(c, "pinyin")))) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject train(Store store, JsonObject t, JsonObject from, JsonObject to, String date) {
        int span = to.get("day").getAsInt() * 1440 + minutes(Store.str(to, "arrive")) - from.get("day").getAsInt() * 1440 - minutes(Store.str(from, "depart"));
        JsonObject out = new JsonObject();
        out.add("trainNo", t.get("trainNo"));
        out.add("fromStation", from.get("name"));
        out.add("fromStationCode", from.get("code"));
        out.add("fromTime", from.get("depart"));
        out.add("toStation", to.get("name"));
        out.add("toStationCode", to.get("code"));
        out.add("toTime", to.get("arrive"));
        out.addProperty("arrivalDays", to.get("day").getAsInt() - from.get("day").getAsInt());
        out.addProperty("runTime", span / 60 + "小时" + span % 60 + "分");
        out.addProperty("runTimeSpan", String.valueOf(span));
        JsonArray seats = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("seats")) {
            JsonObject s = e.getAsJsonObject();
            int left = Math.max(0, s.get("count").getAsInt() - booked(store, Store.str(t, "trainNo"), date, Store.str(s, "seatType")));
            JsonObject seat = new JsonObject();
            seat.add("seatType", s.get("seatType"));
            seat.add("seatName", s.get("seatName"));
            seat.add("seatClass", s.get("seatClass"));
            seat.addProperty("price", (double) Math.round(s.get("rate").getAsDouble() * (to.get("km").getAsInt() - from.get("km").getAsInt())));
            seat.addProperty("seats", String.valueOf(left));
            seat.addProperty("seatState", left > 0 ? 1 : 0);
            seats.add(seat);
        }
        out.add("seatlist", seats);
        return out;
    }

    /** passengers holding (not refunded) a seat of this class on the train that day */
    private static int booked(Store store, String trainNo, String date, String seatType) {
        int n = 0;
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (("train".equals(Store.str(o, "type")) || "traingq".equals(Store.str(o, "type")))
                    && trainNo.equals(Store.str(o, "trainCode")) && date.equals(Store.str(o, "travelTime"))) {
                for (JsonElement u : o.getAsJsonArray("users")) {
                    JsonObject psg = u.getAsJsonObject();
                    n += seatType.equals(Store.str(psg, "seatCode")) && !"2".equals(Store.str(psg, "tuipiaostatus")) ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }
}
