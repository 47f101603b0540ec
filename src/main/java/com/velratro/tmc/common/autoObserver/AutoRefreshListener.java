/*
 * Contract for ending a load-more or refresh cycle, with overloads that can also report success
 * and whether more data exists.
 */
package com.velratro.tmc.common.autoObserver;

public interface AutoRefreshListener {
    void finishLoadMore();

    void finishRefresh();

    void finishLoadMore(boolean success);

    void finishRefresh(boolean success);

    void finishLoadMore(boolean success, boolean noMoreData);

    void finishRefresh(boolean success, boolean noMoreData);
}
