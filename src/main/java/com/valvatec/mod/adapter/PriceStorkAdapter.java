package com.valvatec.mod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldarel.bean.TicketStorkAdapter;
import com.valvatec.mod.ui.edit.EditStorkActivity;
import com.valvatec.mod.vo.SingleStockInfo;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * A plan's quotes for a day: the rows of TicketStorkAdapter (adult price and stock typed in
 * place) plus the quote's name and child price. Tapping the name opens EditStorkActivity with the
 * row's values; it broadcasts "com.task.updateprice1" with "posion", which the calendar screens
 * write into their list before calling notifyDataSetChanged. "删除" removes the quote from the
 * caller's list.
 */
public class PriceStorkAdapter extends TicketStorkAdapter {

    private Context mContext;
    private List<SingleStockInfo> mList;

    public PriceStorkAdapter(Context context, List<SingleStockInfo> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SingleStockInfo bean = mList.get(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView price2 = (TextView) view.findViewById(R.id.price2);
        TextView delte = (TextView) view.findViewById(R.id.delte);
        title.setText("报价" + (position + 1));
        name.setText(bean.getSpendName() == null || bean.getSpendName().equals("") ? "点击设置名称" : bean.getSpendName());
        // -1 marks a price not set yet.
        price2.setText(bean.getKidPrice() >= 0 ? "儿童" + bean.getKidPrice() + "元" : "");
        ((EditText) view.findViewById(R.id.price1)).setHint("成人价");
        ((EditText) view.findViewById(R.id.price3)).setHint("库存");
        delte.setText("删除");
        name.setOnClickListener(new OnEdit(position));
        delte.setOnClickListener(new OnDelete(position));
        return view;
    }

    class OnEdit implements View.OnClickListener {
        private int pos;

        public OnEdit(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            if (pos >= mList.size()) {
                return;
            }
            SingleStockInfo bean = mList.get(pos);
            Intent intent = new Intent(mContext, EditStorkActivity.class);
            intent.putExtra("posion", pos + "");
            intent.putExtra("name", bean.getSpendName());
            intent.putExtra("price1", bean.getAdultPrice() + "");
            intent.putExtra("price2", bean.getKidPrice() + "");
            intent.putExtra("price3", bean.getStockQuantity() == null ? "" : bean.getStockQuantity() + "");
            mContext.startActivity(intent);
        }
    }

    class OnDelete implements View.OnClickListener {
        private int pos;

        public OnDelete(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            if (pos < mList.size()) {
                mList.remove(pos);
            }
            notifyDataSetChanged();
        }
    }
}
