package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the back end's travel-application calls: the approval rules of a set of travellers, submitting an
 * application (stored in "orders" as type "appform"), its detail, uploading a voucher picture (served back by GET),
 * and the hotel/air/train city lists of the city pickers.
 */
class ApplyCalls {

    static void register(final StubServer server) {
        final Store store = server.store;

        // rules of the travellers' own approval levels; travellers without one may use any rule of the company
        server.add("approveChuChaiApply", data -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement id : data.getAsJsonArray("userids")) {
                JsonObject emp = store.byId("employees", id.getAsString());
                if (emp != null && !Store.str(emp, "approveids").isEmpty()) {
                    ids.addAll(Arrays.asList(Store.str(emp, "approveids").split(",")));
                }
            }
            JsonArray rules = new JsonArray();
            for (JsonElement e : store.list("approveLevels")) {
                JsonObject level = e.getAsJsonObject();
                if (Store.str(level, "companyid").equals(Store.str(data, "cid"))
                        && (ids.isEmpty() || ids.contains(Store.str(level, "id")))) {
                    rules.add(level);
                }
            }
            return StubServer.Reply.ok(rules);
        });

        server.add("submitChuChaiApply", data -> {
            JsonObject level = store.byId("approveLevels", Store.str(data, "approveid"));
            if (level == null || !Store.str(level, "companyid").equals(Store.str(data, "companyid"))) {
                return StubServer.Reply.fail(300, "审批规则不存在");
            }
            JsonObject app = data.deepCopy();
            String orderno = "S" + System.currentTimeMillis() + store.list("orders").size();
            JsonObject applicant = store.byId("employees", Store.str(data, "employeeid"));
            app.addProperty("orderno", orderno);
            app.addProperty("type", "appform");
            app.addProperty("cid", Store.str(data, "companyid"));
            app.addProperty("empid", Store.str(data, "employeeid"));
            app.addProperty("empname", applicant == null ? "" : Store.str(applicant, "name"));
            app.addProperty("psgnames", Store.str(data, "approvalempname").replace("、", ","));
            app.addProperty("route", Store.str(data, "departurePlace") + "-" + Store.str(data, "targetwhere"));
            app.addProperty("date", Store.str(data, "travelstart"));
            app.addProperty("amount", Store.str(data, "budgetfee"));
            app.addProperty("status", "待审批");
            app.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            app.add("approvals", level.getAsJsonArray("shenpirens").deepCopy());
            app.add("approvename", level.get("name"));
            app.addProperty("curlevel", 1);
            app.addProperty("approvestatus", "0");
            app.add("decisions", new JsonArray());
            store.list("orders").add(app);
            return StubServer.Reply.ok(new JsonPrimitive(orderno));
        });

        server.add("getChuChaiApplyDetail", data -> {
            JsonObject app = store.find("orders", "orderno", Store.str(data, "orderno"));
            if (app == null || !"appform".equals(Store.str(app, "type")) || !Store.str(app, "cid").equals(Store.str(data, "cid"))) {
                return StubServer.Reply.fail(300, "申请单不存在");
            }
            return StubServer.Reply.ok(app);
        });

        // one picture per request (multipart); PNG and JPEG only; returns the address it is served at
        server.addRaw("uploadImg", (type, body) -> {
            byte[] file = filePart(type, body);
            boolean png = file != null && file.length > 4 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            boolean jpeg = file != null && file.length > 2 && (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8;
            if (!png && !jpeg) {
                return StubServer.Reply.fail(300, "图片格式不正确");
            }
            String path = "upload/" + System.currentTimeMillis() + "_" + store.list("uploads").size() + (png ? ".png" : ".jpg");
            store.list("uploads").add(path);
            server.addGet(path, png ? "image/png" : "image/jpeg", p -> file);
            JsonArray paths = new JsonArray();
            paths.add(server.url() + path);
            JsonObject out = new JsonObject();
            out.add("uploadPath", paths);
            return StubServer.Reply.ok(out);
        });

        // data.type "hotel" (default), "air" or "train": {allcity sorted by letter, hotcity}
        server.add("getNewHotelCityList", data -> {
            String type = Store.str(data, "type").isEmpty() ? "hotel" : Store.str(data, "type");
            List<JsonObject> cities = new ArrayList<>();
            for (JsonElement e : store.obj("applyCities").getAsJsonArray(type)) {
                cities.add(e.getAsJsonObject());
            }
            cities.sort((a, b) -> (Store.str(a, "letter") + Store.str(a, "pinyin")).compareTo(Store.str(b, "letter") + Store.str(b, "pinyin")));
            JsonArray all = new JsonArray();
            JsonArray hot = new JsonArray();
            for (JsonObject c : cities) {
                all.add(c);
                if (c.get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            JsonObject out = new JsonObject();
            out.add("allcity", all);
            out.add("hotcity", hot);
            return StubServer.Reply.ok(out);
        });
    }

    /** the content of the first part of a multipart/form-data body that carries a file name */
    private static byte[] filePart(String type, byte[] body) {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int name = text.indexOf("filename=");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }
}
