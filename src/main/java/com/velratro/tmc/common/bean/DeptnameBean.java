/*
 * Department lookup result: a count, a company name and one DataBean with the department's id and
 * name. The DataBean's checked flag is the only field with a setter, so it is the only state that
 * can change after the object is created.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;

public class DeptnameBean implements Serializable {

    private int num;
    private String companyname;
    private DataBean data;

    public int getNum() {
        return num;
    }

    public String getCompanyname() {
        return companyname;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private boolean checked;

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
    }
}
