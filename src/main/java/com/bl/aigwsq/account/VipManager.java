package com.bl.aigwsq.account;

import com.bl.aigwsq.network.requests.bean.VipProducts;
import com.bl.aigwsq.utils.CommonSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's VIP state, as the server last answered it (CommonSetting's vipStatus "1"), and the
 * products on sale.
 */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();
    private List<VipProducts> vipProducts = new ArrayList<>();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return "1".equals(CommonSetting.instance().getVipStatus());
    }

    public void setVipProducts(List<VipProducts> products) {
        vipProducts = products;
    }
}
