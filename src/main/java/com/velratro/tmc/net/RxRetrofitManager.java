/*
 * Process-wide holder of the Retrofit client and its ApiService, plus a one-shot tag slot that
 * RxObserver reads. The base URL is re-read on every getApiService call, so changing the
 * tmc.api.url system property switches servers on the next request.
 */
package com.velratro.tmc.net;

import com.velratro.tmc.utils.Url;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxRetrofitManager {
    private static final RxRetrofitManager INSTANCE = new RxRetrofitManager();
    private final OkHttpClient client = new OkHttpClient();
    private Retrofit retrofit;
    private ApiService apiService;
    /**
     * Set by setTag and cleared by takeTag, so each tag reaches one observer only.
     */
    private String tag;

    public static RxRetrofitManager getInstance() {
        return INSTANCE;
    }

    public RxRetrofitManager setTag(String tag) {
        this.tag = tag;
        return this;
    }

    String takeTag() {
        String t = tag;
        tag = null;
        return t;
    }

    public synchronized Retrofit getRetrofit() {
        // When the system property is set, it takes precedence over the built-in online URL.
        String url = System.getProperty("tmc.api.url", Url.getUrl(Url.ONLINE));
        // Retrofit rejects a base URL without a trailing slash, so one is added, e.g. .../api
        // becomes .../api/.
        if (!url.endsWith("/")) {
            url += "/";
        }
        // The client is rebuilt only on first use or when the base URL changes, and apiService is
        // recreated alongside it so both use the same base URL.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return retrofit;
    }

    public ApiService getApiService() {
        // Called only for its side effect of building or refreshing apiService.
        getRetrofit();
        return apiService;
    }
}
