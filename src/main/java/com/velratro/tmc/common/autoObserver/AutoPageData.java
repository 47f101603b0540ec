package com.velratro.tmc.common.autoObserver;

/**
 * 这个接口主要是 处理需要分页的数据
 * 去快速判断是否需要加载更多
 */
public interface AutoPageData {

    /**
     * 是否有下一页
     *
     * @return true:有下一页数据
     * false:没有下一页数据
     */
    boolean isHasNext();

}
