/*
 * Registers four handlers that answer from the shared store. The reset runs in order:
 * getResetPswUser finds the employee by company card and user name. sendResetPswCode keeps one
 * random six-digit code per login and only prints it. resetPassword removes a matching code, even
 * an expired one, before the ten-minute check, then sets the password. updatePassword needs the
 * stored password to equal the old one sent.
 */
package com.velratro.tmc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in for the back end's password calls: the account check of "forgot password", the SMS and mail gateways
 * that send the verify code (the code is kept in the store list "resetCodes" and printed), setting a new password
 * with that code, and changing it while logged in. Passwords are the hashes the screens send.
 */
class PasswordCalls {

    static final long CODE_VALID_MS = 10 * 60 * 1000;

    static void register(final StubServer server) {
        final Store store = server.store;
        final Random random = new Random();

        server.add("getResetPswUser", data -> {
            JsonObject company = CoreCalls.companyByCard(store, Store.str(data, "cardnum"));
            JsonObject emp = company == null ? null : employee(store, Store.str(company, "id"), "username", Store.str(data, "username"));
            if (emp == null) {
                return StubServer.Reply.fail(301, "企业卡号或用户名不存在，请核对后重新输入");
            }
            JsonObject out = new JsonObject();
            if (Store.str(emp, "mobile").isEmpty() && Store.str(emp, "email").isEmpty()) {
                out.addProperty("phone", Store.str(company, "phone"));
                return new StubServer.Reply(302, "您的账号未绑定手机和邮箱，请致电客服找回密码", out);
            }
            out.addProperty("loginId", Store.str(emp, "id"));
            out.addProperty("cid", Store.str(company, "id"));
            out.addProperty("email", Store.str(emp, "email"));
            out.addProperty("mobile", Store.str(emp, "mobile"));
            out.addProperty("phone", Store.str(company, "phone"));
            return StubServer.Reply.ok(out);
        });

        server.add("sendResetPswCode", data -> {
            JsonObject emp = employee(store, Store.str(data, "cid"), "id", Store.str(data, "loginid"));
            if (emp == null) {
                return StubServer.Reply.fail(301, "账号不存在");
            }
            String to = Store.str(emp, "2".equals(Store.str(data, "way")) ? "email" : "mobile");
            if (to.isEmpty()) {
                return StubServer.Reply.fail(300, "未绑定该联系方式");
            }
            JsonObject code = store.find("resetCodes", "loginid", Store.str(emp, "id"));
            if (code == null) {
                code = new JsonObject();
                code.addProperty("loginid", Store.str(emp, "id"));
                store.list("resetCodes").add(code);
            }
            code.addProperty("to", to);
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            code.addProperty("time", System.currentTimeMillis());
            System.out.println("stub server: verify code " + Store.str(code, "code") + " sent to " + to);
            return new StubServer.Reply(200, "验证码已发送", null);
        });

        server.add("resetPassword", data -> {
            JsonObject code = store.find("resetCodes", "loginid", Store.str(data, "loginid"));
            if (code == null || !Store.str(code, "code").equals(Store.str(data, "code"))) {
                return StubServer.Reply.fail(300, "验证码错误");
            }
            store.list("resetCodes").remove(code);
            if (System.currentTimeMillis() - code.get("time").getAsLong() > CODE_VALID_MS) {
                return StubServer.Reply.fail(300, "验证码已过期，请重新获取");
            }
            store.byId("employees", Store.str(data, "loginid")).addProperty("password", Store.str(data, "password"));
            return new StubServer.Reply(200, "密码已重置", null);
        });

        server.add("updatePassword", data -> {
            JsonObject emp = employee(store, Store.str(data, "cid"), "id", Store.str(data, "empid"));
            if (emp == null || !Store.str(emp, "password").equals(Store.str(data, "oldpass"))) {
                return StubServer.Reply.fail(300, "当前密码错误");
            }
            emp.addProperty("password", Store.str(data, "newpass"));
            return new StubServer.Reply(200, "修改成功", null);
        });
    }

    private static JsonObject employee(Store store, String cid, String field, String value) {
        for (JsonElement e : store.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (Store.str(emp, "companyid").equals(cid) && Store.str(emp, field).equals(value)) {
                return emp;
            }
        }
        return null;
    }
}
