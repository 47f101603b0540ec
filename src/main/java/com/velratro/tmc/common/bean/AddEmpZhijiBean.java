/*
 * Picker entry for an employee rank: getName supplies the text that MyPickerView.Selection needs,
 * and value is a read-only companion field.
 */
package com.velratro.tmc.common.bean;

import com.velratro.tmc.views.MyPickerView;

import java.io.Serializable;

/**
 * 员工职级
 */
public class AddEmpZhijiBean implements Serializable, MyPickerView.Selection {
    private String name;
    private String value;

    @Override
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
