/*
 * Only the nested ListBean has data: a project's code and name, read through getters.
 */
package com.velratro.tmc.bean;

/**
 * 项目列表
 */
public class ProjectBean {

    public static class ListBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
