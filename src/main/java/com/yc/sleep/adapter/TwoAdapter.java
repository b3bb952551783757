/*
 * Shows a list of meditation tracks with single-choice playback through one MediaPlayerUtils,
 * where index holds the playing position or -1 when none is playing. Rows are typed by typeItem: 3
 * becomes a blank 110dp spacer, and every other type uses the track layout. Tapping a track
 * applies login and VIP gates counted under "two", then either stops the track or selects it. When
 * ypUrl is empty, the audio URL is fetched over HTTP first. twoFragment must be set before clicks,
 * delete or a completed load, since each of these calls upDate.
 */
package com.yc.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseClickListener;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.sleep.R;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.entity.TypeEntity;
import com.yc.sleep.http.response.HttpViode;
import com.yc.sleep.ui.VipActivity;
import com.yc.sleep.ui.fragment.TwoFragment;
import com.yc.sleep.util.BuildConfigUtils;
import com.yc.sleep.util.MediaPlayerUtils;

import java.util.List;

public class TwoAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * View-type codes returned by getItemViewType; only kong changes which holder is created.
     */
    private final int group=0x1;
    private final int son=0x2;
    private final int kong=0x3;

    //当前选中的下标
    private int index=-1;

    /**
     * The caller's list is kept as is, and isSelect flags are written straight into its entries.
     */
    private List<TypeEntity> mData;

    public MediaPlayerUtils utils;

    private Context context;


    public float allYl=1.0f;


    //dialog
    private CommonDialog commonDialog;

    public TwoAdapter(Context context,List<TypeEntity> entities){
        this.context=context;
        mData=entities;

        utils=new MediaPlayerUtils();
    }

    public TwoFragment twoFragment;

    /**
     * Stops playback and clears the selected row's flag before index is reset. The flag is looked
     * up through index. twoFragment must be set.
     */
    public void delete(){
        utils.pause();
        clear();
        index=-1;
        notifyDataSetChanged();
        twoFragment.upDate();
    }

    //开始所有
    public void startAll(){
        utils.play();
    }

    //停止所有
    public void stopAll(){
        // Resets index before pausing but leaves the row's isSelect flag set, while delete clears
        // it first; this method neither rebinds the list nor notifies the fragment.
        index=-1;
        utils.pause();
    }

    private void clear(){
        // Guards the -1 "no selection" value and a list that has shrunk since index was set.
        if(index<0||index>=mData.size()){
            return;
        }
        mData.get(index).isSelect=false;
    }

    public void release(){
        utils.close();
    }

    @Override
    public int getItemViewType(int position) {

        // This early return is for an empty list, which getItemCount reports as having no rows.
        if(mData.size()==0){
            return group;
        }

        if(mData.get(position)==null){
            return group;
        }

        if(mData.get(position).typeItem==1){
            return group;
        }else if(mData.get(position).typeItem==2){
            return son;
        }else if(mData.get(position).typeItem==3){
            return kong;
        }

        // Unlisted typeItem values fall back to RecyclerView's default type 0, which also gets the
        // track layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        if (viewType==kong){
            View view=new View(context);
            // The spacer is 1px wide and 110dp tall and has no bound content.
            view.setLayoutParams(new ViewGroup.LayoutParams(1,DeviceUtils.dip2px(110)));
            holder=new KongHolder(view);
        }else {
            // The view is inflated with a null parent, so the layout params on the layout's root
            // are not applied.
            View view=LayoutInflater.from(context).inflate(R.layout.fragment_two_son_itm,null,false);
            holder=new SonHolder(view);
        }
        return holder;
    }

    class SonHolder extends RecyclerViewHolder{

        /**
         * Fields are initialised after super(itemView) runs, so getView can already find the child
         * views.
         */
        TextView name=getView(R.id.tv_two_son_name);

        ImageView bf=getView(R.id.iv_two_son_photo);

        View layout=getView(R.id.ll_two_son);

        public SonHolder(View itemView) {
            super(itemView);
        }
    }

    class KongHolder extends RecyclerViewHolder{
        public KongHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TypeEntity entity= mData.get(position);
        if(holder instanceof SonHolder){
            SonHolder sonHolder=(SonHolder) holder;
            sonHolder.name.setText(entity.name);

            // icon is used here as a drawable resource id for the row background.
            sonHolder.layout.setBackgroundResource(entity.icon);

            // The playing marker follows index, not isSelect.
            sonHolder.bf.setVisibility(index==position?View.VISIBLE:View.GONE);

            sonHolder.layout.setOnClickListener(new BaseClickListener() {
                @Override
                public void onBaseClick(View v) {

                    // Same gate pattern as the sound list, counted under "two": when the count is
                    // above 1 on non-Huawei builds, logged-out users get the login dialog and
                    // non-VIP users get the upgrade dialog.
                    if (SPUtils.getNumber("two")>1&&!BuildConfigUtils.isHuaWei()){
                        if(!SPUtils.isLogin()){
                            new LoginDialog(context).myShow();
                            return;
                        }
                    }

                    if (SPUtils.getNumber("two")>1&&!BuildConfigUtils.isHuaWei()){
                        if(!SPUtils.isVip()){
                            showDialog();
                            return;
                        }
                    }
                    // The use is counted whether the tap starts a track or stops one.
                    SPUtils.saveNumber("two");

                    // Tapping the playing row stops it; stopAll sets index to -1, so the marker
                    // hides after the rebind.
                    if(position==index) {
                        entity.isSelect=false;
                        stopAll();
                    }else {

                        // Clears the previous row's flag through the old index before index moves
                        // to this row.
                        clear();
                        entity.isSelect=true;

                        index=position;

                        // Without a stored URL the track is fetched; after a load, ypUrl stays on
                        // the entity so later taps skip the request.
                        if(DataUtils.isEmpty(entity.ypUrl)){
                            //加载音频
                            load(entity,position);
                        }else {
                            utils.initUrl(entity.ypUrl);
                        }

                    }

                    notifyDataSetChanged();

                    twoFragment.upDate();
                }
            });

        }
    }


    private void showDialog(){
        if(commonDialog==null){
            commonDialog=new CommonDialog(context);
            commonDialog.myShow();
            commonDialog.setTitle("会员专享");
            commonDialog.setDesc("所有冥想音乐均为高清正版资源，开通VIP解锁哦，么么哒~");
            commonDialog.setOk("开通VIP");
        }else {
            commonDialog.myShow();
        }
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                context.startActivity(new Intent(context, VipActivity.class));
            }
        });
    }

    /**
     * Requires context to be a BasisBaseActivity. The loading layout is removed on both success
     * and error; an error on the row still chosen clears it as delete does.
     */
    private void load(TypeEntity entity,int position){
        ((BasisBaseActivity)context).showLoadLayout();
        // File names are 1-based: position 0 requests yp_1.mp3 and position 4 requests yp_5.mp3.
        int num=position+1;
        HttpViode.loadOne("yp_"+num+".mp3", new BaseHttpListener() {
            @Override
            public void success(Object obj) {
                // The URL is stored and played only if this entry is still selected; if another
                // row was picked in the meantime, the result is dropped and not kept.
                if(entity.isSelect){
                    entity.ypUrl=(String) obj;
                    utils.initUrl(entity.ypUrl);
                    twoFragment.upDate();
                }
                notifyDataSetChanged();
                ((BasisBaseActivity)context).removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                // On failure, only the row that is still current is reset, so a late failure
                // leaves a newer choice playing.
                if(index==position){
                    delete();
                }
                ((BasisBaseActivity)context).removeLoadLayout();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //获取正在播放的位置
    public int getIndex(){
        // Returns -1 when nothing is playing.
        return index;
    }
}
