/*
 * List dialog of five preset timer choices taken from string resources. Tapping one passes its
 * position to the dialog listener and closes the dialog.
 */
package com.yc.sleep.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialog;
import com.yc.sleep.R;

import java.util.ArrayList;
import java.util.List;

public class TimingDialog extends BaseDialog {
    public TimingDialog(Context context) {
        super(context);
    }

    RecyclerView rlv;
    CommonRecyclerAdapter<String> adapter;
    List<String> mData=new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.dialog_timing);
        rlv=findViewById(R.id.rlv_timing);
        rlv.setLayoutManager(new LinearLayoutManager(context));

        // Order matters because callers receive the index: dialog_2 maps to 0 and dialog_6 maps to
        // 4.
        mData.add(context.getString(R.string.dialog_2));
        mData.add(context.getString(R.string.dialog_3));
        mData.add(context.getString(R.string.dialog_4));
        mData.add(context.getString(R.string.dialog_5));
        mData.add(context.getString(R.string.dialog_6));

        adapter=new CommonRecyclerAdapter<String>(context,mData,R.layout.dialog_timing_item ) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                TextView tv =holder.getView(R.id.tv_timing_item);
                tv.setText(item);
            }
        };
        rlv.setAdapter(adapter);

        // The index i is sent to ok, not the label text, so callers depend only on list order. The
        // dialog closes even when no listener is set.
        adapter.setRecyclerOnIntemClickListener((view, i) -> {
            if (baseDialogListener!=null){
                baseDialogListener.ok(i);
            }
            myDismiss();
        });
    }

}
