/*
 * Generic page of results: items holds this page, and isHasNext, which AutoPageData requires,
 * reports whether another page exists.
 */
package com.velratro.tmc.common.bean.newModel;

import com.velratro.tmc.common.autoObserver.AutoPageData;

import java.util.List;

/**
 * 分页数据
 */
public class Page<T> implements AutoPageData {
    private List<T> items;
    private boolean hasNext;

    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean isHasNext() {
        return hasNext;
    }
}
