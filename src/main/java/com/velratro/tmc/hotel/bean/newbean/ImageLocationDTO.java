/*
 * One location of a hotel image, given as a URL string that can be read and set.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 图片地址
 */
public class ImageLocationDTO implements Serializable {
    private static final long serialVersionUID = 353513297181515801L;

    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
