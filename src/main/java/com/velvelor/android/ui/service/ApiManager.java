/*
 * Builds one Retrofit client for a declared HTTP API and exposes each endpoint as a static method
 * returning an RxJava Observable. The nested APIService interface maps each method to a path,
 * query parameters or form fields. Retrofit creates the implementation once, at class load. The
 * static wrappers forward their arguments, sometimes adding fixed values such as a page size of
 * 10. No request is sent until a caller subscribes, and each subscription sends a new one. Callers
 * choose the threads, as VideoPresenterImp does with subscribeOn(io) and observeOn(main thread).
 */
package com.velvelor.android.ui.service;

import com.velvelor.android.ui.model.CollegeList;
import com.velvelor.android.ui.model.Course;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.model.HdJpModle;
import com.velvelor.android.ui.model.HdMdModle;
import com.velvelor.android.ui.model.Instroction;
import com.velvelor.android.ui.model.LibraryUser;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.model.Result;
import com.velvelor.android.ui.model.SchoolList;
import com.velvelor.android.ui.model.Search;
import com.velvelor.android.ui.model.Version;
import com.velvelor.android.ui.model.VideoCourse;

import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class ApiManager {

    private static final String BASIC_URL = "https://www.api.example";
    /**
     * GsonConverterFactory turns JSON bodies into the model types named in each Observable.
     * RxJavaCallAdapterFactory lets APIService methods return Observable; without it, Retrofit has
     * no adapter for these return types.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASIC_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    /**
     * Created once and shared by every static method. Retrofit implements APIService as a dynamic
     * proxy.
     */
    private static final APIService service = retrofit.create(APIService.class);

    /**
     * getCollegeDate and getPhone both hit /University/GetUniversityList. getPhone sends the phone
     * number as query parameter x, the same name getCollegeDate uses for its first argument.
     */
    public static Observable<MemberModel> getCollegeDate(String x, String y) {
        return service.getCollegeDate(x, y);
    }
    public static Observable<MemberModel> getPhone(String phone) {
        return service.getPhone(phone);
    }

    public static Observable<FirstCourse> getFirstPage() {
        return service.firstPage();
    }

    public static Observable<Search> getSearch() {
        return service.getSearch();
    }

    /**
     * Pages search results with a fixed page size of 10 and URL-encodes the key into the path. For
     * example, getSearch("abc", 3) requests /api/search/abc?pagesize=10&pageindex=3.
     */
    public static Observable<Course> getSearch(String key, int index) {
        return service.getSearchCourse(key, 10, index);
    }

    /**
     * Sends form field action=2 together with uname and pwd to /api/Login1. The 2 is fixed here,
     * and callers cannot change it.
     */
    public static Observable<MemberModel> getLoginUser(String name, String pass) {
        return service.getLoginUser(2, name, pass);
    }

    public static Observable<SchoolList> getSchoolList() {
        return service.GetSchoolList();
    }

    public static Observable<MemberModel> getLoginLibrary(String name, String pass, int openid) {
        return service.getLoginLibary(name, pass, openid);
    }

    /**
     * Uses the same fixed page size of 10, with categoryId as the path segment. For example,
     * getCourse(7, 1) requests /api/topic/7?pagesize=10&pageindex=1.
     */
    public static Observable<Course> getCourse(int categoryId, int page) {
        return service.getCourse(categoryId, 10, page);
    }


    public static Observable<VideoCourse> getVideoCourse(int courseId) {
        return service.getVideoCourse(courseId, false);
    }

    /**
     * Sends a GET with courseId, videoId and userId as query parameters.
     */
    public static Observable<Result> getSubmitShareInfo(int courseId, int videoId, int userId) {
        return service.getSubmitShareInfo(courseId, videoId, userId);
    }

    /**
     * Fetches the fixed path /api/loading/0 and sends no arguments.
     */
    public static Observable<LibraryUser> getLibarary() {
        return service.getLibrary();
    }

    public static Observable<Version> getVersion() {
        return service.getVersion();
    }

    /**
     * Posts to /api/ChangePwd and includes the old password as form field oldPwd, unlike
     * UpdateUserPwd, which sends only userId and upwd.
     */
    public static Observable<Result> getUpdateUserPwd(String userId, String oldPwd, String newPwd) {
        return service.getUpdateUserPwd(userId, oldPwd, newPwd);
    }

    //获取验证码业务中的
    public static Observable<Result> getCheckUserYZM(String uname, String YZM, String phone) {
        // Both getCheckUserYZM forms POST to /api/CheckUserYZM with their values in the query
        // string, not a form body. Only this three-argument form adds uname.
        return service.getCheckUserYZM(uname, YZM, phone);
    }

    public static Observable<Result> getCheckUserYZM(String YZM, String phone) {
        return service.getCheckUserYZM(YZM, phone);
    }

    /**
     * The phone argument is sent as query parameter telephone.
     */
    public static Observable<Result> SendUserYZM(String phone) {
        return service.SendUserYZM(phone);
    }

    public static Observable<Result> UpdateUserPwd(String userId, String upwd) {
        return service.UpdateUserPwd(userId, upwd);
    }

    public static Observable<CollegeList> GetCollegeInfo(String province, String city) {
        return service.GetCollegeInfo(province, city);
    }

    /**
     * All three getRegister1 overloads post url-encoded forms to /api/Register1, and Java selects
     * one by its argument list. Each sends only the fields it declares: this seven-argument form
     * sends schoolName, post and uemail, but no groupId.
     */
    public static Observable<Result> getRegister1(String phone, String schoolName, String post, String uname, String upwd, String uemail, String YZM) {
        return service.getRegister1(phone, schoolName, post, uname, upwd, uemail, YZM);
    }

    public static Observable<Result> getRegister1(String phone, String uname, String upwd, String YZM) {
        return service.getRegister1(phone, uname, upwd, YZM);
    }

    public static Observable<Result> getRegister1(String phone, String uname, String upwd, String YZM, int groupid) {
        return service.getRegister1(phone, uname, upwd, YZM, groupid);
    }

    public static Observable<Instroction> getInstrct() {
        return service.getInstrct();
    }

    public static Observable<HdJpModle> getJp() {
        return service.getJp();
    }

    public static Observable<HdMdModle> getMd(String phone) {
        // An empty phone selects getMdp, which calls /ActivityApi/UserPrizeList with no query. Any
        // other value is sent as the phone query parameter. A null phone throws
        // NullPointerException from equals before any request is built.
        return phone.equals("") ? service.getMdp() : service.getMdphone(phone);
    }

    public static Observable<Result> getNeedPhone(String phone) {
        return service.getNeedPhone(phone);
    }

    /**
     * Every argument goes into the URL query string of a POST to /ActivityApi/AddUserInfo, and no
     * form body is sent.
     */
    public static Observable<Result> getAddUser(int userId, String realname, String phone, String contactaddress, String schoolname, String yzm) {
        return service.getAddUser(userId, realname, phone, contactaddress, schoolname, yzm);
    }

    public static Observable<Result> getNeedInfo(int userId) {
        return service.getNeedInfo(userId);
    }

    /**
     * canLuckyDraw, rotate, playAddKey and addUserStudyLog also post only query parameters, and
     * they forward type and lt unchanged.
     */
    public static Observable<Result> canLuckyDraw(int userId) {
        return service.canLuckyDraw(userId);
    }

    public static Observable<Result> rotate(int userId, int type) {
        return service.rotate(userId, type);
    }

    public static Observable<Result> playAddKey(int userId, int videoId) {
        return service.playAddKey(userId, videoId);
    }

    public static Observable<Result> addUserStudyLog(int userId, int videoId, int lt) {
        return service.addUserStudyLog(userId, videoId, lt);
    }
    public interface APIService {
        @Multipart
        @POST("/files")
        Observable<Response> postImages(@Part("photo") Multipart file);

        @GET("/api/index2")
        Observable<FirstCourse> firstPage();

        @GET("/api/hotsearch")
        Observable<Search> getSearch();

        @GET("/api/search/{key}")
        Observable<Course> getSearchCourse(@Path("key") String key, @Query("pagesize") int pagesize, @Query("pageindex") int pageindex);

        @GET("/api/topic/{key}")
        Observable<Course> getCourse(@Path("key") int key, @Query("pagesize") int pagesize, @Query("pageindex") int pageindex);

        @GET("/api/course/{key}")
        Observable<VideoCourse> getVideoCourse(@Path("key") int key, @Query("isvideo") Boolean isvideo);

        @GET("/api/SubmitShareInfo")
        Observable<Result> getSubmitShareInfo(@Query("courseId") int courseId, @Query("videoId") int videoId, @Query("userId") int userId);

        @FormUrlEncoded
        @POST("/api/Login1")
        Observable<MemberModel> getLoginUser(@Field("action") int action, @Field("uname") String uname, @Field("pwd") String pwd);

        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("uname") String uname, @Field("upwd") String upwd, @Field("YZM") String YZM);

        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("uname") String uname, @Field("upwd") String upwd, @Field("YZM") String YZM, @Field("groupId") int groupId);

        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("schoolName") String schoolName, @Field("post") String post, @Field("uname") String uname, @Field("upwd") String upwd, @Field("uemail") String uemail, @Field("YZM") String YZM);


        @FormUrlEncoded
        @POST("/api/SchoolLogin")
        Observable<MemberModel> getLoginLibary(@Field("uname") String uname, @Field("pwd") String pwd, @Field("openId") int openId);

        @GET("/api/GetSchoolList")
        Observable<SchoolList> GetSchoolList();

        @GET("/api/loading/0")
        Observable<LibraryUser> getLibrary();

        @GET("api/getversion")
        Observable<Version> getVersion();

        @POST("/api/CheckUserYZM")
        Observable<Result> getCheckUserYZM(@Query("uname") String uname, @Query("YZM") String YZM, @Query("phone") String phone);

        @POST("/api/CheckUserYZM")
        Observable<Result> getCheckUserYZM(@Query("YZM") String YZM, @Query("phone") String phone);

        @FormUrlEncoded
        @POST("/api/ChangePwd")
        Observable<Result> getUpdateUserPwd(@Field("userId") String userId, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

        @POST("/api/SendUserYZM")
        Observable<Result> SendUserYZM(@Query("telephone") String telephone);

        @FormUrlEncoded
        @POST("/api/UpdateUserPwd")
        Observable<Result> UpdateUserPwd(@Field("userId") String userId, @Field("upwd") String upwd);

        @GET("/api/GetCollegeInfo")
        Observable<CollegeList> GetCollegeInfo(@Query("province") String province, @Query("city") String city);


        @GET("/University/GetUniversityList")
        Observable<MemberModel> getCollegeDate(@Query("x") String x, @Query("y") String y);

        @GET("/University/GetUniversityList")
        Observable<MemberModel> getPhone(@Query("x") String phone);
        @GET("/ActivityApi/IndexPage")
        Observable<Instroction> getInstrct();

        @GET("/ActivityApi/PrizeInfo")
        Observable<HdJpModle> getJp();

        @GET("/ActivityApi/UserPrizeList")
        Observable<HdMdModle> getMdp();

        @GET("/ActivityApi/UserPrizeList")
        Observable<HdMdModle> getMdphone(@Query("phone") String phone);

        @POST("/ActivityApi/ValidateUserByPhone")
        Observable<Result> getNeedPhone(@Query("phone") String phone);

        @POST("/ActivityApi/AddUserInfo")
        Observable<Result> getAddUser(@Query("userId") int userId, @Query("realname") String realname, @Query("phone") String phone, @Query("contactaddress") String contactaddress, @Query("schoolname") String schoolname, @Query("yzm") String yzm);

        @POST("/ActivityApi/NeedUserInfo")
        Observable<Result> getNeedInfo(@Query("userId") int userId);

        @POST("/ActivityApi/CanLuckyDraw")
        Observable<Result> canLuckyDraw(@Query("userId") int userId);

        @POST("/ActivityApi/Rotate")
        Observable<Result> rotate(@Query("userId") int userId, @Query("type") int type);

        @POST("ActivityApi/PlayAddKey")
        Observable<Result> playAddKey(@Query("userId") int userId, @Query("videoId") int videoId);

        @POST("ActivityApi/AddUserStudyLog")
        Observable<Result> addUserStudyLog(@Query("userId") int userId, @Query("videoId") int videoId, @Query("lt") int lt);

    }

}
