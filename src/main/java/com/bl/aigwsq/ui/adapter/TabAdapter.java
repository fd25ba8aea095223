/*
 * Supplies MagicIndicator title views for the titles and pager held by TabNavigatorAdapter. Each
 * title becomes a SimplePagerTitleView in the text colour, or the theme colour when selected, and
 * a tap moves the pager to that tab's index.
 */
package com.bl.aigwsq.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bl.app.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Text tabs: the selected title in the theme colour, the others in the text colour.
 */
public class TabAdapter extends TabNavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.title_color));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.theme_color));
        // A tap before setViewPager is called does nothing.
        titleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is drawn under the tabs; only the title colour marks the chosen tab.
        return null;
    }
}
