/*
 * Lists ticket alarm dates with their weekday, and each row has a delete button bound to its
 * position. In edit mode a delete changes only the local list. Otherwise the row is removed at
 * once and the remaining alarms are sent to the server through ApiService along with the stored
 * user id. The removed alarm is put back if the server returns a nonzero error code, a null body,
 * or the call fails.
 */
package com.raldarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.raldarel.bean.RequestTicketNoticeVo;
import com.raldarel.bean.TicketNoticeVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketNoticeAdapter extends BaseAdapter {

	private Context mContext;
	private List<TicketNoticeVo> mList;
	/**
	 * When true, deletes stay local and no request is sent.
	 */
	private boolean isedit;

	public TicketNoticeAdapter(Context mContext, List<TicketNoticeVo> mList, boolean isedit) {
		this.mContext = mContext;
		this.mList = mList;
		this.isedit = isedit;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_notice_item, null, false);
			holder.text = (TextView) convertView.findViewById(com.cjj.R.id.text);
			holder.delete = (TextView)convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows the alarm date followed by the weekday that User.getWeek derives from that same
		// date.
		holder.text.setText(mList.get(position).getAlarmDate() + " " + User.getWeek(mList.get(position).getAlarmDate()));
		// Each bind creates a new listener that captures this row's position, so after
		// notifyDataSetChanged rebinds the rows, each button points at its current index.
		holder.delete.setOnClickListener(new Ongetpadd(position));
		return convertView;
	}

	class Ongetpadd implements View.OnClickListener {
		private int position;
		public Ongetpadd(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if (isedit) {
				mList.remove(position);
				notifyDataSetChanged();
			} else {
				// remove locally, then send the remaining alarms to the server
				final TicketNoticeVo removed = mList.remove(position);
				notifyDataSetChanged();
				// A missing user id is sent as an empty string.
				String uid = PrefInstance.getInstance(mContext).getString("userid","");
				RequestTicketNoticeVo requestTicketNoticeVo = new RequestTicketNoticeVo();
				// The request gets a copy of the list, so later local deletes or restores do not
				// change what is sent.
				requestTicketNoticeVo.setTickAlarmInfoList(new ArrayList<TicketNoticeVo>(mList));
				requestTicketNoticeVo.setUserID(uid);
				ApiService.getHttpService().editTickAlarmInfo(requestTicketNoticeVo, new Callback<ResposePartVo>() {
					@Override
					public void success(ResposePartVo resposePartVo, Response response) {
						if (resposePartVo != null && resposePartVo.getErrcode()==0) {
							Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
						} else {
							// Math.min keeps the restore index valid if the list shrank in the
							// meantime. With 3 alarms, deleting index 2 and then one more row
							// leaves 1 item, so the alarm is restored at index 1 instead of 2.
							mList.add(Math.min(position, mList.size()), removed);
							notifyDataSetChanged();
							Toast.makeText(mContext, "失败请重试！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						mList.add(Math.min(position, mList.size()), removed);
						notifyDataSetChanged();
						Toast.makeText(mContext, "失败请重试！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	private class ViewHolder {
		TextView delete;
		TextView text;
	}
}
