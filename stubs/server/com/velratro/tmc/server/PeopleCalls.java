/*
 * Registers handlers that answer from the store's lists, filtered by company id. Departments form
 * a tree through pid, with "0" as the company's top level. children gives one level, and inTree
 * walks up the parents, so the pid "0" matches every department. page slices a list into pages
 * numbered from 1, ten items each unless a size is given, and reports whether more follow.
 * getAddOrEditEmpInfo creates or updates an employee and one certificate, checking the certificate
 * first. It takes the birthday from digits 7 to 14 of an 18-character type "1" number when none is
 * sent, and rejects anyone under 12. It also rejects a number another employee of the company
 * already holds, and, unless flag is "1", a birthday that differs from the person's other
 * certificates.
 */
package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the back end's calls about departments, employees and their certificates, and the pickers' lists
 * (ranks, ID types, countries, cost centres, projects, approval levels).
 */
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

        server.add("getZhijiByCompany", data -> StubServer.Reply.ok(toArray(ofCompany(store, "ranks", Store.str(data, "cid")))));

        server.add("getIdCardTypeList", data -> StubServer.Reply.ok(store.list("idCardTypes")));

        server.add("getCountyList", data -> StubServer.Reply.ok(store.list("countries")));

        server.add("getPassengerAndDept", data -> {
            String cid = Store.str(data, "cid");
            String pid = Store.str(data, "pid");
            String keyword = Store.str(data, "keyword");
            JsonObject company = store.byId("companies", cid);
            if (company == null) {
                return StubServer.Reply.fail(300, "公司不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject emp : ofCompany(store, "employees", cid)) {
                String deptid = Store.str(emp, "deptid");
                if (keyword.isEmpty() ? deptid.equals(pid) : inTree(store, deptid, pid) && (Store.str(emp, "name").contains(keyword)
                        || Store.str(emp, "mobile").contains(keyword) || Store.str(emp, "certno").contains(keyword))) {
                    found.add(Store.user(emp));
                }
            }
            JsonObject page = page(found, Store.str(data, "pagenum"), Store.str(data, "pagesize"), "list", "hasNextPage");
            JsonArray depts = new JsonArray();
            if (keyword.isEmpty() && "1".equals(Store.str(data, "pagenum"))) {
                for (JsonObject dept : children(store, cid, pid)) {
                    String id = Store.str(dept, "id");
                    int staff = 0;
                    for (JsonObject emp : ofCompany(store, "employees", cid)) {
                        staff += inTree(store, Store.str(emp, "deptid"), id) ? 1 : 0;
                    }
                    JsonObject d = new JsonObject();
                    d.add("id", dept.get("id"));
                    d.add("name", dept.get("name"));
                    d.addProperty("hasChildDept", !children(store, cid, id).isEmpty());
                    d.addProperty("staffNum", staff);
                    depts.add(d);
                }
            }
            JsonObject level = new JsonObject();
            level.add("companyname", company.get("name"));
            level.add("department", depts);
            level.add("employee", page.get("list"));
            JsonArray list = new JsonArray();
            list.add(level);
            page.add("list", list);
            return StubServer.Reply.ok(page);
        });

        server.add("getEmpCertInfoOfUpdateEmp", data -> {
            String empid = Store.str(data, "empid");
            if (store.byId("employees", empid) == null) {
                return StubServer.Reply.fail(300, "员工不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("idCardTypes")) {
                JsonObject type = e.getAsJsonObject();
                JsonObject cert = certOfType(store, empid, Store.str(type, "key"));
                if (cert == null) {
                    cert = new JsonObject();
                    cert.add("certtype", type.get("key"));
                    cert.add("certtypeName", type.get("name"));
                    cert.addProperty("username", "");
                    cert.addProperty("certificate", "");
                    cert.add("chinese", type.get("chinese"));
                    cert.add("bilingualism", type.get("bilingualism"));
                }
                list.add(cert.deepCopy());
            }
            JsonObject out = new JsonObject();
            out.add("certModelList", list);
            return StubServer.Reply.ok(out);
        });

        server.add("getAddOrEditEmpInfo", data -> {
            String cid = Store.str(data, "cid");
            String empid = Store.str(data, "empid");
            JsonObject emp = empid.isEmpty() ? null : store.byId("employees", empid);
            if (!empid.isEmpty() && emp == null) {
                return StubServer.Reply.fail(300, "员工不存在");
            }
            JsonObject in = data.getAsJsonObject("cert");
            String type = Store.str(in, "certtype");
            String certno = Store.str(in, "certificate");
            String birthday = Store.str(in, "birthday");
            if (birthday.isEmpty() && "1".equals(type) && certno.length() == 18) {
                birthday = certno.substring(6, 14);
            }
            if (isChild(birthday)) {
                return StubServer.Reply.fail(410, "暂不支持儿童");
            }
            for (JsonObject c : ofCompany(store, "certificates", cid)) {
                if (Store.str(c, "certtype").equals(type) && Store.str(c, "certificate").equalsIgnoreCase(certno)
                        && !Store.str(c, "empid").equals(empid)) {
                    return StubServer.Reply.fail(499, "该证件号码已被其他员工使用");
                }
            }
            JsonArray others = new JsonArray();
            for (JsonElement e : PersonalCalls.certs(store, empid)) {
                JsonObject c = e.getAsJsonObject();
                if (!Store.str(c, "certtype").equals(type) && !Store.str(c, "birthday").isEmpty()
                        && !birthday.isEmpty() && !Store.str(c, "birthday").equals(birthday)) {
                    others.add(c);
                }
            }
            if (others.size() > 0 && !"1".equals(Store.str(in, "flag"))) {
                return new StubServer.Reply(411, "出生日期不一致", others);
            }
            if (emp == null) {
                emp = new JsonObject();
                int id = PersonalCalls.nextId(store, "employees");
                emp.addProperty("id", id);
                emp.addProperty("companyid", Integer.parseInt(cid));
                emp.add("companyname", store.byId("companies", cid).get("name"));
                emp.addProperty("ifapprove", 0);
                emp.addProperty("addempflage", "0");
                emp.addProperty("accno", "E" + id);
                store.list("employees").add(emp);
            }
            String deptid = Store.str(data, "deptid");
            JsonObject dept = store.byId("departments", deptid);
            emp.addProperty("deptid", Integer.parseInt(deptid));
            emp.addProperty("deptname", dept == null ? "" : Store.str(dept, "name"));
            emp.addProperty("name", Store.str(data, "name"));
            emp.addProperty("zhiwei", Store.str(data, "zhiwei"));
            emp.addProperty("zhiweiname", "");
            for (JsonObject rank : ofCompany(store, "ranks", cid)) {
                if (Store.str(rank, "value").equals(Store.str(data, "zhiwei"))) {
                    emp.add("zhiweiname", rank.get("name"));
                }
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (String id : Store.str(data, "approves").split(",")) {
                JsonObject level = id.isEmpty() || "0".equals(id) ? null : store.byId("approveLevels", id);
                if (level != null) {
                    ids.append(ids.length() > 0 ? "," : "").append(id);
                    names.append(names.length() > 0 ? "," : "").append(Store.str(level, "name"));
                }
            }
            emp.addProperty("approveids", ids.toString());
            emp.addProperty("approvenames", names.toString());
            for (String f : new String[]{"mobile", "email", "accno"}) {
                if (data.has(f)) {
                    emp.add(f, data.get(f));
                }
            }
            String id = Store.str(emp, "id");
            JsonObject cert = Store.str(in, "id").isEmpty() ? certOfType(store, id, type) : store.byId("certificates", Store.str(in, "id"));
            if (cert == null) {
                cert = new JsonObject();
                cert.addProperty("id", PersonalCalls.nextId(store, "certificates"));
                store.list("certificates").add(cert);
            }
            for (String f : new String[]{"certtype", "username", "certificate", "passportdate", "sex", "guoji", "placeIssue", "chinese"}) {
                cert.add(f, in.get(f));
            }
            JsonObject idType = store.find("idCardTypes", "key", type);
            cert.add("certtypeName", idType.get("name"));
            cert.add("bilingualism", idType.get("bilingualism"));
            cert.addProperty("empid", Integer.parseInt(id));
            cert.addProperty("companyid", Integer.parseInt(cid));
            cert.addProperty("birthday", birthday);
            for (JsonElement e : others) {
                store.byId("certificates", Store.str(e.getAsJsonObject(), "id")).addProperty("birthday", birthday);
            }
            PersonalCalls.makeDefault(store, cert);
            return StubServer.Reply.ok(Store.user(emp));
        });

        server.add("getCostCenter", data -> {
            List<JsonObject> found = search(ofCompany(store, "costCenters", Store.str(data, "cid")), Store.str(data, "keyword"), "");
            return StubServer.Reply.ok(page(found, Store.str(data, "pagenum"), "", "list", "hasNextPage"));
        });

        server.add("getNewCostCenter", data -> {
            List<JsonObject> found = search(ofCompany(store, "costCenters", Store.str(data, "cid")), Store.str(data, "keyWord"),
                    Store.str(data, "departmentid"));
            return StubServer.Reply.ok(page(found, Store.str(data, "currentIndex"), Store.str(data, "pageSize"), "items", "hasNext"));
        });

        server.add("getNewObtainProjectCenter", data -> {
            List<JsonObject> found = search(ofCompany(store, "projects", Store.str(data, "cid")), Store.str(data, "keyWord"), "");
            return StubServer.Reply.ok(page(found, Store.str(data, "currentIndex"), Store.str(data, "pageSize"), "items", "hasNext"));
        });

        server.add("getEmpApproveLevel", data -> {
            List<JsonObject> levels = new ArrayList<>();
            JsonObject none = new JsonObject();
            none.addProperty("id", 0);
            none.addProperty("name", "无需审批");
            none.add("shenpirens", new JsonArray());
            levels.add(none);
            levels.addAll(ofCompany(store, "approveLevels", Store.str(data, "cid")));
            return StubServer.Reply.ok(page(levels, Store.str(data, "pagenum"), Store.str(data, "pagesize"), "list", "hasNextPage"));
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

    /** Whether the department is pid or lies below it (pid 0: the whole company). */
    static boolean inTree(Store store, String deptid, String pid) {
        for (JsonObject d = store.byId("departments", deptid); d != null; d = store.byId("departments", Store.str(d, "pid"))) {
            if (Store.str(d, "id").equals(pid)) {
                return true;
            }
        }
        return "0".equals(pid);
    }

    static List<JsonObject> ofCompany(Store store, String list, String cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (Store.str(e.getAsJsonObject(), "companyid").equals(cid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject certOfType(Store store, String empid, String type) {
        for (JsonElement e : store.list("certificates")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "empid").equals(empid) && Store.str(c, "certtype").equals(type)) {
                return c;
            }
        }
        return null;
    }

    /** Entries whose name or code holds the keyword and, when a department is given, that have no department or that one. */
    private static List<JsonObject> search(List<JsonObject> all, String keyword, String deptid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if ((Store.str(o, "name").contains(keyword) || Store.str(o, "code").contains(keyword))
                    && (deptid.isEmpty() || !o.has("deptid") || Store.str(o, "deptid").equals(deptid))) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page (numbered from 1; size 10 unless given) as {listKey: [...], moreKey: bool}. */
    private static JsonObject page(List<JsonObject> all, String pagenum, String pagesize, String listKey, String moreKey) {
        int size = pagesize.isEmpty() ? 10 : Integer.parseInt(pagesize);
        int from = (pagenum.isEmpty() ? 0 : Integer.parseInt(pagenum) - 1) * size;
        JsonObject page = new JsonObject();
        page.add(listKey, toArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.addProperty(moreKey, from + size < all.size());
        return page;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static boolean isChild(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears() < 12;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
