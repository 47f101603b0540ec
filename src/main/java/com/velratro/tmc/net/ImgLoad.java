/*
 * Upload reply data: the server-side paths of the uploaded images, filled in by Gson.
 */
package com.velratro.tmc.net;

import java.util.List;

public class ImgLoad {
    private List<String> uploadPath;

    public List<String> getUploadPath() {
        return uploadPath;
    }
}
