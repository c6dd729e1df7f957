/*
 * Backs a friend list whose rows show a user's name, country and city, avatar and an action label,
 * and the same adapter serves three list modes chosen by the type string given at construction.
 * getView binds each row through a ViewHolder cached in the row's tag, then attaches two per-row
 * listeners. The avatar listener opens a WebViewBaseInfo profile screen for that user. The
 * action-label listener, when the viewer is logged in and the row's constant is 0, sends an
 * approve or apply request through ApiService. A successful reply updates that row's constant in
 * the list and calls notifyDataSetChanged, which rebinds the label from the new value.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatec.mod.ui.base.WebViewBaseInfo;
import com.valvatec.mod.vo.FriendInfo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 好友列表数据
 */
public class FriendAdapter extends BaseAdapter {

    private Context mContext;
    private List<FriendInfo> mList;
    /**
     * Compared with equals in getView and in the click handler, so it must not be null; modes
     * other than "1", "2" and "3" show the label but send no request.
     */
    private String type;//1已同意 2待我同意  3已申请
    public FriendAdapter(Context context, List<FriendInfo> list,String type) {
        this.mContext = context;
        this.mList = list;
        this.type=type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and the holder is stored as the tag so a recycled row
            // skips the findViewById lookups.
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.firendlist,
                            null,false);
            //初始化控件
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.city = (TextView) convertView
                    .findViewById(R.id.city);
            holder.yes = (TextView) convertView
                    .findViewById(R.id.yes);
            holder.avaimg = (ImageView) convertView
                    .findViewById(R.id.avaimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode "1" hides the action label entirely, so its click handler cannot fire in that mode.
        if(type.equals("1"))//1已同意
        {
            holder.yes.setVisibility(View.GONE);
        }else{
            holder.yes.setVisibility(View.VISIBLE);
        }
        // The label follows the row's constant. In mode "3" a constant of 2 reads 已申请 (applied)
        // and anything else reads 申请 (apply); in other modes a constant of 1 reads 已同意 (agreed)
        // and anything else reads 同意 (agree). For example, mode "2" with constant 0 shows 同意, and
        // after a successful approval sets the constant to 1 the next bind shows 已同意.
        if(type.equals("3"))//1已同意  2待我同意  3已申请
        {
            if(mList.get(position).getConstant()==2){
                holder.yes.setText("已申请");
            }else
            {
                holder.yes.setText("申请");
            }
        }else{
            if(mList.get(position).getConstant()==1){
                holder.yes.setText("已同意");
            }else
            {
                holder.yes.setText("同意");
            }
        }
        holder.name.setText(mList.get(position).getUserName());
        // Country and city are joined with "|" and null parts are dropped. A null country with
        // city 北京 gives "|北京", and both null give an empty string.
        String  city="";
        if(mList.get(position).getCountryName()!=null)
        {
            city=  mList.get(position).getCountryName();
        }
        if(mList.get(position).getCityCnName()!=null)
        {
            city= city+ "|" + mList.get(position).getCityCnName();
        }
        holder.city.setText(city);
        // The launcher icon shows while loading and on failure. Images are cached in memory and on
        // disk, and RGB_565 with an integer sample size keeps the decoded bitmaps small.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // The avatar URL is Config.imgUrl with the row's picture path appended.
        ImageLoader.getInstance().displayImage(
                Config.imgUrl + mList.get(position).getAvatarPicURL(),
                holder.avaimg, options);
        // New listeners are set on every bind, so a recycled row never keeps the position of the
        // row it showed before.
        holder.yes.setOnClickListener(new Ongetpadd(position));
        holder.avaimg.setOnClickListener(new clickAva(position));

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView city;
        TextView yes;
        ImageView avaimg;
    }

    /**
     * Opens WebViewBaseInfo with the row's user ID and name as string extras and showChat set to
     * "1".
     */
    class clickAva implements View.OnClickListener {

        private int pos;

        public clickAva(int position) {

            this.pos = position;
        }
        @Override
        public void onClick(View v) {

            Intent intent=new Intent(mContext,WebViewBaseInfo.class);
            intent.putExtra("userID",""+mList.get(pos).getUserID());
            intent.putExtra("username",""+mList.get(pos).getUserName());
            intent.putExtra("showChat","1");
            mContext.startActivity(intent);
        }
    }

    class Ongetpadd implements View.OnClickListener {

        private int position;




        public Ongetpadd(int position) {

            this.position = position;

        }
        @Override
        public void onClick(View v) {
            //是否登录
            String uid = PrefInstance.getInstance(mContext).getString("userid", "");
            // A missing or empty stored userid means the viewer is not logged in, so only a prompt
            // is shown and no request is sent.
            if (uid == null || uid.equals("") ) {

                Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();

            }else {
                // Taps that User.isFastDoubleClick reports as a fast repeat are dropped. Only rows
                // whose constant is still 0 act, so a row already marked 1 or 2 ignores taps.
                if(!User.isFastDoubleClick()){
                    if(mList.get(position).getConstant()==0)//Constant 0是没点击 1是同意过了（已同意）2是申请过了(已申请)
                    {
                // Mode "2" sends the other user's ID, the viewer's ID and status "1"; an errcode
                // of 0 marks the row 1, which the next bind shows as 已同意.
                if(type.equals("2"))//type是1已同意 2待我同意  3已申请
                {
                    //更新IM关系状态  updateIMRelationStatus
                    ApiService.getHttpService().updateIMRelationStatus(mList.get(position).getUserID()+"",
                            uid,
                            "1",
                            new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    // A non-zero errcode shows the server's msg, or the generic
                                    // failure text when the body is null. notifyDataSetChanged
                                    // runs either way.
                                    if(resposePartVo!=null&&resposePartVo.getErrcode()==0)
                                    {
                                        mList.get(position).setConstant(1);
                                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();

                                    }else
                                    {
                                        Toast.makeText(mContext, resposePartVo != null ? resposePartVo.getMsg() : "操作失败！", Toast.LENGTH_SHORT).show();

                                    }
                                    notifyDataSetChanged();

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Network or conversion failures only show a toast and the
                                    // constant stays 0, so the user can tap again.
                                    Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
                                }
                            });
                }else if(type.equals("3")){
                    // Mode "3" sends a request from the viewer to this row's user; an errcode of 0
                    // marks the row 2, which turns the label into 已申请.
                    ApiService.getHttpService().addIMRelation(

                            uid,
                            mList.get(position).getUserID()+"",
                            new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    if(resposePartVo!=null&&resposePartVo.getErrcode()==0)
                                    {
                                        mList.get(position).setConstant(2);
                                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();

                                    }else
                                    {
                                        Toast.makeText(mContext, resposePartVo != null ? resposePartVo.getMsg() : "操作失败！", Toast.LENGTH_SHORT).show();

                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                    }
                }
            }

        }
    }
}
