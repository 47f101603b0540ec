/*
 * Selectable bottom-sheet item holding a key and a display name, with a mutable checked flag that
 * marks the current choice.
 */
package com.velratro.tmc.common.dialog;

import java.io.Serializable;

/**
 * 底部弹框中的一项: 证件类型(key/name), 也用于性别和出生日期的选择
 */
public class IdCardType implements Serializable {
    private String key;
    private String name;
    private boolean checked;
    /**
     * Neither constructor sets chinese or bilingualism and neither has a setter, so both read
     * false for objects built here.
     */
    private boolean chinese;
    private boolean bilingualism;

    public IdCardType(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * This overload marks the item as already selected; the two-argument constructor leaves it
     * unchecked.
     */
    public IdCardType(String key, String name, boolean checked) {
        this.key = key;
        this.name = name;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChinese() {
        return chinese;
    }

    public boolean isBilingualism() {
        return bilingualism;
    }
}
