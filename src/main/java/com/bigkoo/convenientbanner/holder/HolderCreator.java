package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * @Description convenientBanner 布局创建接口
 */
public interface HolderCreator {

    /**
     * 创建自定义样式的Holder
     */
    BannerHolder createHolder(View itemView);

    /**
     * 创建自定义布局的资源id
     */
    int getLayoutId();
}
