/*
 * Holds a train search result as three nested read-only levels: the result with its query key,
 * each train, and each seat class on that train. All three types implement Serializable and expose
 * getters only. Times, codes, counts and run time are mostly strings, while arrival day offset,
 * price and seat state are numeric.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票查询结果
 */
public class TrainListBean implements Serializable {
    /**
     * RequestCreateTrainOrderBean has a queryKey field of the same name and type.
     */
    private String queryKey;
    private List<TrainsBean> trains;

    public String getQueryKey() { return queryKey; }
    public List<TrainsBean> getTrains() { return trains; }

    /**
     * 车次（runTimeSpan 为分钟数）
     */
    public static class TrainsBean implements Serializable {
        /**
         * An int that reads 0 when not supplied; the order request's arriveDays is a String, so
         * copying needs String.valueOf.
         */
        private int arrivalDays;
        private String trainNo;
        private String fromStation;
        private String fromStationCode;
        private String fromTime;
        private String toStation;
        private String toStationCode;
        private String toTime;
        private String runTime;
        /**
         * Although the value counts minutes, it is a string, so parse before comparing or sorting,
         * e.g. "95" must become 95 before being compared with "120".
         */
        private String runTimeSpan;
        private List<SeatlistBean> seatlist;

        public int getArrivalDays() { return arrivalDays; }
        public String getTrainNo() { return trainNo; }
        public String getFromStation() { return fromStation; }
        public String getFromStationCode() { return fromStationCode; }
        public String getFromTime() { return fromTime; }
        public String getToStation() { return toStation; }
        public String getToStationCode() { return toStationCode; }
        public String getToTime() { return toTime; }
        public String getRunTime() { return runTime; }
        public String getRunTimeSpan() { return runTimeSpan; }
        public List<SeatlistBean> getSeatlist() { return seatlist; }

        /**
         * 席别（seats 为余票数，seatState 为 0 时不可订）
         */
        public static class SeatlistBean implements Serializable {
            private String seatType;
            private String seatName;
            private String seatClass;
            /**
             * A count stored as text, so "0" and "10" compare as strings unless parsed.
             */
            private String seats;
            /**
             * Held as a double, unlike the string amounts in the order beans.
             */
            private double price;
            /**
             * Because an int field defaults to 0, a seat whose state was never supplied reads as
             * not bookable.
             */
            private int seatState;

            public String getSeatType() { return seatType; }
            public String getSeatName() { return seatName; }
            public String getSeatClass() { return seatClass; }
            public String getSeats() { return seats; }
            public double getPrice() { return price; }
            public int getSeatState() { return seatState; }
        }
    }
}
