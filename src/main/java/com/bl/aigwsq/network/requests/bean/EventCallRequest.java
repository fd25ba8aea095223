/*
 * Builds the body of a command request: a cmd name, a HashMap of arbitrary parameters, and a
 * BaseInfo block of device and user identifiers. Every new request starts with an empty cmd, a
 * fresh BaseInfo and an empty parameter map, so the getters do not return null unless a setter
 * passes null.
 */
package com.bl.aigwsq.network.requests.bean;

import com.bl.app.GwsqApplication;

import java.util.HashMap;

public class EventCallRequest {

    public BaseInfo getBase() {
        return base;
    }

    public String getCmd() {
        return cmd;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    public void setBase(BaseInfo base) {
        this.base = base;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setParam(HashMap<String, Object> param) {
        this.param = param;
    }

    private String cmd = "";
    private BaseInfo base = new BaseInfo();
    private HashMap<String, Object> param = new HashMap<>();

    public static class BaseInfo {
        public String pid;
        public String version;
        public String sid;
        public String unionid;
        public String userid;
        public String deviceid;
        public String df;
        public String osid;
        /**
         * Runs every time a BaseInfo is created, and one is created with every EventCallRequest
         * through the base field initializer. GwsqApplication.getInstance() must therefore return
         * an instance by then, or the request cannot be constructed.
         */
        public String thirduid = GwsqApplication.getInstance().getEmptyValue();
        public String adtrackerid;
        public String ua;
        public String model;
        public String oaid;
        public String installfrom = GwsqApplication.getInstance().getInstallerPackage();
        public String lg;
    }
}
