/*
 * Carries the online path of an uploaded image as a BigPicActivity.Model. The image URL is that
 * path, the file is null, the title and info are empty, and it always reports that it is online.
 */
package com.velratro.tmc.common.component.nine_pic;

import java.io.File;
import java.io.Serializable;

/**
 *
 * 上传用的图片链接（仅线上链接）
 */
public class UploadPath implements BigPicActivity.Model,Serializable{
    private String uploadPath;

    public UploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }


    @Override
    public String getImageUrl() {
        return getUploadPath();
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
        // Stays true whatever is passed to setOnLine, which does nothing.
        return true;
    }

    @Override
    public BigPicActivity.Model setFile(File file) {
        // The file is never stored, and null is returned instead of this.
        return null;
    }

    @Override
    public void setOnLine(boolean onLine) {

    }
}
