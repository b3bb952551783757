/*
 * Shows a four-column grid of light-music tiles and a player bar whose play, timer and volume
 * buttons drive playback held in TwoAdapter. The fragment calls adapter.startAll and
 * adapter.stopAll, and gives the adapter a back-reference to itself so upDate can be called on it.
 * A timing dialog offers preset minutes or opens a custom dialog that returns hours and minutes.
 * setTime then runs a one-second CountDownTimer that shows the remaining hh:mm:ss and stops all
 * playback when it runs out, while the volume button sets the system music volume to the saved
 * level times 1 or 0.
 */
package com.yc.sleep.ui.fragment;

import android.content.Context;
import android.media.AudioManager;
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
import com.yc.sleep.R;
import com.yc.sleep.adapter.TwoAdapter;
import com.yc.sleep.dialog.CustomizeTimeDialog;
import com.yc.sleep.dialog.TimingDialog;
import com.yc.sleep.entity.TimingEntity;
import com.yc.sleep.entity.TypeEntity;
import com.yc.sleep.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻音乐
 */
public class TwoFragment extends BaseFragment {
    private TextView title;
    private View ds, layoutOne;
    private ImageView bf, yl;

    /**
     * 播放时间
     */
    private TextView timeDesc;
    private TwoAdapter adapter;
    private RecyclerView rlv;
    private CountDownTimer timer;
    private TimingDialog timingDialog;
    private CustomizeTimeDialog customizeTimeDialog;
    AudioManager am;
    /**
     * Music volume read once in initView; the volume button restores this level when sound is
     * turned back on.
     */
    private int xtYl;

    /**
     * names: 播放时的名称
     * ids: 播放时的图片
     **/
    private int[] names = new int[]{
            R.string.two_21, R.string.two_22, R.string.two_23, R.string.two_24, R.string.two_25,
            R.string.two_26, R.string.two_27, R.string.two_28, R.string.two_29, R.string.two_30,
            R.string.two_31, R.string.two_32, R.string.two_33, R.string.two_34, R.string.two_35,
            R.string.two_36, R.string.two_1, R.string.two_2, R.string.two_3, R.string.two_4,
            R.string.two_5, R.string.two_6, R.string.two_7, R.string.two_8,
            R.string.two_9, R.string.two_10, R.string.two_11, R.string.two_12, R.string.two_13, R.string.two_14,
            R.string.two_15, R.string.two_16, R.string.two_17, R.string.two_18, R.string.two_19, R.string.two_20};
    /**
     * Parallel to names: initView pairs names[i] with ids[i], so both arrays must keep the same
     * length and order; each holds 36 entries.
     */
    private int[] ids = new int[]{
            R.drawable.heping, R.drawable.zrtt, R.drawable.pjdzt,
            R.drawable.foxing, R.drawable.dfzw, R.drawable.pwdhl, R.drawable.lvxing,
            R.drawable.fsb, R.drawable.zhb, R.drawable.pjdyl, R.drawable.gwrxdy,
            R.drawable.lianjie, R.drawable.tongnian, R.drawable.wmdbl, R.drawable.njdsl,
            R.drawable.lddxx, R.drawable.hexie, R.drawable.knx, R.drawable.whdy,
            R.drawable.xwgh, R.drawable.xnk, R.drawable.bjg, R.drawable.ymjl, R.drawable.nzdg,
            R.drawable.wjdh, R.drawable.njdhp, R.drawable.yuzhou, R.drawable.yydg, R.drawable.fsdy,
            R.drawable.smjshz, R.drawable.njzx, R.drawable.sjlx, R.drawable.sghj, R.drawable.wrdbl,
            R.drawable.jxyd, R.drawable.maoxian};
    /**
     * Filled in initView with the 36 tiles (type 2), then one type-3 entry with no name and image
     * -1, and handed to the adapter.
     */
    private List<TypeEntity> mData = new ArrayList<>();

    public TwoFragment() {
    }

    @Override
    protected int setLayout() {
        // Reuses the fragment_one layout, which is why every view id below carries the "one"
        // prefix.
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        // Needs an attached activity; the current music volume also sets the volume button's
        // starting state.
        am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        xtYl = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        //自定义时间
        customizeTimeDialog = new CustomizeTimeDialog(getActivity());
        customizeTimeDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                // The custom dialog reports an int array holding the hour, then the minute.
                int[] time = (int[]) obj;
                setTime(time[0], time[1]);
            }
        });
        timingDialog = new TimingDialog(getActivity());
        timingDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                // Preset index 0 to 4; 0 goes through setTime(0), which cancels any countdown and
                // stops playback.
                int index = (int) obj;
                switch (index) {
                    case 0://不开启定时
                        setTime(0);
                        break;
                    case 1://10分钟
                        setTime(10);
                        break;
                    case 2://30分钟
                        setTime(30);
                        break;
                    case 3://60分钟
                        setTime(60);
                        break;
                    case 4://自定义时间
                        // The custom choice sets no time itself; the time is applied when the
                        // custom dialog's listener above fires.
                        customizeTimeDialog.myShow();
                        break;
                }
            }
        });
        rlv = (RecyclerView) findViewById(R.id.rlv_one);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rlv.setLayoutManager(gridLayoutManager);
        for (int i = 0; i < names.length; i++) {
            mData.add(new TypeEntity(getString(names[i]), ids[i], "", 2));
        }
        // Added after the tiles as a separate item type 3, so the list holds 37 entries.
        mData.add(new TypeEntity("", -1, "", 3));
        adapter = new TwoAdapter(getActivity(), mData);
        adapter.twoFragment = this;
        rlv.setAdapter(adapter);
        layoutOne = findViewById(R.id.fl_one);
        timeDesc = (TextView) findViewById(R.id.tv_one_time);
        findViewById(R.id.tv_yl_number).setVisibility(View.GONE);
        ds = findViewById(R.id.iv_one_ds);
        bf = (ImageView) findViewById(R.id.iv_one_bf);
        yl = (ImageView) findViewById(R.id.iv_one_yl);
        title = (TextView) findViewById(R.id.tv_one_title);
        title.setText("轻音乐");
        StatusBarUtil.setStatusBarHeightMargin(title);
        // Selected means sound on, so the button starts on only if the music stream is above 0.
        yl.setSelected(xtYl > 0);
        ds.setOnClickListener(this);
        bf.setOnClickListener(this);
        yl.setOnClickListener(this);
        // Must run last, because upDate reads adapter, layoutOne and bf, which are all assigned
        // above.
        upDate();
    }

    /**
     * Remaining hours, minutes and seconds of the running countdown; replaced on each setTime call
     * and decremented by the timer's ticks.
     */
    private TimingEntity entity;

    /**
     * 设置定时的时间
     *
     * @param hour
     * @param minute
     */
    private void setTime(int hour, int minute) {
        entity = new TimingEntity();
        if (hour > 0 || minute > 0) {//开启了定时
            entity.hour = hour;
            entity.minute = minute;

            // Total in milliseconds; for example, hour 1 and minute 30 give 3,600,000 + 1,800,000
            // = 5,400,000.
            long time = 0;
            if (hour > 0) {
                time += hour * hourTime;
            }
            if (minute > 0) {
                time += minute * minuteTime;
            }
            // Cancelling first keeps a single countdown alive, so an older timer cannot stop
            // playback later.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds borrow from minutes and minutes from hours, each wrapping to 59;
                    // with seconds at 0, 01:00:00 becomes 00:59:59. An hour below 0 ends the
                    // countdown here, without waiting for onFinish.
                    entity.second--;
                    if (entity.second < 0) {
                        entity.second = 59;
                        entity.minute--;
                        if (entity.minute < 0) {
                            entity.minute = 59;
                            entity.hour--;
                            if (entity.hour < 0) {//小时也减没有了,结束播放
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

                @Override
                public void onFinish() {//播放结束
                    timeDesc.setText("");
                    timeDesc.setVisibility(View.GONE);
                    play(false);
                }
            };
            timer.start();
        } else {
            // Zero hours and minutes means no timer: any countdown is cancelled, playback stops
            // and the label is hidden.
            if (timer != null) {
                timer.cancel();
            }
            play(false);
            timeDesc.setText("");
            timeDesc.setVisibility(View.GONE);
        }
    }

    private void setTime(int minute) {
        setTime(0, minute);
    }

    /**
     * Milliseconds per minute and per hour used by setTime; as field initialisers they are set
     * before any call.
     */
    private long minuteTime = 60000;
    private long hourTime = 60000 * 60;

    /**
     * 播放
     */
    private void play(boolean playing) {
        bf.setSelected(playing);
        if (playing) {//开始播放
            adapter.startAll();
        } else {//停止播放
            adapter.stopAll();
        }
    }

    public void upDate() {
        // An index of -1 hides the player bar, clears the play button and cancels the timer.
        // Otherwise the bar shows as playing and the host is told via update, so the host must be
        // a MainActivity.
        if (adapter.getIndex() == -1) {
            layoutOne.setVisibility(View.GONE);
            bf.setSelected(false);
            if (timer != null) {
                timer.cancel();
            }
        } else {
            ((MainActivity) getActivity()).update("TwoFragment");
            layoutOne.setVisibility(View.VISIBLE);
            bf.setSelected(true);
        }
    }

    public void deleteAll() {
        // adapter stays null until initView runs.
        if (adapter != null) {
            adapter.delete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.release();
        // Cancelling the timer here keeps its ticks from touching views that are gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_one_bf://播放
                // Toggle first, then play to the new state, so the button and the adapter stay in
                // step.
                bf.setSelected(!bf.isSelected());
                play(bf.isSelected());
                break;
            case R.id.iv_one_ds://定时
                timingDialog.myShow();
                break;
            case R.id.iv_one_yl://音量调节
                // On sets adapter.allYl to 1 and off sets it to 0; the system volume below is xtYl
                // times that factor, so with xtYl at 8, on gives 8 and off gives 0.
                yl.setSelected(!yl.isSelected());
                if (yl.isSelected()) {
                    adapter.allYl = 1;
                } else {
                    adapter.allYl = 0;
                }
                // When the saved music volume is 0, the music stream maximum is used as the level
                // to restore.
                if (xtYl == 0) {
                    xtYl = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                }
                am.setStreamVolume(AudioManager.STREAM_MUSIC, xtYl * ((int) adapter.allYl), AudioManager.FLAG_PLAY_SOUND);
                break;
        }
    }
}
