/*
 * Edits a multi-day plan shown as a flat, drag-sortable list of rows, where each day is a header
 * row, a city row, any spot or remark rows, and a closing row. onCreate loads, creates or copies
 * the plan through ApiService and stores it in the shared Config.planDetailBean; getdata or
 * getonedata then turns it into mList. Four broadcast receivers, registered in onCreate and
 * unregistered in onDestroy, let other screens add days, cities and spots, or delete a day, by
 * list position. save walks mList back into day schedules and either leaves the request in
 * PlanAddModelTwo or sends it to the server, depending on whether a "from" extra was given.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.serviceplan.PlanAddModelTwo;
import com.bralabex.adapter.EditePlanAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.util.DragListView.DragItemChangeListener;
import com.bralabex.util.DragListView.DragListView;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.DaySchedule;
import com.bralabex.vo.EditePlanVo;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.ResultResposeVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.SelDayBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanEdite extends Activity implements DragItemChangeListener {

    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.planname_edit)
    EditText plannameEdit;
    @Bind(R.id.listview)
    DragListView listview;
    @Bind(R.id.change_orders)
    TextView changeOrders;

    /**
     * Id of the plan to edit or copy. It stays empty when the intent passes none.
     */
    String planid = "";
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.plansel)
    LinearLayout plansel;
    @Bind(R.id.bind_phone_re)
    RelativeLayout bind_phone_re;
    @Bind(R.id.bindphone)
    TextView bindphone;

    /**
     * Progress toast shown while the plan loads; the load callbacks end it with success or error.
     */
    LoadToast lt;
    @Bind(R.id.is_show_price)
    LinearLayout is_show_price;
    @Bind(R.id.price_switch)
    TextView price_switch;
    @Bind(R.id.isprice)
    LinearLayout isprice;


    @Bind(R.id.price_edit)
    EditText price_edit;

    private EditePlanAdapter adapter;
    /**
     * The rows the list shows, in display order, told apart by getType(): "0" is a day header
     * titled 第N天, "1" holds the day's city list, "3" is a spot or airport, "5" is a remark, and
     * "2" closes the day. save, reorderDays and the receivers all rely on each day starting with a
     * "0" row.
     */
    private List<EditePlanVo> mList = new ArrayList<EditePlanVo>();
    private Map<String, List<EditePlanVo>> mapchange = new HashMap<>();
    /**
     * Day count written by getdata and reset to 1 by getonedata. addNewData counts the header rows
     * itself instead of reading this field.
     */
    private int daynum = 0;
    /**
     * Set when a save starts and cleared on each path that lets the user try again, so the save
     * button cannot send two requests at once.
     */
    boolean is_click = false;
    String uid = "";
    String planname = "";
    String from = "";
    String type = "";
    /**
     * Moves the dragged row by removing it and then inserting it at the drop index of the
     * shortened list. For example, dragging index 0 of [A,B,C] to index 2 gives [B,C] and then
     * [B,C,A].
     */
    @Override
    public void onDragItemChange(int dragSrcPosition, int dragPosition) {
        EditePlanVo draggedRow = mList.get(dragSrcPosition);
        mList.remove(dragSrcPosition);
        mList.add(dragPosition, draggedRow);
        adapter.notifyDataSetChanged();
    }
    /**
     * Whether paid mode is on. The switch background and the visibility of the price row mirror
     * this flag.
     */
    boolean  is_price=false;
    /**
     * When true, save attaches the role and price settings as PrivatePlanExInfo, and right_add
     * checks the price field first.
     */
    boolean  is_can_sel_plan=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planedit);
        ButterKnife.bind(this);

        // Each extra keeps its empty-string default when absent, so the equals checks below never
        // see null.
        if(getIntent().getStringExtra("planid")!=null)
        {
            planid=getIntent().getStringExtra("planid");
        }
        if(getIntent().getStringExtra("type")!=null)
        {
            type=getIntent().getStringExtra("type");
        }
        if(getIntent().getStringExtra("planname")!=null)
        {
            planname=getIntent().getStringExtra("planname");
        }
        if(getIntent().getStringExtra("from")!=null)
        {
            from=getIntent().getStringExtra("from");
        }
        // An addguide request that already names a plan is treated as editing that plan instead of
        // creating a new one.
        if (type.equals("addguide") && !planid.equals("")) {
            type = "edit";
        }

        // Each receiver registered here is unregistered in onDestroy. A receiver must appear in
        // both places, because unregisterReceiver throws for one that was never registered.
        IntentFilter mFilterupdatelist = new IntentFilter();
        mFilterupdatelist.addAction("com.task.updatelist");
        registerReceiver(updatelist, mFilterupdatelist);

        IntentFilter mFilterendchang= new IntentFilter();
        mFilterendchang.addAction("com.task.mFilterendchanglist");
        registerReceiver(mFilterendchanglist, mFilterendchang);

        IntentFilter mFilteradd= new IntentFilter();
        mFilteradd.addAction("com.task.addOnday");
        registerReceiver(addOnday, mFilteradd);

        IntentFilter mFilteraddc= new IntentFilter();
        mFilteraddc.addAction("com.task.addcity");
        registerReceiver(addcity, mFilteraddc);

        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));

        // The stored user id, defaulting to an empty string. It is sent with every plan request
        // below and copied into Config.guideid once a plan is loaded.
        uid = PrefInstance.getInstance(this).getString("userid","");
        lt.show();

        // With a from extra, the role/price section is hidden but still counts as selectable.
        // Without one, only the add flow enables it here; the edit flow enables it later, once the
        // server returns a PrivatePlanExInfo.
        if(!from.equals(""))
        {
            is_can_sel_plan=true;
            plansel.setVisibility(View.GONE);
        }else {
            if(type.equals("add"))
            {
                is_can_sel_plan=true;
                plansel.setVisibility(View.VISIBLE);
            }
        }

        if (type.equals("edit")) {

            // Coming from another screen, the plan already sits in Config.planDetailBean, so no
            // request is made. If that field is null, this branch does nothing.
            if(!from.equals(""))
            {
                if(Config.planDetailBean != null)
                {
                    // Gives the plan an empty schedule, so code that reads getPlanSchedule()
                    // afterwards finds an object.
                    if (Config.planDetailBean.getPlanSchedule() == null) {
                        Config.planDetailBean.setPlanSchedule(new PlanSchedule());
                    }
                    Config.guideid=uid;
                    lt.success();
                    getdata();
                }
            }else {

                // Loads the plan by id. Only a response that carries a PlanDetailBean replaces the
                // shared copy and fills the list.
                ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
                    @Override
                    public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                        if (planDetailResposeVo.getDatas() != null&& planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                            Config.planDetailBean=planDetailResposeVo.getDatas().getPlanDetailBean();
                            Config.guideid=uid;
                            lt.success();
                            // The role and price controls are filled only when the server sends
                            // PrivatePlanExInfo.
                            if(Config.planDetailBean.getPrivatePlanExInfo()!=null)
                            {
                                if(from.equals(""))
                                {
                                    is_can_sel_plan=true;
                                }

                                plansel.setVisibility(View.VISIBLE);
                                is_show_price.setVisibility(View.GONE);
                                PrivatePlanExInfo p= Config.planDetailBean.getPrivatePlanExInfo();
                                // RoleType 1 shows the 游客 label and hides pricing. Any other value
                                // shows the other label and the price section, and the price
                                // switch then follows NeedPay (0 means off).
                                if(p.getRoleType()==1)
                                {
                                    bindphone.setText("游客");
                                    is_show_price.setVisibility(View.GONE);
                                }else{
                                    bindphone.setText("旅游达人");
                                    is_show_price.setVisibility(View.VISIBLE);
                                    if(p.getNeedPay()==0)
                                    {
                                        is_price=false;
                                        price_switch.setBackgroundResource(R.drawable.btn_switch_off);
                                        isprice.setVisibility(View.GONE);
                                    }else{
                                        is_price=true;
                                        price_switch.setBackgroundResource(R.drawable.btn_switch_on);
                                        price_edit.setText(p.getCost()+"");
                                        isprice.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            getdata();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        lt.error();
                    }
                });
            }

        } else
        if (type.equals("add")) {
            // Creates a new plan, then fetches its detail using the returned id. The schedule is
            // replaced with an empty one, so the list starts with a single blank day.
            ApiService.getHttpService().createNewPlan(uid, "1", "3", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(final PlanDetailResposeVo o, Response response) {
                    if (o.getDatas() != null) {
                        ApiService.getHttpService().getPlanDetail(o.getDatas().getPlanDetailBean().getPlanID() + "", uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if (planDetailResposeVo.getDatas() != null&& planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                                    Config.planDetailBean=planDetailResposeVo.getDatas().getPlanDetailBean();
                                    Config.planDetailBean.setPlanSchedule(new PlanSchedule());
                                    Config.guideid=uid;

                                    lt.success();
                                    getonedata();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                lt.error();
                            }
                        });

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                }
            });
        }else
        if (type.equals("addguide")) {
            // The same two-step creation as the add branch, differing only in the third argument
            // sent to createNewPlan.
            ApiService.getHttpService().createNewPlan(uid, "1", "2", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(final PlanDetailResposeVo o, Response response) {
                    if (o.getDatas() != null) {
                        ApiService.getHttpService().getPlanDetail(o.getDatas().getPlanDetailBean().getPlanID() + "", uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if (planDetailResposeVo.getDatas() != null&& planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                                    Config.planDetailBean=planDetailResposeVo.getDatas().getPlanDetailBean();
                                    Config.planDetailBean.setPlanSchedule(new PlanSchedule());
                                    Config.guideid=uid;

                                    lt.success();
                                    getonedata();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                lt.error();
                            }
                        });

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                }
            });
        } else {
            // Any other type, including none, copies the plan named by planid and edits the copy.
            // The detail of the new plan id is fetched and its existing days are loaded.
            ApiService.getHttpService().copyOnePlan(planid, uid, "3", new Callback<CopyPlanResposeVo>() {
                @Override
                public void success(final CopyPlanResposeVo o, Response response) {
                    if (o.getDatas() != null) {
                        ApiService.getHttpService().getPlanDetail(o.getDatas().getPlanID() + "", uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if (planDetailResposeVo.getDatas() != null&& planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                                    Config.planDetailBean=planDetailResposeVo.getDatas().getPlanDetailBean();
                                    Config.guideid=uid;
                                    lt.success();
                                    getdata();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                lt.error();
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    lt.error();
                }
            });
        }

        // Drag setup runs at once rather than in the callbacks, so it is in place before any
        // adapter is set. Moves come back to this activity through onDragItemChange.
        listview.setDragImageSourceId(R.id.imagev, this);
        listview.setDragItemChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updatelist);
        unregisterReceiver(mFilterendchanglist);
        unregisterReceiver(addOnday);
        unregisterReceiver(addcity);

    }

    /**
     * Appends a new day when another screen broadcasts com.task.addOnday.
     */
    private BroadcastReceiver addOnday = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.task.addOnday")) {
              addNewData();
            }
        }
    };

    /**
     * Appends one empty day: a header, a city row with a fresh empty list, and a closing row. It
     * does nothing before a load has set the adapter.
     */
    private void addNewData() {

        if (adapter == null) {
            return;
        }
        // Counts the existing headers instead of reading the field, so days added here or deleted
        // through updatelist keep correct numbering. With two days, the new header reads 第3天.
        int daynum=0;
        for(int i=0; i<mList.size(); i++)
        {
            if(mList.get(i).getType().equals("0"))
            {
                daynum++;
            }
        }

        EditePlanVo editePlanVo=new EditePlanVo();
        daynum++;
        editePlanVo.setType("0");
        editePlanVo.setTitle("第"+daynum+"天");
        mList.add(editePlanVo);
        List<SchedulePlaceBean> cltylists=new ArrayList<SchedulePlaceBean>();

        EditePlanVo editePlanVo1=new EditePlanVo();
        editePlanVo1.setType("1");
        editePlanVo1.setCityList(cltylists);
        mList.add(editePlanVo1);

        EditePlanVo editePlanVo2=new EditePlanVo();
        editePlanVo2.setType("2");
        editePlanVo2.setTitle("");
        mList.add(editePlanVo2);

        adapter.notifyDataSetChanged();
        // Scrolls to the new closing row so the added day is in view.
        listview.smoothScrollToPosition(mList.size()-1);
    }

    /**
     * Adds Config.city to the city list of the row at the posion extra. The sender must set
     * Config.city before broadcasting.
     */
    private BroadcastReceiver addcity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion = intent.getStringExtra("posion");
            if (action.equals("com.task.addcity")) {

                int position = listPosition(posion);
                // A missing, non-numeric or out-of-range position is ignored.
                if (position < 0) {
                    return;
                }
                // A row without a city list is skipped.
                List<SchedulePlaceBean> citys= mList.get(position).getCityList();
                if (citys == null) {
                    return;
                }
                citys.add(Config.city);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Turns the posion extra into an index into mList. It returns -1 for null, non-numeric text, a
     * negative number, or a number at or past the end. With 3 rows, "2" gives 2 and "3" gives -1.
     */
    private int listPosition(String posion) {
        if (posion == null) {
            return -1;
        }
        try {
            int position = Integer.parseInt(posion);
            return position >= 0 && position < mList.size() ? position : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    private BroadcastReceiver mFilterendchanglist = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs when a screen broadcasts com.task.mFilterendchanglist. The new order is built
            // in listnow, then copied back.
            if (intent.getAction().equals("com.task.mFilterendchanglist")) {

                // Rebuild the list so that spots and remarks never end up after a day's closing row
                List<EditePlanVo> listnow= new ArrayList<EditePlanVo>();
                int iold=0;
                for (int i=0; i<mList.size(); i++) {
                    // If row 0 is not a header, rows 0 and 1 are swapped so the list starts with a
                    // header; for example, [C,H,X] begins [H,C].
                    if(i==0&&!mList.get(0).getType().equals("0"))
                    {
                        listnow.add(mList.get(1));
                        listnow.add(mList.get(0));
                    }else{
                        // From index 2 on, a spot ("3") or remark ("5") that arrives right after a
                        // closing row ("2") is placed in front of it. For example, [H,C,X,S1,S2]
                        // becomes [H,C,S1,X] at i=3 and [H,C,S1,S2,X] at i=4, because the closing
                        // row stays last after each move.
                        if(i>=2)
                        {
                        EditePlanVo editePlanVo=listnow.get(listnow.size()-1);
                        if(editePlanVo.getType().equals("2")&&(mList.get(i).getType().equals("3")||mList.get(i).getType().equals("5")))
                        {
                            listnow.remove(listnow.size()-1);
                            listnow.add(mList.get(i));
                            listnow.add(editePlanVo);
                        } else {
                            listnow.add(mList.get(i));
                        }
                        }else if(!(i==1&&!mList.get(0).getType().equals("0"))){
                            listnow.add(mList.get(i));
                        }
                    }
                  iold=i;
                }

                // mList is cleared and refilled rather than reassigned, because it is the list
                // object handed to the adapter and read by the drag callback.
                mList.clear();
                mList.addAll(listnow);
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Applies list edits sent by other screens. Type 1 deletes the day at posion, types 3 and 4
     * insert or replace a spot built from Config, type 6 only refreshes, and type 2 does nothing.
     */
    private BroadcastReceiver updatelist = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion = intent.getStringExtra("posion");
            // This local variable shadows the activity field of the same name.
            String type = intent.getStringExtra("type");
            String sechetype = intent.getStringExtra("sechetype");
            if (action.equals("com.task.updatelist")) {

                if (type == null) {
                    return;
                }
                if (type.equals("1")) {

                    // posion is expected to be the header row of the day to delete.
                    int position = listPosition(posion);
                    if (position < 0) {
                        return;
                    }
                    // Count the rows of the day starting at posion, up to the next day header
                    int num = 0;
                    Log.d("posion___:", posion+"");
                    // num counts rows from posion and stops before the next header. For example,
                    // with [H,C,X,H,C,X] and posion 0, num reaches 4 at index 3 (a header) and
                    // drops back to 3. For the last day, it counts to the end of the list.
                    for(int i=0; i<mList.size(); i++)
                    {
                        Log.d("posion1111___:", i+"--"+posion);
                        if(i>=position)
                        {
                            num++;
                            if(num>1&&mList.get(i).getType().equals("0"))
                            {
                                num--;
                                break;
                            }
                        }
                    }
                    Log.d("num___:", num+"");

                    // Removing at the same index num times deletes the whole block, because each
                    // removal shifts the next row into that index.
                    for(int i=0; i<num; i++)
                    {
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // Headers are renumbered from 1 so titles stay consecutive after the deletion;
                    // deleting day 1 of three leaves 第1天 and 第2天.
                    int dayno = 0;
                    for (EditePlanVo row : mList) {
                        if (row.getType().equals("0")) {
                            row.setTitle("第" + (++dayno) + "天");
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else
                if(type.equals("2"))
                {

                } else
                if(type.equals("3")||type.equals("4")||type.equals("6"))
                {
                    // Without sechetype, no row is built.
                    if (sechetype == null) {
                        return;
                    }
                    EditePlanVo editePlanVo= new EditePlanVo();
                    SchedulePlaceBean schedulePlaceBean= new  SchedulePlaceBean();
                    // sechetype 1 takes its data from Config.selAirportBean, while 2, 3, 4, 6 and
                    // 7 take theirs from Config.spotInfoeanVo. All of them become type "3" rows
                    // and keep sechetype as their ScheduleType, the same codes getdata switches on
                    // when a plan is loaded.
                    if(sechetype.equals("1"))
                    {
                        schedulePlaceBean.setScheduleType(1);
                        schedulePlaceBean.setAirportCode(Config.selAirportBean.getAirPortCode());
                        schedulePlaceBean.setAirportNameCn(Config.selAirportBean.getAirPortNameCN());
                        schedulePlaceBean.setAirportNameEn(Config.selAirportBean.getAirPortNameEN());

                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    } if(sechetype.equals("2"))
                    {
                        schedulePlaceBean.setScheduleType(2);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    } if(sechetype.equals("3"))
                    {
                        schedulePlaceBean.setScheduleType(3);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    } if(sechetype.equals("4"))
                    {
                        schedulePlaceBean.setScheduleType(4);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    }
                    if(sechetype.equals("6"))
                    {
                        schedulePlaceBean.setScheduleType(6);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    }
                    if(sechetype.equals("7"))
                    {
                        schedulePlaceBean.setScheduleType(7);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);

                    }
                    // Type 4 replaces the row at posion and type 3 inserts after it. A bad posion
                    // changes nothing.
                    if(type.equals("4"))
                    {
                        int position = listPosition(posion);
                        if (position >= 0) {
                            mList.set(position, editePlanVo);
                        }
                    }else
                    if(type.equals("3"))
                    {
                        int position = listPosition(posion);
                        if (position >= 0) {
                            // Inserting at position+1 puts the spot just below the tapped row;
                            // after the city row at index 1, it lands at index 2.
                            mList.add(position+1, editePlanVo);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Rebuilds mList from Config.planDetailBean: for each day, a header, a city row, one row per
     * known spot or remark, and a closing row. It also appends a summary of each day to
     * Config.seldaysList and creates a new adapter. A plan with no day list falls back to
     * getonedata.
     */
    private void getdata() {
        mList.clear();
        plannameEdit.setText(Config.planDetailBean.getPlanName());
        EditePlanVo editePlanVo=new EditePlanVo();
        PlanSchedule planSchedule = Config.planDetailBean.getPlanSchedule();
        if (planSchedule != null&& planSchedule.getDaySchedule() != null) {

            List<DaySchedule> daySchedule = planSchedule.getDaySchedule();
            for (int i = 0; i < daySchedule.size(); i++) {
                 daynum++;
                editePlanVo=new EditePlanVo();
                editePlanVo.setType("0");
                // Titles come from the day's index, so the first day reads 第1天.
                editePlanVo.setTitle("第"+(i+1)+"天");
                Log.d("day___:", i+"");
                mList.add(editePlanVo);
                editePlanVo=new EditePlanVo();
                editePlanVo.setType("1");
                // The city row keeps the day's city list, which save later reads to rebuild that
                // day's cities.
                editePlanVo.setCityList(daySchedule.get(i).getCityList());
                Log.d("city___:", i+"");
                mList.add(editePlanVo);
                List<SchedulePlaceBean> spotList=daySchedule.get(i).getSpotList();
                Map<String, List<EditePlanVo>> mapitem= new HashMap<String, List<EditePlanVo>>();
                if (daySchedule.get(i).getSpotList() != null) {

                    for(int j=0; j<spotList.size(); j++)
                    {
                        // ScheduleType 1, 2, 3, 4, 6 and 7 all become type "3" rows holding the
                        // bean, and 8 becomes a remark row. Any other value adds no row.
                        switch (spotList.get(j).getScheduleType()){
                            case 1:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 2:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 3:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 4:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 6:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 7:{
                                editePlanVo=new EditePlanVo();
                                editePlanVo.setType("3");
                                editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                mList.add(editePlanVo);
                            }break;
                            case 8:{

                                // A remark is shown only when it has both a name and content.
                                if(spotList.get(j)!=null&&spotList.get(j).getRemarkName()!=null&&spotList.get(j).getRemarkContent()!=null)
                                {
                                    editePlanVo=new EditePlanVo();
                                    editePlanVo.setType("5");
                                    editePlanVo.setSchedulePlaceBean(spotList.get(j));
                                    mList.add(editePlanVo);
                                }

                            }break;
                        }

                    }

                }

                String citytitle="";
                String citycontent="";

                // The closing row goes after the spots, which is the layout mFilterendchanglist
                // restores after a drag.
                editePlanVo = new EditePlanVo();
                editePlanVo.setType("2");
                editePlanVo.setTitle("");
                mList.add(editePlanVo);

                // Joins the day's cities with ——, using Chinese names for the title and English
                // names for the content, each passed through User.StringNoNull. Two cities A and B
                // give "A——B".
                if (daySchedule.get(i).getCityList() != null) {
                    List<SchedulePlaceBean> cityList = daySchedule.get(i).getCityList();

                    for(int j=0; j<cityList.size(); j++)
                    {
                        if(citytitle.equals("")) {
                            citytitle=User.StringNoNull(cityList.get(j).getCityNameCn());
                        } else{
                            citytitle=citytitle+"——"+User.StringNoNull(cityList.get(j).getCityNameCn());
                        }

                        if(citycontent.equals("")) {
                            citycontent=User.StringNoNull(cityList.get(j).getCityNameEn());
                        } else{
                            citycontent=citycontent+"——"+User.StringNoNull((cityList.get(j).getCityNameEn()));
                        }

                    }
                    SelDayBean selDayBean=new SelDayBean();
                    // Here the day index i is the sort number, while change_orders uses list
                    // positions. Entries are appended to whatever the shared list already holds,
                    // and change_orders clears it before filling it again.
                    selDayBean.setSortnum(i);
                    selDayBean.setTitle(citytitle);
                    selDayBean.setContent(citycontent);
                    Config.seldaysList.add(selDayBean);
                }

            }
            // A fresh adapter is made on every load. addNewData and the receivers need it set
            // before they refresh the list.
            adapter = new EditePlanAdapter(PlanEdite.this, mList);
            listview.setAdapter(adapter);
        }else{
            // With no schedule or no day list, one blank day is shown instead.
            getonedata();
        }
    }

    /**
     * Resets mList to a single blank day (header 第1天, empty city row, closing row) and binds a new
     * adapter. The name field shows the planname extra only when a from extra was given.
     */
    private void getonedata() {

        mList.clear();
        if (!from.equals("")) {
            plannameEdit.setText(planname);
        }else
        {
            plannameEdit.setText("");
        }

        daynum=0;
        EditePlanVo editePlanVo=new EditePlanVo();
        daynum++;
        editePlanVo.setType("0");
        editePlanVo.setTitle("第"+daynum+"天");
        mList.add(editePlanVo);
        List<SchedulePlaceBean> cltylists=new ArrayList<SchedulePlaceBean>();

        editePlanVo=new EditePlanVo();
        editePlanVo.setType("1");
        editePlanVo.setCityList(cltylists);
        mList.add(editePlanVo);

        editePlanVo=new EditePlanVo();
        editePlanVo.setType("2");
        editePlanVo.setTitle("");
        mList.add(editePlanVo);

        adapter = new EditePlanAdapter(PlanEdite.this, mList);
        listview.setAdapter(adapter);
    }

    /**
     * Handles the six clickable views that the view binder routes here.
     */
    @OnClick({R.id.leftbacklin, R.id.right_add, R.id.add, R.id.bind_phone_re,R.id.price_switch,R.id.change_orders})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_add:

                // When the role section is active, the role is not 游客 and paid mode is on, an
                // empty price stops the save. A non-numeric price is caught later, in save.
                if(is_can_sel_plan&&!bindphone.getText().toString().equals("游客")&&is_price)
                {
                    if(price_edit.getText().toString().equals(""))
                    {
                        Toast.makeText(PlanEdite.this, "收费模式请填写收费标准！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Both the is_click flag and User.isFastDoubleClick must allow the save. is_click
                // stays set until save or one of its callbacks clears it.
                if(!is_click&&!User.isFastDoubleClick()) {
                    is_click = true;
                    save();
                }
                break;
            case R.id.add:

                addNewData();

                break;
            case R.id.leftbacklin:
                // Leaving this way returns RESULT_CANCELED and saves nothing.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.bind_phone_re: {
                // Opens SelSex to choose the role, passing the current label as a hint. The choice
                // comes back under request code 7.
                Intent intentre = new Intent(this, SelSex.class);
                intentre.putExtra("type", "7");
                intentre.putExtra("hintdata", bindphone.getText().toString());
                startActivityForResult(intentre, 7);
            }
            break;
            case R.id.price_switch:
                // Flips paid mode and shows or hides the price row. The price text itself is kept.
                if (is_price) {
                    is_price = false;
                    price_switch.setBackgroundResource(R.drawable.btn_switch_off);
                    isprice.setVisibility(View.GONE);
                } else {
                    is_price = true;
                    price_switch.setBackgroundResource(R.drawable.btn_switch_on);
                    isprice.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.change_orders:
                // Offers the days to SelDayActivity. The shared list is cleared, then every row
                // with a non-empty city list adds a summary of its cities, so a day without cities
                // is not listed.
                Config.seldaysList.clear();
                for(int i=0; i<mList.size(); i++) {

                    if(mList.get(i).getCityList() != null&&mList.get(i).getCityList().size()>0) {
                        String citytitle = "";
                        String citycontent = "";
                        List<SchedulePlaceBean> cityList = mList.get(i).getCityList();
                        for (int j = 0; j < cityList.size(); j++) {
                            if (citytitle.equals("")) {
                                citytitle = cityList.get(j).getCityNameCn();
                            } else {
                                citytitle = citytitle + "——" + cityList.get(j).getCityNameCn();
                            }

                            if (citycontent.equals("")) {
                                citycontent = cityList.get(j).getCityNameEn();
                            } else {
                                citycontent = citycontent + "——" + (cityList.get(j).getCityNameEn());
                            }

                        }
                        SelDayBean selDayBean = new SelDayBean();
                        // i-1 is the index of the header just above the city row, which is the key
                        // reorderDays expects back; a city row at index 5 gives 4.
                        selDayBean.setSortnum(i-1);
                        selDayBean.setTitle(citytitle);
                        selDayBean.setContent(citycontent);
                        Config.seldaysList.add(selDayBean);
                    }
                }
                Intent intent=new Intent(this, SelDayActivity.class);
                // The new order comes back under request code 8.
                startActivityForResult(intent, 8);
                break;
        }
    }

    /**
     * Converts mList into a PlanSchedule. Spots and remarks collect into the current day, which is
     * closed at each later header and at the last row. Start and end come from the first and last
     * city found, and the result then goes either to PlanAddModelTwo or to the server.
     */
    private void save() {

        // PlanAddModelTwo.cityAllList is shared static state. It is cleared here so it holds only
        // the cities of this save.
        PlanAddModelTwo.cityAllList.clear();
        boolean iahavecity=false;
        RequestPlanSchedule requestPlanSchedule = new RequestPlanSchedule();
        requestPlanSchedule.setPlanName(plannameEdit.getText().toString());
        PlanSchedule newSchedule = new PlanSchedule();
        // The previous schedule only supplies the start and end values that are kept when no city
        // is found. A missing schedule is replaced by a new PlanSchedule for that purpose.
        PlanSchedule planSchedule = Config.planDetailBean.getPlanSchedule();
        if (planSchedule == null) {
            planSchedule = new PlanSchedule();
        }
        newSchedule.setPlanID(Config.planDetailBean.getPlanID());
        newSchedule.setStartCountryID(planSchedule.getStartCountryID());
        newSchedule.setStartCountryCn(planSchedule.getStartCountryCn());
        newSchedule.setStartCountryEn(planSchedule.getStartCountryEn());
        newSchedule.setStartCityID(planSchedule.getStartCityID());
        newSchedule.setStartCityCn(planSchedule.getStartCityCn());
        newSchedule.setStartCityEn(planSchedule.getStartCityEn());
        newSchedule.setEndCountryID(planSchedule.getEndCountryID());
        newSchedule.setEndCountryCn(planSchedule.getEndCountryCn());
        newSchedule.setEndCountryEn(planSchedule.getEndCountryEn());
        newSchedule.setEndCityID(planSchedule.getEndCityID());
        newSchedule.setEndCityCn(planSchedule.getEndCityCn());
        newSchedule.setEndCityEn(planSchedule.getEndCityEn());

        List<String> city = new ArrayList<String>();
        List<DaySchedule> daySchedules = new ArrayList<DaySchedule>();
        int days = 0;
        DaySchedule daySchedule = new DaySchedule();
        List<SchedulePlaceBean> spotList = new ArrayList<SchedulePlaceBean>();

        int ispoi=-1;
        // For example, with [H,C(Paris),S1,X,H,C(Rome),X], index 4 closes day 1 with spot S1 and
        // Paris, and index 6 closes day 2 with no spots and Rome, giving days = 2.
        for (int i = 0; i < mList.size(); i++) {

            Log.d("dddtype___:", mList.get(i).getType());

                 // Each spot or remark also stamps the current day with the plan id, user id and
                 // that row's schedule id, so within a day the last such row sets the schedule id.
                 if (mList.get(i).getType().equals("3")){
                    daySchedule.setPlanID(Config.planDetailBean.getPlanID());
                    daySchedule.setUserID(Config.planDetailBean.getUserID());
                    daySchedule.setScheduleID(mList.get(i).getSchedulePlaceBean().getScheduleID());
                    spotList.add(mList.get(i).getSchedulePlaceBean());
                     ispoi=i;
                }
            if (mList.get(i).getType().equals("5")){
                daySchedule.setPlanID(Config.planDetailBean.getPlanID());
                daySchedule.setUserID(Config.planDetailBean.getUserID());
                daySchedule.setScheduleID(mList.get(i).getSchedulePlaceBean().getScheduleID());
                SchedulePlaceBean schedulePlaceBean=new SchedulePlaceBean();
                schedulePlaceBean.setRemarkName(mList.get(i).getSchedulePlaceBean().getRemarkName());
                schedulePlaceBean.setRemarkContent(mList.get(i).getSchedulePlaceBean().getRemarkContent());
                spotList.add(mList.get(i).getSchedulePlaceBean());
            }

            // A header after the first one closes the day built so far. This check runs before the
            // city check, but with the header/city/.../closing layout, each day's city row is read
            // before its day closes.
            if (mList.get(i).getType().equals("0")&&i!=0) {
                daySchedule.setSpotList(spotList);
                daySchedules.add(daySchedule);
                daySchedule = new DaySchedule();
                spotList = new ArrayList<SchedulePlaceBean>();
            }

            // The final row closes the last day. An empty list never enters the loop, so no day is
            // added.
            if (i==mList.size()-1) {
                daySchedule.setSpotList(spotList);
                daySchedules.add(daySchedule);
                daySchedule = new DaySchedule();
                spotList = new ArrayList<SchedulePlaceBean>();
            }

            // Each row with cities sets them on the current day and adds them to the plan's city
            // names and to cityAllList. days counts such rows, so a day without cities is not
            // counted.
            if (mList.get(i).getCityList() != null&&mList.get(i).getCityList().size()>0) {
                List<SchedulePlaceBean> cityList = mList.get(i).getCityList();
                daySchedule.setCityList(mList.get(i).getCityList());
                for (int j = 0; j < cityList.size(); j++) {
                    city.add(cityList.get(j).getCityNameCn());
                }

                if(cityList.size()>0)
                {
                    PlanAddModelTwo.cityAllList.addAll(cityList);
                }
                iahavecity=true;
                days++;
            }

        }

        // Start is the first city of the first day that has cities, and end is the last city of
        // the last such day; with [Paris, Lyon] then [Rome], the plan runs from Paris to Rome.
        if(PlanAddModelTwo.cityAllList.size()>0) {
            SchedulePlaceBean citystart = PlanAddModelTwo.cityAllList.get(0);
            SchedulePlaceBean cityend = PlanAddModelTwo.cityAllList.get(PlanAddModelTwo.cityAllList.size() - 1);
            newSchedule.setStartCountryID(citystart.getCountryID());
            newSchedule.setStartCountryCn(citystart.getCountryNameCn());
            newSchedule.setStartCountryEn(citystart.getCountryNameEn());
            newSchedule.setStartCityID(citystart.getCityID());
            newSchedule.setStartCityCn(citystart.getCityNameCn());
            newSchedule.setStartCityEn(citystart.getCityNameEn());
            newSchedule.setEndCountryID(cityend.getCountryID());
            newSchedule.setEndCountryCn(cityend.getCountryNameCn());
            newSchedule.setEndCountryEn(cityend.getCountryNameEn());
            newSchedule.setEndCityID(cityend.getCityID());
            newSchedule.setEndCityCn(cityend.getCityNameCn());
            newSchedule.setEndCityEn(cityend.getCityNameEn());
        }

        newSchedule.setDaySchedule(daySchedules);
        newSchedule.setDays(days);
        newSchedule.setCityList(city);
        requestPlanSchedule.setPlanScheduleInfo(newSchedule);
        // The shared plan is updated before any request is sent, so it holds the edited schedule
        // even if sending fails.
        Config.planDetailBean.setPlanSchedule(newSchedule);

        // With a from extra, nothing is sent. The request is left in
        // PlanAddModelTwo.reqPlanSchedule for the calling screen, and at least one city is
        // required.
        if (!from.equals("")) {
            if (iahavecity) {
                PlanAddModelTwo.reqPlanSchedule=requestPlanSchedule;
                setResult(RESULT_OK);
                finish();
            }else{
                is_click=false;
                Toast.makeText(PlanEdite.this, "请至少选择一个城市！", Toast.LENGTH_SHORT).show();
            }
        } else {

            // Sets RoleType 1 for the 游客 label. Otherwise it sets 2, with NeedPay 1 and the parsed
            // Cost in paid mode, or NeedPay 0.
            if(is_can_sel_plan) {
                PrivatePlanExInfo privatePlanExInfo = new PrivatePlanExInfo();
                privatePlanExInfo.setPlanID(Config.planDetailBean.getPlanID());
                if (bindphone.getText().toString().equals("游客")) {
                    privatePlanExInfo.setRoleType(1);
                } else {
                    privatePlanExInfo.setRoleType(2);
                    if (is_price) {
                        privatePlanExInfo.setNeedPay(1);
                        // Double.valueOf rejects text such as "12a" with NumberFormatException,
                        // which stops the save and re-enables the button.
                        try {
                            privatePlanExInfo.setCost(Double.valueOf(price_edit.getText().toString()));
                        } catch (NumberFormatException e) {
                            is_click=false;
                            Toast.makeText(PlanEdite.this, "收费模式请填写收费标准！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        privatePlanExInfo.setNeedPay(0);
                    }
                }
                requestPlanSchedule.setPrivatePlanExInfo(privatePlanExInfo);
            }
            // The button is re-enabled in both callbacks, whatever the outcome.
            ApiService.getHttpService().editPlanScheduleDetail(requestPlanSchedule, new Callback<ResultResposeVo>() {
                @Override
                public void success(ResultResposeVo resultResposeVo, Response response) {
                    is_click=false;
                    // Status 0 counts as success, and the plan id goes back to the caller in the
                    // planid extra. Any other status, or a network failure, leaves the screen open
                    // for another try.
                    if (resultResposeVo.getStatus() == 0) {
                        Toast.makeText(PlanEdite.this, "操作成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, new Intent().putExtra("planid", Config.planDetailBean.getPlanID() + ""));
                        finish();
                    } else {
                        Toast.makeText(PlanEdite.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(PlanEdite.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    is_click=false;
                }
            });
        }

    }

    /**
     * Puts the days in the order SelDayActivity returns: the list positions of their title rows,
     * joined by ","; days it does not name keep their order after those it names.
     */
    private void reorderDays(String order) {
        // Groups rows into days keyed by their header's list position. LinkedHashMap keeps the
        // days in their current order for the leftovers.
        Map<Integer, List<EditePlanVo>> days = new java.util.LinkedHashMap<>();
        List<EditePlanVo> day = new ArrayList<EditePlanVo>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getType().equals("0")) {
                day = new ArrayList<EditePlanVo>();
                days.put(i, day);
            }
            day.add(mList.get(i));
        }
        List<EditePlanVo> sorted = new ArrayList<EditePlanVo>();
        // Each digit-only token takes its day out of the map, so unknown positions, repeated
        // tokens and other text are skipped. With days at positions 0 and 4, "4,0" puts the day at
        // 4 first.
        for (String title : order.split(",")) {
            List<EditePlanVo> named = title.trim().matches("\\d+") ? days.remove(Integer.valueOf(title.trim())) : null;
            if (named != null) {
                sorted.addAll(named);
            }
        }
        // Days that are not named keep their relative order after the named ones.
        for (List<EditePlanVo> rest : days.values()) {
            sorted.addAll(rest);
        }
        mList.clear();
        mList.addAll(sorted);
        // Headers are retitled from 1 in their new order.
        int daynum = 0;
        for (EditePlanVo row : mList) {
            if (row.getType().equals("0")) {
                row.setTitle("第" + (++daynum) + "天");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 carries the day order from SelDayActivity. A missing result leaves the list
        // unchanged.
        if (requestCode == 8 && resultCode == RESULT_OK && data != null && data.getStringExtra("result") != null) {
            reorderDays(data.getStringExtra("result"));
        }
        // Code 7 carries the role from SelSex. The 游客 role hides the price section and any other
        // role shows it, while is_price keeps its value.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("result") != null) {
                bindphone.setText(data.getStringExtra("result"));
                if (bindphone.getText().toString().equals("游客")) {
                    is_show_price.setVisibility(View.GONE);
                } else {
                    is_show_price.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
