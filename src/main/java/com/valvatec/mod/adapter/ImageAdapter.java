package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.ImageVo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * Pictures already on the server (Config.imgUrl + imgurl), shown beside the grid of newly picked
 * ones. A loaded picture is kept in Config.bmp (keyed by its url) so the forms upload it again
 * with the new ones. "删除" drops it from the caller's list and from Config.bmp, appends its id to
 * Config.delids (sent as pictureIds) and broadcasts "com.task.updateimgsel" so a screen with a
 * picture limit can free the slot.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageVo> mList;

    public ImageAdapter(Context context, List<ImageVo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.delte = (TextView) convertView.findViewById(R.id.delte);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String url = mList.get(position).getImgurl();
        ImageLoader.getInstance().displayImage(Config.imgUrl + url, holder.img, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A load that ends after its picture was deleted must not bring it back.
                if (loadedImage != null && isShown(url)) {
                    Config.bmp.put(url, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        holder.delte.setOnClickListener(new OnDelete(position));
        return convertView;
    }

    private boolean isShown(String url) {
        for (int i = 0; i < mList.size(); i++) {
            if (url == null ? mList.get(i).getImgurl() == null : url.equals(mList.get(i).getImgurl())) {
                return true;
            }
        }
        return false;
    }

    private class ViewHolder {
        ImageView img;
        TextView delte;
    }

    class OnDelete implements View.OnClickListener {
        private int pos;

        public OnDelete(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            if (pos >= mList.size()) {
                return;
            }
            ImageVo imageVo = mList.remove(pos);
            Config.bmp.remove(imageVo.getImgurl());
            if (imageVo.getImgid() != null && !imageVo.getImgid().equals("")) {
                Config.delids = Config.delids == null || Config.delids.equals("") ? imageVo.getImgid() : Config.delids + "," + imageVo.getImgid();
            }
            notifyDataSetChanged();
            mContext.sendBroadcast(new Intent("com.task.updateimgsel"));
        }
    }
}
