/*
 * Project with an id, a code, a name and a default flag. Only the flag can be changed, through
 * setDefault.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 项目
 */
public class CrmProject implements Serializable {
    /**
     * Boxed Long, so the id may be null.
     */
    private Long id;
    private String code;
    private String name;
    private boolean isDefault;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
