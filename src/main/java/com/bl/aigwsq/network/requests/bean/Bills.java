/*
 * Holds one bill or subscription record as parsed text fields. The outer class has no members of
 * its own; BillAdapter reads the name, deduction time and status from HistoryBean to fill its
 * rows.
 */
package com.bl.aigwsq.network.requests.bean;

/**
 * Holder of the bill / subscription record type.
 */
public class Bills {

    public static class HistoryBean {

        private String id;
        private String status;
        private String deducttime;
        private String time;
        private String sourceid;
        private String name;
        private String cash;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getDeducttime() {
            return deducttime;
        }

        public String getTime() {
            return time;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getName() {
            return name;
        }

        public String getCash() {
            return cash;
        }
    }
}
