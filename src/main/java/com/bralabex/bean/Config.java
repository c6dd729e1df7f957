/*
 * Holds app-wide mutable state in static fields: server URLs, payment and IM settings, the
 * logged-in user, the booking in progress, calendar selections, and caches of regions, policies
 * and bitmaps. Any class can read or overwrite these fields directly, so every screen shares one
 * copy. Fields set up from other fields take their values once, when the class loads.
 */
package com.bralabex.bean;

import android.graphics.Bitmap;

import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.PolicyBean;
import com.valvatec.mod.vo.ShareVo;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.bean.TicketDetail;
import com.bralabex.vo.AirportBean;
import com.bralabex.vo.AreaCodeVo;
import com.bralabex.vo.GuideInfoListItem;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.SelDayBean;
import com.bralabex.vo.SpotInfoBeanVo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:全局变量及初始化供选参数参数
 */
public class Config {
    /**
     * webappid and webappno below are initialized after this field in declaration order and read
     * it once, so changing demo at runtime does not switch those IDs.
     */
    public static int demo = 1;// 0:正式版 1：测试版

    /**
     * Uses the JVM system property guide.img if it is set, otherwise the given default, read once
     * when the class loads.
     */
    public static String imgUrl = System.getProperty("guide.img", "http://pic.tourapp.example/");//图片服务器的Url
    // 消息发给谁
    public static String targetId;
    public static Conversation.ConversationType conversationType;//给谁发送的消息类型

    public static String serviceImId1 = "10000005";//大客服1IM id
    public static String serviceImId2 = "10132";//大客服2Im id

    /**
     * 支付宝支付业务
     */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    public static String mapUrl = "http://manage.tourapp.example:8089/";//地图边界的Url

    /**
     * The two literals are joined at compile time into a single URL string.
     */
    public static String noticeUrl = "http://app.tourapp" +
            ".example/apply/pay/payNotice";//微信支付回调

    public static String serverUrl ="http://app.tourapp.example/";


    /**
     * With demo at its default of 1 the test ID is chosen; only demo == 0 selects the release ID.
     */
    public static String webappid = demo == 0 ? "YOUR_WECHAT_APP_ID_RELEASE" : "YOUR_WECHAT_APP_ID_TEST";//微信AppId
    public static String webappno = demo == 0 ? "YOUR_WECHAT_MCH_ID_RELEASE" : "YOUR_WECHAT_MCH_ID_TEST";

    public static int isend = 1;//是否可要发送分享文件到朋友圈 1 可 0 不可
    public static int imgnum = 9;//分享到朋友圈图片上限
    /**
     * These booking objects are created up front, so readers get an empty object rather than null
     * before one is assigned.
     */
    public static GuideInfoListItem guideInfoListItem = new GuideInfoListItem();//导游信息
    public static PlanDetailBean planDetailBean = new PlanDetailBean();//当前预定的pland detail
    public static TicketDetail ticketDetail = new TicketDetail();//当前预定的票订单
    public static int orderpnum1;//当前预定的以天为单位表单必填信息
    public static int orderpnum2;//当前预定的以人为单位表单必填信息
    public static String ordertime = "";//订单日期

    /**
     * These session strings start as empty strings, not null, so calls such as equals or length on
     * them do not throw before they are assigned.
     */
    public static String userid = "";//用户id
    public static String tocken = "";//登录成功后的token
    public static String guideid = "";//当前预定的导游id

    /**
     * Although this inner class is not static, it holds only compile-time constants, so callers
     * can read Config.PlayerMag.PLAY_MAG without any instance.
     */
    public class PlayerMag {
        public static final int PLAY_MAG = 1;  //playing
        public static final int PAUSE = 2;	//pause
    }

    public static AirportBean selAirportBean = new AirportBean();//选中的机场

    public static SchedulePlaceBean city = new SchedulePlaceBean();//当前所在城市

    public static String title = "";//高德地图title
    public static boolean noreadtoast = false;//是否未读坐提示
    public static List<SchedulePlaceBean> citylists = new
            ArrayList<SchedulePlaceBean>();//城市设定时保存的城市信息
    public static SpotInfoBeanVo spotInfoeanVo = new SpotInfoBeanVo();
    public static String username = "";//当前登录的用户名
    public static String down_url = "";//升级版的地址
    /**
     * 通知消息以json包放置
     */
    public static Map<String, String> noticemap=new HashMap<String, String>();
    public static FacilitiesModel facilitiesModel = new FacilitiesModel();
    public static Guider info = new Guider();
    public static String delids = "";//修改删除的缓存
    public static int guide;//导游标志
    public static String avatarPicURL = "";//当前登录的用户头像
    /**
     * Bitmaps stay referenced and in memory for as long as they remain in this static map.
     */
    public static Map<String, Bitmap> bmp = new HashMap<String, Bitmap>();//加载的头像用来进行缓存
    public static Region regionlast=new Region();//保存最后用户的选省 城市 地区

    //日历
    public static String months1 = "";// 月份1
    public static String months2 = "";// 月份2
    public static String months3 = "";// 月份3

    public static Map<String, String> seldate = new HashMap<String, String>();

    /**
     * Each key maps to a whole list of stock entries, so one key can carry several SingleStockInfo
     * records.
     */
    public static Map<String, List<SingleStockInfo>> planStockInfoMap = new HashMap<String,
            List<SingleStockInfo>>();//当前定制主题的日期库存信息

    //根据选择的日期加载主题信息
    public static SingleStockInfo selstock = new SingleStockInfo();

    public static List<AreaCodeVo> areaCodeList = new ArrayList<AreaCodeVo>();//手机区号

    //语音播放的用户的所有信息
    public static String soundstae="0";//播放状态
    public static  int is_yes_record=1;//是否已读坐消息
    public static String soundname = "";
    public static String soundtime = "";
    public static String soundpath ="";

    public static String currentPosition = "";//我的定位

    //当前申请状态
    public static boolean isinapply=false;
    //当前好友信息选中状态
    public static boolean isinfriend=false;
    //多个选中的城市名称;
    public static Map<String, String> moreselcities = new HashMap<String, String>();
    //主题定制中导师相关信息
    public static List<PlanListBean> planList = new ArrayList<PlanListBean>();

    //启动页显示标志
    public static int islauch=0;
    //显示政策实体
    public static PolicyBean policyBean1=new PolicyBean();
    public static PolicyBean policyBean2=new PolicyBean();
    public static PolicyBean policyBean3=new PolicyBean();
    public static PolicyBean policyBean4=new PolicyBean();
    /**
     * The four numbered PolicyBean fields above each have a matching list here, po1 to po4.
     */
    public static List<PolicyBean> po1=new ArrayList<PolicyBean>();
    public static List<PolicyBean> po2=new ArrayList<PolicyBean>();
    public static List<PolicyBean> po3=new ArrayList<PolicyBean>();
    public static List<PolicyBean> po4=new ArrayList<PolicyBean>();
    public static ShareVo shareVo = new ShareVo();
    public static boolean isshowupdate=false;
    public static boolean webchatresult=false;
    /**
     * 初始化城市时间
     */
    public static List<SelDayBean> seldaysList = new ArrayList<SelDayBean>();

    /**
     * Because this is a HashMap, get on an absent key returns null and not an empty list.
     */
    public static Map<String,List<Region>> citymaps=new HashMap<String,List<Region>>();


}
