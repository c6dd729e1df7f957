/*
 * Backs a list of editable rows, one per SingleStockInfo, each showing an adult price field and a
 * stock quantity field. getView recycles rows through a ViewHolder, tags both fields with the
 * row's bean and installs fresh TextWatchers that parse typed text straight back into that bean,
 * so the list itself holds the edited state. The nested click listeners either open
 * EditStorkActivity with one row's values or delete a row, and deleting the last row drops its
 * date from the shared Config maps.
 */
package com.raldarel.bean;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatec.mod.ui.edit.EditStorkActivity;
import com.valvatec.mod.vo.SingleStockInfo;
import com.bralabex.bean.Config;

import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class TicketStorkAdapter extends BaseAdapter {
    private Context mContext;
    private List<SingleStockInfo> mList;
    /**
     * Set only by the delete listener, to the Config.planStockInfoMap key whose value is this
     * adapter's list.
     */
    private String time;
    private boolean isticket = false;

    public TicketStorkAdapter(Context mContext, List<SingleStockInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView to bind a row from it.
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
        // A fresh row is inflated and its child views are looked up once and cached in a
        // ViewHolder on the view's tag; a recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_price_item_new, null, false);
            holder.delte = (TextView) convertView.findViewById(R.id.delte);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price1 = (EditText) convertView.findViewById(R.id.price1);
            holder.price2 = (TextView) convertView.findViewById(R.id.price2);
            holder.price3 = (EditText) convertView.findViewById(R.id.price3);
            holder.title = (TextView) convertView.findViewById(com.cjj.R.id.title);
            holder.edit_price = (LinearLayout) convertView.findViewById(R.id.edit_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the watchers must read the tag of this row's views, not of the last bound row
        final ViewHolder rowHolder = holder;
        SingleStockInfo bean = mList.get(position);

        // Each field's tag is pointed at the current bean before its watcher is added, so typing
        // writes into the bean this row now shows, even on a recycled view.
        holder.price1.setTag(bean);
        holder.price1.clearFocus();
        // The previous watcher is removed first; otherwise every rebind would add one more, and
        // each keystroke would run all of them.
        holder.price1.removeTextChangedListener(holder.priceWatcher);
        holder.price1.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so clearing the field leaves the bean's previous price
                // unchanged; "12.5" is stored as 12.5 via Double.valueOf.
                if (!s.toString().equals("")) {
                    SingleStockInfo bean = (SingleStockInfo) rowHolder.price1.getTag();
                    try {
                        bean.setAdultPrice(Double.valueOf(s.toString()));
                    } catch (NumberFormatException e) {
                        // partial input such as "-" or "." is not a number yet
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.price3.setTag(bean);
        holder.price3.clearFocus();
        holder.price3.removeTextChangedListener(holder.stockWatcher);
        holder.price3.addTextChangedListener(holder.stockWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    SingleStockInfo bean = (SingleStockInfo) rowHolder.price3.getTag();
                    try {
                        bean.setStockQuantity(Integer.valueOf(s.toString()));
                    } catch (NumberFormatException e) {
                        // partial or out-of-range input is not a valid quantity
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prices of 0 and -1 show as an empty field; any other price shows as double text, e.g. 20
        // as "20.0". The watcher is already attached, so this setText parses the text and writes
        // the same value back into the bean.
        if (mList.get(position).getAdultPrice() != 0 && mList.get(position).getAdultPrice() != -1)
            holder.price1.setText(mList.get(position).getAdultPrice() + "");
        else
            holder.price1.setText("");

        // Quantity shows empty for null, 0 or -1; otherwise, e.g., 30 shows as "30". Typed
        // quantities follow the price pattern, with an empty field keeping the old value.
        if (mList.get(position).getStockQuantity() != null && mList.get(position).getStockQuantity() != 0 && mList.get(position).getStockQuantity() != -1)
            holder.price3.setText(mList.get(position).getStockQuantity() + "");
        else
            holder.price3.setText("");
        return convertView;
    }

    ViewHolder holder;

    private class ViewHolder {
        TextView name, delte, title;//价格名字
        EditText price1, price3;
        TextWatcher priceWatcher, stockWatcher;
        LinearLayout edit_price;
        TextView price2;//标签价格
    }

    /**
     * Starts EditStorkActivity with one row's name, adult price, kid price and stock quantity as
     * string extras, plus its position under the key "posion". Values are built by string
     * concatenation, so 12.5 arrives as "12.5" and a null quantity as "null".
     */
    class Ongetpedit implements View.OnClickListener {
        private int poss;

        public Ongetpedit(int position) {
            poss = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, EditStorkActivity.class);
            intent.putExtra("posion", poss + "");
            intent.putExtra("name", mList.get(poss).getSpendName());
            intent.putExtra("price1", mList.get(poss).getAdultPrice() + "");
            intent.putExtra("price2", mList.get(poss).getKidPrice() + "");
            intent.putExtra("price3", mList.get(poss).getStockQuantity() + "");
            mContext.startActivity(intent);
        }
    }

    class Ongetpadd implements View.OnClickListener {
        private int pos;

        public Ongetpadd(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            mList.remove(pos);
            // The list's date is found by comparing each map value to mList by identity, so only
            // the entry holding this exact list object matches; that key is then removed from
            // Config.seldate and Config.planStockInfoMap.
            if (mList.size() <= 0) {
                // the date whose list this is
                for (Map.Entry<String, List<SingleStockInfo>> day : Config.planStockInfoMap.entrySet()) {
                    if (day.getValue() == mList) {
                        time = day.getKey();
                    }
                }
                Config.seldate.remove(time);
                Config.planStockInfoMap.remove(time);
            }
            notifyDataSetChanged();
        }
    }
}
