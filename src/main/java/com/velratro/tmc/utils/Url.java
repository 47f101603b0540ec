package com.velratro.tmc.utils;

/**
 * Holds the server base addresses. OFFLINE and ONLINE are the mode values getUrl takes.
 */
public class Url {

    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;

    private static String url_off = "http://203.0.113.10:8089/";

    private static String url_online = "http://api.tmc-service.example/";


    // The online address is always returned, whichever mode is requested.
    public static String getUrl(int which) {
        return url_online;
    }

    public static void setUrl_off(String url) {

        url_off = url;

    }

}
