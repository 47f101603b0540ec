package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the back end's hotel calls: travel policy, search, hotel detail and room rates, booking
 * (init, confirm with its one-shot token and signature, create), card check, guarantee, order detail, cancel.
 * Hotels come from seed-hotel.json; orders go into the shared "orders" list (type "hotel").
 */
class HotelCalls {

    static void register(StubServer server) {
        final Store store = server.store;

        server.add("getHotelPolicy", data -> {
            JsonObject policy = new JsonObject();
            JsonArray rules = new JsonArray();
            Set<String> descs = new LinkedHashSet<>();
            for (String id : Store.str(data, "empids").split(",")) {
                JsonObject emp = store.byId("employees", id.trim());
                if (emp == null) {
                    continue;
                }
                for (JsonElement e : store.list("hotelPolicies")) {
                    JsonObject p = e.getAsJsonObject();
                    if (Store.str(p, "companyid").equals(Store.str(emp, "companyid")) && Store.str(p, "zhiwei").equals(Store.str(emp, "zhiwei"))
                            && descs.add(Store.str(p, "desc"))) {
                        rules.addAll(p.getAsJsonArray("rules"));
                    }
                }
            }
            policy.addProperty("desc", String.join("\n", descs));
            policy.add("rules", rules);
            return StubServer.Reply.ok(policy);
        });

        server.add("getHotelList", data -> {
            JsonArray list = new JsonArray();
            String key = Store.str(data, "keyWord");
            for (JsonElement e : store.list("hotels")) {
                JsonObject h = e.getAsJsonObject();
                if (!Store.str(h, "cityCode").equals(Store.str(data, "cityCode"))
                        || !(Store.str(h, "nameCn") + Store.str(h, "addressCn")).contains(key)
                        || !Store.str(data, "starRate").isEmpty() && !Store.str(h, "starRate").equals(Store.str(data, "starRate"))) {
                    continue;
                }
                double low = 0;
                for (JsonElement r : rooms(store, h, Store.str(data, "checkIn"), Store.str(data, "checkOut"))) {
                    for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                        JsonObject plan = p.getAsJsonObject();
                        if (plan.get("status").getAsBoolean() && (low == 0 || plan.get("averageRate").getAsDouble() < low)) {
                            low = plan.get("averageRate").getAsDouble();
                        }
                    }
                }
                JsonObject item = detail(h);
                item.addProperty("lowPrice", low);
                list.add(item);
            }
            return StubServer.Reply.ok(list);
        });

        server.add("getNewHotelDetail", data -> {
            JsonObject h = store.find("hotels", "hotelNo", Store.str(data, "hotelNo"));
            return h == null ? StubServer.Reply.fail(300, "酒店不存在") : StubServer.Reply.ok(detail(h));
        });

        server.add("getNewHotelBookInit", data -> {
            JsonObject h = store.find("hotels", "hotelNo", Store.str(data, "hotelNo"));
            if (h == null) {
                return StubServer.Reply.fail(300, "酒店不存在");
            }
            JsonObject init = new JsonObject();
            init.add("detail", detail(h));
            return StubServer.Reply.ok(init);
        });

        server.add("getNewHotelRoomRate", data -> {
            JsonObject h = store.find("hotels", "hotelNo", Store.str(data, "hotelNo"));
            if (h == null) {
                return StubServer.Reply.fail(300, "酒店不存在");
            }
            JsonObject res = new JsonObject();
            res.addProperty("hotelNo", Store.str(h, "hotelNo"));
            res.addProperty("checkIn", Store.str(data, "checkIn"));
            res.addProperty("stayDays", nights(Store.str(data, "checkIn"), Store.str(data, "checkOut")));
            res.add("rooms", rooms(store, h, Store.str(data, "checkIn"), Store.str(data, "checkOut")));
            return StubServer.Reply.ok(res);
        });

        server.add("getNewHotelBookConfirm", data -> {
            JsonObject h = store.find("hotels", "hotelNo", Store.str(data, "hotelNo"));
            JsonObject room = h == null ? null : roomOf(rooms(store, h, Store.str(data, "checkIn"), Store.str(data, "checkOut")), Store.str(data, "plandId"));
            if (room == null) {
                return StubServer.Reply.fail(300, "房型不存在");
            }
            JsonObject plan = room.getAsJsonArray("rateplans").get(0).getAsJsonObject();
            if (!plan.get("status").getAsBoolean()) {
                return StubServer.Reply.fail(300, "此房已售完");
            }
            JsonObject book = data.deepCopy();
            int count = book.has("roomCount") ? book.get("roomCount").getAsInt() : 1;
            double total = plan.get("averageRate").getAsDouble() * nights(Store.str(data, "checkIn"), Store.str(data, "checkOut")) * count;
            book.addProperty("averageDaily", plan.get("averageRate").getAsDouble());
            book.addProperty("total", total);
            book.addProperty("totalRate", total);
            book.add("isGuarantee", plan.get("isGuarantee"));
            book.addProperty("guaranteeRate", plan.get("isGuarantee").getAsBoolean() ? total : 0);
            book.add("refundType", plan.get("refundType"));
            JsonObject level = approveLevel(store, data);
            JsonArray approvers = new JsonArray();
            if (level != null) {
                book.add("appRuleName", level.get("name"));
                for (JsonElement e : level.getAsJsonArray("shenpirens")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject a = new JsonObject();
                    a.add("level", s.get("level"));
                    a.add("userName", s.get("name"));
                    a.add("mobile", store.byId("employees", Store.str(s, "empid")).get("mobile"));
                    approvers.add(a);
                }
            }
            book.add("approvedReqs", approvers);
            book.addProperty("signature", "HS" + UUID.randomUUID().toString().replace("-", ""));
            JsonArray similar = new JsonArray();
            for (JsonElement o : store.list("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (Store.str(order, "type").equals("hotel") && !Store.str(order, "orderStatus").equals("8")
                        && Store.str(order, "checkIn").compareTo(Store.str(data, "checkOut")) < 0
                        && Store.str(order, "checkOut").compareTo(Store.str(data, "checkIn")) > 0) {
                    for (JsonElement c : data.getAsJsonArray("customersModel")) {
                        if (Arrays.asList(Store.str(order, "psgnames").split(",")).contains(Store.str(c.getAsJsonObject(), "uname"))) {
                            JsonObject s = new JsonObject();
                            s.add("guests", order.get("psgnames"));
                            s.add("checkIn", order.get("checkIn"));
                            s.add("checkOut", order.get("checkOut"));
                            s.add("hotelName", order.get("hotelName"));
                            s.add("roomName", order.get("roomName"));
                            similar.add(s);
                            break;
                        }
                    }
                }
            }
            JsonObject confirm = new JsonObject();
            confirm.add("similarOrders", similar);
            confirm.add("bookModel", book);
            confirm.add("room", room);
            confirm.addProperty("velratro_token", UUID.randomUUID().toString());
            JsonObject kept = confirm.deepCopy();
            kept.add("level", level);
            kept.add("hotel", h);
            store.list("hotelConfirms").add(kept);
            return StubServer.Reply.ok(confirm);
        });

        server.add("getNewHotelBookCreate", data -> {
            JsonObject book = data.has("book") ? data.getAsJsonObject("book") : new JsonObject();
            JsonObject confirm = null;
            for (JsonElement e : store.list("hotelConfirms")) {
                if (Store.str(e.getAsJsonObject().getAsJsonObject("bookModel"), "signature").equals(Store.str(book, "signature"))) {
                    confirm = e.getAsJsonObject();
                }
            }
            if (confirm == null) {
                return StubServer.Reply.fail(300, "预订信息已失效，请重新预订");
            }
            if (confirm.has("used") || !Store.str(confirm, "velratro_token").equals(Store.str(data, "velratro_token"))) {
                return StubServer.Reply.fail(300, "请勿重复提交订单");
            }
            confirm.addProperty("used", true);
            return StubServer.Reply.ok(createOrder(store, confirm, Store.str(book, "createBy")));
        });

        server.add("getNewHotelCreditcard", data -> {
            String card = Store.str(data, "card").replace(" ", "");
            JsonObject res = new JsonObject();
            res.addProperty("valid", card.matches("\\d{13,19}") && luhn(card));
            res.addProperty("cvv", card.startsWith("4") || card.startsWith("5"));
            return StubServer.Reply.ok(res);
        });

        server.add("getHotelOrderPay", data -> {
            JsonObject order = order(store, data);
            if (order == null || !order.get("isGuarantee").getAsBoolean() || Store.str(order, "payStatus").equals("1")
                    || Store.str(order, "orderStatus").equals("8")) {
                return StubServer.Reply.fail(300, "该订单无需担保");
            }
            order.addProperty("paySignature", "PS" + UUID.randomUUID().toString().replace("-", ""));
            JsonObject book = new JsonObject();
            book.add("signature", order.get("paySignature"));
            JsonObject res = new JsonObject();
            res.add("bookModel", book);
            return StubServer.Reply.ok(res);
        });

        server.add("doHotelOrderPay", data -> {
            JsonObject order = order(store, data);
            if (order == null || !Store.str(order, "paySignature").equals(Store.str(data, "signature"))) {
                return StubServer.Reply.fail(300, "支付签名无效");
            }
            JsonObject card = data.getAsJsonObject("creditCard");
            if (card == null || !luhn(Store.str(card, "number").replace(" ", ""))) {
                return StubServer.Reply.fail(300, "请输入可用的信用卡卡号");
            }
            JsonObject kept = new JsonObject();
            String number = Store.str(card, "number");
            kept.addProperty("number", "**** " + number.substring(number.length() - 4));
            kept.add("holderName", card.get("holderName"));
            order.add("creditcard", kept);
            order.remove("paySignature");
            order.addProperty("payStatus", "1");
            order.addProperty("orderStatus", "13");
            setStatus(order);
            JsonObject res = new JsonObject();
            JsonObject pay = new JsonObject();
            pay.addProperty("status", "SUCCESS");
            res.add("data", pay);
            res.add("signature", data.get("signature"));
            return StubServer.Reply.ok(res);
        });

        server.add("getHotelOrderDetail", data -> {
            JsonObject order = order(store, data);
            return order == null ? StubServer.Reply.fail(300, "订单不存在") : StubServer.Reply.ok(detailRoot(store, order, Store.str(data, "loginuserid")));
        });

        server.add("cancelHotelOrder", data -> {
            JsonObject order = order(store, data);
            if (order == null || !cancellable(order)) {
                return StubServer.Reply.fail(300, "该订单不可取消");
            }
            order.addProperty("orderStatus", "8");
            order.addProperty("cancelReason", Store.str(data, "reason"));
            setStatus(order);
            return StubServer.Reply.ok(null);
        });
    }

    private static JsonObject order(Store store, JsonObject data) {
        JsonObject order = store.find("orders", "orderno", Store.str(data, "orderNo"));
        return order != null && Store.str(order, "type").equals("hotel") ? order : null;
    }

    /** The hotel as HotelDetailDTO: all but its rooms. */
    private static JsonObject detail(JsonObject h) {
        JsonObject d = h.deepCopy();
        d.remove("rooms");
        return d;
    }

    static int nights(String in, String out) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(in), LocalDate.parse(out));
    }

    /** The hotel's rooms for these dates: each plan's rooms left after the booked orders, its total price. */
    private static JsonArray rooms(Store store, JsonObject h, String in, String out) {
        JsonArray rooms = h.getAsJsonArray("rooms").deepCopy();
        int nights = in.isEmpty() || out.isEmpty() ? 1 : nights(in, out);
        for (JsonElement r : rooms) {
            r.getAsJsonObject().addProperty("hotelNo", Store.str(h, "hotelNo"));
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                JsonObject plan = p.getAsJsonObject();
                int left = plan.get("currentalloment").getAsInt();
                for (JsonElement o : store.list("orders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (Store.str(order, "type").equals("hotel") && Store.str(order, "hotelNo").equals(Store.str(h, "hotelNo"))
                            && Store.str(order, "planId").equals(Store.str(plan, "planId")) && !Store.str(order, "orderStatus").equals("8")
                            && !in.isEmpty() && Store.str(order, "checkIn").compareTo(out) < 0 && Store.str(order, "checkOut").compareTo(in) > 0) {
                        left -= order.get("roomCount").getAsInt();
                    }
                }
                plan.addProperty("currentalloment", Math.max(left, 0));
                plan.addProperty("status", plan.get("status").getAsBoolean() && left > 0);
                plan.addProperty("hotelNo", Store.str(h, "hotelNo"));
                plan.add("roomTypeId", r.getAsJsonObject().get("roomNo"));
                plan.addProperty("totalRate", plan.get("averageRate").getAsDouble() * nights);
            }
        }
        return rooms;
    }

    /** The room holding the plan, with that plan only. */
    private static JsonObject roomOf(JsonArray rooms, String planId) {
        for (JsonElement r : rooms) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                if (Store.str(p.getAsJsonObject(), "planId").equals(planId)) {
                    JsonObject room = r.getAsJsonObject().deepCopy();
                    JsonArray plans = new JsonArray();
                    plans.add(p);
                    room.add("rateplans", plans);
                    return room;
                }
            }
        }
        return null;
    }

    /** The approval level of the travellers (the first who has one), else of the booker. */
    private static JsonObject approveLevel(Store store, JsonObject book) {
        JsonArray customers = book.has("customersModel") ? book.getAsJsonArray("customersModel") : new JsonArray();
        for (JsonElement c : customers) {
            JsonObject emp = store.byId("employees", Store.str(c.getAsJsonObject(), "userId"));
            if (emp != null && !Store.str(emp, "approveids").isEmpty()) {
                return store.byId("approveLevels", Store.str(emp, "approveids"));
            }
        }
        JsonObject booker = store.byId("employees", Store.str(book, "createBy"));
        return booker == null || Store.str(booker, "approveids").isEmpty() ? null : store.byId("approveLevels", Store.str(booker, "approveids"));
    }

    private static JsonObject createOrder(Store store, JsonObject confirm, String createBy) {
        JsonObject book = confirm.getAsJsonObject("bookModel");
        JsonObject room = confirm.getAsJsonObject("room");
        JsonObject plan = room.getAsJsonArray("rateplans").get(0).getAsJsonObject();
        JsonObject hotel = confirm.getAsJsonObject("hotel");
        JsonObject booker = store.byId("employees", createBy);
        JsonObject order = new JsonObject();
        String orderNo = "H" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + store.list("orders").size();
        order.addProperty("orderno", orderNo);
        order.addProperty("type", "hotel");
        order.add("cid", booker.get("companyid"));
        order.add("empid", booker.get("id"));
        StringBuilder names = new StringBuilder();
        for (JsonElement c : book.getAsJsonArray("customersModel")) {
            names.append(names.length() > 0 ? "," : "").append(Store.str(c.getAsJsonObject(), "uname"));
        }
        order.addProperty("psgnames", names.toString());
        order.add("route", hotel.get("nameCn"));
        order.add("date", book.get("checkIn"));
        order.addProperty("amount", String.format("%.2f", book.get("total").getAsDouble()));
        JsonObject level = confirm.has("level") && confirm.get("level").isJsonObject() ? confirm.getAsJsonObject("level") : null;
        if (level != null) {
            order.add("approvals", level.deepCopy());
            order.addProperty("curlevel", 1);
            order.addProperty("approvestatus", "0");
        } else {
            order.addProperty("approvestatus", "");
        }
        order.add("decisions", new JsonArray());
        for (String f : new String[]{"hotelNo", "checkIn", "checkOut", "roomCount", "customersModel", "contact", "travelReason", "travelNo",
                "overItem", "overReason", "violateApruleRule", "total", "isGuarantee", "guaranteeRate", "appRuleName"}) {
            if (book.has(f)) {
                order.add(f, book.get(f));
            }
        }
        order.add("overReason", book.get("overMsg"));
        order.add("hotelName", hotel.get("nameCn"));
        order.add("hotelAddress", hotel.get("addressCn"));
        order.add("hotelTel", hotel.get("tel"));
        order.add("roomName", room.get("rname"));
        for (String f : new String[]{"planId", "planName", "paymentType", "averageRate", "breakfast", "refundDesc", "platform"}) {
            order.add(f, plan.get(f));
        }
        order.addProperty("payStatus", "0");
        order.addProperty("orderStatus", level != null ? "7" : order.get("isGuarantee").getAsBoolean() ? "9" : "1");
        order.addProperty("createTime", System.currentTimeMillis());
        setStatus(order);
        store.list("orders").add(order);
        JsonObject res = new JsonObject();
        res.addProperty("orderNo", orderNo);
        return res;
    }

    /** The list's status text from the order's state. */
    private static void setStatus(JsonObject order) {
        String status;
        if (Store.str(order, "orderStatus").equals("8")) {
            status = "已取消";
        } else if (Store.str(order, "approvestatus").equals("0")) {
            status = "待审批";
        } else if (Store.str(order, "approvestatus").equals("2")) {
            status = "审批否决";
        } else if (order.get("isGuarantee").getAsBoolean() && !Store.str(order, "payStatus").equals("1")) {
            status = "待担保";
        } else if (order.get("isGuarantee").getAsBoolean()) {
            status = "已担保";
        } else {
            status = "已确认";
        }
        order.addProperty("status", status);
    }

    private static boolean cancellable(JsonObject order) {
        return !Store.str(order, "orderStatus").equals("8") && !Store.str(order, "approvestatus").equals("2")
                && !Store.str(order, "payStatus").equals("1");
    }

    /** The order as HotelOrderDetailRoot, with the approval chain and the approver whose turn it is. */
    private static JsonObject detailRoot(Store store, JsonObject order, String userId) {
        if (!Store.str(order, "orderStatus").equals("8")) {
            setStatus(order);
        }
        JsonObject d = new JsonObject();
        d.add("orderNo", order.get("orderno"));
        d.add("orderStatus", order.get("orderStatus"));
        d.add("showStatus", order.get("status"));
        d.addProperty("payment", Store.str(order, "paymentType").equals("Prepay") ? "pro" : "pay");
        for (String f : new String[]{"hotelNo", "hotelName", "roomName", "checkIn", "checkOut", "roomCount", "isGuarantee", "travelNo",
                "travelReason", "overItem", "overReason", "appRuleName", "platform", "createTime"}) {
            if (order.has(f)) {
                d.add(f, order.get(f));
            }
        }
        d.add("guests", order.get("psgnames"));
        d.add("totalPrice", order.get("total"));
        d.add("guarantee", order.get("guaranteeRate"));
        d.addProperty("payStatus", Integer.parseInt(Store.str(order, "payStatus")));
        d.add("customers", order.get("customersModel"));
        d.add("contact", order.get("contact"));
        d.addProperty("cancelOrder", cancellable(order));
        JsonObject aux = new JsonObject();
        for (String f : new String[]{"planName", "hotelAddress", "hotelTel", "refundDesc"}) {
            aux.add(f, order.get(f));
        }
        aux.addProperty("earliestCheckTime", Store.str(order, "checkIn") + " 14:00");
        aux.addProperty("lastCheckTime", Store.str(order, "checkIn") + " 18:00");
        d.add("auxiliary", aux);
        JsonArray rates = new JsonArray();
        LocalDate day = LocalDate.parse(Store.str(order, "checkIn"));
        int nights = nights(Store.str(order, "checkIn"), Store.str(order, "checkOut"));
        for (int i = 0; i < nights; i++) {
            JsonObject rate = new JsonObject();
            rate.addProperty("checkIn", day.plusDays(i).toString());
            rate.add("sale", order.get("averageRate"));
            rate.add("breakfast", order.get("breakfast"));
            rates.add(rate);
        }
        d.add("nightlyRates", rates);
        JsonObject root = new JsonObject();
        root.add("orderDetail", d);
        root.addProperty("cancelOrder", cancellable(order) ? "1" : "0");
        root.addProperty("dayNum", nights);
        JsonObject approMap = new JsonObject();
        int maxLevel = 0;
        if (order.has("approvals") && order.get("approvals").isJsonObject()) {
            d.addProperty("approStatus", Store.str(order, "approvestatus").isEmpty() ? 0 : 1);
            for (JsonElement e : order.getAsJsonObject("approvals").getAsJsonArray("shenpirens")) {
                JsonObject s = e.getAsJsonObject();
                int level = s.get("level").getAsInt();
                maxLevel = Math.max(maxLevel, level);
                JsonObject a = new JsonObject();
                a.add("userName", s.get("name"));
                a.add("mobile", store.byId("employees", Store.str(s, "empid")).get("mobile"));
                int status = 0;
                for (JsonElement de : order.getAsJsonArray("decisions")) {
                    JsonObject dec = de.getAsJsonObject();
                    if (Store.str(dec, "empid").equals(Store.str(s, "empid")) && dec.get("level").getAsInt() == level) {
                        status = Integer.parseInt(Store.str(dec, "result"));
                    }
                }
                a.addProperty("status", status);
                if (!approMap.has("" + level)) {
                    approMap.add("" + level, new JsonArray());
                }
                approMap.getAsJsonArray("" + level).add(a);
                if (status == 0 && Store.str(order, "approvestatus").equals("0") && Store.str(s, "empid").equals(userId)
                        && Store.str(order, "curlevel").equals("" + level)) {
                    root.add("approval", a);
                }
            }
        } else {
            d.addProperty("approStatus", 0);
        }
        root.add("approMap", approMap);
        root.addProperty("maxLevel", maxLevel);
        return root;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return number.length() > 0 && sum % 10 == 0;
    }
}
