/*
 * All certificates of one employee, one CertModelListBean per certificate type. An entry with no
 * saved certificate has a null id, which the boxed Long allows. Apart from the chinese flag, every
 * field here is read-only.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 员工的全部证件(每种证件类型一条,未维护的证件 id 为空)
 */
public class EmpAllCertInfoBean implements Serializable {
    private List<CertModelListBean> certModelList;

    public List<CertModelListBean> getCertModelList() {
        return certModelList;
    }

    public static class CertModelListBean implements Serializable {
        /**
         * Null for a type with no certificate yet; check it before treating the entry as an
         * existing certificate.
         */
        private Long id;
        private String certtype;
        private String certtypeName;
        private String username;
        private String certificate;
        private String birthday;
        private String passportdate;
        private String guoji;
        private String placeIssue;
        private String sex;
        private boolean chinese;
        private boolean bilingualism;

        public Long getId() {
            return id;
        }

        public String getCerttype() {
            return certtype;
        }

        public String getCerttypeName() {
            return certtypeName;
        }

        public String getUsername() {
            return username;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPassportdate() {
            return passportdate;
        }

        public String getGuoji() {
            return guoji;
        }

        public String getPlaceIssue() {
            return placeIssue;
        }

        public String getSex() {
            return sex;
        }

        /**
         * getChinese and isChinese return the same field, so either accessor style reads it.
         */
        public boolean getChinese() {
            return chinese;
        }

        public boolean isChinese() {
            return chinese;
        }

        public void setChinese(boolean chinese) {
            this.chinese = chinese;
        }

        public boolean isBilingualism() {
            return bilingualism;
        }

        /**
         * Returns the type name, so any widget that renders the entry through toString shows that
         * name. It returns null when certtypeName is missing.
         */
        @Override
        public String toString() {
            return certtypeName;
        }
    }
}
