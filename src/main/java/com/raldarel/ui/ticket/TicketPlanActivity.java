package com.raldarel.ui.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.bean.TicketDistribution;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * The distribution (reseller) plan of the ticket being edited in TicketAddOne: entries of a
 * description, the reseller's percentage and a sales volume. It edits the static
 * TicketAddOne.ticketDistributions, which TicketAddOne shows as set or not when it resumes and
 * sends with the ticket; "完成" replaces that list with the rows shown, and back leaves it as it
 * was.
 */
public class TicketPlanActivity extends Activity {
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.right)
	TextView right;
	@Bind(R.id.plan_lin)
	LinearLayout planLin;
	@Bind(R.id.add_plan)
	TextView addPlan;

	/**
	 * One entry per row of planLin, in the same order. Entries loaded from the ticket keep their
	 * distributionID and ticketID.
	 */
	private List<TicketDistribution> distributions = new ArrayList<TicketDistribution>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenicsport_activity_ticket_plan);
		ButterKnife.bind(this);
		for (TicketDistribution distribution : TicketAddOne.ticketDistributions) {
			addRow(distribution);
		}
		if (distributions.size() == 0) {
			addRow(new TicketDistribution());
		}
	}

	private void addRow(final TicketDistribution distribution) {
		final View row = LayoutInflater.from(this).inflate(R.layout.item_ticket_plan, planLin, false);
		EditText label = (EditText) row.findViewById(R.id.label);
		EditText percentage = (EditText) row.findViewById(R.id.percentage);
		EditText sales = (EditText) row.findViewById(R.id.sales);
		label.setText(distribution.getLabel());
		percentage.setText(distribution.getPercentage() == null ? "" : "" + distribution.getPercentage());
		sales.setText(distribution.getSalesVolume() == null ? "" : "" + distribution.getSalesVolume());
		row.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				distributions.remove(distribution);
				planLin.removeView(row);
			}
		});
		distributions.add(distribution);
		planLin.addView(row);
	}

	@OnClick({R.id.leftback_lin, R.id.right, R.id.add_plan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftback_lin:
				finish();
				break;
			case R.id.add_plan:
				addRow(new TicketDistribution());
				break;
			case R.id.right:
				List<TicketDistribution> result = new ArrayList<TicketDistribution>();
				for (int i = 0; i < planLin.getChildCount(); i++) {
					View row = planLin.getChildAt(i);
					String label = ((EditText) row.findViewById(R.id.label)).getText().toString().trim();
					String percentage = ((EditText) row.findViewById(R.id.percentage)).getText().toString().trim();
					String sales = ((EditText) row.findViewById(R.id.sales)).getText().toString().trim();
					// A row left empty is dropped.
					if (label.equals("") && percentage.equals("") && sales.equals("")) {
						continue;
					}
					int percent = number(percentage);
					int volume = sales.equals("") ? 0 : number(sales);
					if (percent < 0 || percent > 100) {
						Toast.makeText(this, "请输入0到100的分销比例", Toast.LENGTH_SHORT).show();
						return;
					}
					if (volume < 0) {
						Toast.makeText(this, "请输入销量", Toast.LENGTH_SHORT).show();
						return;
					}
					// A new entry, so that nothing changes in TicketAddOne's list unless every row
					// is valid.
					TicketDistribution distribution = new TicketDistribution();
					distribution.setDistributionID(distributions.get(i).getDistributionID());
					distribution.setTicketID(distributions.get(i).getTicketID());
					distribution.setLabel(label);
					distribution.setPercentage(percent);
					distribution.setSalesVolume(volume);
					result.add(distribution);
				}
				TicketAddOne.ticketDistributions.clear();
				TicketAddOne.ticketDistributions.addAll(result);
				finish();
				break;
		}
	}

	/**
	 * The whole number typed, or -1 when there is none.
	 */
	private int number(String text) {
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
