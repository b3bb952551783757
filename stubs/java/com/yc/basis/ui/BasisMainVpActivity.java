// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.base.BasisBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BasisMainVpActivity extends BasisBaseActivity {
    protected ViewPager pager;
    protected List<Fragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY;
    protected int colorN;

    @Override
    protected void initData() {
        // The pages lay their titles under the status bar themselves (StatusBarUtil).
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // All pages stay alive, so a sound keeps playing while another tab is shown.
        pager.setOffscreenPageLimit(Math.max(1, mData.size() - 1));
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            final int page = i;
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(page));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            boolean selected = i == position;
            TextView tab = textViews.get(i);
            tab.setTextColor(selected ? colorY : colorN);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, (selected ? drawablesY : drawablesN).get(i), null, null);
        }
    }
}
