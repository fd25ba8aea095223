/*
 * Runs under Robolectric to check two things. PageIndicator, given three dots and an {off, on}
 * resource pair, marks only the selected page's dot with the second resource. A BannerHolder
 * subclass has initView called with its item view during construction.
 */
package com.bigkoo.convenientbanner.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.BannerHolder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageIndicatorTest {

    @Test
    public void selectedPageAloneIsMarkedAndHolderFindsItsViews() {
        // Two distinct framework drawables are enough, since only resource ids are compared.
        int off = android.R.drawable.btn_star_big_off;
        int on = android.R.drawable.btn_star_big_on;
        ArrayList<ImageView> dots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            dots.add(new ImageView(RuntimeEnvironment.getApplication()));
        }
        new PageIndicator(dots, new int[]{off, on}).onPageSelected(1);
        // Robolectric's drawable shadow records the resource id each drawable was created from, so
        // the id set on each dot can be read back.
        assertEquals(off, shadowOf(dots.get(0).getDrawable()).getCreatedFromResId());
        assertEquals(on, shadowOf(dots.get(1).getDrawable()).getCreatedFromResId());
        assertEquals(off, shadowOf(dots.get(2).getDrawable()).getCreatedFromResId());

        // A one-element array lets the anonymous class write the result.
        View[] seen = new View[1];
        new BannerHolder<String>(dots.get(0)) {
            @Override
            protected void initView(View itemView) {
                seen[0] = itemView;
            }

            @Override
            public void bind(String data) {
            }
        };
        // Nothing else is called on the holder, so initView must have run from its constructor.
        assertSame(dots.get(0), seen[0]);
    }
}
