/*
 * Carries a single image string, local or remote, as a BigPicActivity.Model whose image URL is
 * that string. It has no file, its title and info are empty, and it always reports that it is not
 * online.
 */
package com.velratro.tmc.common.component.nine_pic;

import java.io.File;
import java.io.Serializable;

/**
 *
 * 可以用bumptech加載的链接 （本地/网络）
 */
public class StringUrl implements BigPicActivity.Model,Serializable{
    private String url;

    public StringUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getImageUrl() {
        return getUrl();
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public String getInfo() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isOnLine() {
        return false;
    }

    @Override
    public BigPicActivity.Model setFile(File file) {
        // Ignores the file and returns null instead of this, so the result cannot be chained.
        return null;
    }

    /**
     * isOnLine is fixed at false, so this setter has no effect.
     */
    @Override
    public void setOnLine(boolean onLine) {

    }
}
