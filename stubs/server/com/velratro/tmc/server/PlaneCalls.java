package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the back end's domestic flight calls (search on the seeded daily schedule, N-hour lowest fare, price
 * check, travel policy, order creation, approval levels, applications, delivery addresses, insurance), the order list
 * of every product and the flight order, refund and change details. Seed: seed-plane.json.
 */
class PlaneCalls {

    static void register(StubServer server) {
        final Store store = server.store;
        store.list("orders").addAll(store.list("planeOrders"));

        server.add("getPlaneList", data -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : flights(store, Store.str(data, "fromcity"), Store.str(data, "tocity"))) {
                out.add(flight(f, Store.str(data, "date")));
            }
            return StubServer.Reply.ok(out);
        });

        server.add("getNHourLowPrice", data -> {
            int at = minutes(Store.str(data, "depttime"));
            double hours = Double.parseDouble(Store.str(data, "hours"));
            double low = Double.MAX_VALUE;
            for (JsonObject f : flights(store, Store.str(data, "fromcity"), Store.str(data, "tocity"))) {
                if (Math.abs(minutes(Store.str(f, "depttime")) - at) <= hours * 60) {
                    low = Math.min(low, lowest(f).get("price").getAsDouble());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("lowestPrice", low);
            return low == Double.MAX_VALUE ? StubServer.Reply.fail(300, "无航班") : StubServer.Reply.ok(out);
        });

        server.add("checkPlanePrice", data -> {
            JsonObject changed = new JsonObject();
            JsonArray notes = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("routes")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject cabin = cabin(store, Store.str(r, "airline"), Store.str(r, "code"));
                if (cabin == null || "0".equals(Store.str(cabin, "seatNum"))) {
                    return StubServer.Reply.fail(409, Store.str(r, "airline") + "航班舱位已售完，请重新预订");
                }
                double now = cabin.get("price").getAsDouble();
                String leg = "1".equals(Store.str(r, "xuhao")) ? "rt" : "ow";
                if (now != r.get("price").getAsDouble()) {
                    changed.addProperty(leg, String.valueOf(now));
                    changed.addProperty(leg + "m", ("rt".equals(leg) ? "返程" : "去程") + Store.str(r, "airline") + "价格由" + r.get("price").getAsDouble() + "变为" + now);
                }
                if (cabin.has("policynote")) {
                    notes.add(cabin.get("policynote"));
                }
            }
            if (changed.size() > 0) {
                return new StubServer.Reply(407, "价格发生变化", changed);
            }
            return notes.size() > 0 ? new StubServer.Reply(408, "政策发生变化", notes) : StubServer.Reply.ok(null);
        });

        server.add("getPlanePolicy", data -> {
            for (JsonElement id : data.getAsJsonArray("userids")) {
                JsonObject emp = store.byId("employees", id.getAsString());
                for (JsonElement e : store.list("planePolicies")) {
                    JsonObject p = e.getAsJsonObject();
                    if (emp != null && Store.str(p, "cid").equals(Store.str(data, "cid")) && Store.str(p, "zhiwei").equals(Store.str(emp, "zhiwei"))) {
                        JsonObject out = new JsonObject();
                        out.addProperty("chailvcontent", p.get("rules").toString());
                        return StubServer.Reply.ok(out);
                    }
                }
            }
            return StubServer.Reply.ok(new JsonPrimitive("201"));
        });

        server.add("getPlaneApproveLevel", data -> {
            JsonArray out = new JsonArray();
            Set<String> ids = new HashSet<>();
            for (JsonElement id : data.getAsJsonArray("userids")) {
                JsonObject emp = store.byId("employees", id.getAsString());
                for (String level : Store.str(emp, "approveids").split(",")) {
                    JsonObject l = store.byId("approveLevels", level);
                    if (l != null && ids.add(level)) {
                        out.add(l);
                    }
                }
            }
            return StubServer.Reply.ok(out);
        });

        server.add("getPlaneApplyNos", data -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if ("appform".equals(Store.str(o, "type")) && "1".equals(Store.str(o, "approvestatus"))
                        && Store.str(o, "cid").equals(Store.str(data, "cid")) && Store.str(o, "empid").equals(Store.str(data, "userid"))) {
                    JsonObject a = new JsonObject();
                    a.add("no", o.get("orderno"));
                    a.add("date", o.get("date"));
                    a.add("reason", o.has("reason") ? o.get("reason") : o.get("route"));
                    out.add(a);
                }
            }
            return StubServer.Reply.ok(out);
        });

        server.add("getPeisongAddress", data -> StubServer.Reply.ok(mine(store.list("planeAddresses"), "empid", Store.str(data, "loginuserid"))));

        server.add("getPlaneInsurance", data -> StubServer.Reply.ok(store.list("planeInsurances")));

        server.add("createPlaneOrder", data -> {
            JsonArray routes = data.getAsJsonArray("routes");
            JsonObject first = routes.get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("orderno", "A" + System.nanoTime());
            o.addProperty("type", "air");
            o.addProperty("cid", Store.str(data, "companyid"));
            o.addProperty("empid", Store.str(data, "bookUserId"));
            StringBuilder names = new StringBuilder();
            JsonArray psgs = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                names.append(names.length() == 0 ? "" : ",").append(Store.str(u, "name"));
                JsonObject p = u.deepCopy();
                p.add("id", u.get("employeeid"));
                p.addProperty("deptname", Store.str(u, "depname"));
                JsonObject cert = store.find("certificates", "certtype", Store.str(u, "certtype"));
                p.addProperty("certtypename", cert == null ? Store.str(u, "certtype") : Store.str(cert, "certtypeName"));
                p.addProperty("piaohao", "");
                p.addProperty("gaiqianstatus", 0);
                p.addProperty("tuipiaostatus", 0);
                psgs.add(p);
            }
            o.addProperty("psgnames", names.toString());
            o.addProperty("route", Store.str(first, "orgcityname") + "-" + Store.str(first, "dstcityname"));
            o.addProperty("date", Store.str(first, "deptdate"));
            o.addProperty("amount", String.valueOf(data.get("totalprice").getAsDouble()));
            JsonObject level = store.byId("approveLevels", Store.str(data, "approveid"));
            o.addProperty("status", level == null ? "待出票" : "待审批");
            if (level != null) {
                o.add("approvals", level.get("shenpirens").deepCopy());
                o.addProperty("curlevel", 1);
                o.add("decisions", new JsonArray());
            }
            o.addProperty("approvestatus", level == null ? "" : "0");
            for (String k : new String[]{"ordertype", "linkName", "linkPhone", "linkEmail", "linkAddress", "shenqingno", "chailvitem", "wbreason", "bookpolicy", "weibeiflag", "payType", "approveid"}) {
                if (data.has(k)) {
                    o.add(k, data.get(k));
                }
            }
            o.add("routes", routes);
            o.add("passengers", psgs);
            store.list("orders").add(o);
            JsonArray nos = new JsonArray();
            nos.add(o.get("orderno"));
            return StubServer.Reply.ok(nos);
        });

        server.add("getOrderList", data -> {
            JsonArray out = new JsonArray();
            JsonArray orders = store.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (Store.str(o, "type").equals(Store.str(data, "type")) && Store.str(o, "cid").equals(Store.str(data, "cid"))
                        && Store.str(o, "empid").equals(Store.str(data, "loginuserid"))) {
                    out.add(o);
                }
            }
            return StubServer.Reply.ok(out);
        });

        server.add("getPlaneOrderDetail", data -> found(store.find("orders", "orderno", Store.str(data, "orderNo"))));
        server.add("getPlaneAlterDetail", data -> found(store.find("orders", "orderno", Store.str(data, "orderNo"))));
        server.add("getPlaneReturnDetail", data -> found(store.find("planeRefunds", "orderno", Store.str(data, "orderNo"))));
    }

    private static StubServer.Reply found(JsonObject o) {
        return o == null ? StubServer.Reply.fail(300, "订单不存在") : StubServer.Reply.ok(o);
    }

    private static JsonArray mine(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (Store.str(e.getAsJsonObject(), field).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static java.util.List<JsonObject> flights(Store store, String from, String to) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : store.list("planeSchedule")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.str(f, "orgcity").equals(from) && Store.str(f, "dstcity").equals(to)) {
                out.add(f);
            }
        }
        return out;
    }

    private static JsonObject cabin(Store store, String airline, String code) {
        JsonObject f = store.find("planeSchedule", "airline", airline);
        if (f != null) {
            for (JsonElement c : f.getAsJsonArray("cangweis")) {
                if (Store.str(c.getAsJsonObject(), "code").equals(code)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject lowest(JsonObject f) {
        JsonObject low = null;
        for (JsonElement c : f.getAsJsonArray("cangweis")) {
            if (low == null || c.getAsJsonObject().get("price").getAsDouble() < low.get("price").getAsDouble()) {
                low = c.getAsJsonObject();
            }
        }
        return low;
    }

    /** The schedule's flight on that day as the app's PlaneListBean, a cabin's listed price is what the search found. */
    private static JsonObject flight(JsonObject f, String date) {
        JsonObject out = f.deepCopy();
        out.addProperty("deptdate", date);
        out.addProperty("arridate", date);
        for (JsonElement c : out.getAsJsonArray("cangweis")) {
            JsonObject cabin = c.getAsJsonObject();
            if (cabin.has("listprice")) {
                cabin.add("price", cabin.get("listprice"));
            }
        }
        out.add("low", lowest(out));
        return out;
    }

    private static int minutes(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }
}
