package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * Stand-in for the back end's approval calls: an approver's pending and decided orders and applications, the four
 * decision calls (on the order's current level: a rejection ends the approval, approving the last level approves the
 * order) and the flight and train order pages with their approval chains. Orders live in "orders"; seed-approve.json
 * adds one waiting order of each kind ("approveSeedOrders").
 */
class ApproveCalls {

    private static final int PAGE = 20;

    static void register(StubServer server) {
        final Store store = server.store;
        store.list("orders").addAll(store.list("approveSeedOrders"));

        // type "0": waiting for this approver at the order's current level; "1": orders this approver decided
        server.add("getAllApproveOrder", data -> {
            String empid = Store.str(data, "empid");
            JsonArray rows = new JsonArray();
            JsonArray orders = store.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!Store.str(o, "cid").equals(Store.str(data, "cid")) || !o.has("decisions")) {
                    continue;
                }
                if ("0".equals(Store.str(data, "type")) ? myTurn(o, empid) : decision(o, empid, 0) != null) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"type", "orderno", "psgnames", "route", "date", "amount", "status"}) {
                        row.add(f, o.get(f));
                    }
                    rows.add(row);
                }
            }
            int from = Math.min(rows.size(), (Integer.parseInt(Store.str(data, "pgnum")) - 1) * PAGE);
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
                page.add(rows.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", page);
            out.addProperty("hasNextPage", from + PAGE < rows.size());
            return StubServer.Reply.ok(out);
        });

        server.add("doPlaneApproveCommit", data -> decide(store, data, "air", "airgq"));
        server.add("doTrainCommitApprove", data -> decide(store, data, "train"));
        server.add("doHotelCommitApprove", data -> decide(store, data, "hotel"));
        server.add("doChuChaiCommitApprove", data -> decide(store, data, "appform"));

        server.add("getPlaneApproveDetail", data -> page(store, data, "air", "airgq"));
        server.add("getTrainApproveDetail", data -> page(store, data, "train"));
    }

    private static JsonObject order(Store store, JsonObject data, String... types) {
        JsonObject o = store.find("orders", "orderno", Store.str(data, "orderno"));
        return o != null && Arrays.asList(types).contains(Store.str(o, "type")) && Store.str(o, "cid").equals(Store.str(data, "cid")) ? o : null;
    }

    /** The approvers [{level, empid, name}]: "approvals" is the list itself or the approval level holding it. */
    private static JsonArray approvers(JsonObject o) {
        JsonElement a = o.get("approvals");
        return a == null ? new JsonArray() : a.isJsonArray() ? a.getAsJsonArray() : a.getAsJsonObject().getAsJsonArray("shenpirens");
    }

    private static int level(JsonObject o) {
        return o.get("curlevel").getAsInt();
    }

    /** The decision of empid (any empid when null) on that level (any level when 0). */
    private static JsonObject decision(JsonObject o, String empid, int level) {
        for (JsonElement e : o.getAsJsonArray("decisions")) {
            JsonObject d = e.getAsJsonObject();
            if ((empid == null || Store.str(d, "empid").equals(empid)) && (level == 0 || d.get("level").getAsInt() == level)) {
                return d;
            }
        }
        return null;
    }

    private static boolean myTurn(JsonObject o, String empid) {
        if (!"0".equals(Store.str(o, "approvestatus")) || decision(o, empid, level(o)) != null) {
            return false;
        }
        for (JsonElement e : approvers(o)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("level").getAsInt() == level(o) && Store.str(s, "empid").equals(empid)) {
                return true;
            }
        }
        return false;
    }

    private static StubServer.Reply decide(Store store, JsonObject data, String... types) {
        JsonObject o = order(store, data, types);
        String empid = Store.str(data, "empid");
        if (o == null) {
            return StubServer.Reply.fail(300, "订单不存在");
        }
        if (!"0".equals(Store.str(o, "approvestatus"))) {
            return StubServer.Reply.fail(300, "该订单审批已结束");
        }
        if (!myTurn(o, empid)) {
            return StubServer.Reply.fail(300, "您不是该订单当前的审批人");
        }
        boolean agree = "Y".equals(Store.str(data, "result"));
        JsonObject d = new JsonObject();
        d.addProperty("empid", Integer.parseInt(empid));
        d.addProperty("level", level(o));
        d.addProperty("result", agree ? "1" : "2");
        d.addProperty("reason", Store.str(data, "reason"));
        d.addProperty("date", LocalDate.now().toString());
        o.getAsJsonArray("decisions").add(d);
        int last = 0;
        for (JsonElement e : approvers(o)) {
            last = Math.max(last, e.getAsJsonObject().get("level").getAsInt());
        }
        if (!agree) {
            o.addProperty("approvestatus", "2");
            o.addProperty("status", "审批否决");
        } else if (level(o) < last) {
            o.addProperty("curlevel", level(o) + 1);
        } else {
            o.addProperty("approvestatus", "1");
            String type = Store.str(o, "type");
            boolean guarantee = o.has("isGuarantee") && o.get("isGuarantee").getAsBoolean();
            if ("hotel".equals(type)) {
                o.addProperty("orderStatus", guarantee ? "9" : "1");
            }
            o.addProperty("status", "train".equals(type) ? "已出票" : "appform".equals(type) ? "已审批"
                    : "hotel".equals(type) ? (guarantee ? "待担保" : "已确认") : "待出票");
        }
        return StubServer.Reply.ok(null);
    }

    /** The order with "approMap" {level: [{name, mobile, status, opstatus}]} and "myturn" for the approver asking. */
    private static StubServer.Reply page(Store store, JsonObject data, String... types) {
        JsonObject o = order(store, data, types);
        if (o == null) {
            return StubServer.Reply.fail(300, "订单不存在");
        }
        JsonObject out = o.deepCopy();
        JsonObject map = new JsonObject();
        for (JsonElement e : approvers(o)) {
            JsonObject s = e.getAsJsonObject();
            int level = s.get("level").getAsInt();
            JsonObject mine = decision(o, Store.str(s, "empid"), level);
            JsonObject any = decision(o, null, level);
            JsonObject a = new JsonObject();
            a.add("name", s.get("name"));
            a.add("mobile", store.byId("employees", Store.str(s, "empid")).get("mobile"));
            a.addProperty("status", mine == null ? 0 : Integer.parseInt(Store.str(mine, "result")));
            a.addProperty("opstatus", any == null ? 5 : Integer.parseInt(Store.str(any, "result")));
            if (!map.has("" + level)) {
                map.add("" + level, new JsonArray());
            }
            map.getAsJsonArray("" + level).add(a);
        }
        out.add("approMap", map);
        out.addProperty("myturn", o.has("decisions") && myTurn(o, Store.str(data, "empid")));
        return StubServer.Reply.ok(out);
    }
}
