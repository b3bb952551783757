// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;

public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void showLoadLayout() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content.findViewById(R.id.basis_load) != null) {
            return;
        }
        FrameLayout load = new FrameLayout(this);
        load.setId(R.id.basis_load);
        load.setBackgroundColor(Color.parseColor("#33000000"));
        load.setClickable(true);
        load.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(load, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeLoadLayout() {
        ViewGroup content = findViewById(android.R.id.content);
        View load = content.findViewById(R.id.basis_load);
        if (load != null) {
            content.removeView(load);
        }
    }
}
