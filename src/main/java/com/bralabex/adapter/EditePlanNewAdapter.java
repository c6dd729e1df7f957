/*
 * Shows a trip plan as one flat list of EditePlanVo rows and lets the user edit it in place. Each
 * row's type string, 0 to 4, picks which section of one shared layout is visible: day header, city
 * strip, category header with an add button, a chosen place, or a free-text description. Delete
 * actions remove entries from the shared list and call notifyDataSetChanged. Add and change
 * actions start selection activities, passing the row position as the string extra "posion". For
 * non-airport places they first put the cities of the nearest earlier city row into the static
 * Config.citylists. Row views are cached by position, and a text watcher writes typed descriptions
 * back into the row's bean.
 */
package com.bralabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bralabex.bean.Config;
import com.bralabex.ui.plantab.SelAirPlanActivity;
import com.bralabex.ui.plantab.SelOtherActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.HorizontalListView;
import com.bralabex.util.User;
import com.bralabex.vo.EditePlanVo;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import visitor.qmh.com.guide.R;

public class EditePlanNewAdapter extends BaseAdapter {

	/**
	 * Only the reference passed in is stored, so every removal made here also changes the caller's
	 * list.
	 */
	private List<EditePlanVo> mList;
	private Context mContext;
	/**
	 * Shared across getView calls and reassigned at the start of each call, so handlers capture
	 * the local edit view or the position instead of this field.
	 */
	ViewHolder1 holder1 = null;

	private LayoutInflater mInflater;

	public EditePlanNewAdapter(Context context, List<EditePlanVo> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows an empty view.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever rows are removed.
		return position;
	}

	// 按位置缓存每一行的视图
	private WeakHashMap<Integer, View> cache = new WeakHashMap<Integer, View>();

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// convertView is ignored; reuse comes only from the cache, so each position keeps its own
		// view and holder.
		View itemView = cache.get(position);
		if (itemView == null) {
			holder1 = new ViewHolder1();
			itemView = mInflater.inflate(R.layout.edititemdayall, null);
			holder1.title_re = (RelativeLayout) itemView
					.findViewById(R.id.title_re);
			holder1.re_sporttitle = (RelativeLayout) itemView
					.findViewById(R.id.re_sporttitle);
			holder1.re_sportcontent = (RelativeLayout) itemView
					.findViewById(R.id.re_sportcontent);
			holder1.lin_city = (LinearLayout) itemView
					.findViewById(R.id.lin_city);
			holder1.des = (LinearLayout) itemView.findViewById(R.id.des);
			holder1.text = (TextView) itemView.findViewById(R.id.text);
			holder1.delte = (TextView) itemView.findViewById(R.id.delte);
			holder1.text1 = (TextView) itemView.findViewById(R.id.text1);
			holder1.city_gridView = (HorizontalListView) itemView
					.findViewById(R.id.city_gridView);
			holder1.sporttitle = (TextView) itemView
					.findViewById(R.id.sporttitle);
			holder1.add = (TextView) itemView.findViewById(R.id.add);
			holder1.texts_sport = (TextView) itemView
					.findViewById(R.id.texts_sport);
			holder1.line = (TextView) itemView.findViewById(R.id.line);
			holder1.title = (TextView) itemView.findViewById(R.id.title);
			holder1.content = (TextView) itemView.findViewById(R.id.content);
			holder1.change = (TextView) itemView.findViewById(R.id.change);
			holder1.img = (ImageView) itemView.findViewById(R.id.img);
			holder1.delte_sport = (TextView) itemView
					.findViewById(R.id.delte_sport);
			holder1.edit = (EditText) itemView.findViewById(R.id.edit);
			// The holder goes in the tag so a cached view can recover its child references without
			// more findViewById calls.
			itemView.setTag(holder1);
		} else {
			
			holder1 = (ViewHolder1) itemView.getTag();
		}
		cache.put(position, itemView);

		// A non-numeric type throws NumberFormatException; a number outside 0–4 reaches default
		// and leaves the view's section visibility as it was.
		switch (Integer.valueOf(mList.get(position).getType())) {
		case 0:
			holder1.title_re.setVisibility(View.VISIBLE);
			holder1.re_sporttitle.setVisibility(View.GONE);
			holder1.re_sportcontent.setVisibility(View.GONE);
			holder1.lin_city.setVisibility(View.GONE);
			holder1.des.setVisibility(View.GONE);
			holder1.text.setText(mList.get(position).getTitle());

			// Action 1 deletes this whole day, from its header up to the next day header.
			holder1.delte.setOnClickListener(new Ongetpadd(position, 1));

			break;
		case 1:
			holder1.title_re.setVisibility(View.GONE);
			holder1.re_sporttitle.setVisibility(View.GONE);
			holder1.re_sportcontent.setVisibility(View.GONE);
			holder1.lin_city.setVisibility(View.VISIBLE);
			holder1.des.setVisibility(View.GONE);

			// A copy is used so the blank placeholder appended below never enters the row's own
			// city list.
			List<SchedulePlaceBean> list = new ArrayList<SchedulePlaceBean>();

			list.addAll(mList.get(position).getCityList());

			// 末尾的空项作为“添加城市”按钮
			list.add(new SchedulePlaceBean());

			holder1.city_gridView.setAdapter(new EditCityAdapter(mContext, list,
					position));
			holder1.city_gridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int posion, long id) {
							// 点击最后一项时为添加城市
							if (posion == mList.get(position).getCityList()
									.size()) {
								// At most three cities per city row; a fourth add only shows a
								// toast.
								if (mList.get(position).getCityList().size() >= 3) {
									Toast.makeText(mContext, "最多选择三个", Toast.LENGTH_SHORT)
											.show();
								} else {
									Intent intent = new Intent(mContext,
											SelCountryActivity.class);
									intent.putExtra("type", "editplan");
									intent.putExtra("posion", position + "");
									mContext.startActivity(intent);
								}
							} else {
								// 删除城市
								mList.get(position).getCityList().remove(posion);
								notifyDataSetChanged();
							}
						}
					});

			break;
		case 2:

			holder1.title_re.setVisibility(View.GONE);
			holder1.re_sporttitle.setVisibility(View.VISIBLE);
			holder1.re_sportcontent.setVisibility(View.GONE);
			holder1.lin_city.setVisibility(View.GONE);
			holder1.des.setVisibility(View.GONE);
			holder1.sporttitle.setText(mList.get(position).getTitle());

			// Action 3 opens the picker that matches this header's title.
			holder1.add.setOnClickListener(new Ongetpadd(position, 3));
			break;
		case 3:

			holder1.title_re.setVisibility(View.GONE);
			holder1.re_sporttitle.setVisibility(View.GONE);
			holder1.re_sportcontent.setVisibility(View.VISIBLE);
			holder1.lin_city.setVisibility(View.GONE);
			holder1.des.setVisibility(View.GONE);
			// Action 4 replaces this place and action 5 removes the row.
			holder1.change.setOnClickListener(new Ongetpadd(position, 4));
			holder1.delte_sport.setOnClickListener(new Ongetpadd(position, 5));

			// Type 1 shows the airport code and divider in place of an image. Other types load a
			// picture and show the country and city names separated by "|".
			if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 1) {// 机场

				holder1.img.setVisibility(View.GONE);
				holder1.texts_sport.setVisibility(View.VISIBLE);
				holder1.line.setVisibility(View.VISIBLE);
				holder1.texts_sport.setText(mList.get(position)
						.getSchedulePlaceBean().getAirportCode());
				holder1.title.setText(mList.get(position).getSchedulePlaceBean()
						.getAirportNameCn());// 机场中文
				holder1.content.setText(mList.get(position).getSchedulePlaceBean()
						.getAirportNameEn());// 机场英文
			} else {
				// The image URL is Config.imgUrl followed by the spot's picture path.
				ImageLoader.getInstance().displayImage(
						Config.imgUrl
								+ mList.get(position).getSchedulePlaceBean()
										.getSpotPicUrl(), holder1.img);
				holder1.img.setVisibility(View.VISIBLE);
				holder1.texts_sport.setVisibility(View.GONE);
				holder1.line.setVisibility(View.GONE);
				holder1.title.setText(mList.get(position).getSchedulePlaceBean()
						.getSpotName());
				holder1.content.setText(User.StringNoNull(mList.get(position)
						.getSchedulePlaceBean().getCountryNameCn())
						+ "|"
						+ User.StringNoNull(mList.get(position)
								.getSchedulePlaceBean().getCityNameCn()));

			}

			break;
		case 4:
			holder1.title_re.setVisibility(View.GONE);
			holder1.re_sporttitle.setVisibility(View.GONE);
			holder1.re_sportcontent.setVisibility(View.GONE);
			holder1.lin_city.setVisibility(View.GONE);
			holder1.des.setVisibility(View.VISIBLE);
			EditePlanVo bean = mList.get(position);
	        // The bean goes in the EditText's tag so the watcher reads whichever row the view is
	        // bound to now, not a captured position.
	        holder1.edit.setTag(bean);
			holder1.edit.clearFocus();
			final EditText edit = holder1.edit;
			// The earlier watcher is removed first; otherwise every rebind would stack another
			// watcher on the same EditText and each would write on every keystroke.
			if (holder1.watcher != null) {
				holder1.edit.removeTextChangedListener(holder1.watcher);
			}
			holder1.edit.addTextChangedListener(holder1.watcher = new TextWatcher() {
		            @Override
		            public void onTextChanged(CharSequence s, int start,
		                    int before, int count) {
		            	// Each change replaces the row's SchedulePlaceBean with a new one that
		            	// holds only the description, so any other fields of the previous bean are
		            	// dropped.
		            	EditePlanVo bean = (EditePlanVo)edit.getTag();
		            	SchedulePlaceBean ss=new SchedulePlaceBean();
		            	ss.setSpotDescription(s.toString());
		            	bean.setSchedulePlaceBean(ss);
		            }

		            @Override
		            public void beforeTextChanged(CharSequence s, int start,
		                    int count, int after) {
		            }

		            @Override
		            public void afterTextChanged(Editable s) {
		            }
		        });
			// setText runs after the watcher is attached, so it fires onTextChanged. The shown
			// text, including "", is written back into a fresh bean right away.
			if (!TextUtils.isEmpty(bean.getSchedulePlaceBean().getSpotDescription())) {
	            holder1.edit.setText(bean.getSchedulePlaceBean().getSpotDescription());
	        } else {
	        	holder1.edit.setText("");
	        }
			
			break;
		default:
			break;
		}

		return itemView;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same parse as getView, so the result must stay within 0 to
		// getViewTypeCount()-1.
		return Integer.valueOf(mList.get(position).getType());
	}

	@Override
	public int getViewTypeCount() {
		// One type for each row kind 0–4.
		return 5;
	}

	// 获取点击事件
	class Ongetpadd implements View.OnClickListener {
		private int type;
		private int position;

		public Ongetpadd(int position, int type) {
			this.position = position;
			this.type = type;

		}

		@Override
		public void onClick(View v) {
			if (type == 1) {// 删除天数
				// Counts the header plus every following row up to, but not including, the next
				// type "0" row. Example: types [0,1,2,3,0], position 0: num grows to 5 at i=4,
				// sees "0", steps back to 4 and breaks. So 4 rows go. With no later day, the count
				// runs to the end of the list.
				int num = 0;
				for (int i = 0; i < mList.size(); i++) {
					if (i >= position) {
						num++;
						if (num > 1) {
							if (mList.get(i).getType().equals("0")) {
								num--;
								break;
							}
						}
					}
				}
				Log.d("num___:", num + "");
				// Removes at the same index each time because the later rows shift down after each
				// removal.
				for (int i = 0; i < num; i++) {
					mList.remove(position);
				}
				// 刷新天数
				int daynum = 0;
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).getType().equals("0")) {
						daynum++;
						mList.get(i).setTitle("第" + daynum + "天");
					}
				}
				notifyDataSetChanged();
			} else if (type == 2) {
			} else if (type == 3) {// 添加每天的机场、景点、餐饮或住宿

				// The category comes from matching the header's title text against fixed strings;
				// any other title does nothing.
				if (mList.get(position).getTitle().equals("机场")) {
					
					Intent intent = new Intent(mContext,
							SelAirPlanActivity.class);
					// The "type" extra carries the action code, "3" here and "4" in the change
					// branch, so the airport picker can tell adding from replacing.
					intent.putExtra("posion", position+"");
					intent.putExtra("type",type+"");
					mContext.startActivity(intent);

				} else if (mList.get(position).getTitle().equals("景点")) {
					// Walks back from this row to the nearest type "1" city row. The loop stops
					// before index 0, so row 0 is never checked, and if no city row is found
					// nothing happens. Extras: type "2" spot, "3" dining, "4" lodging; isadd "yes"
					// marks an addition.
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {
							if (mList.get(i).getCityList() != null
									&& mList.get(i).getCityList().size() > 0) {
								Config.citylists = mList.get(i).getCityList();
								Intent intent = new Intent(mContext,
										SelOtherActivity.class);
								intent.putExtra("type", "2");
								intent.putExtra("posion", position+"");
								intent.putExtra("isadd", "yes");
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}
				} else if (mList.get(position).getTitle().equals("餐饮")) {
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {

							if (mList.get(i).getCityList() != null
									&& mList.get(i).getCityList().size() > 0) {
								Config.citylists = mList.get(i).getCityList();
								Intent intent = new Intent(mContext,
										SelOtherActivity.class);
								intent.putExtra("type", "3");
								intent.putExtra("posion", position+"");
								intent.putExtra("isadd", "yes");
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
							}
							break;
						}

					}
				} else if (mList.get(position).getTitle().equals("住宿")) {
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {
							if (mList.get(i).getCityList() != null
									&& mList.get(i).getCityList().size() > 0) {
								Config.citylists = mList.get(i).getCityList();
								Intent intent = new Intent(mContext,
										SelOtherActivity.class);
								intent.putExtra("type", "4");
								intent.putExtra("posion", position+"");
								intent.putExtra("isadd", "yes");
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}
				}

			} else if (type == 4) {// 更改
				// The branch comes from the place's scheduleType (1 airport, 2 spot, 3 dining, 4
				// lodging), not from a header title.
				if (mList.get(position).getSchedulePlaceBean()
						.getScheduleType() == 1) {// 机场
					Intent intent = new Intent(mContext,
							SelAirPlanActivity.class);
					intent.putExtra("posion", position+"");
					intent.putExtra("type",type+"");
					mContext.startActivity(intent);

				} else if (mList.get(position).getSchedulePlaceBean()
						.getScheduleType() == 2) {// 景点
					// Copies the nearest earlier city row's list without the non-empty check used
					// when adding, and sends isadd "no" to mark a replacement.
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {
							Config.citylists = mList.get(i).getCityList();
							Intent intent = new Intent(mContext,
									SelOtherActivity.class);
							intent.putExtra("type", "2");
							intent.putExtra("posion", position+"");
							intent.putExtra("isadd", "no");
							mContext.startActivity(intent);
							break;
						}
					}

				} else if (mList.get(position).getSchedulePlaceBean()
						.getScheduleType() == 3) {// 餐饮
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {
							Config.citylists = mList.get(i).getCityList();
							Intent intent = new Intent(mContext,
									SelOtherActivity.class);
							intent.putExtra("type", "3");
							intent.putExtra("posion", position+"");
							intent.putExtra("isadd", "no");
							mContext.startActivity(intent);
							break;
						}
					}

				} else if (mList.get(position).getSchedulePlaceBean()
						.getScheduleType() == 4) {// 住宿
					for (int i = position; i > 0; i--) {
						if (mList.get(i).getType().equals("1")) {
							Config.citylists = mList.get(i).getCityList();
							Intent intent = new Intent(mContext,
									SelOtherActivity.class);
							intent.putExtra("type", "4");
							intent.putExtra("posion", position+"");
							intent.putExtra("isadd", "no");
							mContext.startActivity(intent);
							break;
						}
					}
				}

			} else if (type == 5) {// 删除
				// Removes only this place row; ids and the positions held by other handlers shift
				// until the redraw rebinds them.
				mList.remove(position);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Watcher that writes non-empty text for a fixed position into a new SchedulePlaceBean; empty
	 * text leaves the row's bean unchanged.
	 */
	private class MyTextChangeListener implements TextWatcher {
		private int poss;

		public MyTextChangeListener(int pos) {
			poss = pos;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only text that is not "" is stored.
			if (s.toString() != null && !s.toString().equals("")) {
				SchedulePlaceBean ss = new SchedulePlaceBean();
				ss.setSpotDescription(s.toString());
				mList.get(poss).setSchedulePlaceBean(ss);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	/**
	 * Child views for all five row sections of one inflated layout; getView hides the sections a
	 * row's type does not use.
	 */
	private class ViewHolder1 {
		// 行程
		RelativeLayout title_re;// 整个行程
		TextView text;// 第几天
		TextView delte;// 删除整天行程
		// 城市
		LinearLayout lin_city;// 城市
		TextView text1;
		HorizontalListView city_gridView;
		// 标题
		RelativeLayout re_sporttitle;// 机场，餐饮,景点,自定义
		TextView sporttitle;// 机场，餐饮,景点,自定义
		TextView add;
		// 内容
		RelativeLayout re_sportcontent;// 整个内容
		TextView texts_sport;// 机场编号（当内容为机场时）
		TextView line;
		ImageView img;// 图标（内容为非机场时）
		TextView title;// 标题
		TextView content;// 内容
		TextView change;// 更换
		TextView delte_sport;// 删除

		LinearLayout des;
		TextView text_des;
		EditText edit;
		/**
		 * The watcher currently attached to edit, kept so the next bind can remove it before
		 * adding a new one.
		 */
		TextWatcher watcher;
	}
}
