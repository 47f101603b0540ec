/*
 * Holds one page of the approval list: the rows plus hasNextPage for paging. The list starts as an
 * empty ArrayList, so a freshly built object returns an empty list rather than null. Each ListBean
 * carries the strings ApproveAllAdapter shows, with type as the order type code.
 */
package com.velratro.tmc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表(待审批/已审批)
 */
public class ApproveAllBean {
    private List<ListBean> list = new ArrayList<>();
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean {
        private String type;
        private String orderno;
        private String psgnames;
        private String route;
        private String date;
        private String amount;

        public String getType() {
            return type;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getPsgnames() {
            return psgnames;
        }

        public String getRoute() {
            return route;
        }

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }
    }
}
