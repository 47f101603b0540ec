/*
 * One page of sheets: a list of ListBean rows holding order number, origin name, arrival name and
 * from-day strings, plus hasNextPage. There are no setters or constructors.
 * PlaneInterSheetListAdapter reads the four row values.
 */
package com.velratro.tmc.personalcenter.bean;

import java.util.List;

/**
 * 国际机票需求单列表
 */
public class PlaneInternetSheetBean {
    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean {
        private String orderno;
        private String orgname;
        private String arrivename;
        private String fromday;

        public String getOrderno() {
            return orderno;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getArrivename() {
            return arrivename;
        }

        public String getFromday() {
            return fromday;
        }
    }
}
