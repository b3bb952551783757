/*
 * Binds sound entries to cards that each toggle one sound in a mix. Tapping a card adds or removes
 * its sound in both a PlayUtil and the play map, each keyed by the entry's name, and a seek bar on
 * selected cards sets that sound's volume. Once the stored count under "one" is above 1 on
 * non-Huawei builds, a toggle requires login, and adding a sound also requires VIP. Group actions
 * such as start, stop, set-all-volume and clear all walk the play map.
 */
package com.yc.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseClickListener;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.sleep.R;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.entity.TypeEntity;
import com.yc.sleep.ui.VipActivity;
import com.yc.sleep.ui.fragment.OneFragment;
import com.yc.sleep.util.BuildConfigUtils;
import com.yc.sleep.util.PlayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneAdapter extends CommonRecyclerAdapter<TypeEntity> {

    /**
     * Entries currently playing, keyed by name; two entries with the same name would replace each
     * other here and in playUtil.
     */
    private Map<String,TypeEntity> play=new HashMap<>();

    private PlayUtil playUtil;

    private CommonDialog commonDialog;

    /**
     * Must be assigned by the owner before any click or deleteAll, because both call upDate on it.
     */
    public OneFragment asmrFragment;

    public OneAdapter(Context context, List<TypeEntity> mDatas) {
        super(context, mDatas, R.layout.fragment_one_item);
        playUtil=new PlayUtil();
    }

    @Override
    public void convert(RecyclerViewHolder holder, TypeEntity item, int position) {

        FrameLayout layout=holder.getView(R.id.ll_one);
        ImageView photo=holder.getView(R.id.iv_one_photo);
        TextView name=holder.getView(R.id.tv_one_name);

        SeekBar sb_one=holder.getView(R.id.sb_one);

        RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)holder.itemView.getLayoutParams();

        // Only the last row gets a 70dp bottom margin; every other row is reset to 0 because a
        // recycled holder keeps the margin from its earlier bind.
        if (position==mDatas.size()-1){
            layoutParams.bottomMargin = DeviceUtils.dip2px(70);
        }else {
            layoutParams.bottomMargin = DeviceUtils.dip2px(0);
        }


        holder.itemView.setLayoutParams(layoutParams);

        name.setText(item.name);

        GlideUtil.loadImage(item.icon,photo);

        layout.setSelected(item.isSelect);

        // The seek bar shows only on selected entries, and progress maps yl from 0..1 to 0..100,
        // so yl 0.5 gives 50.
        sb_one.setVisibility(item.isSelect?View.VISIBLE:View.GONE);

        sb_one.setProgress((int) (item.yl*100));

        // A new listener is set on every bind so that a recycled bar always updates the entry it
        // is bound to now.
        sb_one.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Volume is applied only when the drag ends; progress 40 becomes yl 0.4 and is
                // pushed to playUtil.
                item.yl=seekBar.getProgress()/100.0f;
                upDateYl(item);
            }
        });


        layout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onBaseClick(View v) {

                // Login gate: when the stored "one" count is above 1 on non-Huawei builds, a
                // logged-out user gets the login dialog and nothing toggles.
                if (SPUtils.getNumber("one")>1&&!BuildConfigUtils.isHuaWei()){
                    if(!SPUtils.isLogin()){
                        new LoginDialog(mContext).myShow();
                        return;
                    }
                }


                // Deselecting skips the VIP check and the limit check; delete removes the sound
                // from both the map and the player.
                if (item.isSelect){
                    item.isSelect=false;
                    delete(item);

                }else {

                    // Adding a sound past the free count requires VIP; otherwise the upgrade
                    // dialog opens and nothing changes.
                    if (SPUtils.getNumber("one")>1&&!BuildConfigUtils.isHuaWei()){
                        if(!SPUtils.isVip()){
                            showDialog();
                            return;
                        }
                    }
                    // The use is counted before the five-sound limit is checked, so a tap that the
                    // limit rejects still increments the count.
                    SPUtils.saveNumber("one");

                    //最多同时播放5个
                    if(play.size()>=5){
                        // At five active sounds the toast appears, and the entry stays unselected.
                        Toaster.toast(R.string.toast_1);
                        return;
                    }

                    item.isSelect=true;

                    // The sound is registered in the player before its volume is applied, because
                    // upDateYl addresses it by name.
                    playUtil.add(item.name,item.ypUrl);

                    upDateYl(item);

                    play.put(item.name,item);

                    notifyDataSetChanged();
                }

                // The fragment is notified after either toggle; a login, VIP or limit rejection
                // returns before this point.
                asmrFragment.upDate();
            }
        });
    }

    //调节音量
    public void upDateYl(TypeEntity entity){
        // Sets the player's volume for this entry's name, then rebinds all rows so the seek bar
        // shows the stored value.
        playUtil.setVolume(entity.name,entity.yl);
        notifyDataSetChanged();
    }

    //调节全部音量
    public void setAllYl(float yl){
        // Writes the same volume into every playing entry and into the player; each upDateYl also
        // refreshes the list, so the list is refreshed several times.
        for(String s:play.keySet()){
            play.get(s).yl=yl;

            upDateYl(play.get(s));
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the flag, drops the entry from the map and the player, then rebinds; unlike a click,
     * it does not notify the fragment.
     */
    public void delete(TypeEntity entity){

        entity.isSelect=false;

        play.remove(entity.name);

        playUtil.remove(entity.name);

        notifyDataSetChanged();

    }

    //取消所有
    public void deleteAll(){

        // Each sound is removed from the player inside the loop, and the map is cleared only
        // afterwards, because removing entries during a keySet walk would throw
        // ConcurrentModificationException.
        for(String s:play.keySet()){

            TypeEntity entity=play.get(s);

            entity.isSelect=false;

            playUtil.remove(entity.name);
        }
        play.clear();

        notifyDataSetChanged();

        asmrFragment.upDate();
    }

    //开始所有
    public void startAll(){
        // Start and stop act only on the player; selection flags and the map stay unchanged, so a
        // stopped mix resumes with the same sounds.
        for(String s:play.keySet()){
            playUtil.start(s);
        }
    }

    //停止所有
    public void stopAll(){
        for(String s:play.keySet()){
            playUtil.stop(s);
        }
    }

    private void showDialog(){
        // The dialog is built once and then reused; the listener is set again on every show and
        // opens VipActivity on OK.
        if(commonDialog==null){
            commonDialog=new CommonDialog(mContext);
            commonDialog.myShow();
            commonDialog.setTitle("会员专享");
            commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
            commonDialog.setOk("开通VIP");
        }else {
            commonDialog.myShow();
        }
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                mContext.startActivity(new Intent(mContext, VipActivity.class));
            }
        });
    }

    //获取正在播放的
    public List<TypeEntity> getPlays(){
        // Copies the playing entries into a new list in HashMap iteration order, so callers can
        // change the list without touching the map.
        List<TypeEntity> list=new ArrayList<>();
        for(String s:play.keySet()){
            list.add(play.get(s));
        }

        return list;
    }

    //正在播放的数量
    public int getSize(){
        return play.size();
    }

    public void release(){
        // Shutdown is handed to PlayUtil.close; the map and the selection flags are left as they
        // are.
        playUtil.close();
    }

}
