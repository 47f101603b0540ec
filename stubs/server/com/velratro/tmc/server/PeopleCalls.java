package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the back end's department and employee calls. */
class PeopleCalls {

    static void register(StubServer server) {
        final Store store = server.store;

        server.add("getDeptnameByCompany", data -> {
            String cid = Store.str(data, "cid");
            String pid = Store.str(data, "pid");
            JsonObject company = store.byId("companies", cid);
            if (company == null) {
                return StubServer.Reply.fail(300, "公司不存在");
            }
            if (!"0".equals(pid) && store.byId("departments", pid) == null) {
                return StubServer.Reply.fail(300, "部门不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject dept : children(store, cid, pid)) {
                JsonObject item = new JsonObject();
                item.addProperty("num", children(store, cid, Store.str(dept, "id")).size());
                item.add("companyname", company.get("name"));
                JsonObject bean = new JsonObject();
                bean.add("id", dept.get("id"));
                bean.add("name", dept.get("name"));
                item.add("data", bean);
                list.add(item);
            }
            return StubServer.Reply.ok(list);
        });
    }

    static List<JsonObject> children(Store store, String cid, String pid) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement e : store.list("departments")) {
            JsonObject dept = e.getAsJsonObject();
            if (Store.str(dept, "companyid").equals(cid) && Store.str(dept, "pid").equals(pid)) {
                children.add(dept);
            }
        }
        return children;
    }
}
