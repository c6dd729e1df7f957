/*
 * Builds one shared Retrofit 1 REST client for a backend whose paths sit under /travel and /apply,
 * and declares its endpoints. getInstance lazily creates the single ApiService. initHttpService
 * must then run to build the OkHttp-backed RestAdapter and the HttpService proxy, which is kept in
 * a static field. getHttpService only returns that field, so it yields null until initialization
 * has happened. Each request first gets an Authorization header from User.getsignurl(), then
 * passes through a client wrapper that gives body-less POSTs an empty form body, and its JSON
 * reply is parsed by Gson into the Callback's type.
 */
package com.bralabex.apiservice;

import com.google.gson.GsonBuilder;
import com.valvatec.mod.vo.RequestPlanDetail;
import com.valvatec.mod.vo.RequestUploadService;
import com.valvatec.mod.vo.RequestUserWalletSecurity;
import com.valvatec.mod.vo.ResposeBankListVo;
import com.valvatec.mod.vo.ResposeBrandListVo;
import com.valvatec.mod.vo.ResposeContract;
import com.valvatec.mod.vo.ResposeFacilityDetailVo;
import com.valvatec.mod.vo.ResposeFacilityListVo;
import com.valvatec.mod.vo.ResposeFriend;
import com.valvatec.mod.vo.ResposeFriendList;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.valvatec.mod.vo.ResposePlanCountVo;
import com.valvatec.mod.vo.ResposePlanListVo;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.ResposePolicy;
import com.valvatec.mod.vo.ResposeServiceListVo;
import com.valvatec.mod.vo.ResposeServiceType;
import com.valvatec.mod.vo.ResposeTagsListVo;
import com.valvatec.mod.vo.ResposeTicketListForOrder;
import com.valvatec.mod.vo.ResposeTransTicketsListVo;
import com.valvatec.mod.vo.ResposeWalletDetailVo;
import com.valvatec.mod.vo.ResposeWalletListVo;
import com.valvatec.mod.vo.TicketBuyBean;
import com.valvatec.mod.vo.TicketGiveBean;
import com.raldarel.bean.RequestTicketDetail;
import com.raldarel.bean.RequestTicketNoticeVo;
import com.raldarel.bean.ResposeCountVo;
import com.raldarel.bean.ResposeTicketCountVo;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.ResposeTicketNoticeVo;
import com.raldarel.bean.ResposeTicketTypeVo;
import com.raldarel.bean.ResposeTicketVo;
import com.raldarel.bean.ResultTicketEditVo;
import com.raldarel.bean.TicketDetail;
import com.raldarel.bean.TicketStatues;
import com.squareup.okhttp.OkHttpClient;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderResultResposeVo;
import com.bralabex.vo.AddOrderReturn;
import com.bralabex.vo.AddOrderWebChat;
import com.bralabex.vo.AirPortResposeVo;
import com.bralabex.vo.AreaCodeResposeVo;
import com.bralabex.vo.ChinaCityResultVo;
import com.bralabex.vo.CityResultVo;
import com.bralabex.vo.CopyPlanResposeVo;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.InfoResposeVo;
import com.bralabex.vo.PayResposeVo;
import com.bralabex.vo.PlanDetailGuestResposeVo;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.RequestAddOrder;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.RequestUserRecordInfo;
import com.bralabex.vo.ResponseCoreImg;
import com.bralabex.vo.ResponseCountryKey;
import com.bralabex.vo.ResponseHotCity;
import com.bralabex.vo.ResponseUserWalletSecurity;
import com.bralabex.vo.ResponseWallet;
import com.bralabex.vo.ResposeAddOrderWebChat;
import com.bralabex.vo.ResposeCheckIfBuyVo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResposeRrginOneVo;
import com.bralabex.vo.ResposeThreeLogin;
import com.bralabex.vo.ResposeTockenVo;
import com.bralabex.vo.ResposeUserRecord;
import com.bralabex.vo.ResposeVerfismImgVo;
import com.bralabex.vo.ResultResposeVo;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.bralabex.vo.ServiceDetailResponseVo;
import com.bralabex.vo.SpotInfoBeanResponseVo;
import com.bralabex.vo.UserIdResposeVo;
import com.bralabex.vo.VersionResposeVo;
import com.bralabex.vo.getGuideInfoList;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

/**
 * Holds the singleton and the static Retrofit proxy; callers reach endpoints through
 * getHttpService(), not through instance methods, so the instance is only needed to trigger
 * initHttpService().
 */
public class ApiService {

    /**
     * Read from the "guide.server" system property once, when the single instance is constructed;
     * setting the property afterwards does not change the endpoint. initHttpService passes it to
     * the RestAdapter once, so the base URL is fixed for the life of the process after the first
     * successful init.
     */
    private String serverUrl = System.getProperty("guide.server", "http://app.example/");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object: a thread that sees a non-null reference without taking the lock also sees its
     * initialized serverUrl.
     */
    private volatile static ApiService instance;

    /**
     * Static and volatile: the proxy is shared process-wide regardless of which ApiService
     * reference created it, and a thread reading it through getHttpService sees the value written
     * inside the synchronized block of initHttpService.
     */
    private volatile static HttpService httpService;

    /**
     * Protected rather than private, so same-package code or subclasses can still construct extra
     * instances; any such instance shares the same static httpService and reads its own copy of
     * serverUrl.
     */
    protected ApiService() {
    }

    /**
     * 获取ApiService单例
     */
    public static ApiService getInstance() {
        // Fast path: once the instance exists, callers return without entering the monitor, so
        // repeated lookups cost only a volatile read.
        if (instance == null) {
            // Locks on the class object, the same monitor initHttpService uses, so singleton
            // creation and proxy construction never run at the same time.
            synchronized (ApiService.class) {
                // Second check inside the lock: a thread that waited here while another thread
                // created the instance must not create a second one.
                if (instance == null) {
                    // The volatile write happens after the constructor has finished, so the outer
                    // unsynchronized check never observes a half-built object.
                    instance = new ApiService();
                }
            }
        }
        // Always non-null at this point, since both branches either found or created the instance.
        return instance;
    }


    /**
     * 初始化HttpService
     */
    public void initHttpService() {
        // Skips all construction once the proxy exists, so later calls are cheap no-ops; callers
        // that use getHttpService() before this method has run get null.
        if (httpService == null) {
            // The outer test runs before the lock, and the block does not repeat it, so whichever
            // thread finishes last writes the httpService value that every caller then reads.
            synchronized (ApiService.class) {
                // A dedicated OkHttpClient for this adapter; its timeouts set below apply only to
                // requests made through HttpService.
                OkHttpClient okHttpClient = new OkHttpClient();
                // 6000 with TimeUnit.SECONDS is 100 minutes, so a stalled response can hold a
                // request for that long before the callback's failure path runs.
                okHttpClient.setReadTimeout(6000, TimeUnit.SECONDS);
                // The connect timeout uses the same 6000-second value as the read timeout, so an
                // unreachable host also takes up to 100 minutes to fail.
                okHttpClient.setConnectTimeout(6000, TimeUnit.SECONDS);
                // Assembles endpoint, client, converter and interceptor; LogLevel.FULL makes
                // Retrofit log the headers and bodies of every request and response.
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint(serverUrl)
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .setClient(new OkClient(okHttpClient) {
                            // Wraps OkClient so that each request, already carrying the
                            // interceptor's headers, can be adjusted just before it is sent over
                            // the wire.
                            @Override
                            public retrofit.client.Response execute(retrofit.client.Request request) throws java.io.IOException {
                                // OkHttp 2.7 refuses a POST without a body (getimtoken sends only its query): send an empty one
                                if (request.getMethod().equals("POST") && request.getBody() == null) {
                                    // Rebuilds the request with the same method, URL and headers
                                    // but a zero-length application/x-www-form-urlencoded body.
                                    // Only POSTs with a null body are affected, for example
                                    // getimtoken, getUserRecordInfo, deleteUserRecordInfo,
                                    // addVirtualOrder and updateContactImfForUser, which carry
                                    // their data only in the query string. GET requests and POSTs
                                    // that carry @Body or multipart content pass through
                                    // unchanged.
                                    request = new retrofit.client.Request("POST", request.getUrl(), request.getHeaders(),
                                            new retrofit.mime.TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
                                }
                                // Delegates to OkClient's normal execution with either the
                                // original or the rebuilt request; IOExceptions propagate to
                                // Retrofit, which reports them through the callback's failure
                                // method.
                                return super.execute(request);
                            }
                        })
                        .setConverter(new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd").create()))
                        .setRequestInterceptor(new RequestInterceptor() {
                            // Retrofit 1 calls the interceptor once for each request it builds, so
                            // the header value is fetched again on every call rather than cached
                            // when the adapter is created.
                            @Override
                            public void intercept(RequestFacade request) {
                                // The Authorization value comes from User.getsignurl() at the
                                // moment the request is built, so a change in that value takes
                                // effect on the next request without rebuilding the adapter.
                                request.addHeader("Authorization", User.getsignurl());
                            }
                        })
                        .build();

                // Produces a dynamic proxy: calling an HttpService method builds the request from
                // its annotations and arguments, runs it asynchronously and hands the result to
                // the supplied Callback. Request bodies and responses are converted by the
                // GsonConverter, whose date format writes and reads java.util.Date fields as
                // year-month-day with no time part.
                httpService = restAdapter.create(HttpService.class);
// Sets a JVM-wide system property, so it affects every component in the process that reads
// http.keepAlive, not only this client.
System.setProperty("http.keepAlive", "false");
            }
        }
    }

    /**
     * 获取HttpService
     */
    public static HttpService getHttpService() {
        // Plain read of the volatile field with no lazy creation: callers must make sure
        // initHttpService() has run, otherwise they get null and any call on it throws
        // NullPointerException.
        return httpService;
    }



    public interface HttpService {
	    //获取图片验证码
	    @GET("/travel/auth/getPicCheckCodeInfo")
	    public void getPicCheckCodeInfo(Callback<ResposeVerfismImgVo> cb);

	    //获取移动手机号登陆信息
	    @GET("/travel/auth/login")
	    public void loginbyvercode(@Query("areaCode") String areaCode,@Query("phoneNumber") String phoneNumber,@Query("userType") String userType ,@Query("verifyCodeMD5") String verifyCodeMD5,
	                       Callback<RegistVerVo> cb);
	    //第三方是否已绑定
	    @GET("/travel/auth/checkthirdpartybindphone")
	    public void checkthirdpartybindphone(@QueryMap Map<String, String> map, Callback<ResposeThreeLogin> cb);

	    //第三方登陆后绑定手机号
	    @GET("/travel/auth/thirdpartybindphone")
	    public void thirdpartybindphone(@QueryMap Map<String, String> map, Callback<ResposeThreeLogin> cb);
	    //第三方注册验证
	    @GET("/travel/auth/checkthirdpartyregister")
	    public void checkthirdpartyregister(@Query("thirdLoginInfo.oldThirdLoginID") String oldThirdLoginID,@Query("thirdLoginInfo.thirdLoginID") String thirdLoginID,
                                        @Query("thirdLoginInfo.thirdLoginType") String thirdLoginType,Callback<ResposeThreeLogin> cb);
	    //第三方综合登陆
	    @GET("/travel/auth/thirdpartylogin")
	    public void thirdpartylogin(@Query("thirdLoginInfo.thirdLoginID") String thirdLoginID,@Query("thirdLoginInfo.thirdLoginType") String thirdLoginType,
	                            Callback<ResposeThreeLogin> cb);
	    //第三方绑定
	    @GET("/travel/auth/thirdpartybind")
	    public void thirdpartybind(@Query("thirdLoginInfo.thirdLoginID") String thirdLoginID,@Query("thirdLoginInfo.thirdLoginType") String thirdLoginType,
	                           @Query("thirdLoginInfo.userID") String userID,Callback<ResposeThreeLogin> cb);
	    //第三方解绑
	    @GET("/travel/auth/thirdpartyunbind")
	    public void thirdpartyunbind(@Query("thirdLoginInfo.thirdLoginID") String thirdLoginID,@Query("thirdLoginInfo.thirdLoginType") String thirdLoginType,
                                     @Query("thirdLoginInfo.userID") String userID,Callback<ResposeThreeLogin> cb);
	    //获取区号信息
	    @GET("/travel/auth/getAreaCodeInfo")
	    public void getAreaCodeInfo(Callback<AreaCodeResposeVo> cb);
	    //图片验证码验证
	    @GET("/travel/auth/checkPicCode")
	    public void checkPicCode(@Query("picUid") String picUid,@Query("picCode") String picCode,  Callback<ResposePartVo> cb);
	    
	      //提交手机号及图片验证码
	    @GET("/travel/auth/verify")
	    public void verifyhavepic(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
				@Query("picUid") String picUid, @Query("picCode") String picCode, Callback<RegistVerVo> cb);

	      //提交手机号，短信验证
	    @GET("/travel/auth/verifyWithNoPicCode")
	    public void verifyPhoneCommand(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
				@Query("operatetype") String operatetype, @Query("smsFlag") String smsFlag, Callback<RegistVerVo> cb);

	      //无图像验证码时提交手机号
	    @GET("/travel/auth/verifyWithNoPicCode")
	    public void verify(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
                       Callback<RegistVerVo> cb);

	      //以短信验证码登录
	    @GET("/travel/auth/login")
	    public void registlogin(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
                            @Query("userType") String userType, @Query("verifyCodeMD5") String verifyCodeMD5,
                            Callback<RegistVerVo> cb);
	    /**
	     * Same path and query map as the overload just below; the two differ only in callback
	     * type, and Java chooses between them by the static type of the callback argument at the
	     * call site.
	     */
	    @GET("/travel/auth/login")
	    public void login(@QueryMap Map<String, String> map, RetrofitCallback<RegistVerVo> cb);
	    @GET("/travel/auth/login")
	    public void login(@QueryMap Map<String, String> map, Callback<RegistVerVo> cb);

	      //绑定手机号
	    @GET("/travel/auth/bindphone")
	    public void bindphone(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
                          @Query("userID") String userID, @Query("verifyCodeMD5") String verifyCodeMD5,
                          Callback<ResposePartVo> cb);

	      //短信验证
	    @GET("/travel/auth/smscheckresetpwd")
	    public void smscheckresetpwd(@Query("areaCode") String areaCode, @Query("phoneNumber") String phoneNumber,
                                 @Query("verifyCodeMD5") String verifyCodeMD5, Callback<RegistVerVo> cb);

	      //重置密码
	    @GET("/travel/auth/resetpassword")
	    public void resetpassword(@Query("userId") String userId, @Query("passWordMD5") String passWordMD5,
                              Callback<RegistVerVo> cb);
 	    /**
 	     * Overload of resetpassword that sends any set of query parameters from a map, instead of
 	     * the fixed userId and passWordMD5 pair of the variant above; both hit the same path and
 	     * return RegistVerVo.
 	     */
 	    @GET("/travel/auth/resetpassword")
	    public void resetpassword(@QueryMap Map<String, String> map, Callback<RegistVerVo> cb);

	      //验证旧密码并修改用户密码
	    @GET("/travel/auth/oldpwdcheckresetpwd")
	    public void oldpwdcheckresetpwd(@Query("userID") String userID, @Query("passWordMD5") String passWordMD5,
                                    Callback<ResposePartVo> cb);

	    /**
	     * Sends the caller's query map to an auth endpoint and reports the outcome as a
	     * ResposePartVo, like the other simple status calls in this interface.
	     */
	    @GET("/travel/auth/updatebankcardcmd")
	    public void updatebankcardcmd(@QueryMap Map<String, String> map, Callback<ResposePartVo> cb);//绑定银行卡验证码
    	

	    //删除Planx
	    @GET("/travel/guideplan/deleteOnePlan")
	    public void deleteOnePlan(@Query("userID") String userID, @Query("planID") String planID, Callback<ResposePartVo> cb);

	    //所有Planx集合
	    @GET("/travel/guideplan/getAllPlanList")
	    public void getAllPlanList(@Query("userID") String userID, @Query("planStatus") String planStatus,
                               @Query("page") int page, Callback<ResposePlanListVo> cb);

	    //获取各种状态planx的数目
	    @GET("/travel/guideplan/getAllPlanStatusCount")
	    public void getAllPlanStatusCount(@Query("userID") String userID, Callback<ResposePlanCountVo> cb);

	    //创建Planx
	    @GET("/travel/guideplan/createNewPlan")
	    public void createNewPlan(@Query("userID") String userID, @Query("createType") String createType,
                              @Query("planType") String planType, Callback<PlanDetailResposeVo> cb);

	    //创建service
	    @GET("/travel/service/createNewService")
	    public void createNewService(@Query("userID") String userID, @Query("serviceType") String serviceType,
                                 Callback<ServiceCreatResponseVo> cb);

	    //更新plan日程详细信息
	    @POST("/travel/guideplan/editPlanScheduleDetail")
	    public void editPlanScheduleDetail(@Body RequestPlanSchedule mRequestPlanSchedule,
                                       Callback<ResultResposeVo> cb);

	    //删除设施
	    @GET("/travel/service/deleteFacilities")
	    public void deleteFacilities(@Query("facilityId") String facilityId, Callback<ResposePartVo> cb);

	    //获取政策列表
	    @GET("/travel/service/getPolicyList")
	    public void getPolicyList(@Query("policyType") String policyType, @Query("serviceID") String serviceID,
                              @Query("serviceTypeID") String serviceTypeID, Callback<ResposePolicy> cb);

	    //获取plan详细信息
	    @GET("/travel/guideplan/getPlanDetail")
	    public void getPlanDetail(@Query("planID") String planID, @Query("userID") String userID,
                          Callback<PlanDetailResposeVo> cb);

	    /**
	     * Same Java name as the guide variant above but with a single planID argument, so overload
	     * resolution routes a one-argument call to the touristplan path and a
	     * PlanDetailGuestResposeVo, while the two-argument call goes to the guideplan path and a
	     * PlanDetailResposeVo.
	     */
	    @GET("/travel/touristplan/getTouristPlanDetail")
	    public void getPlanDetail(@Query("planID") String planID, Callback<PlanDetailGuestResposeVo> cb);


	    //更新plan详细信息
	    @POST("/travel/guideplan/editPlanDetail")
	    public void editPlanDetail(@Body RequestPlanDetail mRequestPlanDetail, Callback<ResposePartVo> cb);

	    //更新plan状态
	    @GET("/travel/guideplan/editPlanStatus")
	    public void editPlanStatus(@Query("planID") String planID, @Query("userID") String userID,
                               @Query("planStatus") String planStatus, Callback<ResposePartVo> cb);

	     //更改Planx addStatus
	    @GET("/travel/guideplan/editPlanAddStatus")
	    public void editPlanAddStatus(@Query("userID") String userID, @Query("planID") String planID,
                                  @Query("addStatus") String addStatus, Callback<ResposePartVo> cb);

	    //获取Planx 集合
	    @GET("/travel/guideplan/getPlanListByPlanStatus")
	    public void getPlanListByPlanStatus(@Query("userID") String userID, @Query("planStatus") String planStatus,
                                        @Query("page") int page, Callback<ResposePlanListVo> cb);

	     //获取Planx 集合
	    @GET("/travel/guideplan/getPlanListByAddStatus")
	    public void getPlanListByAddStatus(@Query("userID") String userID, @Query("addStatus") String addStatus,
                                       @Query("page") int page, Callback<ResposePlanListVo> cb);

	    //获取机场列表
	    @GET("/travel/guideplan/getAllAirPort")
	    public void getAllAirPort(@Query("page") int page, Callback<AirPortResposeVo> cb);

	    //搜索机场
	    @GET("/travel/guideplan/searchAirPort")
	    public void searchAirPort(@Query("searchCondition") String searchCondition, Callback<AirPortResposeVo> cb);

	    //获取地区key
	    @GET("/travel/region/getregionkey")
	    public void getregionkey(Callback<ResponseCountryKey> cb);

	    //获取目的地
	    @GET("/travel/guideplan/getGuideMasterPlace")
	    public void getGuideMasterPlace(@Query("userID") String userID, Callback<ResposeRrginOneVo> cb);

	    //获取经典plan集合
	    @GET("/travel/guideplan/getClassicPlanList")
	    public void getClassicPlanList(@Query("userID") String userID, @Query("cityID") String cityID,
                               @Query("page") int page, Callback<ResposePlanListVo> cb);

	    //获取拷贝Plan
	    @GET("/travel/guideplan/copyOnePlan")
	    public void copyOnePlan(@Query("oldPlanID") String oldPlanID, @Query("newUserID") String newUserID,
                            @Query("targetPlanType") String targetPlanType, Callback<CopyPlanResposeVo> cb);

	    //根据城市id获取景点
	    @GET("/travel/guideplan/getSpotsByCityID")
	    public void getSpotsByCityID(@Query("cityIDs[0]") int cityIDs, @Query("typeID") String typeID,
                                 @Query("page") int page, @Query("userID") String userID, Callback<SpotInfoBeanResponseVo> cb);

	    //获取POI list
	    @GET("/travel/user/getSpotsForGuiderPage")
	    public void getSpotsForVisitorPOI(@QueryMap Map<String, String> map, Callback<ResposePoiListVo> cb);

	    //获取购票景点列表
	    @GET("/travel/user/getSpotsForBuyTicket")
	    public void getSpotsForBuyTicket(@QueryMap Map<String, String> map, Callback<ResposePoiListVo> cb);

	    //获取Spots详细信息
	    @GET("/travel/user/getSpotsDetailForVisitorPOI")
	    public void getSpotsDetailForVisitorPOI(@Query("spotsID") String spotsID, @Query("userID") String userID,
                                            Callback<ResposePoiDetailVo> cb);

	    //获取认证信息
	    @GET("/travel/user/getVerifyImf")
	    public void getVerifyImf(@Query("userID") String userID, Callback<ResposeGuideInfoVo> cb);

	    //更新Spots状态
	    @GET("/travel/user/updateSpotsStatus")
	    public void updateSpotsStatus(@Query("spotsID") String spotsID, @Query("status") String status,
                                  Callback<ResposePartVo> cb);

	    //Spots删除
	    @GET("/travel/user/deleteSpots")
	    public void deleteSpots(@Query("spotsID") String spotsID, Callback<ResposePartVo> cb);


	    //意见反馈
	    @GET("/travel/user/setFeedBack")
	    public void setFeedBack(@Query("userID") String userID, @Query("trueName") String trueName,
	                        @Query("content") String content, @Query("contactInfo") String contactInfo,
                            @Query("version") String version,Callback<ResposePartVo> cb);

	    //同意合同
	    @GET("/travel/user/agreeContract")
	    public void agreeContract(@Query("userID") String userID, @Query("contractID") String contractID,
                              Callback<ResposePartVo> cb);

	    //拒绝合同
	    @GET("/travel/user/rejectContract")
	    public void rejectContract(@Query("userID") String userID, Callback<ResposePartVo> cb);

	     //获取资料认证合同
	    @GET("/travel/user/getContract")
	    public void getContract(Callback<ResposeContract> cb);

	    //获取合同快照
	    @GET("/travel/user/getContractSnap")
	    public void getContractSnap(@Query("userID") String userID, Callback<ResposeContract> cb);

	    //获取标签列表
	    @GET("/travel/user/getClassifyLabels")
	    public void getClassifyLabels(@Query("typeID") String typeID, Callback<ResposeTagsListVo> cb);

	    //修改个人资料
	    @Multipart
	    @POST("/travel/user/updatePersonalImfForUser")
	    public void updatePersonalImfForUser(@Part("coverPic") TypedFile coverPic, @Part("avatarPic") TypedFile avatarpic,
                                         @Query("userName") String userName, @Query("userAccount") String userAccount,
                                         @Query("userID") String userID, @Query("sex") String sex,
                                         @Query("registerType") String registerType, @Query("birthDay") String birthDay,
                                         @Query("personIntroduct") String personIntroduct, @Query("labels") String labels,
                                         @Query("countryName") String countryName, @Query("cityCnName") String cityCnName,
                                         @Query("countryID") String countryID, @Query("cityID") String cityID,
                                         @Query("homeCountryName") String homeCountryName, @Query("homeCityName") String homeCityName,
                                         @Query("homeCountryID") String homeCountryID, @Query("homeCityID") String homeCityID,
                                         @Query("company") String company, @Query("occupation") String occupation,
                                         @Query("trueName") String trueName, @Query("nationalityName") String nationalityName,
                                         @Query("nationality") String nationality, @Query("weChat") String weChat,
                                         @Query("areaCode") String areaCode,@Query("tel") String tel,
                                         Callback<ResposePartVo> cb);

	    //修改个人资料
	    @Multipart
	    @POST("/travel/user/updatePersonalImfForUser")
	    public void updatePersonalImfForUserThreelogin(@Part("coverPic") TypedFile coverPic, @Part("avatarPic") TypedFile avatarpic,
	                                                   @Query("userName") String userName, @Query("userID") String userID, @Query("sex") String sex, Callback<ResposePartVo> cb);

	    //修改个人资料
	    @Multipart
	    @POST("/travel/user/updatePersonalImfForUser")
	    public void updatePersonalImfForUsernoava(@Part("coverPic") TypedFile coverPic,
                                              @Query("userName") String userName, @Query("userAccount") String userAccount,
                                              @Query("userID") String userID, @Query("sex") String sex,
                                              @Query("registerType") String registerType, @Query("birthDay") String birthDay,
                                              @Query("personIntroduct") String personIntroduct, @Query("labels") String labels,
                                              @Query("countryName") String countryName, @Query("cityCnName") String cityCnName,
                                              @Query("countryID") String countryID, @Query("cityID") String cityID,
                                              @Query("homeCountryName") String homeCountryName, @Query("homeCityName") String homeCityName,
                                              @Query("homeCountryID") String homeCountryID, @Query("homeCityID") String homeCityID,
                                              @Query("company") String company, @Query("occupation") String occupation,
                                              @Query("trueName") String trueName, @Query("nationalityName") String nationalityName,
                                              @Query("nationality") String nationality, @Query("weChat") String weChat,
                                              @Query("areaCode") String areaCode,@Query("tel") String tel,
                                              Callback<ResposePartVo> cb);

	    /**
	     * Sends the search term as the single "number" query parameter; the reply is parsed as one
	     * ResposeFriend rather than a list.
	     */
	    @GET("/travel/userrm/searchfriend")
	    public void searchfriend(@Query("number") String number, Callback<ResposeFriend> cb);

	    /**
	     * Four-argument form of getFacilitiesByUserID that also sends createType and planType; a
	     * two-argument form later in the interface hits the same path with only userID, and both
	     * parse into ResposeFacilityListVo.
	     */
	    @GET("/travel/service/getFacilitiesByUserID")
	    public void getFacilitiesByUserID(@Query("userID") String userID, @Query("createType") String createType,
                                      @Query("planType") String planType, Callback<ResposeFacilityListVo> cb);

	    //添加朋友
	    @GET("/travel/userrm/addIMRelation")
	    public void addIMRelation(@Query("originatorID") String originatorID,
                              @Query("sendeeID") String sendeeID, Callback<ResposePartVo> cb);

	    //好友列表
	    @GET("/travel/userrm/getIMFriendList")
	    public void getIMFriendList(@Query("userID") String userID, Callback<ResposeFriendList> cb);

	    //通过手机号码获取人员信息
	    @GET("/travel/im/getuseridbyphone")
	    public void getuseridbyphone(@Query("userPhones[0].UserMobile") String userPhones, Callback<UserIdResposeVo> cb);

	//获取IM token
	    @POST("/travel/im/getimtoken")
	    public void getimtoken(@Query("userID") String userID, Callback<ImResponseVo> cb);

	     //朋友申请
	    @GET("/travel/userrm/getIMRelationApplyList")
	    public void getIMRelationApplyList(@Query("userID") String userID, Callback<ResposeFriendList> cb);

	    //朋友申请确定或者拒绝
	    @GET("/travel/userrm/updateIMRelationStatus")
	    public void updateIMRelationStatus(@Query("user1") String user1, @Query("user2") String user2,
                                       @Query("status") String status, Callback<ResposePartVo> cb);

	     //获取service类型
	    @GET("/travel/service/getServiceTypes")
	    public void getServiceTypes(Callback<ResposeServiceType> cb);

	    //获取车辆品牌
	    @GET("/travel/service/getVehicleBrands")
	    public void getVehicleBrands(Callback<ResposeBrandListVo> cb);

	    //获取用户设施列表
	    @GET("/travel/service/getFacilitiesByUserID")
	    public void getFacilitiesByUserID(@Query("userID") String userID, Callback<ResposeFacilityListVo> cb);

	    //设施详细信息
	    @GET("/travel/service/getFacilitiesDetail")
	    public void getFacilitiesDetail(@Query("facilityId") String facilityId, Callback<ResposeFacilityDetailVo> cb);

	    //更新service状态
	    @GET("/travel/service/updateServiceStatus")
	    public void updateServiceStatus(@Query("serviceId") String serviceId, @Query("status") String status,
                                    Callback<ResposePartVo> cb);
	    /**
	     * Identical path, query names and types to updateServiceStatus; Java cannot overload two
	     * methods with the same parameter list, so this duplicate carries a different name while
	     * sending exactly the same request.
	     */
	    @GET("/travel/service/updateServiceStatus")
	    public void updateServiceStatus1(@Query("serviceId") String serviceId, @Query("status") String status,
                                     Callback<ResposePartVo> cb);

	    //获取各种状态service的数目
	    @GET("/travel/service/getAllServiceStatusCount")
	    public void getAllServiceStatusCount(@Query("userID") String userID, @Query("type") String type,
                                         Callback<ResposePlanCountVo> cb);

	    //删除service
	    @GET("/travel/service/deleteService")
	    public void deleteService(@Query("serviceId") String serviceId, Callback<ResposePartVo> cb);

	    //获取所有serviceList
	    @GET("/travel/service/getServiceList")
	    public void getServiceList(@Query("userId") String userId, @Query("type") String type,
                               @Query("serviceStatus") String serviceStatus, @Query("page") int page,
                               @Query("auditType") String auditType, Callback<ResposeServiceListVo> cb);

	    //根据id获取service信息
	    @GET("/travel/service/getServiceDetail")
	    public void getServiceDetail(@Query("serviceID") String serviceID, @Query("touristID") String touristID,
                                 @Query("serviceTypeID") String serviceTypeID, Callback<ServiceDetailResponseVo> cb);


	    //上传service
	    @Multipart
	    @POST("/travel/service/uploadService")
	    public void uploadService(@Part("coverFile") TypedFile coverFile, @Part("file") TypedFile file, @Part("file") TypedFile file1,
                              @Part("file") TypedFile file2, @Part("file") TypedFile file3, @Part("file") TypedFile file4,
                              @Part("file") TypedFile file5, @Part("file") TypedFile file6, @Part("file") TypedFile file7,
                              @Part("file") TypedFile file8,
                              @Query("serviceID") String serviceID, @Query("serviceName") String serviceName,
                              @Query("userID") String userID, @Query("serviceTypeID") String serviceTypeID, @Query("description") String description,
                              @QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

	    //上传service
	    @Multipart
	    @POST("/travel/service/uploadService")
	    public void uploadService(@Part("coverFile") TypedFile coverFile,
                              @PartMap Map<String,TypedFile> file, @Query("serviceID") String serviceID, @Query("serviceName") String serviceName,
                              @Query("userID") String userID, @Query("serviceTypeID") String serviceTypeID, @Query("description") String description,
                              Callback<ResposePartVo> cb);

	    //上传service
	    @Multipart
	    @POST("/travel/service/uploadService")
	    public void uploadService(@Part("coverFile") TypedFile coverFile,
                              @PartMap Map<String,TypedFile> file, @Part("reqUploadService") RequestUploadService mRequestUploadService,
                              Callback<ResposePartVo> cb);

	    //上传车辆设施
	    @Multipart
	    @POST("/travel/service/uploadFacilities")
	    public void uploadFacilitiesCar(@Part("coverFile") TypedFile coverFile, @Part("file") TypedFile file,
	                                    @Part("file") TypedFile file1, @Part("file") TypedFile file2, @Part("file") TypedFile file3,
                                    @Part("file") TypedFile file4, @Part("file") TypedFile file5, @Part("file") TypedFile file6,
                                    @Part("file") TypedFile file7, @Part("file") TypedFile file8,
                                    @Query("userID") String userID, @Query("facilityID") String facilityID,
                                    @Query("facilityType") String facilityType, @Query("facilityName") String facilityName,
                                    @Query("brand") String brand, @Query("model") String model, @Query("description") String description,
                                    @Query("produceYear") String produceYear, @Query("seats") String seats,
                                    @Query("person") String person, @Query("clazz") String clazz,
                                    @Query("insurance") String insurance, @Query("luggage") String luggage,
                                    @Query("pictureIds") String pictureIds, Callback<ResposePartVo> cb);

	    //上传设施
	    @Multipart
	    @POST("/travel/service/uploadFacilities")
	    public void uploadFacilities(@Part("coverFile") TypedFile coverFile, @Part("file") TypedFile file, @Part("file") TypedFile file1,
                                 @Part("file") TypedFile file2, @Part("file") TypedFile file3, @Part("file") TypedFile file4,
                                 @Part("file") TypedFile file5, @Part("file") TypedFile file6, @Part("file") TypedFile file7,
                                 @Part("file") TypedFile file8,
                                 @Query("userID") String userID, @Query("facilityID") String facilityID,
                                 @Query("facilityType") String facilityType, @Query("facilityName") String facilityName,
                                 @Query("brand") String brand, @Query("model") String model, @Query("description") String description,
                                 @Query("pictureIds") String pictureIds, Callback<ResposePartVo> cb);

	    //添加Spots
	    @Multipart
	    @POST("/travel/user/addSpots")
	    public void addSpots(@Part("coverFile") TypedFile coverFile,
                         @Part("file") TypedFile file, @Part("file") TypedFile file1,
                         @Part("file") TypedFile file2, @Part("file") TypedFile file3, @Part("file") TypedFile file4,
                         @Part("file") TypedFile file5, @Part("file") TypedFile file6, @Part("file") TypedFile file7,
                         @Part("file") TypedFile file8,
                         @QueryMap Map<String, String> map, Callback<ResposePoiDetailVo> cb);

	    //更新Spots
	    @Multipart
	    @POST("/travel/user/updateSpots")
	    public void updateSpots(@Part("coverFile") TypedFile coverFile,
                            @Part("file") TypedFile file, @Part("file") TypedFile file1,
                            @Part("file") TypedFile file2, @Part("file") TypedFile file3, @Part("file") TypedFile file4,
                            @Part("file") TypedFile file5, @Part("file") TypedFile file6, @Part("file") TypedFile file7,
                            @Part("file") TypedFile file8,
                            @QueryMap Map<String, String> map, Callback<ResposePoiDetailVo> cb);

	    //上传图片
	    @Multipart
	    @POST("/travel/user/addUserPics")
	    public void addUserPics(@Part("file") TypedFile file, @Part("file") TypedFile file1, @Part("file") TypedFile file2,
                            @Part("file") TypedFile file3, @Part("file") TypedFile file4, @Part("file") TypedFile file5,
                            @Part("file") TypedFile file6, @Part("file") TypedFile file7, @Part("file") TypedFile file8,
                            @Query("userID") String userID, Callback<ResposePartVo> cb);


    /*************************************** 订单 *********************************************/

	    //添加订单
	    @POST("/travel/order/addOrder")
	    public void addOrder(@Body RequestAddOrder mRequestAddOrder, Callback<AddOrderResultResposeVo> cb);

	    //检查是否购买
	    @GET("/travel/order/check7daysornot")
	    public void check7daysornot(@Query("serviceID") String serviceID, @Query("buyerID") String buyerID,
                                Callback<ResposeCheckIfBuyVo> cb);

	    /**
	     * Posts the TicketGiveBean as a JSON body; giveawayeleticket just below takes the same
	     * bean type but posts it to a different path.
	     */
	    @POST("/travel/ticket/transfereleticket")
	    public void transfereleticket(@Body TicketGiveBean mAddOrder, Callback<ResposePartVo> cb);

	    //赠送电子票
	    @POST("/travel/ticket/giveawayeleticket")
	    public void giveawayeleticket(@Body TicketGiveBean mTicketGiveBean, Callback<ResposePartVo> cb);

	    /**
	     * Sends the user, the transfer order number and the new status as query parameters and
	     * reports the result as a ResposePartVo.
	     */
	    @GET("/travel/ticket/updatetransfereleticketstatus")
	    public void updatetransfereleticketstatus(@Query("userID") String userID, @Query("transferOrderNo") String transferOrderNo,
	                                          @Query("transferStatus") String transferStatus, Callback<ResposePartVo> cb);

	    //获得已经转账的门票列表
	    @GET("/travel/ticket/gettransferredrecord")
	    public void gettransferredrecord(@Query("userID") String userID, @Query("transferredType") String transferredType,
                                     @Query("page") int page, Callback<ResposeTransTicketsListVo> cb);

	    //获取购买者门票统计
	    @GET("/travel/ticket/getticketstatisticsforbuyer")
	    public void getticketstatisticsforbuyer(@QueryMap Map<String, String> map, Callback<ResposeTicketCountVo> cb);

	    //获取门票最终金额
	    @GET("/travel/ticket/getticketfinalmoney")
	    public void getticketfinalmoney(@Query("schedularDate") String schedularDate, @Query("buyerID") String buyerID,
                                    @Query("ticketID") String ticketID, @Query("amount") String amount,
                                    Callback<ResposePartVo> cb);

	    //编辑钱包安全问题
	    @POST("/travel/order/editWalletSecurityQA")
	    public void editWalletSecurityQA(@Body RequestUserWalletSecurity mRequestUserWalletSecurity, Callback<ResposePartVo> cb);

	    //验证钱包安全问题
	    @POST("/travel/order/verifyWalletSecurityQA")
	    public void verifyWalletSecurityQA(@Body RequestUserWalletSecurity mRequestUserWalletSecurity, Callback<ResposePartVo> cb);

	    //验证钱包安全密码
	    @POST("/travel/order/verifyWalletSecurityPwd")
	    public void verifyWalletSecurityPwd(@Body RequestUserWalletSecurity mRequestUserWalletSecurity, Callback<ResposePartVo> cb);

	    //更改钱包安全密码
	    @POST("/travel/order/editWalletSecurityPwd")
	    public void editWalletSecurityPwd(@Body RequestUserWalletSecurity mRequestUserWalletSecurity,
                                      Callback<ResposePartVo> cb);

	    //获取钱包安全信息
	    @GET("/travel/order/getWalletSecurityInfo")
	    public void getWalletSecurityInfo(@Query("userID") String userID, Callback<ResponseUserWalletSecurity> cb);

	    //获取线上支付数据
	    @POST("/apply/pay/getwxpayinfo")
	    public void getwxpayinfo(@Body AddOrderWebChat mAddOrderWebChat,
                              Callback<ResposeAddOrderWebChat> cb);

	    //获取支付签名
	    @GET("/apply/pay/sign")
	    public void getsign(@Query("sign") String sign, @Query("type") String type,
                        Callback<PayResposeVo> cb);

	    //添加虚拟订单
	    @POST("/travel/order/addVirtualOrder")
	    public void addVirtualOrder(@QueryMap Map<String, String> map,
                                Callback<AddOrderReturn> cb);

	    //获取用户记录信息
	    @POST("/travel/platformservice/getUserRecordInfo")
	    public void getUserRecordInfo(@Query("userID") String userID, Callback<ResposeUserRecord> cb);

	    //编辑用户记录信息
	    @POST("/travel/platformservice/editUserRecordInfo")
	    public void editUserRecordInfo(@Body RequestUserRecordInfo mRequestUserRecordInfo, Callback<ResposePartVo> cb);

	    //删除信息
	    @POST("/travel/platformservice/deleteUserRecordInfo")
	    public void deleteUserRecordInfo(@Query("userRecordID") String userRecordID,
                                     Callback<ResposePartVo> cb);

	    //申请提现
	    @GET("/travel/order/applyCash")
	    public void applyCash(@QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

	    //获取默认银行账户
	    @GET("/travel/order/getAutoBankAccount")
	    public void getAutoBankAccount(@Query("userID") String userID, Callback<ResposeBankListVo> cb);

	    //获取钱包流水详情
	    @GET("/travel/order/getWalletNumBerItem")
	    public void getWalletNumBerItem(@Query("userID") String userID,
                                    @Query("serialNumber") String serialNumber, Callback<ResposeWalletDetailVo> cb);

	    //获取钱包明细
	    @GET("/travel/order/getWalletDetail")
	    public void getWalletDetail(@Query("userID") String userID, @Query("page") int page,
                                Callback<ResposeWalletListVo> cb);

	    //余额查询
	    @GET("/travel/order/getUserWallet")
	    public void getUserWallet(@Query("userID") String userID, Callback<ResponseWallet> cb);

	    //移除账户
	    @GET("/travel/order/removeBankAccount")
	    public void removeBankAccount(@Query("bankAccountID") String bankAccountID, Callback<ResposePartVo> cb);

	    //获取银行账户列表
	    @GET("/travel/order/getBankAccountList")
	    public void getBankAccountList(@Query("userID") String userID, Callback<ResposeBankListVo> cb);

	    //绑定支付宝
	    @GET("/travel/payauth/bindAliPayUserInfo")
	    public void bindAliPayUserInfo(@QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

	    //解绑支付宝
	    @GET("/travel/payauth/unBindAliPayUserInfo")
	    public void unBindAliPayUserInfo(@Query("userID") String userID, Callback<ResposePartVo> cb);

	      //获取版本信息
	    @GET("/travel/platformservice/getUpdateVersionInfo")
	    public void getUpdateVersionInfo(@Query("clientType") String clientType, @Query("clientVersion") String clientVersion, Callback<VersionResposeVo> cb);


    /*************************城市列表***********************/
	    //获取中国城市列表
	    @GET("/travel/region/list")
	    public void getchinacitylist(@Query("parentID") String parentID, Callback<ChinaCityResultVo> cb);

	    //获取城市列表
	    @GET("/travel/region/list")
	    public void getcitylist(@Query("parentID") String parentID, Callback<CityResultVo> cb);

	 //获取热门地区列表
	    @GET("/travel/region/getAllHotRegionList")
	    public void getAllHotRegionList(Callback<ResponseHotCity> cb);

	/**************认证***********************/

	    //认证
	    @Multipart
	    @POST("/travel/user/setVerifyImf")
	    public void setVerifyImfEx(@Part("photo") TypedFile photofront, @Part("photo") TypedFile photoreverse, @Query("userID") String userID,
	                               @Query("sex") String sex, @Query("birthDay") String birthDay,
                               @Query("trueName") String trueName,
                               @Query("nationalityName") String nationalityName,
                               @QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

	    //认证
	    @Multipart
	    @POST("/travel/user/setVerifyImf")
	    public void setVerifyImfEx1(@Part("photo") TypedFile photofront, @Part("photo") TypedFile photoreverse,
	                                @Query("userID") String userID,
                               @Query("trueName") String trueName,
                               @QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

	    //获取导游信息列表
	    @GET("/travel/touristplan/getGuideInfoList")
	    public void getGuideInfoList(@Query("planID") String planID, @Query("page") String page, Callback<getGuideInfoList> cb);

	    //修改用户名
	    @GET("/travel/touristtag/editusername")
	    public void editusername(@Query("userName") String userName, @Query("userID") String userID, Callback<ResposePartVo> cb);

	  //获取信息
	    @GET("/travel/touristtag/info")
	    public void getinfo(@Query("userID") String userID, Callback<InfoResposeVo> cb);

	    //获取TOCKEN
	    @GET("/travel/auth/getlogintoken")
	    public void getlogintoken(@Query("userID") String userID, @Query("passWordMD5") String passWordMD5, Callback<ResposeTockenVo> cb);

	     //获取导游信息
	    @GET("/travel/user/getGuiderDetail")
	    public void getGuiderDetail(@Query("userID") String userID, @Query("guiderID") String guiderID,
                                Callback<ResposeGuideInfoVo> cb);

	    //获取二维码
	    @GET("/travel/user/getqrcode")
	    public void getqrcode(@Query("userID") String userID, Callback<ResponseCoreImg> cb);

	     //钱包支付
	    @GET("/apply/pay/walletpay")
	    public void walletpay(@QueryMap Map<String, String> map, Callback<ResposePartVo> cb);


	//获取统计数据
	    @GET("/travel/ticket/getStatisticsOverview")
	    public void getStatisticsOverview(@Query("userID") String userID, Callback<ResposeCountVo> cb);

	 //获取我的电子票列表
	    @GET("/travel/ticket/getMyEleTicketList")
	    public void getMyEleTicketList(@QueryMap Map<String,String> map, Callback<ResposeTicketCountVo> cb);

	 //获取统计信息
	    @GET("/travel/ticket/getStatisticsInfo")
	    public void getStatisticsInfo(@QueryMap Map<String,String> map, Callback<ResposeTicketCountVo> cb);

	   //获取各种状态Spots的数目
	    @GET("/travel/user/getAllSpotsStatusCount")
	    public void getAllSpotsStatusCount(@Query("userID") String userID, Callback<ResposePlanCountVo> cb);

	    //获取统计数据
	    @GET("/travel/ticket/getStatisticsTicketTypeInfo")
	    public void getStatisticsTicketTypeInfo(@Query("userID") String userID,
                                            Callback<ResposeTicketTypeVo> cb);

	    //获取景点门票列表
	    @GET("/travel/ticket/getSpotTicketInfoList")
	    public void getSpotTicketInfoList(@QueryMap Map<String, String> map, Callback<ResposeTicketVo> cb);

	   //编辑门票信息
	    @POST("/travel/ticket/editTicketDetail")
	    public void editTicketDetail(@Body RequestTicketDetail mRequestTicketDetail,
                                 Callback<ResultTicketEditVo> cb);


	    /**
	     * page and pageSize are primitive ints, so they are always sent, written as decimal
	     * numbers, and can never be left out as the String parameters of other methods might be.
	     */
	    @GET("/travel/ticket/getMyEleTicketListForOrder")
	    public void getMyEleTicketListForOrder(@Query("userID") String userID,
                                           @Query("orderID") String orderID, @Query("ticketStatus") String ticketStatus,
                                           @Query("page") int page, @Query("pageSize") int pageSize,
                                           Callback<ResposeTicketListForOrder> cb);


	    /**
	     * Posts a TicketBuyBean as the JSON body and parses the reply into the same
	     * ResposeTicketListForOrder type that getMyEleTicketListForOrder returns, so both can feed
	     * the same list handling.
	     */
	    @POST("/travel/ticket/checkedEleTicket")
	    public void checkedEleTicket(@Body TicketBuyBean mCheckedEleTicket,
                                 Callback<ResposeTicketListForOrder> cb);

	    /**
	     * Sends the whole TicketStatues object as JSON instead of individual query parameters; its
	     * field names become the JSON keys, under the converter's year-month-day date format.
	     */
	    @POST("/travel/ticket/updateTicketStatus")
	    public void updateTicketStatus(@Body TicketStatues mTicketStatues, Callback<ResposePartVo> cb);

	    /**
	     * Deletion is a POST carrying a TicketDetail JSON body rather than a GET with an id,
	     * unlike deleteSpots or deleteService.
	     */
	    @POST("/travel/ticket/deleteTicketDetail")
	    public void deleteTicketDetail(@Body TicketDetail mTicketDetail, Callback<ResposePartVo> cb);

	    //编辑门票提醒信息
	    @POST("/travel/ticket/editTickAlarmInfo")
	    public void editTickAlarmInfo(@Body RequestTicketNoticeVo mRequestTicketNoticeVo,
                                  Callback<ResposePartVo> cb);

	    /**
	     * Read counterpart of editTickAlarmInfo above: the edit call posts a
	     * RequestTicketNoticeVo, and this call fetches the stored settings for one user as a
	     * ResposeTicketNoticeVo.
	     */
	    @GET("/travel/ticket/getTickAlarmInfo")
	    public void getTickAlarmInfo(@Query("userID") String userID, Callback<ResposeTicketNoticeVo> cb);

	    /**
	     * Here page is a String, unlike the int page parameters elsewhere, so the caller controls
	     * its exact text and a null value is possible.
	     */
	    @GET("/travel/ticket/getTicketInfoList")
	    public void getTicketInfoList(@Query("userID") String userID, @Query("auditType") String auditType,
                                  @Query("page") String page, Callback<ResposeTicketVo> cb);

	    /**
	     * Looks up a single ticket by ticketID alone, with no user parameter, and parses the reply
	     * into ResposeTicketDetailVo.
	     */
	    @GET("/travel/ticket/getTicketDetail")
	    public void getTicketDetail(@Query("ticketID") String ticketID, Callback<ResposeTicketDetailVo> cb);

	    @POST("/travel/user/updateContactImfForUser")
	    public void updateContactImfForUser(@QueryMap Map<String, String> map, Callback<ResposePartVo> cb);

    }
}
