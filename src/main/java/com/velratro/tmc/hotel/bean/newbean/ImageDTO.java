/*
 * One hotel image, held as a list of locations that each give a URL; the list has no setter.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店图片
 */
public class ImageDTO implements Serializable {
    private static final long serialVersionUID = 709430507390115610L;

    private List<ImageLocationDTO> imageLocations;
    public List<ImageLocationDTO> getImageLocations() {
        return imageLocations;
    }
}
