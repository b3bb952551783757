/*
 * Shows two wheels, one for hours and one for minutes, and on confirm hands the chosen pair to the
 * dialog listener as an int array, then closes. initView fills both wheels with zero-padded
 * labels. The OK handler maps each wheel's current position back into those same lists, so each
 * list must stay in step with its wheel.
 */
package com.yc.sleep.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.widget.WheelPicker;
import com.yc.sleep.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeTimeDialog extends BaseDialog {

    public CustomizeTimeDialog(Context context) {
        super(context);
    }


    TextView title, ok;
    WheelPicker<String> xh;
    WheelPicker<String> fz;

    List<String> data1 = new ArrayList<>();
    List<String> data2 = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_customize_time);
        title = findViewById(R.id.tv_customize_title);
        ok = findViewById(R.id.tv_dialog_ok);
        xh = findViewById(R.id.wp_time_1);
        fz = findViewById(R.id.wp_time_2);

        // Hour labels run from 00 to 24, which is 25 entries. Values below 10 get a leading zero,
        // so 7 becomes "07".
        for (int i = 0; i < 25; i++) {
            if (i < 10) {
                data1.add("0" + i);
            } else {
                data1.add(i + "");
            }
        }
        xh.setDataList(data1);
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                data2.add("0" + i);
            } else {
                data2.add(i + "");
            }
        }
        fz.setDataList(data2);

        ok.setOnClickListener(view -> {
            if (baseDialogListener != null) {
                // The wheel position indexes the label list, and the label is parsed back to a
                // number, so "07" gives 7. The array is ordered hour first, then minute.
                int hour = DataUtils.StrToInt(data1.get(xh.getCurrentPosition()));
                int minute = DataUtils.StrToInt(data2.get(fz.getCurrentPosition()));
                baseDialogListener.ok(new int[]{hour, minute});
            }
            myDismiss();
        });

    }


    public void myShow(String content) {
        myShow();
        title.setText(content);
    }

}
