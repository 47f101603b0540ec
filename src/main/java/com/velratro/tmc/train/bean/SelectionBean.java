/*
 * Pairs a display name with an optional extra value so the object can be offered as a choice
 * through MyPickerView.Selection.
 */
package com.velratro.tmc.train.bean;

import com.velratro.tmc.views.MyPickerView;

import java.io.Serializable;

/**
 * 选择项: 显示名称 + 对应的值
 */
public class SelectionBean implements Serializable, MyPickerView.Selection {
    private String name;
    private String extra;

    /**
     * extra stays null with this constructor, so getExtra returns null.
     */
    public SelectionBean(String name) {
        this.name = name;
    }

    public SelectionBean(String name, String extra) {
        this.name = name;
        this.extra = extra;
    }

    /**
     * Satisfies MyPickerView.Selection, while getExtra carries the associated value.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }
}
