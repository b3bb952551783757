/*
 * Builds the app's main screen as a three-page pager and lets one page clear the stored data of
 * the others. The fragment, tab, icon and color lists come from BasisMainVpActivity and are filled
 * in parallel, so each index names one page.
 */
package com.yc.sleep.ui

import android.view.View
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yc.sleep.R
import com.yc.sleep.ui.fragment.MeFragment
import com.yc.sleep.ui.fragment.OneFragment
import com.yc.sleep.ui.fragment.TwoFragment

class MainActivity : BasisMainVpActivity() {

    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.vp_main)
        // Order matters: index 0 pairs OneFragment with tv_main_one, asmr_s and sanshi, and so on,
        // so all lists must keep the same length and order.
        mData.add(OneFragment())
        mData.add(TwoFragment())
        mData.add(MeFragment())
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_three))

        drawablesY.add(DrawableUtil.getDrawable(R.drawable.asmr_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.mx_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))

        drawablesN.add(DrawableUtil.getDrawable(R.drawable.sanshi))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.mx))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))

        colorY = resources.getColor(R.color.main_color)
        colorN = resources.getColor(R.color.color_999999)
    }

    /**
     * 更新
     */
    fun update(name: String) {
        // Matches against fixed class-name strings: "OneFragment" clears only TwoFragment, while
        // any other string clears both. MeFragment is never touched.
        for (i in 0 until mData.size) {
            val basisFragment = mData[i]
            if (basisFragment is OneFragment) {
                if (name != "OneFragment") {
                    basisFragment.deleteAll()
                }
            } else if (basisFragment is TwoFragment) {
                if (name != "TwoFragment") {
                    basisFragment.deleteAll()
                }
            }
        }
    }


    override fun baseClick(v: View) {

    }
}
