/*
 * Holds the settings and image list for a grid of up to maxCount pictures: a management flag, card
 * corner radius and elevation, a required class, a title and info text. It can be filled through
 * setters on a default instance or through the nested Builder, whose build copies every field
 * across. Both start from the same defaults: not managing, radius 5, elevation 3, nine items and
 * an empty list. Serializing the model also serializes every entry in datas, so those entries must
 * be serializable too.
 */
package com.velratro.tmc.common.component.nine_pic;

import java.io.Serializable;
import java.util.ArrayList;

public class NinePicModel implements Serializable {
    private boolean isManagement = false;
    private float cardRadius = 5;
    private float cardElevation = 3;
    private int maxCount = 9;
    /**
     * Starts as an empty list and becomes null only if a caller passes null.
     */
    private ArrayList<BigPicActivity.Model> datas = new ArrayList<>();
    private Class tClass;
    private String title, info;


    public NinePicModel() {
    }

    private NinePicModel(Builder builder) {
        setManagement(builder.isManagement);
        setCardRadius(builder.cardRadius);
        setCardElevation(builder.cardElevation);
        setMaxCount(builder.maxCount);
        settClass(builder.tClass);
        // The builder's list is shared, not copied, so a change made through either object shows
        // up in both.
        datas = builder.datas;
        this.title = builder.title;
        this.info = builder.info;
    }

    public Class gettClass() {
        // Throws with a message in two languages when no class was set, instead of returning null.
        if (tClass == null) throw new NullPointerException("NinePicModel tClass Cant be null \n NinePicModel tClass 不能为空");
        return tClass;
    }

    public void settClass(Class tClass) {
        this.tClass = tClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the live list, so callers that add or remove items change this model's contents.
     */
    public ArrayList<BigPicActivity.Model> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list itself through an unchecked cast, so the model and the caller share
     * one list.
     */
    public void setDatas(ArrayList<? extends BigPicActivity.Model> datas) {
        this.datas = (ArrayList<BigPicActivity.Model>) datas;
    }

    public boolean isManagement() {
        return isManagement;
    }

    public void setManagement(boolean management) {
        isManagement = management;
    }

    public float getCardRadius() {
        return cardRadius;
    }

    public void setCardRadius(float cardRadius) {
        this.cardRadius = cardRadius;
    }

    public float getCardElevation() {
        return cardElevation;
    }

    public void setCardElevation(float cardElevation) {
        this.cardElevation = cardElevation;
    }


    /**
     * Collects the same fields as NinePicModel, with the same defaults. Each setter returns the
     * builder for chaining.
     */
    public static final class Builder implements Serializable{
        private boolean isManagement = false;
        private float cardRadius = 5;
        private float cardElevation = 3;
        private int maxCount = 9;
        private ArrayList<BigPicActivity.Model> datas = new ArrayList<>();
        private Class tClass;
        private String title;
        private String info;

        public Builder() {
        }

        public Builder setIsManagement(boolean val) {
            isManagement = val;
            return this;
        }

        public Builder setCardRadius(float val) {
            cardRadius = val;
            return this;
        }

        public Builder setCardElevation(float val) {
            cardElevation = val;
            return this;
        }

        public Builder setMaxCount(int val) {
            maxCount = val;
            return this;
        }

        public Builder setTClass(Class val) {
            tClass = val;
            return this;
        }

        public Builder setDatas(ArrayList<? extends BigPicActivity.Model> val) {
            datas = (ArrayList<BigPicActivity.Model>) val;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setInfo(String val) {
            info = val;
            return this;
        }

        /**
         * May be called more than once, and every model built this way shares the builder's
         * current list.
         */
        public NinePicModel build() {
            return new NinePicModel(this);
        }
    }
}
