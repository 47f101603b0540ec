/*
 * Company settings are split into a product setting block and a service-fee block. ProductSetBean
 * has the value both as a raw string and as a list of name/value pairs. FuwufeiBean holds two
 * parallel groups of fee fields, gn* and train*, each with a type, a per value, an app amount and
 * a pertype.
 */
package com.velratro.tmc.train.bean;

import com.velratro.tmc.base.MyList;

public class ComSettingBean {
    private ProductSetBean productSet;
    private FuwufeiBean fuwufei;

    public ProductSetBean getProductSet() {
        return productSet;
    }

    public FuwufeiBean getFuwufei() {
        return fuwufei;
    }

    public static class ProductSetBean {
        /**
         * Readable only as a raw string through getProconfvalue.
         */
        private String proconfvalue;
        /**
         * Differs from proconfvalue only in letter case. It can only be set from outside, since
         * this class gives no getter for it.
         */
        private MyList<ProconfvalueBean> proconfValue;

        public String getProconfvalue() {
            return proconfvalue;
        }

        public void setProconfValue(MyList<ProconfvalueBean> proconfValue) {
            this.proconfValue = proconfValue;
        }

        public static class ProconfvalueBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class FuwufeiBean {
        private String gntype;
        private String gnper;
        /**
         * gnapp and trainapp are doubles while the other fee fields are strings, so they default
         * to 0.0 when absent.
         */
        private double gnapp;
        private String gnpertype;
        /**
         * The train fields mirror the gn fields one for one.
         */
        private String traintype;
        private String trainper;
        private double trainapp;
        private String trainpertype;

        public String getGntype() {
            return gntype;
        }

        public String getGnper() {
            return gnper;
        }

        public double getGnapp() {
            return gnapp;
        }

        public String getGnpertype() {
            return gnpertype;
        }

        public String getTraintype() {
            return traintype;
        }

        public String getTrainper() {
            return trainper;
        }

        public double getTrainapp() {
            return trainapp;
        }

        public String getTrainpertype() {
            return trainpertype;
        }
    }
}
