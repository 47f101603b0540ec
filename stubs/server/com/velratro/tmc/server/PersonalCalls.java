/*
 * Keeps certificates in one store list, tied to people by empid, and contacts as links from empid
 * to contactid. certs returns deep copies, so handlers that change a certificate fetch it again by
 * id. makeDefault leaves exactly one default per person and copies its fields onto the employee
 * record. New ids come from nextId, one above the largest in the list. getAddOrEditContacts adds
 * an employee with companyid 0 when the id is unknown. International request sheets get an order
 * number from the current time plus the list size, and are listed newest first with no further
 * pages.
 */
package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for the back end's calls of the personal centre: my documents, my contacts, international flight requests. */
class PersonalCalls {

    private static final java.util.Map<String, String> TYPES = new java.util.HashMap<>();

    static {
        String[] types = {"1", "身份证", "B", "护照", "C", "港澳通行证", "G", "台胞证", "ID", "其他"};
        for (int i = 0; i < types.length; i += 2) {
            TYPES.put(types[i], types[i + 1]);
        }
    }

    static void register(StubServer server) {
        final Store store = server.store;

        server.add("getCertificateList", data -> StubServer.Reply.ok(certs(store, Store.str(data, "empid"))));

        server.add("setDefultCertificate", data -> {
            JsonObject cert = store.byId("certificates", Store.str(data, "id"));
            if (cert == null || !Store.str(cert, "empid").equals(Store.str(data, "empid"))) {
                return StubServer.Reply.fail(300, "证件不存在");
            }
            makeDefault(store, cert);
            return StubServer.Reply.ok(certs(store, Store.str(cert, "empid")));
        });

        server.add("delCertificate", data -> {
            JsonObject cert = store.byId("certificates", Store.str(data, "certId"));
            if (cert == null || !Store.str(cert, "empid").equals(Store.str(data, "empid"))) {
                return StubServer.Reply.ok(new JsonPrimitive(false));
            }
            store.list("certificates").remove(cert);
            JsonArray rest = certs(store, Store.str(cert, "empid"));
            if (cert.get("defult").getAsBoolean() && rest.size() > 0) {
                makeDefault(store, store.byId("certificates", Store.str(rest.get(0).getAsJsonObject(), "id")));
            }
            return StubServer.Reply.ok(new JsonPrimitive(true));
        });

        server.add("addCertificate", data -> {
            String empid = Store.str(data, "empid");
            String id = Store.str(data, "id");
            String type = Store.str(data, "certtype");
            if ("1".equals(type) && Store.str(data, "birthday").isEmpty() && Store.str(data, "certificate").length() == 18) {
                data.addProperty("birthday", Store.str(data, "certificate").substring(6, 14));
            }
            String birthday = Store.str(data, "birthday");
            JsonArray conflicts = new JsonArray();
            for (JsonElement e : certs(store, empid)) {
                JsonObject other = e.getAsJsonObject();
                if (Store.str(other, "id").equals(id)) {
                    continue;
                }
                if (Store.str(other, "certtype").equals(type)) {
                    return StubServer.Reply.fail(300, "已经添加" + Store.str(other, "certtypeName"));
                }
                if (!birthday.isEmpty() && !Store.str(other, "birthday").isEmpty() && !Store.str(other, "birthday").equals(birthday)) {
                    conflicts.add(other);
                }
            }
            if (conflicts.size() > 0 && !"1".equals(Store.str(data, "flag"))) {
                return new StubServer.Reply(411, "出生日期不一致", conflicts);
            }
            JsonObject cert = id.isEmpty() ? null : store.byId("certificates", id);
            if (cert == null) {
                cert = new JsonObject();
                cert.addProperty("id", nextId(store, "certificates"));
                store.list("certificates").add(cert);
            }
            for (String f : new String[]{"empid", "companyid", "certtype", "certtypeName", "username", "certificate",
                    "birthday", "passportdate", "sex", "guoji", "placeIssue", "chinese"}) {
                cert.add(f, data.get(f));
            }
            cert.addProperty("bilingualism", !"1".equals(type));
            cert.addProperty("defult", false);
            for (JsonElement e : conflicts) {
                store.byId("certificates", Store.str(e.getAsJsonObject(), "id")).addProperty("birthday", birthday);
            }
            if (certs(store, empid).size() == 1 || data.has("defult") && data.get("defult").getAsBoolean()) {
                makeDefault(store, cert);
            }
            return StubServer.Reply.ok(certs(store, empid));
        });

        server.add("getCertnoByIdType", data -> {
            for (JsonElement e : certs(store, Store.str(data, "empid"))) {
                if (Store.str(e.getAsJsonObject(), "certtype").equals(Store.str(data, "certtype"))) {
                    return StubServer.Reply.ok(e.getAsJsonObject().get("certificate"));
                }
            }
            return StubServer.Reply.ok(null);
        });

        server.add("getContactsList", data -> {
            String keyword = Store.str(data, "keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("contacts")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject person = store.byId("employees", Store.str(link, "contactid"));
                if (Store.str(link, "empid").equals(Store.str(data, "empid")) && person != null
                        && (Store.str(person, "name").contains(keyword) || Store.str(person, "mobile").contains(keyword)
                        || Store.str(person, "certno").contains(keyword))) {
                    found.add(Store.user(person));
                }
            }
            int size = Store.str(data, "pagesize").isEmpty() ? Math.max(found.size(), 1) : Integer.parseInt(Store.str(data, "pagesize"));
            int from = (Integer.parseInt(Store.str(data, "pagenum")) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, found.size()); i++) {
                list.add(found.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("hasNextPage", from + size < found.size());
            return StubServer.Reply.ok(page);
        });

        server.add("getDeleteContacts", data -> {
            JsonObject link = contact(store, Store.str(data, "loginid"), Store.str(data, "id"));
            if (link == null) {
                return StubServer.Reply.fail(499, "该联系人不存在");
            }
            store.list("contacts").remove(link);
            return new StubServer.Reply(200, "删除成功", null);
        });

        server.add("saveRelatedContactDatas", data -> {
            String me = Store.str(data, "loginid");
            for (String empid : Store.str(data, "empids").split(",")) {
                if (contact(store, me, empid) == null && store.byId("employees", empid) != null && !empid.equals(me)) {
                    JsonObject link = new JsonObject();
                    link.addProperty("empid", Integer.parseInt(me));
                    link.addProperty("contactid", Integer.parseInt(empid));
                    store.list("contacts").add(link);
                }
            }
            return new StubServer.Reply(200, "关联成功", null);
        });

        server.add("getAddOrEditContacts", data -> {
            String me = Store.str(data, "empid");
            JsonObject person = store.byId("employees", Store.str(data, "id"));
            if (person == null) {
                person = new JsonObject();
                person.addProperty("id", nextId(store, "employees"));
                person.addProperty("companyid", 0);
                store.list("employees").add(person);
            }
            String id = Store.str(person, "id");
            if (contact(store, me, id) == null && !id.equals(me)) {
                JsonObject link = new JsonObject();
                link.addProperty("empid", Integer.parseInt(me));
                link.addProperty("contactid", Integer.parseInt(id));
                store.list("contacts").add(link);
            }
            String type = Store.str(data, "certtype");
            person.addProperty("name", Store.str(data, "name"));
            person.addProperty("mobile", Store.str(data, "mobile"));
            JsonObject cert = null;
            for (JsonElement e : certs(store, id)) {
                if (Store.str(e.getAsJsonObject(), "certtype").equals(type)) {
                    cert = store.byId("certificates", Store.str(e.getAsJsonObject(), "id"));
                }
            }
            if (cert == null) {
                cert = new JsonObject();
                cert.addProperty("id", nextId(store, "certificates"));
                cert.addProperty("empid", Integer.parseInt(id));
                cert.addProperty("certtype", type);
                cert.addProperty("certtypeName", TYPES.get(type));
                cert.addProperty("defult", certs(store, id).size() == 0);
                store.list("certificates").add(cert);
            }
            cert.addProperty("certificate", Store.str(data, "certno"));
            cert.addProperty("username", Store.str(data, "name"));
            if (cert.get("defult").getAsBoolean()) {
                makeDefault(store, cert);
            }
            return StubServer.Reply.ok(new JsonPrimitive(Integer.parseInt(id)));
        });

        server.add("addInternetSheet", data -> {
            if (Store.str(data, "orgname").isEmpty() || Store.str(data, "arrivename").isEmpty() || Store.str(data, "fromday").isEmpty()) {
                return StubServer.Reply.fail(300, "需求单信息不完整");
            }
            JsonObject sheet = data.deepCopy();
            sheet.addProperty("orderno", "X" + System.currentTimeMillis() + store.list("interSheets").size());
            sheet.addProperty("status", "待处理");
            store.list("interSheets").add(sheet);
            return StubServer.Reply.ok(sheet.get("orderno"));
        });

        server.add("getInternetSheetList", data -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("interSheets")) {
                JsonObject sheet = e.getAsJsonObject();
                if (Store.str(sheet, "cid").equals(Store.str(data, "cid")) && Store.str(sheet, "loginuserid").equals(Store.str(data, "loginuserid"))) {
                    list.add(sheet);
                }
            }
            if (list.size() == 0) {
                return StubServer.Reply.ok(null);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", newestFirst);
            page.addProperty("hasNextPage", false);
            return StubServer.Reply.ok(page);
        });

        server.add("getInternetSheetDetail", data -> {
            JsonObject sheet = store.find("interSheets", "orderno", Store.str(data, "orderno"));
            return sheet == null ? StubServer.Reply.fail(300, "需求单不存在") : StubServer.Reply.ok(sheet);
        });
    }

    /** The person's documents, in the order they were added. */
    static JsonArray certs(Store store, String empid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("certificates")) {
            if (Store.str(e.getAsJsonObject(), "empid").equals(empid)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** Makes the document the person's default and copies it onto the person, as the login user carries it. */
    static void makeDefault(Store store, JsonObject cert) {
        for (JsonElement e : store.list("certificates")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "empid").equals(Store.str(cert, "empid"))) {
                c.addProperty("defult", c == cert);
            }
        }
        JsonObject person = store.byId("employees", Store.str(cert, "empid"));
        if (person != null) {
            person.addProperty("certtype", Store.str(cert, "certtype"));
            person.addProperty("certtypeName", Store.str(cert, "certtypeName"));
            person.addProperty("certno", Store.str(cert, "certificate"));
            person.addProperty("certName", Store.str(cert, "username"));
            person.addProperty("birthday", Store.str(cert, "birthday"));
        }
    }

    static JsonObject contact(Store store, String empid, String contactid) {
        for (Iterator<JsonElement> it = store.list("contacts").iterator(); it.hasNext(); ) {
            JsonObject link = it.next().getAsJsonObject();
            if (Store.str(link, "empid").equals(empid) && Store.str(link, "contactid").equals(contactid)) {
                return link;
            }
        }
        return null;
    }

    static int nextId(Store store, String list) {
        int max = 0;
        for (JsonElement e : store.list(list)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}
