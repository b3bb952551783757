/*
 * Panel for the sounds currently playing: a master volume bar, plus one row per sound with its
 * icon, a volume bar and a delete button. myShow(List) replaces the row list and refreshes the
 * adapter. Changes made in the panel go out through the onProgressListener given to
 * setProgressListener. Each row's volume is also written back into its TypeEntity. Deleting the
 * last row closes the panel.
 */
package com.yc.sleep.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseClickListener;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialog;
import com.yc.sleep.R;
import com.yc.sleep.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayDialog extends BaseDialog {
    public PlayDialog(Context context) {
        super(context);
    }

    SeekBar sb;
    ImageView yl;
    RecyclerView rlv;
    CommonRecyclerAdapter<TypeEntity> adapter;

    /**
     * The adapter is built in initView and reads mData directly. The list is cleared first, so
     * repeated calls replace the rows rather than append to them.
     */
    public void myShow(List<TypeEntity> data) {
        myShow();
        mData.clear();
        mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    ArrayList<TypeEntity> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_play);
        sb = findViewById(R.id.sb_play);
        yl = findViewById(R.id.iv_play_yl);
        rlv = findViewById(R.id.rlv_play);
        rlv.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CommonRecyclerAdapter<TypeEntity>(context, mData, R.layout.dialog_play_item) {
            @Override
            public void convert(RecyclerViewHolder holder, TypeEntity item, int position) {
                ImageView icon = holder.getView(R.id.iv_play_item_icon);
                SeekBar sb = holder.getView(R.id.sb_play_item);
                ImageView delete = holder.getView(R.id.iv_play_item_delete);
                icon.setImageResource(item.icon);

                // Volume is stored as a 0..1 fraction and shown as 0..100, so 0.5 shows as 50.
                sb.setProgress((int) (item.yl * 100));
                // 拖动结束后保存该音频的音量并通知监听
                sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The value is written back only when dragging stops, so progress 37
                        // stores 0.37. The full refresh then rebinds every row from the stored
                        // values.
                        item.yl = seekBar.getProgress()/100f;
                        if (progressListener != null) {
                            progressListener.progress(item, item.yl);
                        }
                        notifyDataSetChanged();
                    }
                });

                delete.setOnClickListener((BaseClickListener) v -> {
                    if (progressListener != null) {
                        progressListener.delete(item);
                    }
                    // The listener hears about the delete before the row is removed from mData.
                    PlayDialog.this.mData.remove(item);
                    notifyDataSetChanged();
                    // Once the list is empty there is nothing left to control, so the panel
                    // closes.
                    if (PlayDialog.this.mData.size()==0){
                        PlayDialog.this.myDismiss();
                    }
                });
            }
        };
        rlv.setAdapter(adapter);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A master level of 0 switches the icon to the mute image, and any other level
                // shows the volume image. The raw progress is passed on unscaled, while rows pass
                // a 0..1 fraction.
                yl.setImageResource(seekBar.getProgress() == 0 ? R.drawable.jingyin : R.drawable.yinliang);
                if (progressListener != null) {
                    progressListener.allProgress(seekBar.getProgress());
                }
            }
        });
    }

    onProgressListener progressListener;
    public void setProgressListener(onProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Callbacks for a row's volume as a 0..1 fraction, for row removal, and for the master bar's
     * raw progress.
     */
    public interface onProgressListener {
        void progress(TypeEntity typeEntity, float pro);

        void delete(TypeEntity typeEntity);

        void allProgress(int pro);
    }
}
