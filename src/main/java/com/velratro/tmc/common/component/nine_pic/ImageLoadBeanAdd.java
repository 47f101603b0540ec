package com.velratro.tmc.common.component.nine_pic;

import java.io.Serializable;

/**
 * 添加按钮
 */
public class ImageLoadBeanAdd implements Serializable{

}
