/*
 * Builds and edits a day-by-day trip schedule shown as a flat list of typed rows, then packs that
 * list into a RequestPlanSchedule for the calling screen. onCreate picks a load path from the
 * "type" extra (edit, add, addguide, or a copy for anything else), and each path ends by filling
 * mList through getdata or getonedata and creating the adapter. After that, the add button and
 * three broadcast receivers change mList in place, deleting and renumbering days, adding or
 * replacing place rows and appending cities, with the chosen values taken from static Config
 * fields. save walks the rows in order, closes one DaySchedule at each travel-note row, and hands
 * the request over through the static PlanAddModelTwo.reqPlanSchedule before finishing with
 * RESULT_OK.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.adapter.EditePlanAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.plantab.SelDayActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.DaySchedule;
import com.bralabex.vo.EditePlanVo;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.RequestPlanSchedule;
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

public class PlanEditeSchule extends Activity{
    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.change_orders)
    TextView changeOrders;
    @Bind(R.id.add)
    TextView add;
    /**
     * Plan ID to load or copy; stays "" when the intent carries no "planid" extra.
     */
    String planid = "";
    private EditePlanAdapter adapter;
    /**
     * Rows behind the adapter, told apart by their type string: "0" day header, "1" the day's city
     * row holding a city list, "2" section header, "3" a place holding a SchedulePlaceBean, "4"
     * the day's travel note. Every day built in this class is a run starting at a "0" row and
     * ending at a "4" row, and save, the delete branch of updatelist and the day renumbering all
     * rely on that shape.
     */
    private List<EditePlanVo> mList = new ArrayList<>();
    private Map<String,List<EditePlanVo>> mapchange = new HashMap<>();
    /**
     * Reset to 0 and raised to 1 by getonedata, raised once per day by getdata; addNewData counts
     * header rows itself instead of reading this field.
     */
    private int daynum = 0;
    LoadToast lt;
    /**
     * Set when a save begins; save sets it back to false only when it refuses for lack of a city,
     * since a save that passes finishes the activity.
     */
    boolean is_click=false;
    String uid="";
    /**
     * Load mode read from the intent and tested at the end of onCreate; it is not the "type" extra
     * that updatelist reads.
     */
    String type = "";
    /**
     * Passed unchanged into the request as its plan name by save.
     */
    String planname = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_planedit);
        ButterKnife.bind(this);
        // Each extra is copied only when present, so the fields keep "" instead of null and the
        // type.equals tests below need no null check.
        if(getIntent().getStringExtra("planid")!=null){
            planid = getIntent().getStringExtra("planid");
        }
        if(getIntent().getStringExtra("type")!=null){
            type = getIntent().getStringExtra("type");
        }
        if(getIntent().getStringExtra("planname")!=null){
            planname = getIntent().getStringExtra("planname");
        }
        // Three receivers are registered here and each is unregistered in onDestroy; a new
        // receiver needs both calls.
        IntentFilter mFilterupdatelist  = new IntentFilter();
        mFilterupdatelist.addAction("com.task.updatelist");
        registerReceiver(updatelist, mFilterupdatelist);
        IntentFilter mFilteradd  = new IntentFilter();
        mFilteradd.addAction("com.task.addOnday");
        registerReceiver(addOnday, mFilteradd);
        IntentFilter mFilteraddc  = new IntentFilter();
        mFilteraddc.addAction("com.task.addcity");
        registerReceiver(addcity, mFilteraddc);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).
                setProgressColor(getResources().getColor(R.color.holo_green_light));
        // The shared plan state is cleared before any request runs, so nothing left from an
        // earlier screen is used; every success path below overwrites both fields.
        Config.planDetailBean=new PlanDetailBean();
        Config.guideid="";
        // User ID from preferences, "" when none is stored; it is sent with every request below.
        uid= PrefInstance.getInstance(this).getString("userid","");
        lt.show();
        // edit loads the existing plan and rebuilds its days with getdata, which falls back to one
        // empty day when the plan has no schedule or no day list.
        if(type.equals("edit")) {
            ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                    // The toast is marked done and the list built only when the response contains
                    // a plan; with no plan nothing in this callback changes the screen.
                    if(planDetailResposeVo.getDatas()!=null&&planDetailResposeVo.getDatas().getPlanDetailBean()!=null){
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
        }else  if(type.equals("add")){
            // add and addguide differ only in the third createNewPlan argument; both then fetch
            // the new plan's detail by the returned ID.
            ApiService.getHttpService().createNewPlan(uid,"1","3", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(PlanDetailResposeVo newPlanResposeVo, Response response) {
                    if(newPlanResposeVo.getDatas() != null){
                        String planId = newPlanResposeVo.getDatas().getPlanDetailBean().getPlanID()+"";

                        // The detail request is started inside the first callback, so it runs only
                        // after the server has returned the new plan's ID.
                        ApiService.getHttpService().getPlanDetail(planId, uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if(planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null){
                                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                                    // A fresh PlanSchedule replaces whatever schedule the detail
                                    // carried, and getonedata rather than getdata gives the editor
                                    // a single empty day.
                                    PlanSchedule planSchedule=new PlanSchedule();
                                    Config.planDetailBean.setPlanSchedule(planSchedule);
                                    Config.guideid = uid;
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
        }else  if(type.equals("addguide")){
            ApiService.getHttpService().createNewPlan(uid,"1","2", new Callback<PlanDetailResposeVo>() {
                @Override
                public void success(PlanDetailResposeVo newPlanResposeVo, Response response) {
                    if (newPlanResposeVo.getDatas() != null) {
                        String planId = newPlanResposeVo.getDatas().getPlanDetailBean() .getPlanID()+"";
                        ApiService.getHttpService().getPlanDetail(planId, uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if (planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                                    PlanSchedule planSchedule=new PlanSchedule();
                                    Config.planDetailBean.setPlanSchedule(planSchedule);
                                    Config.guideid = uid;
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
        }else {
            // Any other type, including "" when the extra is missing, copies planid on the server
            // and then edits the copy's detail rather than planid's.
            ApiService.getHttpService().copyOnePlan(planid, uid,"3", new Callback<CopyPlanResposeVo>() {
                @Override
                public void success(CopyPlanResposeVo copyPlanResposeVo, Response response) {
                    if(copyPlanResposeVo.getDatas() != null){
                        String planId = copyPlanResposeVo.getDatas().getPlanID()+"";

                        ApiService.getHttpService().getPlanDetail(planId, uid, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if(planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null){
                                    Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                                    Config.guideid = uid;
                                    lt.success();
                                    // Unlike the new-plan paths, the copied schedule is kept and
                                    // rebuilt into rows by getdata.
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
    }
    @Override
    protected void onDestroy() {
        // Pairs with the three registerReceiver calls in onCreate; a receiver left registered
        // would outlive the activity.
        super.onDestroy();
        unregisterReceiver(updatelist);
        unregisterReceiver(addOnday);
        unregisterReceiver(addcity);
    }

    /**
     * Has the same effect as the add button: one empty day is appended at the end of the list.
     */
    private BroadcastReceiver addOnday = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.addOnday")) {
                addNewData();
            }
        }
    };
    /**
     * Appends the shared Config.city to the city list of the row named by the "posion" extra. A
     * position that is missing, not a number or out of range, a row whose getCityList() returns
     * null, and a broadcast that arrives before the adapter exists are all dropped without a
     * change.
     */
    private BroadcastReceiver addcity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion=intent.getStringExtra("posion");
            if ("com.task.addcity".equals(action)) {
                int pos = listPosition(posion);
                if (pos < 0) {
                    return;
                }
                List<SchedulePlaceBean> citys=mList.get(pos).getCityList();
                if (citys == null || adapter == null) {
                    return;
                }
                citys.add(Config.city);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Applies edits reported by other screens. With type "1" it deletes the block that starts at
     * "posion" and renumbers the days; with "3" or "4" it builds a place row from the selection
     * stored in Config and inserts it after, or puts it in place of, the row at "posion".
     */
    private BroadcastReceiver updatelist = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String posion=intent.getStringExtra("posion");
            // This local type shadows the activity's load-mode field for the rest of the method.
            String type=intent.getStringExtra("type");
            String sechetype=intent.getStringExtra("sechetype");
            if ("com.task.updatelist".equals(action)) {
                int pos = listPosition(posion);
                // pos is checked against mList before either branch, so the get, remove, set and
                // add calls below stay in range.
                if (pos < 0 || adapter == null) {
                    return;
                }
                if("1".equals(type)){
                    // num counts rows from pos up to, but not including, the next day header, or
                    // to the end of the list. The row at pos itself is never tested, because num
                    // is only 1 there. Example: with two 7-row days (indices 0-6 and 7-13), pos 0
                    // counts indices 0-7 to reach 8, finds the header at 7 and steps back to 7;
                    // pos 7 runs to the end and also gives 7.
                    int num=0;
                    Log.d("posion___:",""+posion);
                    for(int i=0;i<mList.size();i++){
                        Log.d("posion1111___:",i+"--"+posion);
                        if(i>=pos){
                            num++;
                            if(num>1){
                                if(mList.get(i).getType().equals("0")){
                                    num--;
                                    break;
                                }
                            }
                        }
                    }
                    Log.d("num___:",""+num);
                    // Removing at the same index num times deletes rows pos through pos+num-1,
                    // because each removal shifts the following row down into pos.
                    for(int i=0;i<num;i++){
                        mList.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                    // Day titles are rebuilt from the remaining header rows so they run 第1天, 第2天
                    // and so on without a gap; deleting the middle one of three days turns the old
                    // 第3天 into 第2天.
                    int dayno=0;
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getType().equals("0")){
                            dayno++;
                            mList.get(i).setTitle("第"+dayno+"天");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else if("3".equals(type)||"4".equals(type)){
                    // sechetype selects the source of the data: "1" copies the airport held in
                    // Config.selAirportBean, and "2" to "4" copy the same spot fields from
                    // Config.spotInfoeanVo. The bean's scheduleType is set equal to sechetype,
                    // which is the value getdata groups places by, and each of the four cases
                    // makes a row of type "3".
                    EditePlanVo editePlanVo=new EditePlanVo();
                    SchedulePlaceBean schedulePlaceBean=new SchedulePlaceBean();
                    if("1".equals(sechetype)){
                        schedulePlaceBean.setScheduleType(1);
                        schedulePlaceBean.setAirportCode(Config.selAirportBean.getAirPortCode());
                        schedulePlaceBean.setAirportNameCn(Config.selAirportBean.getAirPortNameCN());
                        schedulePlaceBean.setAirportNameEn(Config.selAirportBean.getAirPortNameEN());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);
                    }
                    if("2".equals(sechetype)){
                        schedulePlaceBean.setScheduleType(2);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);
                    }
                    if("3".equals(sechetype)){
                        schedulePlaceBean.setScheduleType(3);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);
                    }
                    if("4".equals(sechetype)){
                        schedulePlaceBean.setScheduleType(4);
                        schedulePlaceBean.setSpotID(Config.spotInfoeanVo.getSpotsID());
                        schedulePlaceBean.setSpotName(Config.spotInfoeanVo.getSpotNameCh());
                        schedulePlaceBean.setCountryNameCn(Config.spotInfoeanVo.getCountryNameCh());
                        schedulePlaceBean.setCityNameCn(Config.spotInfoeanVo.getCityNameCh());
                        schedulePlaceBean.setSpotPicUrl(Config.spotInfoeanVo.getPicURL());
                        editePlanVo.setType("3");
                        editePlanVo.setSchedulePlaceBean(schedulePlaceBean);
                    }
                    // type "4" puts the new row in place of the row at pos, while type "3" inserts
                    // it directly after that row.
                    if(type.equals("4")){
                        mList.set(pos,editePlanVo);
                    }else if(type.equals("3")){
                        mList.add(pos+1,editePlanVo);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Turns the "posion" extra into an index into mList, or -1 when it is null, not a number,
     * negative, or not below mList.size(); Integer.parseInt throws NumberFormatException for null
     * as well, so one catch covers both. Example: with 7 rows, "6" gives 6 and "7" gives -1.
     */
    private int listPosition(String posion) {
        try {
            int pos = Integer.parseInt(posion);
            return (pos >= 0 && pos < mList.size()) ? pos : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    /**
     * Appends a new day block at the end of mList, numbered one past the current count of "0"
     * headers. It does nothing until a load has created the adapter, so no rows are added to a
     * list that getdata or getonedata would clear afterwards.
     */
    private void addNewData()
    {
        if(adapter==null){
            return;
        }
        // This local count shadows the daynum field; counting headers keeps the title right after
        // deletions. Example: with two header rows present, the new day is titled 第3天.
        int daynum=0;
        for(int i=0;i<mList.size();i++) {
            if(mList.get(i).getType().equals("0")){
               daynum++;
            }


        }
        EditePlanVo editePlanVo=new EditePlanVo();
        daynum++;
        editePlanVo.setType("0");
        editePlanVo.setTitle("第"+daynum+"天");
        mList.add(editePlanVo);
        List<SchedulePlaceBean> cltylists = new ArrayList<>();

        // The city row starts with an empty, non-null list, which addcity needs in order to add to
        // it.
        EditePlanVo cityVo=new EditePlanVo();
        cityVo.setType("1");
        cityVo.setCityList(cltylists);
        mList.add(cityVo);
        EditePlanVo airportVo=new EditePlanVo();
        airportVo.setType("2");
        airportVo.setTitle("机场");
        mList.add(airportVo);
        EditePlanVo spotVo=new EditePlanVo();
        spotVo.setType("2");
        spotVo.setTitle("景点");
        mList.add(spotVo);
        EditePlanVo mealVo=new EditePlanVo();
        mealVo.setType("2");
        mealVo.setTitle("餐饮");
        mList.add(mealVo);
        EditePlanVo stayVo=new EditePlanVo();
        stayVo.setType("2");
        stayVo.setTitle("住宿");
        mList.add(stayVo);
        EditePlanVo travelVo=new EditePlanVo();
        travelVo.setType("4");
        travelVo.setTitle("出行说明");
        // The note row carries an empty SchedulePlaceBean because save reads getSpotDescription
        // from it when closing the day.
        travelVo.setSchedulePlaceBean(new SchedulePlaceBean());
        mList.add(travelVo);

        adapter.notifyDataSetChanged();
        // Scrolls to the new day's last row so the appended block comes into view.
        listview.smoothScrollToPosition(mList.size()-1);
    }

    /**
     * Flattens the day schedules in Config.planDetailBean into mList and creates the adapter, or
     * hands over to getonedata when there is no schedule or no day list. Each day becomes a
     * header, a city row, the four section headers with their places under them, and a note row.
     * Each day whose city list is not null also adds an entry to Config.seldaysList.
     */
    private void getdata(){
        mList.clear();
        EditePlanVo day = new EditePlanVo();
        PlanSchedule planSchedule=Config.planDetailBean.getPlanSchedule();
        if(planSchedule!=null&&planSchedule.getDaySchedule()!=null){

            List<DaySchedule> daySchedule = planSchedule.getDaySchedule();
            for(int i=0;i<daySchedule.size();i++){
                daynum++;
                EditePlanVo dayVo=new EditePlanVo();
                dayVo.setType("0");
                dayVo.setTitle("第"+(i+1)+"天");
                Log.d("day___:",i+"");
                mList.add(dayVo);
                EditePlanVo cityVo=new EditePlanVo();
                cityVo.setType("1");
                // A null city list from the server is replaced by an empty one, so later code can
                // add cities to this row.
                cityVo.setCityList(daySchedule.get(i).getCityList()!=null?daySchedule.get(i).getCityList():new ArrayList<SchedulePlaceBean>());
                Log.d("city___:",i+"");
                mList.add(cityVo);
                List<SchedulePlaceBean> spotList = daySchedule.get(i).getSpotList();
                // Records which of the section headers "1" to "4" this day already has; a new map
                // is made for each day.
                Map<String,String> map = new HashMap<>();
                if(daySchedule.get(i).getSpotList()!=null){
                for(int j=0;j<spotList.size();j++){
                    // Before a place of scheduleType k is added, any missing headers for types 1
                    // up to k are added first, so headers keep their fixed order and each place
                    // lands under the newest header. Places therefore sit under their own header
                    // only when the list arrives sorted by scheduleType. Example: types [2, 4]
                    // give 机场, 景点, place, 餐饮, 住宿, place. Any other scheduleType matches no case
                    // and is left out.
                    switch (spotList.get(j).getScheduleType()){
                        case 1:
                            if(!map.containsKey(spotList.get(j).getScheduleType()+"")){
                                map.put(""+spotList.get(j).getScheduleType(),""+spotList.get(j).getScheduleType());
                                EditePlanVo sectionVo = new EditePlanVo();
                                sectionVo.setType("2");
                                sectionVo.setTitle("机场");
                                mList.add(sectionVo);
                            }
                            EditePlanVo idSectionVo = new EditePlanVo();
                            idSectionVo.setType("3");
                            idSectionVo.setSchedulePlaceBean(spotList.get(j));
                            mList.add(idSectionVo);
                            break;
                        case 2:
                            if(!map.containsKey("1")){
                                map.put("1","1");
                                EditePlanVo sectionVo1 = new EditePlanVo();
                                sectionVo1.setType("2");
                                sectionVo1.setTitle("机场");
                                mList.add(sectionVo1);
                            }

                            if(!map.containsKey(""+spotList.get(j).getScheduleType())){
                                map.put(""+spotList.get(j).getScheduleType(),""+spotList.get(j).getScheduleType());
                                EditePlanVo sectionVo = new EditePlanVo();
                                sectionVo.setType("2");
                                sectionVo.setTitle("景点");
                                mList.add(sectionVo);
                            }
                            EditePlanVo idSectionVo2 = new EditePlanVo();
                            idSectionVo2.setType("3");
                            idSectionVo2.setSchedulePlaceBean(spotList.get(j));
                            mList.add(idSectionVo2);
                            break;
                        case 3:
                            if(!map.containsKey("1")){
                                map.put("1","1");
                                EditePlanVo sectionVo1 = new EditePlanVo();
                                sectionVo1.setType("2");
                                sectionVo1.setTitle("机场");
                                mList.add(sectionVo1);
                            }
                            if(!map.containsKey("2")){
                                map.put("2","2");
                                EditePlanVo sectionVo2 = new EditePlanVo();
                                sectionVo2.setType("2");
                                sectionVo2.setTitle("景点");
                                mList.add(sectionVo2);
                            }

                            if(!map.containsKey(""+spotList.get(j).getScheduleType())){
                                map.put(""+spotList.get(j).getScheduleType(),""+spotList.get(j).getScheduleType());
                                EditePlanVo sectionVo = new EditePlanVo();
                                sectionVo.setType("2");
                                sectionVo.setTitle("餐饮");
                                mList.add(sectionVo);
                            }
                            EditePlanVo idSectionVo3 = new EditePlanVo();
                            idSectionVo3.setType("3");
                            idSectionVo3.setSchedulePlaceBean(spotList.get(j));
                            mList.add(idSectionVo3);
                            break;
                        case 4:
                            if(!map.containsKey("1")){
                                map.put("1","1");
                                EditePlanVo sectionVo1 = new EditePlanVo();
                                sectionVo1.setType("2");
                                sectionVo1.setTitle("机场");
                                mList.add(sectionVo1);
                            }
                            if(!map.containsKey("2")){
                                map.put("2","2");
                                EditePlanVo sectionVo2 = new EditePlanVo();
                                sectionVo2.setType("2");
                                sectionVo2.setTitle("景点");
                                mList.add(sectionVo2);
                            }
                            if(!map.containsKey("3")){
                                map.put("3","3");
                                EditePlanVo sectionVo3 = new EditePlanVo();
                                sectionVo3.setType("2");
                                sectionVo3.setTitle("餐饮");
                                mList.add(sectionVo3);
                            }
                            if(!map.containsKey(""+spotList.get(j).getScheduleType())){
                                map.put(""+spotList.get(j).getScheduleType(),""+spotList.get(j).getScheduleType());
                                EditePlanVo sectionVo = new EditePlanVo();
                                sectionVo.setType("2");
                                sectionVo.setTitle("住宿");
                                mList.add(sectionVo);
                            }
                            EditePlanVo idSectionVo4 = new EditePlanVo();
                            idSectionVo4.setType("3");
                            idSectionVo4.setSchedulePlaceBean(spotList.get(j));
                            mList.add(idSectionVo4);
                            break;
                    }

                }
                }
                // Headers that no place required are added after the loop, so every day shows all
                // four sections; for types [2, 4] all four already exist and nothing is added.
                if(!map.containsKey("1")){
                    map.put("1","1");
                    EditePlanVo sectionVo1 = new EditePlanVo();
                    sectionVo1.setType("2");
                    sectionVo1.setTitle("机场");
                    mList.add(sectionVo1);
                }
                if(!map.containsKey("2")){
                    map.put("2","2");
                    EditePlanVo sectionVo2 = new EditePlanVo();
                    sectionVo2.setType("2");
                    sectionVo2.setTitle("景点");
                    mList.add(sectionVo2);
                }
                if(!map.containsKey("3")){
                    map.put("3","3");
                    EditePlanVo sectionVo3 = new EditePlanVo();
                    sectionVo3.setType("2");
                    sectionVo3.setTitle("餐饮");
                    mList.add(sectionVo3);
                }
                if(!map.containsKey("4")){
                    map.put("4","4");
                    EditePlanVo sectionVo = new EditePlanVo();
                    sectionVo.setType("2");
                    sectionVo.setTitle("住宿");
                    mList.add(sectionVo);
                }
                Log.d("出行说明___:","4");
                // Each day ends with a "4" row, which is the point where save closes one
                // DaySchedule.
                EditePlanVo sectionVo = new EditePlanVo();
                sectionVo.setType("4");
                sectionVo.setTitle("出行说明");
                sectionVo.setSchedulePlaceBean(new SchedulePlaceBean());
                mList.add(sectionVo);
                Log.d("list出行说明___:",mList.get(mList.size()-1).getType());


                // Joins the day's city names with "——", Chinese names into the title and English
                // names into the content, passing each name through User.StringNoNull first; two
                // cities A and B give "A——B".
                String citytitle="";
                String citycontent="";
                if(daySchedule.get(i).getCityList()!=null){
                    List<SchedulePlaceBean> cityList = daySchedule.get(i).getCityList();
                    for(int j=0;j<cityList.size();j++){
                        if(citytitle.equals("")){
                            citytitle=User.StringNoNull(cityList.get(j).getCityNameCn());
                        }else{
                            citytitle=citytitle+"——"+User.StringNoNull(cityList.get(j).getCityNameCn());
                        }
                        if(citycontent.equals("")){
                            citycontent=User.StringNoNull(cityList.get(j).getCityNameEn());
                        }else{
                            citycontent=citycontent+"——"+User.StringNoNull(cityList.get(j).getCityNameEn());
                        }
                    }
                    SelDayBean selDayBean=new SelDayBean();
                    // sortnum is the day's index in the schedule. Entries are appended here
                    // without clearing Config.seldaysList; the change_orders click clears the list
                    // and rebuilds it.
                    selDayBean.setSortnum(i);
                    selDayBean.setTitle(citytitle);
                    selDayBean.setContent(citycontent);
                    Config.seldaysList.add(selDayBean);
                }
            }
            for(int i=0;i<mList.size();i++){
                Log.d("listType___:",mList.get(i).getType());
            }
            // The adapter is created only here and in getonedata, and the adapter null checks
            // elsewhere wait for one of them to run.
            adapter = new EditePlanAdapter(PlanEditeSchule.this,mList);
            listview.setAdapter(adapter);
        }else {
            getonedata();
        }

    }

    /**
     * Replaces mList with one empty day (header 第1天, an empty city row, the four section headers
     * and a note row) and sets daynum to 1. It is also the fallback getdata uses when the plan has
     * no days.
     */
    private void getonedata() {
        mList.clear();
        daynum = 0;
        EditePlanVo day = new EditePlanVo();
        daynum++;
        day.setType("0");
        day.setTitle("第" + daynum + "天");
        mList.add(day);

        List<SchedulePlaceBean> cltylists = new ArrayList<>();

        EditePlanVo cityinfo = new EditePlanVo();
        cityinfo.setType("1");
        cityinfo.setCityList(cltylists);
        mList.add(cityinfo);


        EditePlanVo sectionVo = new EditePlanVo();
        sectionVo.setType("2");
        sectionVo.setTitle("机场");
        mList.add(sectionVo);

        EditePlanVo sectionVo2 = new EditePlanVo();
        sectionVo2.setType("2");
        sectionVo2.setTitle("景点");
        mList.add(sectionVo2);

        EditePlanVo sectionVo3 = new EditePlanVo();
        sectionVo3.setType("2");
        sectionVo3.setTitle("餐饮");
        mList.add(sectionVo3);

        EditePlanVo sectionVo4 = new EditePlanVo();
        sectionVo4.setType("2");
        sectionVo4.setTitle("住宿");
        mList.add(sectionVo4);

        EditePlanVo sectionVo5 = new EditePlanVo();
        sectionVo5.setType("4");
        sectionVo5.setTitle("出行说明");
        sectionVo5.setSchedulePlaceBean(new SchedulePlaceBean());
        mList.add(sectionVo5);

        // The adapter is given the same mList object that the receivers and addNewData change, so
        // their edits appear after notifyDataSetChanged.
        adapter = new EditePlanAdapter(PlanEditeSchule.this, mList);
        listview.setAdapter(adapter);
    }

    /**
     * Converts the rows into a RequestPlanSchedule. Place rows are collected into the current day,
     * a note row closes that day, and city rows supply the day's cities, the plan's overall city
     * list and its start and end cities.
     */
    private void save()
    {
        boolean iahavecity=false;
        RequestPlanSchedule requestPlanSchedule=new RequestPlanSchedule();
        requestPlanSchedule.setPlanName(planname);
        PlanSchedule planSchedule=new PlanSchedule();
        Config.planDetailBean.getPlanSchedule();
        planSchedule.setPlanID(Config.planDetailBean.getPlanID());
        List<String> city=new ArrayList<>();
        List<DaySchedule> daySchedules=new ArrayList<>();
        int days=0;
        DaySchedule daySchedule = new DaySchedule();
        List<SchedulePlaceBean> spotList = new ArrayList<>();
        // The shared city list is cleared first, so afterwards it holds only this save's cities,
        // in row order.
        PlanAddModelTwo.cityAllList.clear();
        for(int i=0;i<mList.size();i++) {
            Log.d("dddtype___:",mList.get(i).getType());
            // Place rows are added to the current day; the day's IDs are set from every place in
            // turn, so the ScheduleID that remains is the last place's.
            if(mList.get(i).getType().equals("3")){
                daySchedule.setPlanID(Config.planDetailBean.getPlanID());
                daySchedule.setUserID(Config.planDetailBean.getUserID());
                daySchedule.setScheduleID(mList.get(i).getSchedulePlaceBean().getScheduleID());
                spotList.add(mList.get(i).getSchedulePlaceBean());
            }

            // A note row closes the current day: its text becomes the travel instruction, the
            // collected places are attached, and new objects are started for the next day. Rows
            // after the last note never reach daySchedules; every block built in this class ends
            // with one.
            if(mList.get(i).getType().equals("4")){
                daySchedule.setTravelInstruction(mList.get(i).getSchedulePlaceBean().getSpotDescription());
                daySchedule.setSpotList(spotList);
                daySchedules.add(daySchedule);
                daySchedule=new DaySchedule();
                spotList=new ArrayList<>();
            }


            // Only a non-empty city row counts, so days is the number of days with at least one
            // city, not the number of day blocks. Example: three days with cities only on days 1
            // and 3 give three DaySchedules and days = 2.
            if(mList.get(i).getCityList()!=null&&mList.get(i).getCityList().size()>0){
                List<SchedulePlaceBean> cityList=mList.get(i).getCityList();
                daySchedule.setCityList(mList.get(i).getCityList());
                for(int j=0;j<cityList.size();j++){
                    city.add(cityList.get(j).getCityNameCn());
                }
                if(cityList.size()>0){
                    PlanAddModelTwo.cityAllList.addAll(cityList);
                }
                iahavecity=true;
                days++;
            }
        }
        // The start city is the first city in row order across the whole plan, and the end city is
        // the last.
        if(PlanAddModelTwo.cityAllList.size()>0){
            SchedulePlaceBean citystart=PlanAddModelTwo.cityAllList.get(0);
            SchedulePlaceBean cityend=PlanAddModelTwo.cityAllList.get(PlanAddModelTwo.cityAllList.size()-1);
            planSchedule.setStartCountryID(citystart.getCountryID());
            planSchedule.setStartCountryCn(citystart.getCountryNameCn());
            planSchedule.setStartCountryEn(citystart.getCountryNameEn());
            planSchedule.setStartCityID(citystart.getCityID());
            planSchedule.setStartCityCn(citystart.getCityNameCn());
            planSchedule.setStartCityEn(citystart.getCityNameEn());
            planSchedule.setEndCountryID(cityend.getCountryID());
            planSchedule.setEndCountryCn(cityend.getCountryNameCn());
            planSchedule.setEndCountryEn(cityend.getCountryNameEn());
            planSchedule.setEndCityID(cityend.getCityID());
            planSchedule.setEndCityCn(cityend.getCityNameCn());
            planSchedule.setEndCityEn(cityend.getCityNameEn());
        }

        planSchedule.setDaySchedule(daySchedules);
        planSchedule.setDays(days);
        planSchedule.setCityList(city);
        requestPlanSchedule.setPlanScheduleInfo(planSchedule);
        // At least one city anywhere in the plan is required. Otherwise the screen stays open with
        // a toast and nothing is handed over.
        if(iahavecity){
            // The request is passed back through the static PlanAddModelTwo.reqPlanSchedule;
            // setResult sends no Intent with it.
            PlanAddModelTwo.reqPlanSchedule=requestPlanSchedule;
            setResult(RESULT_OK);
            finish();
        }else{
            is_click=false;
            Toast.makeText(this,"请至少选择一个城市！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the clicks that the generated binder forwards from all four bound views.
     */
    @OnClick({R.id.leftbacklin, R.id.right_add,R.id.add, R.id.change_orders})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_add:
                // is_click blocks a second save once one has passed the fast-click check and the city check.
                if (!is_click) {
                    // 防止快速点击
                    if (User.isFastDoubleClick()) {
                        return;
                    } else {
                        is_click = true;
                        save();
                    }
                }
                break;
            case R.id.add:
                    // Same as the "com.task.addOnday" broadcast: one empty day is appended.
                    addNewData();
                break;
            case R.id.leftbacklin:
                // Leaving by the back control sets RESULT_CANCELED and does not run save, so
                // PlanAddModelTwo.reqPlanSchedule is not touched.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.change_orders:
                // Rebuilds Config.seldaysList from the current rows, one entry for each city row
                // that has at least one city, and then opens SelDayActivity with request code 1.
                Config.seldaysList.clear();
                for(int i=0;i<mList.size();i++) {
                    if(mList.get(i).getCityList()!=null&&mList.get(i).getCityList().size()>0){
                        String citytitle="";
                        String citycontent="";
                        List<SchedulePlaceBean> cityList=mList.get(i).getCityList();
                        for(int j=0;j<cityList.size();j++){
                            if(citytitle.equals("")){
                                citytitle=cityList.get(j).getCityNameCn();
                            }else{
                                citytitle=citytitle+"——"+cityList.get(j).getCityNameCn();
                            }
                            if(citycontent.equals("")){
                                citycontent=cityList.get(j).getCityNameEn();
                            }else{
                                citycontent=citycontent+"——"+cityList.get(j).getCityNameEn();
                            }
                        }
                        SelDayBean selDayBean=new SelDayBean();
                        // i-1 is the index of the day header directly above the city row. The
                        // first day gives 0, and the second day gives 7 when the first day has no
                        // places, because that day's rows occupy indices 0-6.
                        selDayBean.setSortnum(i-1);
                        selDayBean.setTitle(citytitle);
                        selDayBean.setContent(citycontent);
                        Config.seldaysList.add(selDayBean);
                    }
                }
                Intent intent=new Intent(this,SelDayActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Only forwards to the superclass, so returning from SelDayActivity leaves mList and the
     * screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
