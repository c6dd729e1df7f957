/*
 * Binds the same ticket item layout as TicketListForOrDerAdapter, but as a plain list with a
 * delete control: the header date and bottom buttons are hidden, and each row's delete area
 * removes its ticket. Labels and the three remote images are filled the same way as in the other
 * adapter. The list passed to the constructor is held by reference, so deletions change the
 * caller's list too.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatec.mod.vo.EleTicketInfoVo;
import com.bralabex.bean.Config;
import com.bralabex.util.User;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.util.List;

import visitor.qmh.com.guide.R;

public class TicketListForOrDerAdapter1 extends BaseAdapter {

	private Context mContext;
	private List<EleTicketInfoVo> mList;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null;

	public TicketListForOrDerAdapter1(Context mContext,
			List<EleTicketInfoVo> mList) {
		this.mContext = mContext;
		this.mList = mList;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only fresh rows are inflated and looked up; recycled rows bring their ViewHolder back
		// through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.guide_activity_ticketlistfororder_item, null,
					false);
			holder.cityandtime = (TextView) convertView
					.findViewById(R.id.cityandtime);
			holder.poiname = (TextView) convertView.findViewById(R.id.poiname);
			holder.typename = (TextView) convertView
					.findViewById(R.id.typename);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.time = (TextView) convertView.findViewById(com.cjj.R.id.time);

			holder.instruse = (TextView) convertView
					.findViewById(R.id.instruse);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(com.cjj.R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);

			holder.order = (TextView) convertView.findViewById(R.id.order);
			holder.map = (TextView) convertView.findViewById(R.id.map);

			holder.checkticket = (TextView) convertView
					.findViewById(R.id.checkticket);
			holder.selbg = (TextView) convertView.findViewById(R.id.selbg);

			holder.imgbg = (ImageView) convertView.findViewById(R.id.imgbg);
			holder.logoimg = (ImageView) convertView.findViewById(R.id.logoimg);
			holder.scanimg = (ImageView) convertView.findViewById(R.id.scanimg);

			holder.bottom_btn=(LinearLayout) convertView.findViewById(R.id.bottom_btn);
			holder.selbg_lin=(LinearLayout) convertView.findViewById(R.id.selbg_lin);
			holder.delete=(LinearLayout) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These three visibilities are the same for every row, and they are set on each bind
		// whether the view is new or recycled.
		holder.delete.setVisibility(View.VISIBLE);
		holder.cityandtime.setVisibility(View.GONE);
		holder.bottom_btn.setVisibility(View.GONE);



		// Only the first spot's name is shown.
		if (mList.get(position).getSpotInfo() != null
				&& mList.get(position).getSpotInfo().size() > 0) {
			holder.poiname
					.setText(mList.get(position).getSpotInfo().get(0).getNameCh());
			TextPaint tp = holder.poiname.getPaint();
			tp.setFakeBoldText(true);

		} else {
			holder.poiname.setText("");
		}

		holder.typename.setText("门票类型：" + mList.get(position).getTicketType());
		TextPaint tp = holder.typename.getPaint();
		tp.setFakeBoldText(true);

		holder.price.setText("门票价格：" + mList.get(position).getPrimaryPrice());
		holder.time.setText("有效期："
				+ User.stringtodate(mList.get(position).getStartDate()) + "至"
				+ User.stringtodate(mList.get(position).getEndDate()));
		holder.instruse.setText("说明：\n" + mList.get(position).getDescription());

		holder.text1.setText("出票方：" + mList.get(position).getSellerName());

		holder.text2.setText("出票时间："
				+ User.stringtodate(mList.get(position).getCreateDate()));

		holder.text3.setText("门票编号：" + mList.get(position).getEleTicketNo());

		// RGB_565 uses 2 bytes per pixel against 4, halving decoded image memory; every image path
		// is relative to Config.imgUrl.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getPicURL(), holder.imgbg,
				options);

		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getLogoPicURL(),
				holder.logoimg, options);

		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getQrPic(), holder.scanimg,
				options);

		// The listener captures this bind's position, and notifyDataSetChanged rebinds the visible
		// rows so each listener then holds its new index. With three tickets, deleting position 1
		// drops the second one, getCount returns 2, and the former third row is rebound at
		// position 1.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mList.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	



	/**
	 * Same fields as the other adapter's holder plus the delete area; order, map, checkticket,
	 * selbg and selbg_lin are looked up here but never used.
	 */
	private class ViewHolder {

		TextView cityandtime;
		TextView poiname;
		TextView typename;
		TextView price;
		TextView time;

		TextView instruse;

		TextView text1;
		TextView text2;
		TextView text3;

		TextView order;
		TextView map;
		
		TextView checkticket;
		TextView selbg;

		ImageView imgbg;
		ImageView logoimg;
		ImageView scanimg;

		LinearLayout bottom_btn;
		LinearLayout selbg_lin;
		LinearLayout delete;
	}

}
