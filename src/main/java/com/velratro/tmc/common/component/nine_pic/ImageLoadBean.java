/*
 * Wraps a local image file as a serializable BigPicActivity.Model. The image URL is the file's
 * absolute path, and the title and info are always empty.
 */
package com.velratro.tmc.common.component.nine_pic;

import java.io.File;
import java.io.Serializable;

public class ImageLoadBean implements Serializable, BigPicActivity.Model {

    public ImageLoadBean() {
    }

    public ImageLoadBean(File file) {
        this.file = file;
    }

    private File file;
    /**
     * Starts as false, and ImageLoadBeanViewBinder shows its mask view for items that are not
     * online.
     */
    private boolean isOnLine = false;

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public BigPicActivity.Model setFile(File file) {
        this.file = file;
        // Returns this so that calls can be chained.
        return this;
    }

    @Override
    public boolean isOnLine() {
        return isOnLine;
    }

    @Override
    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    @Override
    public String getImageUrl() {
        // A bean without a file yields an empty string instead of throwing.
        return getFile() == null ? "" : getFile().getAbsolutePath();
    }

    @Override
    public String getInfo() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }
}
