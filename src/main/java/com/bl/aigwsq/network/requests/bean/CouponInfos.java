package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * The coupon list answer, and one coupon of it: price as numeric text, times in epoch seconds.
 */
public class CouponInfos {

    public List<CouponInfos> coupo;
    public String id;
    public String price;
    public String start_time;
    public String end_time;
}
