package com.bl.aigwsq.network.requests.bean;

/**
 * A VIP product: realprice is numeric text, issubscribe 1 marks an auto-renewed subscription.
 */
public class VipProducts {

    private String productid;
    private String productname;
    private String realprice;
    private int issubscribe;

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getRealprice() {
        return realprice;
    }

    public int getIssubscribe() {
        return issubscribe;
    }
}
