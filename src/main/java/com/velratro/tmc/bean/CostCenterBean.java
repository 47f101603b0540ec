/*
 * Holds one page of cost centers, where each ListBean has an id, code and name, plus hasNextPage
 * to show whether another page exists. Every field is read through getters only.
 */
package com.velratro.tmc.bean;

import java.util.List;

/**
 * 成本中心列表(分页)
 */
public class CostCenterBean {
    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean {
        private String id;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
