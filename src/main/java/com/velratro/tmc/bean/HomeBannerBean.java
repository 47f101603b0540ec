/*
 * Read-only holder for one home banner: an image URL, an ad URL and a title.
 */
package com.velratro.tmc.bean;

public class HomeBannerBean {
    private String imgUrl;
    private String adUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getTitle() {
        return title;
    }
}
