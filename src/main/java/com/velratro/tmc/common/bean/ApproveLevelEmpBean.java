/*
 * One page of employee approval levels: list holds the entries and hasNextPage tells whether more
 * pages follow. Each ListBean carries its approvers as ShenpirensBean items, each with a level and
 * a name, plus a mutable checked flag.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 员工审批级别(分页)
 */
public class ApproveLevelEmpBean {
    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String name;
        private boolean checked;
        private List<ShenpirensBean> shenpirens;

        public int getId() {
            return id;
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

        public List<ShenpirensBean> getShenpirens() {
            return shenpirens;
        }

        /**
         * Equality and hash use the id only, so entries with the same id match in lists and sets
         * even when name or checked differ. For example, an id 7 entry with checked true equals an
         * id 7 entry with checked false, and both hash to 7.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ListBean && ((ListBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        public static class ShenpirensBean implements Serializable {
            private int level;
            private String name;

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }
        }
    }
}
