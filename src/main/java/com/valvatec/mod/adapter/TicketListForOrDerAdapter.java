/*
 * Binds a list of electronic ticket records to rows of one item layout, filling labels, three
 * remote images and status-dependent controls on each getView call. A caller-owned map keyed by
 * ticket number holds the current selection. In multi-select mode, tapping an unused ticket row
 * toggles it in that map and in TicketFragmenActivity.selmap, broadcasts an update action and
 * rebinds. Otherwise each row shows buttons that open an order screen, a check dialog for unused
 * tickets, or a popup offering three map apps to navigate to the ticket's first spot.
 * upadleAdapter swaps all inputs and refreshes.
 */
package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvatec.mod.ui.base.OrderTabTest;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.ticket.TicketFragmenActivity;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.bralabex.bean.Config;
import com.bralabex.util.User;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class TicketListForOrDerAdapter extends BaseAdapter {

	private Context mContext;
	private List<EleTicketInfoVo> mList;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null;
	/**
	 * Selected tickets keyed by ticket number; the constructor and upadleAdapter replace this
	 * initial empty map with the caller's map, so toggles made here change the caller's object.
	 */
	Map<String, EleTicketInfoVo> selmap = new HashMap<String, EleTicketInfoVo>();
	/**
	 * When true, unused tickets (status 0) show a selection toggle instead of the bottom buttons.
	 */
	boolean ismoresel;

	public TicketListForOrDerAdapter(Context mContext,
			List<EleTicketInfoVo> mList, boolean ismoresel,
			Map<String, EleTicketInfoVo> selmap) {
		this.mContext = mContext;
		this.mList = mList;
		this.ismoresel = ismoresel;
		this.selmap = selmap;
	}

	/**
	 * Replaces context, data, mode and selection map in one step and asks the list to rebind every
	 * visible row, so a mode switch takes effect without building a new adapter.
	 */
	public void upadleAdapter(Context mContext, List<EleTicketInfoVo> mList,
			boolean ismoresel, Map<String, EleTicketInfoVo> selmap) {
		this.mContext = mContext;
		this.mList = mList;
		this.ismoresel = ismoresel;
		this.selmap = selmap;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id shifts when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate and look up views only for a fresh row; a recycled row brings its ViewHolder
		// back through the tag set below, which skips the findViewById calls.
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
			// The ids for time and text2 resolve from com.cjj.R, not from the app's own R class.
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The header shows the ticket's creation date formatted by User.stringtodate, the same
		// value text2 shows below.
		holder.cityandtime
				.setText(User.stringtodate(mList.get(position).getCreateDate()));

		// Only the first spot's name is shown.
		if (mList.get(position).getSpotInfo() != null
				&& mList.get(position).getSpotInfo().size()>0) {
			holder.poiname
					.setText(mList.get(position).getSpotInfo().get(0).getNameCh());
			TextPaint tp = holder.poiname.getPaint();
			tp.setFakeBoldText(true);
		} else {
			holder.poiname.setText("");
		}
		
		holder.typename.setText("门票类型："+mList.get(position).getTicketType());
		// The type label is bolded on every bind, whatever the row's data.
		TextPaint tp = holder.typename.getPaint();
		tp.setFakeBoldText(true);
		
		holder.price.setText("门票价格："+mList.get(position).getPrimaryPrice());
		// The validity period is the start date and end date, both formatted by User.stringtodate,
		// joined by a separator character.
		holder.time.setText("有效期："+User.stringtodate(mList.get(position).getStartDate()) + "至"
				+ User.stringtodate(mList.get(position).getEndDate()));
		holder.instruse.setText("说明：\n"+mList.get(position).getDescription());

		holder.text1.setText("出票方："+mList.get(position).getSellerName());

		holder.text2.setText("出票时间："+User.stringtodate(mList.get(position).getCreateDate()));

		holder.text3.setText("门票编号："+mList.get(position).getEleTicketNo());

		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1000x500 image
		// decodes to about 1 MB instead of 2 MB; EXACTLY_STRETCHED scales the bitmap to the target
		// view's size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		// Every image path is relative and gets Config.imgUrl prefixed; the loader fills imgbg,
		// logoimg and scanimg asynchronously from memory, disk or network.
		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getPicURL(),
				holder.imgbg, options);

		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getLogoPicURL(),
				holder.logoimg, options);

		ImageLoader.getInstance().displayImage(
				Config.imgUrl + mList.get(position).getQrPic(),
				holder.scanimg, options);
		

		// Listeners are recreated on each bind so that each captures the position the recycled
		// view now shows.
		holder.map.setOnClickListener(new Ongetp(position));
		// Opens OrderTabTest with ticketFlag set to "1"; nothing identifying this ticket is passed
		// along.
		holder.order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(mContext,OrderTabTest.class);
	            intent2.putExtra("ticketFlag", "1");
	            mContext.startActivity(intent2);
			}
		});
		// Clear any listener left by an earlier status-0 row before the switch; setting a non-null
		// listener in case 0 makes the view clickable again.
		holder.checkticket.setOnClickListener(null);
		holder.checkticket.setClickable(false);
		// Status 0 is the only case that wires a check action; statuses 1, 2 and 3 only change the
		// label.
		if(mList.get(position).getEleTicketStatus()!=null){
			switch(mList.get(position).getEleTicketStatus()){
			case 0:
				holder.checkticket.setOnClickListener(new Ongetpcheck(position));
				holder.checkticket.setText("检票");
				break;
			case 1:
				holder.checkticket.setText("已使用");
				break;
			case 2:
				holder.checkticket.setText("已失效");
				break;
			case 3:
				holder.checkticket.setText("转让中");
				break;
			}
		}
		
		// Visibility is set on every path because a recycled row may carry either layout state
		// from its previous bind.
		if(ismoresel){
			if(mList.get(position).getEleTicketStatus()!=null && mList.get(position).getEleTicketStatus()==0){
			
			holder.bottom_btn.setVisibility(View.GONE);
			holder.selbg_lin.setVisibility(View.VISIBLE);

			// The drawable reflects whether this ticket number is in selmap, so the toggle handler
			// only has to update the map and rebind.
			if (selmap.containsKey(mList.get(position).getEleTicketNo())) {
				holder.selbg.setBackground(mContext.getResources().getDrawable(
						R.drawable.sel));
			} else {
				holder.selbg.setBackground(mContext.getResources().getDrawable(
						R.drawable.nosel));
			}

			holder.selbg_lin.setOnClickListener(new Ongetpsel(position));
			}else{
				holder.bottom_btn.setVisibility(View.VISIBLE);
				holder.selbg_lin.setVisibility(View.GONE);
			}
		}else{
			holder.bottom_btn.setVisibility(View.VISIBLE);
			holder.selbg_lin.setVisibility(View.GONE);
		}
		return convertView;
	}
	

	
	/**
	 * Toggles one ticket's selection by its number in both selmap and the static
	 * TicketFragmenActivity.selmap, keeping the two in step; tickets sharing a number share a
	 * single entry.
	 */
	class Ongetpsel implements View.OnClickListener {

		private int position;
		public Ongetpsel(int position) {
			super();
			this.position = position;
		}		

		@Override
		public void onClick(View v) {

			if (selmap.containsKey(mList.get(position).getEleTicketNo())) {
		
				selmap.remove(mList.get(position).getEleTicketNo());
				TicketFragmenActivity.selmap.remove(mList.get(position).getEleTicketNo());
			} else {
				selmap.put(mList.get(position).getEleTicketNo(), mList.get(position));
				TicketFragmenActivity.selmap.put(mList.get(position).getEleTicketNo(), mList.get(position));
			}
			
			// Notifies receivers registered for com.task.updateticketnum that the selection
			// changed, then rebinds so the sel/nosel drawables follow the map.
			Intent intent1 = new Intent();
			intent1.setAction("com.task.updateticketnum");
			mContext.sendBroadcast(intent1);
			
			
			notifyDataSetChanged();
		}
	}
	/**
	 * Check action for one row; getView attaches it only to status-0 tickets.
	 */
	class Ongetpcheck implements View.OnClickListener {

		private int position;

		public Ongetpcheck(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Status is checked again at click time, in case it changed after the row was bound.
			if(mList.get(position).getEleTicketStatus()!=null && mList.get(position).getEleTicketStatus()==0){
			// Opens NoticeDialogCommon with type "11" and the ticket number under the "pos" key.
			Intent intent = new Intent(mContext,
					NoticeDialogCommon.class);

			intent.putExtra("type", "11");
			intent.putExtra("pos", mList.get(position).getEleTicketNo());
			mContext.startActivity(intent);
			}

		}
	}

	/**
	 * Opens the map chooser for the first spot of the row's ticket; a tap on a ticket without
	 * spots does nothing. Coordinates become strings by concatenation with an empty string.
	 */
	class Ongetp implements View.OnClickListener {

		private int position;

		public Ongetp(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mList.get(position).getSpotInfo() != null && mList.get(position).getSpotInfo().size() >0) {
				new PopupWindows(mContext, holder.map, mList.get(position).getSpotInfo().get(0)
						.getLatitude()
						+ "", mList.get(position).getSpotInfo().get(0)
						.getLongitude()
						+ "");
			}
		}
	}

	/**
	 * Full-screen popup listing three map apps; the constructor builds, shows and wires it, so
	 * creating an instance is enough to display it. Each choice launches that app's navigation to
	 * lat,lon, or, if User.isAvilible reports the app missing, shows a toast and opens its store
	 * page; every choice then dismisses the popup.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent,
				final String lat, final String lon) {

			View view = View
					.inflate(mContext, R.layout.guide_selmap_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.foodselfade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.foodselpush_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

			// A background drawable together with focusable and outside-touchable lets taps
			// outside the content and the back key dismiss the popup.
			setBackgroundDrawable(mContext.getResources().getDrawable(
					R.color.translucent));
			setFocusable(true);
			setOutsideTouchable(true);
			setTouchable(true);
			setContentView(view);
			// The popup is shown before its buttons are wired; the listeners attach to the same
			// inflated view, so they still take effect.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.mapbaidu);
			Button bt2 = (Button) view.findViewById(R.id.mapgaode);
			Button bt3 = (Button) view.findViewById(R.id.mapgoole);

			TextView text_dismiss = (TextView) view
					.findViewById(R.id.text_dismiss);

			// Apps reported as not installed get gray text but stay clickable, which leads to the
			// store branch in their handler.
			if (!User.isAvilible(mContext, "com.baidu.BaiduMap")) {
				bt1.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}

			if (!User.isAvilible(mContext, "com.autonavi.minimap")) {
				bt2.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}

			if (!User.isAvilible(mContext, "com.google.android.apps.maps")) {
				bt3.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}

			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (User.isAvilible(mContext, "com.baidu.BaiduMap")) {
						Intent intent;
						try {
							// Intent.getIntent parses the intent: URI form, taking scheme and
							// package from its #Intent;...;end suffix; a malformed URI is logged,
							// nothing starts, and the popup still closes.
							intent = Intent
									.getIntent("intent://map/direction?destination=latlng:"
											+ lat
											+ ","
											+ lon
											+ "|name:我的目的地&mode=driving&region=&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							mContext.startActivity(intent);

						} catch (URISyntaxException e) {
							Log.e("intent", e.getMessage());
						}
					} else {
						Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_LONG)
								.show();

						Uri uri = Uri
								.parse("market://details?id=com.baidu.BaiduMap");
						Intent intent = new Intent(
								Intent.ACTION_VIEW, uri);

						mContext.startActivity(intent);

					}

					PopupWindows.this.dismiss();

				}
			});

			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (User.isAvilible(mContext, "com.autonavi.minimap")) {

						Intent intent;
						try {

							// The coordinates go into the lat and lon query parameters; a parse
							// failure is printed and the popup still closes.
							intent = Intent
									.getIntent("androidamap://navi?sourceApplication=&poiname=&lat="
											+ lat + "&lon=" + lon + "&dev=0");
							mContext.startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}

					} else {
						Toast.makeText(mContext, "您尚未安装高德地图",
								Toast.LENGTH_LONG).show();

						Uri uri = Uri
								.parse("market://details?id=com.autonavi.minimap");
						Intent intent = new Intent(
								Intent.ACTION_VIEW, uri);

						mContext.startActivity(intent);

					}

					PopupWindows.this.dismiss();

				}
			});

			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (User.isAvilible(mContext, "com.google.android.apps.maps")) {

						Uri gmmIntentUri = Uri.parse("google.navigation:"
								+ "q=" + lat + "," + lon + ", + Sydney +Australia");
						Intent mapIntent = new Intent(Intent.ACTION_VIEW,
								gmmIntentUri);
						// Setting the package sends the navigation URI to that one app instead of
						// offering a chooser.
						mapIntent.setPackage("com.google.android.apps.maps");
						mContext.startActivity(mapIntent);

					} else {
						Toast.makeText(mContext, "您尚未安装谷歌地图",
								Toast.LENGTH_LONG).show();

						Uri uri = Uri
								.parse("market://details?id=com.google.android.apps.maps");
						Intent intent = new Intent(
								Intent.ACTION_VIEW, uri);

						mContext.startActivity(intent);
					}

					PopupWindows.this.dismiss();

				}
			});

			text_dismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindows.this.dismiss();

				}
			});

		}
	}

	/**
	 * Caches a row's views once per inflated layout and travels with that layout as its view tag.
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
	}

}
