/*
 * Read-only delivery address record whose id, address, recipient name, phone and default flag are
 * exposed through PeisongAdapter.IPeisong; no setter or constructor in the class assigns them.
 */
package com.velratro.tmc.plane.bean;

import com.velratro.tmc.common.adapter.PeisongAdapter;

/**
 * 配送地址
 */
public class PeisongBean implements PeisongAdapter.IPeisong {
    private int id;
    private String addr;
    private String name;
    private String tel;
    /**
     * Left unassigned, the flag reads false, so the address is not treated as the default.
     */
    private boolean isDefault;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getAddr() {
        return addr;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTel() {
        return tel;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
