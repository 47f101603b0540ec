package com.velratro.tmc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.server.StubServer;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Starts the back-end stand-in for each test, points the app at it and can log a seeded employee in. */
public class ServerRule extends ExternalResource {

    private StubServer server;
    private HttpServer answering;

    @Override
    protected void before() throws Throwable {
        Ui.unguard(); // each test is a fresh start of the app
        server = new StubServer().start();
        System.setProperty("tmc.api.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        // Only set when answerEveryCallWith ran.
        if (answering != null) {
            answering.stop(0);
        }
        // Cleared so that a later test without this rule does not reach a stopped server.
        System.clearProperty("tmc.api.url");
    }

    public Store store() {
        return server.store;
    }

    public String url() {
        return server.url();
    }

    /** Points the app at a back end that answers every call with status 200 and the given data. */
    public void answerEveryCallWith(String data) throws Exception {
        // Port 0 takes any free port; the real port is read back below.
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", ex -> {
            // The data is pasted in as it is, so it must already be valid JSON.
            byte[] body = ("{\"status\":200,\"msg\":\"成功\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        answering.start();
        System.setProperty("tmc.api.url", "http://127.0.0.1:" + answering.getAddress().getPort() + "/");
    }

    /** Stores the seeded employee as the logged-in user, as the app does after login. */
    public UserBean loginAs(String username) {
        JsonObject employee = server.store.employee(username);
        JsonObject company = server.store.byId("companies", employee.get("companyid").getAsString());
        // Shaped by Store.user, so the stored user has the fields that login would store.
        UserBean user = new Gson().fromJson(Store.user(employee), UserBean.class);
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.putObject(context, user);
        SPUtils.put(context, SPConstant.CARD_NUM, company.get("cardnum").getAsString());
        return user;
    }
}
