package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Stand-in for the back end's login, company settings, home banner and version update calls. */
class CoreCalls {

    static void register(final StubServer server) {
        final Store store = server.store;

        server.add("login", data -> {
            JsonObject company = companyByCard(store, Store.str(data, "cardnum"));
            for (JsonElement e : store.list("employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (company != null && emp.get("companyid").equals(company.get("id"))
                        && Store.str(emp, "username").equals(Store.str(data, "username"))
                        && Store.str(emp, "password").equals(Store.str(data, "password"))) {
                    return StubServer.Reply.ok(Store.user(emp));
                }
            }
            return StubServer.Reply.fail(300, "用户名或密码错误");
        });

        server.add("getComSetting", data -> {
            JsonObject company = store.byId("companies", Store.str(data, "cid"));
            if (company == null) {
                return StubServer.Reply.fail(300, "公司不存在");
            }
            JsonObject productSet = new JsonObject();
            productSet.add("id", company.get("id"));
            productSet.add("companyid", company.get("id"));
            productSet.addProperty("proconfvalue", company.get("settings").toString());
            JsonObject setting = new JsonObject();
            setting.add("productSet", productSet);
            setting.add("fuwufei", company.get("fuwufei"));
            return StubServer.Reply.ok(setting);
        });

        server.add("getHomeBanner", data -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (Store.str(b, "type").equals(Store.str(data, "type"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("imgUrl", server.url() + Store.str(b, "img"));
                    out.addProperty("adUrl", server.url() + Store.str(b, "page"));
                    out.addProperty("title", Store.str(b, "title"));
                    banners.add(out);
                }
            }
            return StubServer.Reply.ok(banners);
        });

        server.add("versionUpdate", data -> {
            JsonObject version = store.obj("version").deepCopy();
            version.addProperty("url", server.url() + Store.str(version, "url"));
            return StubServer.Reply.ok(version);
        });

        for (JsonElement e : store.list("banners")) {
            final JsonObject b = e.getAsJsonObject();
            server.addGet(Store.str(b, "img"), "image/png", path -> png(Integer.parseInt(Store.str(b, "color"), 16)));
            server.addGet(Store.str(b, "page"), "text/html;charset=utf-8", path -> ("<html><head><meta charset=\"utf-8\"><title>"
                    + Store.str(b, "title") + "</title></head><body><h1>" + Store.str(b, "title") + "</h1>"
                    + "<p><a href=\"tel:4006008888\">客服电话 4006008888</a></p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        server.addGet(Store.str(store.obj("version"), "url"), "application/vnd.android.package-archive", path -> {
            byte[] apk = new byte[4096];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return apk;
        });
    }

    static JsonObject companyByCard(Store store, String cardnum) {
        for (JsonElement e : store.list("companies")) {
            if (Store.str(e.getAsJsonObject(), "cardnum").equalsIgnoreCase(cardnum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
