/*
 * One page of one department level. Each ListBean pairs a company name with its sub-departments
 * and its employees, and hasNextPage tells whether more pages follow. Each DepartmentBean gives an
 * id, a name, a staff count and whether it has child departments.
 */
package com.velratro.tmc.common.bean;

import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

/**
 * 某一级部门下的子部门与员工(分页)
 */
public class PassengerNewBean {
    private boolean hasNextPage;
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String companyname;
        private List<DepartmentBean> department;
        private List<UserBean> employee;

        public String getCompanyname() {
            return companyname;
        }

        public List<DepartmentBean> getDepartment() {
            return department;
        }

        public List<UserBean> getEmployee() {
            return employee;
        }

        public static class DepartmentBean {
            private int id;
            private String name;
            /**
             * True when this department has sub-departments of its own.
             */
            private boolean hasChildDept;
            private int staffNum;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isHasChildDept() {
                return hasChildDept;
            }

            public int getStaffNum() {
                return staffNum;
            }
        }
    }
}
