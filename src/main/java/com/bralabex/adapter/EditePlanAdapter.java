/*
 * Shows an editable trip plan as a flat list of EditePlanVo rows. Each row's string type, "0" to
 * "5", picks one of six layouts: day title, destination cities, add-button bar, scheduled place,
 * note, and custom remark. getView inflates and binds a new view when nothing is recycled, or
 * rebinds a recycled one, and attaches Ongetpadd click handlers that carry the row index and an
 * action code. Those handlers edit the shared mList in place and call notifyDataSetChanged, or
 * start picker activities. The pickers get the row index as the "posion" extra, and the nearest
 * destination row's cities through the static Config.citylists. Text watchers on the note and
 * remark fields write typed text back into the row's SchedulePlaceBean.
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

import visitor.qmh.com.guide.R;

public class EditePlanAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Rows in display order. Each day is a type "0" title row followed by its own rows, and the
     * backward searches in Ongetpadd look for a type "1" destination row above the clicked row.
     */
    private List<EditePlanVo> mList;
    private Context mContext;

    public EditePlanAdapter(Context mContext, List<EditePlanVo> mList) {
        this.mContext = mContext;
        // The list is kept by reference, so edits made here, such as deletes, inserts and city
        // removals, show up in the caller's list too.
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 定义6个View类型对应6个布局，条目的type即为其View类型
     */
    @Override
    public int getItemViewType(int position) {
        // The type string is parsed on every call, so a non-numeric type throws
        // NumberFormatException. ListView expects the result to be from 0 to getViewTypeCount() -
        // 1, which means the type must be "0" to "5".
        return Integer.valueOf(mList.get(position).getType());
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout, matching cases 0 to 5 in getView, so ListView only hands a
        // recycled view back to a row of the same type.
        return 6;
    }

    /**
     * Scratch references shared by every getView call. Each call overwrites only the holder for
     * its own row type, so none of them points to a given row once the call returns.
     */
    ViewHolder1 holder1 = null;
    ViewHolder2 holder2 = null;
    ViewHolder3 holder3 = null;
    ViewHolder4 holder4 = null;
    ViewHolder5 holder5 = null;
    ViewHolder6 holder6 = null;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, and an index outside the list throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed
        // above.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no recycled view, the layout for the row type is inflated, a holder is filled and
        // stored as the view's tag, and then the row is bound. The else branch reads that holder
        // back. The cast there is sound because recycled views only come from rows with the same
        // view type.
        if (convertView == null) {
            switch (Integer.valueOf(this.mList.get(position).getType())) {
                case 0:
                    //天标题
                    holder1 = new ViewHolder1();
                    convertView = mInflater.inflate(R.layout.edititemdaytitle, null);
                    holder1.text = (TextView) convertView.findViewById(R.id.text);
                    holder1.delte = (TextView) convertView.findViewById(R.id.delte);
                    convertView.setTag(holder1);
                    holder1.text.setText(mList.get(position).getTitle());
                    // Action code 1 deletes this day together with every row up to the next day
                    // title.
                    holder1.delte.setOnClickListener(new Ongetpadd(position, 1));
                    break;
                case 1:
                    //目的地
                    holder2 = new ViewHolder2();
                    convertView = mInflater.inflate(R.layout.edititemcity, null);
                    holder2.text = (TextView) convertView.findViewById(R.id.text);
                    holder2.city_gridView = (HorizontalListView) convertView.findViewById(R.id.city_gridView);
                    convertView.setTag(holder2);
                    // The strip gets a copy of the row's cities plus one blank bean at the end,
                    // which acts as the add slot. With two cities the strip has three entries, and
                    // index 2 is the add slot.
                    List<SchedulePlaceBean> list = new ArrayList<SchedulePlaceBean>();
                    list.addAll(mList.get(position).getCityList());
                    list.add(new SchedulePlaceBean());
                    // EditCityAdapter also receives this row's index in the plan list.
                    holder2.city_gridView.setAdapter(new EditCityAdapter(mContext, list, position));
                    holder2.city_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            // Tapping the index equal to the city count hits the add slot. For
                            // example, with 2 cities, tapping index 2 opens the country picker.
                            // With 3 cities, tapping index 3 only shows the limit toast. Tapping
                            // any lower index removes that city.
                            if (position1 == mList.get(position).getCityList().size()) {
                                if (mList.get(position).getCityList().size() >= 3) {
                                    Toast.makeText(mContext, "最多选择三个", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(mContext, SelCountryActivity.class);
                                    intent.putExtra("type", "editplan");
                                    // The picker gets the destination row's own index as a string,
                                    // so whatever it returns can be written back into this row's
                                    // city list.
                                    intent.putExtra("posion", position + "");
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // The removal goes to the row's real city list, not to the copy
                                // built above. The refresh then runs getView again, which rebuilds
                                // the strip with a fresh copy.
                                mList.get(position).getCityList().remove(position1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case 2:
                    //行程
                    holder3 = new ViewHolder3();
                    convertView = mInflater.inflate(R.layout.edititemsporttitle, null);
                    holder3.text = (TextView) convertView.findViewById(R.id.text);
                    holder3.text1 = (TextView) convertView.findViewById(R.id.text1);
                    holder3.text2 = (TextView) convertView.findViewById(R.id.text2);
                    holder3.text3 = (TextView) convertView.findViewById(R.id.text3);
                    holder3.text4 = (TextView) convertView.findViewById(R.id.text4);
                    holder3.text5 = (TextView) convertView.findViewById(R.id.text5);
                    holder3.text6 = (TextView) convertView.findViewById(R.id.text6);
                    holder3.text7 = (TextView) convertView.findViewById(R.id.text7);
                    holder3.add = (TextView) convertView.findViewById(R.id.add);
                    convertView.setTag(holder3);
                    holder3.text.setText(mList.get(position).getTitle());
                    // The bar's own add button carries code 3 and no addtype, so addtype stays 0.
                    holder3.add.setOnClickListener(new Ongetpadd(position, 3));
                    // text1 to text7 carry addtypes 1 to 7. Addtype 1 opens the flight or train
                    // picker, 2 to 6 open the other picker with type codes 2, 3, 4, 6 and 7, and 7
                    // inserts an empty remark row.
                    holder3.text1.setOnClickListener(new Ongetpadd(position, 3, 1));
                    holder3.text2.setOnClickListener(new Ongetpadd(position, 3, 2));

                    holder3.text3.setOnClickListener(new Ongetpadd(position, 3, 3));
                    holder3.text4.setOnClickListener(new Ongetpadd(position, 3, 4));
                    holder3.text5.setOnClickListener(new Ongetpadd(position, 3, 5));
                    holder3.text6.setOnClickListener(new Ongetpadd(position, 3, 6));
                    holder3.text7.setOnClickListener(new Ongetpadd(position, 3, 7));
                    break;
                case 3:
                    //行程
                    holder4 = new ViewHolder4();
                    convertView = mInflater.inflate(R.layout.edititemsportcontent, null);
                    holder4.text = (TextView) convertView.findViewById(R.id.text);
                    holder4.line = (TextView) convertView.findViewById(R.id.line);
                    holder4.title = (TextView) convertView.findViewById(R.id.title);
                    holder4.content = (TextView) convertView.findViewById(R.id.content);
                    holder4.change = (TextView) convertView.findViewById(R.id.change);
                    holder4.img = (ImageView) convertView.findViewById(R.id.img);
                    holder4.delte = (TextView) convertView.findViewById(R.id.delte);
                    convertView.setTag(holder4);
                    // Code 4 reopens the picker that fits this place's schedule type, and code 5
                    // deletes just this row.
                    holder4.change.setOnClickListener(new Ongetpadd(position, 4));
                    holder4.delte.setOnClickListener(new Ongetpadd(position, 5));

                    // Schedule type 1 shows the airport code with its divider, plus the Chinese
                    // and English airport names, and hides the image. Every other type loads the
                    // picture at Config.imgUrl plus the spot's picture path and shows the spot
                    // name over "country|city". Both branches set all three text and visibility
                    // states, so a recycled view keeps nothing from its last row.
                    if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 1) {
                        //航班或火车
                        holder4.img.setVisibility(View.GONE);
                        holder4.text.setVisibility(View.VISIBLE);
                        holder4.line.setVisibility(View.VISIBLE);
                        holder4.text.setText(mList.get(position).getSchedulePlaceBean().getAirportCode());
                        holder4.title.setText(mList.get(position).getSchedulePlaceBean().getAirportNameCn());
                        holder4.content.setText(mList.get(position).getSchedulePlaceBean().getAirportNameEn());
                    } else {
                        //其他
                        ImageLoader.getInstance().displayImage(Config.imgUrl + mList.get(position).getSchedulePlaceBean().getSpotPicUrl(), holder4.img);
                        holder4.img.setVisibility(View.VISIBLE);
                        holder4.text.setVisibility(View.GONE);
                        holder4.line.setVisibility(View.GONE);
                        holder4.title.setText(mList.get(position).getSchedulePlaceBean().getSpotName());
                        holder4.content.setText(User.StringNoNull(mList.get(position).getSchedulePlaceBean().getCountryNameCn()) + "|" +
                                User.StringNoNull(mList.get(position).getSchedulePlaceBean().getCityNameCn()));

                    }
                    break;
                case 4:
                    holder5 = new ViewHolder5();
                    convertView = mInflater.inflate(R.layout.edititemdescipe, null);
                    //行程备注
                    holder5.edit = (EditText) convertView.findViewById(R.id.edit);
                    convertView.setTag(holder5);
                    EditePlanVo bean = mList.get(position);
                    // The row is stored as the EditText's tag, and the watcher looks it up on
                    // every change instead of capturing it. When the view is recycled and
                    // re-tagged, typing then goes to whichever row the view now shows.
                    holder5.edit.setTag(bean);
                    holder5.edit.clearFocus();
                    final EditText noteEdit = holder5.edit;
                    holder5.edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each keystroke replaces the row's SchedulePlaceBean with a new one
                            // that holds only the description, so other fields on the earlier bean
                            // are not carried over.
                            EditePlanVo bean = (EditePlanVo) noteEdit.getTag();
                            SchedulePlaceBean ss = new SchedulePlaceBean();
                            ss.setSpotDescription(s.toString());
                            bean.setSchedulePlaceBean(ss);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // setText runs after the watcher is attached, so the watcher fires here too.
                    // The row's bean is replaced with a description-only bean right away, even
                    // before the user types.
                    if (!TextUtils.isEmpty(bean.getSchedulePlaceBean().getSpotDescription())) {
                        holder5.edit.setText(bean.getSchedulePlaceBean().getSpotDescription());
                    } else {
                        holder5.edit.setText("");
                    }
                    break;
                case 5:
                    holder6 = new ViewHolder6();
                    convertView = mInflater.inflate(R.layout.edititemremark, null);
                    //自定义
                    holder6.edit = (EditText) convertView.findViewById(R.id.edit);
                    holder6.edittitle = (EditText) convertView.findViewById(R.id.edittitle);
                    holder6.delte = (TextView) convertView.findViewById(R.id.delte);
                    // Code 5 removes only this remark row. Unlike code 1, it does not touch the
                    // rows that follow it.
                    holder6.delte.setOnClickListener(new Ongetpadd(position, 5));
                    convertView.setTag(holder6);
                    EditePlanVo bean1 = mList.get(position);
                    holder6.edit.setTag(bean1);
                    holder6.edit.clearFocus();
                    holder6.edittitle.setTag(bean1);
                    holder6.edittitle.clearFocus();
                    final EditText remarkEdit = holder6.edit;
                    final EditText remarkTitle = holder6.edittitle;
                    holder6.edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            EditePlanVo bean = (EditePlanVo) remarkEdit.getTag();
                            SchedulePlaceBean ss = new SchedulePlaceBean();
                            ss.setRemarkContent(s.toString());
                            // The new bean copies the current remark name and sets schedule type
                            // 8, so editing the content does not wipe out the title typed in the
                            // other field.
                            ss.setRemarkName(bean.getSchedulePlaceBean().getRemarkName());
                            ss.setScheduleType(8);
                            bean.setSchedulePlaceBean(ss);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    holder6.edittitle.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            EditePlanVo bean = (EditePlanVo) remarkTitle.getTag();
                            SchedulePlaceBean ss = new SchedulePlaceBean();
                            ss.setRemarkName(s.toString());
                            // This is the mirror of the content watcher: the current content is
                            // copied across, so a title edit keeps the remark body.
                            ss.setRemarkContent(bean.getSchedulePlaceBean().getRemarkContent());
                            ss.setScheduleType(8);
                            bean.setSchedulePlaceBean(ss);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Each setText fires its watcher. Content is set first, and its watcher copies
                    // the current name. The title is set next, and its watcher copies the content
                    // just written. The row ends up with both values and schedule type 8.
                    if (!TextUtils.isEmpty(bean1.getSchedulePlaceBean().getRemarkContent())) {
                        holder6.edit.setText(bean1.getSchedulePlaceBean().getRemarkContent());
                    } else {
                        holder6.edit.setText("");
                    }
                    if (!TextUtils.isEmpty(bean1.getSchedulePlaceBean().getRemarkName())) {
                        holder6.edittitle.setText(bean1.getSchedulePlaceBean().getRemarkName());
                    } else {
                        holder6.edittitle.setText("");
                    }
                    break;
            }

        } else {
            // Recycled branch: the holder comes from the tag, the views are looked up again, and
            // every listener is replaced so it carries this call's position.
            switch (Integer.valueOf(this.mList.get(position).getType())) {
                case 0:
                    //天标题
                    holder1 = (ViewHolder1) convertView.getTag();
                    holder1.text = (TextView) convertView.findViewById(R.id.text);
                    holder1.delte = (TextView) convertView.findViewById(R.id.delte);
                    holder1.text.setText(mList.get(position).getTitle());
                    holder1.delte.setOnClickListener(new Ongetpadd(position, 1));
                    break;
                case 1:
                    //目的地
                    holder2 = (ViewHolder2) convertView.getTag();
                    holder2.text = (TextView) convertView.findViewById(R.id.text);
                    holder2.city_gridView = (HorizontalListView) convertView.findViewById(R.id.city_gridView);
                    List<SchedulePlaceBean> list = new ArrayList<SchedulePlaceBean>();
                    list.addAll(mList.get(position).getCityList());
                    list.add(new SchedulePlaceBean());
                    // A new EditCityAdapter is built on every bind, so the strip always reflects
                    // the row's current city list.
                    holder2.city_gridView.setAdapter(new EditCityAdapter(mContext, list, position));
                    holder2.city_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            if (position1 == mList.get(position).getCityList().size()) {
                                if (mList.get(position).getCityList().size() >= 3) {
                                    Toast.makeText(mContext, "最多选择三个", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(mContext, SelCountryActivity.class);
                                    intent.putExtra("type", "editplan");
                                    intent.putExtra("posion", position + "");
                                    mContext.startActivity(intent);
                                }
                            } else {
                                mList.get(position).getCityList().remove(position1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case 2:
                    //行程
                    holder3 = (ViewHolder3) convertView.getTag();
                    holder3.text = (TextView) convertView.findViewById(R.id.text);
                    holder3.text1 = (TextView) convertView.findViewById(R.id.text1);
                    holder3.text2 = (TextView) convertView.findViewById(R.id.text2);
                    holder3.text3 = (TextView) convertView.findViewById(R.id.text3);
                    holder3.text4 = (TextView) convertView.findViewById(R.id.text4);
                    holder3.text5 = (TextView) convertView.findViewById(R.id.text5);
                    holder3.text6 = (TextView) convertView.findViewById(R.id.text6);
                    holder3.text7 = (TextView) convertView.findViewById(R.id.text7);
                    holder3.add = (TextView) convertView.findViewById(R.id.add);
                    holder3.text.setText(mList.get(position).getTitle());
                    // The listeners are rebuilt for this position because the recycled view may
                    // have shown a different bar row before.
                    holder3.add.setOnClickListener(new Ongetpadd(position, 3));
                    holder3.text1.setOnClickListener(new Ongetpadd(position, 3, 1));
                    holder3.text2.setOnClickListener(new Ongetpadd(position, 3, 2));

                    holder3.text3.setOnClickListener(new Ongetpadd(position, 3, 3));
                    holder3.text4.setOnClickListener(new Ongetpadd(position, 3, 4));
                    holder3.text5.setOnClickListener(new Ongetpadd(position, 3, 5));
                    holder3.text6.setOnClickListener(new Ongetpadd(position, 3, 6));
                    holder3.text7.setOnClickListener(new Ongetpadd(position, 3, 7));
                    break;
                case 3:
                    //行程
                    holder4 = (ViewHolder4) convertView.getTag();
                    holder4.text = (TextView) convertView.findViewById(R.id.text);
                    holder4.line = (TextView) convertView.findViewById(R.id.line);
                    holder4.title = (TextView) convertView.findViewById(R.id.title);
                    holder4.content = (TextView) convertView.findViewById(R.id.content);
                    holder4.change = (TextView) convertView.findViewById(R.id.change);
                    holder4.delte = (TextView) convertView.findViewById(R.id.delte);
                    holder4.img = (ImageView) convertView.findViewById(R.id.img);
                    // The change and delete listeners are replaced, so they act on the row now
                    // shown and not on the one this view first displayed.
                    holder4.change.setOnClickListener(new Ongetpadd(position, 4));
                    holder4.delte.setOnClickListener(new Ongetpadd(position, 5));

                    if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 1) {
                        //航班或火车
                        holder4.img.setVisibility(View.GONE);
                        holder4.text.setVisibility(View.VISIBLE);
                        holder4.line.setVisibility(View.VISIBLE);
                        holder4.text.setText(mList.get(position).getSchedulePlaceBean().getAirportCode());
                        holder4.title.setText(mList.get(position).getSchedulePlaceBean().getAirportNameCn());
                        holder4.content.setText(mList.get(position).getSchedulePlaceBean().getAirportNameEn());
                    } else {
                        //其他
                        ImageLoader.getInstance().displayImage(Config.imgUrl + mList.get(position).getSchedulePlaceBean().getSpotPicUrl(), holder4.img);
                        holder4.img.setVisibility(View.VISIBLE);
                        holder4.text.setVisibility(View.GONE);
                        holder4.line.setVisibility(View.GONE);
                        holder4.title.setText(mList.get(position).getSchedulePlaceBean().getSpotName());
                        holder4.content.setText(User.StringNoNull(mList.get(position).getSchedulePlaceBean().getCountryNameCn()) + "|" +
                                User.StringNoNull(mList.get(position).getSchedulePlaceBean().getCityNameCn()));

                    }
                    break;
                case 4:
                    //行程备注
                    holder5 = (ViewHolder5) convertView.getTag();
                    holder5.edit = (EditText) convertView.findViewById(R.id.edit);
                    holder5.edittitle = (EditText) convertView.findViewById(R.id.edittitle);
                    EditePlanVo bean = mList.get(position);
                    holder5.edit.setTag(bean);
                    holder5.edit.clearFocus();
                    // The watcher added when this view was made reads this EditText's tag, so
                    // it writes into the bean set just above.
                    if (!TextUtils.isEmpty(bean.getSchedulePlaceBean().getSpotDescription())) {
                        // As in the inflate branch, this setText fires the watcher and rewrites
                        // the row's bean as description-only.
                        holder5.edit.setText(bean.getSchedulePlaceBean().getSpotDescription());
                    } else {
                        holder5.edit.setText("");
                    }
                    break;
                case 5:
                    //自定义
                    holder6 = (ViewHolder6) convertView.getTag();
                    holder6.edit = (EditText) convertView.findViewById(R.id.edit);
                    holder6.edittitle = (EditText) convertView.findViewById(R.id.edittitle);
                    holder6.delte = (TextView) convertView.findViewById(R.id.delte);
                    holder6.delte.setOnClickListener(new Ongetpadd(position, 5));
                    EditePlanVo bean1 = mList.get(position);
                    holder6.edit.setTag(bean1);
                    holder6.edit.clearFocus();
                    holder6.edittitle.setTag(bean1);
                    holder6.edittitle.clearFocus();
                    // The watchers added when this view was made read their own EditText's
                    // tag, so they write into the bean set just above.
                    if (!TextUtils.isEmpty(bean1.getSchedulePlaceBean().getRemarkContent())) {
                        holder6.edit.setText(bean1.getSchedulePlaceBean().getRemarkContent());
                    } else {
                        holder6.edit.setText("");
                    }
                    if (!TextUtils.isEmpty(bean1.getSchedulePlaceBean().getRemarkName())) {
                        holder6.edittitle.setText(bean1.getSchedulePlaceBean().getRemarkName());
                    } else {
                        holder6.edittitle.setText("");
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * After each change, writes the text as a new description-only bean into the row at the index
     * fixed at construction. Empty text leaves that row's bean as it was.
     */
    private class MyTextChangeListener implements TextWatcher {

        private int poss;

        public MyTextChangeListener(int pos) {
            this.poss = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString() != null && !s.toString().equals("")) {
                SchedulePlaceBean ss = new SchedulePlaceBean();
                ss.setSpotDescription(s.toString());
                mList.get(poss).setSchedulePlaceBean(ss);
            }
        }
    }

    /**
     * Holders cache the child views of one layout each, for row types 0 to 5 in order, so a
     * recycled view's children come from its tag.
     */
    private class ViewHolder1 {
        TextView text, delte;
    }

    private class ViewHolder2 {
        TextView text;
        HorizontalListView city_gridView;
    }

    private class ViewHolder3 {
        TextView text, add, text1, text2, text3, text4, text5, text6, text7;
    }

    private class ViewHolder4 {
        TextView text, title, content, line, delte, change;
        ImageView img;
    }

    private class ViewHolder5 {
        TextView text;
        EditText edit, edittitle;
    }

    private class ViewHolder6 {
        TextView text, delte;
        EditText edit, edittitle;
    }

    /**
     * Click handler keyed by an action code: 1 deletes a day, 3 adds according to addtype, 4
     * changes a place, and 5 deletes one row. The position is the row index captured at bind time,
     * and it stays valid because every structural change calls notifyDataSetChanged, which rebinds
     * all visible rows.
     */
    class Ongetpadd implements View.OnClickListener {
        private int type;
        private int position, addtype;

        public Ongetpadd(int position, int type) {
            this.position = position;
            this.type = type;
        }

        public Ongetpadd(int position, int type, int addtype) {
            this.position = position;
            this.type = type;
            this.addtype = addtype;
        }

        @Override
        public void onClick(View arg0) {
            // Counts the clicked day title plus the rows after it, stopping before the next type
            // "0" row. For rows [day1, dest, bar, place, day2] with position 0, num climbs to 5 at
            // index 4, drops back to 4 on finding "0", and then the loop breaks. On the last day,
            // num counts to the end of the list.
            if (type == 1) {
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
                for (int i = 0; i < num; i++) {
                    // Removing at the same index each time works because every later row shifts up
                    // by one after each removal.
                    mList.remove(position);
                }
                int daynum = 0;
                // The remaining day titles are renumbered in order. For example, after deleting
                // day 2 of three, the old day 3 becomes 第2天.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getType().equals("0")) {
                        daynum++;
                        mList.get(i).setTitle("第" + daynum + "天");
                    }
                }

                notifyDataSetChanged();
            } else if (type == 2) {

            } else if (type == 3) {
                if (addtype == 1) {
                    //航班火车
                    Intent intent = new Intent(mContext, SelAirPlanActivity.class);
                    // When adding, "posion" is the row just above the bar. The change path instead
                    // passes the place's own index, and the type extra "3" marks this as an add.
                    intent.putExtra("posion", (position - 1) + "");
                    intent.putExtra("type", type + "");
                    mContext.startActivity(intent);
                } else if (addtype == 2) {
                    // Walks up from the bar to the nearest destination row and hands its cities to
                    // the picker through Config.citylists. If that row has no cities, a toast asks
                    // for a city first. The loop never checks index 0, and if no destination row
                    // is found, nothing happens.
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                Config.citylists = mList.get(i).getCityList();
                                Intent intent = new Intent(mContext, SelOtherActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("posion", (position - 1) + "");
                                // "isadd" set to "yes" tells the picker to insert a new place,
                                // while the change path sends "no" to replace the place at
                                // "posion".
                                intent.putExtra("isadd", "yes");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                } else if (addtype == 3) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                Config.citylists = mList.get(i).getCityList();
                                Intent intent = new Intent(mContext, SelOtherActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("posion", (position - 1) + "");
                                intent.putExtra("isadd", "yes");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                } else if (addtype == 4) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                Config.citylists = mList.get(i).getCityList();
                                Intent intent = new Intent(mContext, SelOtherActivity.class);
                                intent.putExtra("type", "4");
                                intent.putExtra("posion", (position - 1) + "");
                                intent.putExtra("isadd", "yes");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                } else if (addtype == 5) {
                    // Addtypes 5 and 6 send the picker type codes "6" and "7". These are the same
                    // values the change path forwards from a place's schedule type.
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                Config.citylists = mList.get(i).getCityList();
                                Intent intent = new Intent(mContext, SelOtherActivity.class);
                                intent.putExtra("type", "6");
                                intent.putExtra("posion", (position - 1) + "");
                                intent.putExtra("isadd", "yes");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }

                } else if (addtype == 6) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                Config.citylists = mList.get(i).getCityList();
                                Intent intent = new Intent(mContext, SelOtherActivity.class);
                                intent.putExtra("type", "7");
                                intent.putExtra("posion", (position - 1) + "");
                                intent.putExtra("isadd", "yes");
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }

                } else if (addtype == 7) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            if (mList.get(i).getCityList() != null && mList.get(i).getCityList().size() > 0) {
                                //备注
                                EditePlanVo editePlanVo = new EditePlanVo();
                                SchedulePlaceBean schedulePlaceBean = new SchedulePlaceBean();
                                editePlanVo.setType("5");
                                schedulePlaceBean.setRemarkContent("");
                                schedulePlaceBean.setScheduleType(8);
                                schedulePlaceBean.setRemarkName("");
                                editePlanVo.setSchedulePlaceBean(schedulePlaceBean);
                                // The remark is inserted at position, just above the button,
                                // as the pickers insert places: with the button at 5, the new
                                // row takes index 5 and the button moves to 6.
                                mList.add(position, editePlanVo);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "请先选择城市！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                }
            } else if (type == 4) {
                // Change follows the item's schedule type. Type 1 opens the flight or train
                // picker, and types 2, 3, 4, 6 and 7 open the other picker. Any other type,
                // including remark type 8, does nothing.
                if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 1) {
                    //航班火车
                    Intent intent = new Intent(mContext, SelAirPlanActivity.class);
                    // When changing a place, "posion" is the place row itself, so the picker's
                    // result replaces it, and the type extra "4" marks this as a change.
                    intent.putExtra("posion", position + "");
                    intent.putExtra("type", type + "");
                    mContext.startActivity(intent);
                } else if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 2) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            // The cities are passed on without checking whether any are chosen,
                            // because the place already exists under this destination.
                            Config.citylists = mList.get(i).getCityList();
                            Intent intent = new Intent(mContext, SelOtherActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("posion", position + "");
                            intent.putExtra("isadd", "no");
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                } else if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 3) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            Config.citylists = mList.get(i).getCityList();
                            Intent intent = new Intent(mContext, SelOtherActivity.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("posion", position + "");
                            intent.putExtra("isadd", "no");
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                } else if (mList.get(position).getSchedulePlaceBean().getScheduleType() == 4
                        || mList.get(position).getSchedulePlaceBean().getScheduleType() == 6
                        || mList.get(position).getSchedulePlaceBean().getScheduleType() == 7) {
                    for (int i = position; i > 0; i--) {
                        if (mList.get(i).getType().equals("1")) {
                            Config.citylists = mList.get(i).getCityList();
                            Intent intent = new Intent(mContext, SelOtherActivity.class);
                            // The place's own schedule type is forwarded as the picker type, so
                            // places 4, 6 and 7 reopen the picker they were added with.
                            intent.putExtra("type", "" + mList.get(position).getSchedulePlaceBean().getScheduleType());
                            intent.putExtra("posion", position + "");
                            intent.putExtra("isadd", "no");
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                }
            } else if (type == 5) {
                //删除
                mList.remove(position);
                notifyDataSetChanged();
            } else if (type == 6) {

            }
        }
    }
}
