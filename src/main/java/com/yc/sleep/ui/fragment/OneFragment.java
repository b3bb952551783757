/*
 * Runs the sound-mixing page. The grid of sounds is built from two asset JSON arrays that are read
 * in parallel, one with drawable names and one with display names, and is handed to OneAdapter,
 * which plays the sounds. The mixer dialog, the timer choice dialog and the custom time dialog
 * report back through listeners that update the adapter or start a sleep countdown. The countdown
 * stops playback when it ends. upDate shows or hides the bottom bar, depending on how many sounds
 * are playing.
 */
package com.yc.sleep.ui.fragment;

import android.content.res.AssetManager;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.sleep.MyApp;
import com.yc.sleep.R;
import com.yc.sleep.adapter.OneAdapter;
import com.yc.sleep.dialog.CustomizeTimeDialog;
import com.yc.sleep.dialog.PlayDialog;
import com.yc.sleep.dialog.TimingDialog;
import com.yc.sleep.entity.TimingEntity;
import com.yc.sleep.entity.TypeEntity;
import com.yc.sleep.ui.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OneFragment extends BaseFragment {
    private RecyclerView rlv;
    private OneAdapter adapter;
    private List<TypeEntity> mData = new ArrayList<>();
    private PlayDialog dialog;
    private CountDownTimer timer;
    /**
     * One minute and one hour in milliseconds, used to turn a chosen hours and minutes into a
     * CountDownTimer length.
     */
    private long minuteTime = 60 * 1000;
    private long hourTime = 60 * 60 * 1000;
    private TextView timeDesc;
    private View layoutOne;
    private TextView count;
    private View ds;
    private ImageView bf;
    private TimingDialog timingDialog;
    private CustomizeTimeDialog customizeTimeDialog;
    private ImageView yl;
    /**
     * Shared clock state. It is replaced on each setTime call, and the running timer's onTick
     * moves it down by one second per tick.
     */
    private TimingEntity entity;

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        rlv = (RecyclerView) findViewById(R.id.rlv_one);
        // Three columns of sound cells.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rlv.setLayoutManager(manager);

        // If either file is missing or unparseable, getArray returns an empty array. An empty data
        // array yields no entries.
        JSONArray data = getArray("data.json");
        JSONArray dataZH = getArray("dataZH.json");
        for (int i = 0; i < data.length(); i++) {
            try {
                // Index i of dataZH gives the label, and index i of data gives both the drawable
                // name, resolved to a resource id in this package, and the stored name. If dataZH
                // is shorter, getString throws, the entry is skipped and the loop continues.
                TypeEntity entity = new TypeEntity(dataZH.getString(i), getResources().getIdentifier(data.getString(i), "drawable", MyApp.context.getPackageName()), data.getString(i));
                mData.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new OneAdapter(getActivity(), mData);
        // Gives the adapter a way back to this fragment.
        adapter.asmrFragment = this;
        rlv.setAdapter(adapter);

        dialog = new PlayDialog(getActivity());
        dialog.setProgressListener(new PlayDialog.onProgressListener() {
            @Override
            public void progress(TypeEntity typeEntity, float yl) {
                adapter.upDateYl(typeEntity);
            }

            @Override
            public void allProgress(int i) {
                // Converts the 0 to 100 master value to a 0 to 1 volume, for example 50 becomes
                // 0.5F.
                adapter.setAllYl(i / 100.0F);
            }

            @Override
            public void delete(TypeEntity typeEntity) {
                // Removing a sound from the mixer also refreshes the bottom bar and its count
                // through upDate.
                adapter.delete(typeEntity);
                upDate();
            }
        });

        customizeTimeDialog = new CustomizeTimeDialog(getActivity());
        customizeTimeDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object data) {
                // The custom dialog returns int[]{hours, minutes}.
                int[] datas = (int[]) data;
                setTime(datas[0], datas[1]);
            }
        });

        timingDialog = new TimingDialog(getActivity());
        timingDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object data) {
                int index = (int) data;
                // Choice 0 turns the timer off, 1 to 3 start 10, 30 or 60 minutes, and 4 opens the
                // custom dialog, whose result arrives through the listener above.
                switch (index) {
                    case 0:
                        setTime(0);
                        break;
                    case 1:
                        setTime(10);
                        break;
                    case 2:
                        setTime(30);
                        break;
                    case 3:
                        setTime(60);
                        break;
                    case 4:
                        customizeTimeDialog.myShow();
                        break;
                }
            }
        });
        layoutOne = findViewById(R.id.fl_one);
        timeDesc = (TextView) findViewById(R.id.tv_one_time);
        count = (TextView) findViewById(R.id.tv_yl_number);
        ds = findViewById(R.id.iv_one_ds);
        bf = (ImageView) findViewById(R.id.iv_one_bf);
        yl = (ImageView) findViewById(R.id.iv_one_yl);

        ds.setOnClickListener(this);
        bf.setOnClickListener(this);
        yl.setOnClickListener(this);
        yl.setSelected(true);
    }

    /**
     * Reads an asset line by line, joins the lines without separators and parses the text as a
     * JSON array. Any failure is printed and an empty array is returned, so callers never get
     * null.
     */
    private JSONArray getArray(String name) {
        AssetManager manager = MyApp.context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(manager.open(name)))) {
            StringBuilder sb = new StringBuilder();
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            return new JSONArray(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    @Override
    protected void initData() {

    }

    private void setTime(int h, int m) {
        entity = new TimingEntity();
        // A time of zero, or a negative time, works as an off switch: it cancels the running
        // timer, stops all sounds and hides the clock.
        if (h <= 0 && m <= 0) {
            if (timer != null) {
                timer.cancel();
            }
            play(false);
            timeDesc.setText("");
            timeDesc.setVisibility(View.GONE);
        } else {
            entity.hour = h;
            entity.minute = m;
            // Example: h = 1 and m = 30 gives 3600000 + 1800000 = 5400000 ms. The multiplication
            // is done in long because hourTime is long.
            long times = 0;
            if (h > 0) {
                times = h * hourTime;
            }
            if (m > 0) {
                times += m * minuteTime;
            }
            // only one countdown may drive the shared entity
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(times, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Counts down like a clock, borrowing from the larger unit: 0:10:00 becomes
                    // 0:09:59. When the hour would go below zero, the countdown is over and the
                    // timer stops itself.
                    entity.second -= 1;
                    if (entity.second < 0) {
                        entity.second = 59;
                        entity.minute -= 1;
                        if (entity.minute < 0) {
                            entity.minute = 59;
                            entity.hour -= 1;
                            if (entity.hour < 0) {
                                timer.cancel();
                                timeDesc.setText("");
                                timeDesc.setVisibility(View.GONE);
                                play(false);
                                return;
                            }
                        }
                    }

                    timeDesc.setText(DataUtils.addZero(entity.hour) + ":" + DataUtils.addZero(entity.minute) + ":" + DataUtils.addZero(entity.second));
                    timeDesc.setVisibility(View.VISIBLE);
                }

                // Reached when the timer's full length runs out; it clears the clock and stops
                // playback, the same as the borrow path.
                @Override
                public void onFinish() {
                    timeDesc.setText("");
                    timeDesc.setVisibility(View.GONE);
                    play(false);
                }
            }.start();
        }
    }

    private void setTime(int m) {
        setTime(0, m);
    }

    /**
     * Keeps the play button's selected state in step with the adapter's start or stop of all
     * sounds.
     */
    private void play(boolean isPlay) {
        bf.setSelected(isPlay);
        if (isPlay) {
            adapter.startAll();
        } else {
            adapter.stopAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's players and stops the timer, so no tick touches the views after
        // they are gone.
        adapter.release();
        if (timer != null) {
            timer.cancel();
        }
    }

    public void upDate() {
        // With no sounds playing, the bar is hidden and the timer is cancelled. Otherwise the bar
        // is shown with the count, and the play button is set as playing.
        if (adapter.getSize() == 0) {
            layoutOne.setVisibility(View.GONE);
            bf.setSelected(false);
            if (timer != null) {
                timer.cancel();
            }
        } else {
            layoutOne.setVisibility(View.VISIBLE);
            bf.setSelected(true);
            ((MainActivity) getActivity()).update("OneFragment");
            count.setText(adapter.getSize() + "");
        }
    }

    public void deleteAll() {
        if (adapter != null) {
            adapter.deleteAll();
        }
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_one_bf:
                // Toggles the button first and then plays or stops according to its new state.
                bf.setSelected(!bf.isSelected());
                play(bf.isSelected());
                break;
            case R.id.iv_one_ds:
                timingDialog.myShow();
                break;
            case R.id.iv_one_yl:
                // Opens the mixer with the adapter's current list of playing sounds.
                dialog.myShow(adapter.getPlays());
                break;
        }
    }
}
