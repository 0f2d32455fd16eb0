/*
 * Declares the HTTP endpoints the app calls on its backend: content lists and details, live and
 * micro-live data, accounts and captchas, comments, collections and history, payments and red
 * packets, message-board and question-answer features, and configuration. Retrofit generates the
 * implementation at runtime from the annotations, so each method builds one request from its
 * arguments and holds no state between calls. Each method returns an RxJava Observable, an
 * Observable wrapping a Retrofit Response, or a plain Retrofit Call, and that choice decides how
 * callers receive data and errors. Three generic wrappers near the end accept a caller-supplied
 * path so endpoints not declared here can still be reached.
 */
package com.fenralia.app.reslib.util;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create() turns this interface into a working client. That only succeeds if the
 * Retrofit instance has an RxJava 2 call adapter (for the Observable returns) and a converter that
 * produces org.json JSONObject, because Retrofit has neither built in. All paths are relative and
 * have no leading slash. They are therefore appended to the base URL's path, and that base URL
 * must end in a slash. Observable<JSONObject> methods emit only the body and signal non-2xx
 * statuses as errors. Observable<Response<JSONObject>> methods emit the Response for any status,
 * so callers must check isSuccessful() themselves.
 */
public interface LanmeLorApi {

//    获取节目单
    @GET("api/content/playbill/{vid}")
    Observable<Response<JSONObject>> getLiveBills(@Path("vid") String vid, @QueryMap Map<String,String> options);

    /**
     * The RequestBody is sent unchanged as the POST body. Its content type comes from how the
     * caller built it, not from this declaration. The caller must therefore encode the program id
     * in whatever form the endpoint expects, for example a JSON body with a JSON media type.
     * Because the return type is the bare body, an HTTP error status arrives as onError rather
     * than as a value.
     */
    @POST("api/content/get-live-info")
    Observable<JSONObject> getProgramInfo(@Body RequestBody progId);

    //    微直播数据请求
    @GET("api/content/micro-live/{id}")
    Observable<Response<JSONObject>> getMicroLiveData(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("api/content/micro-live-seat/detail")
    Observable<JSONObject> getMicroDetail(@Query("article_id") long article_id);

    /**
     * Returns a Call rather than an Observable, so nothing is sent until the caller runs execute()
     * (blocking) or enqueue() (callback). A Call can run only once, and repeating the request
     * needs clone(). The two int parameters are always sent, so type=1 and ismany=0 yield
     * "type=1&ismany=0". If article_id or uid is null, that key is omitted from the URL rather
     * than sent empty.
     */
    @GET("api/content/support")
    Call<JSONObject> getArticleSupport(@Query("article_id") String article_id, @Query("uid") String uid, @Query("type") int type, @Query("ismany") int ismany);
    // 申请提现
    @FormUrlEncoded
    @POST("api/payment/withdraw-bonus-apply")
    Observable<JSONObject> applyWithdraw(@FieldMap Map<String, String> options);

    //    接受红包
    @FormUrlEncoded
    @POST("api/redpacket/receive-redpacket")
    Observable<JSONObject> receiveRedEnvelope(@FieldMap Map<String, String> options);


    //    获取手机验证码
    @GET("api/mobile-verify")
    Observable<Response<JSONObject>> getMobileCaptcha(@Query("mobile") String mobile, @Query("type") String type_);

    //    平台登录绑定
    @FormUrlEncoded
    @POST("api/member/bind-other")
    Observable<Response<JSONObject>> bindOutward(@FieldMap  Map<String, String> options);

    //    平台注册
    @FormUrlEncoded
    @POST("api/register")
    Observable<Response<JSONObject>> signUp(@FieldMap Map<String, String> options);

    //    平台登录
    @FormUrlEncoded
    @POST("api/login")
    Observable<Response<JSONObject>> signIn(@FieldMap Map<String, String> options);

    //     提交用户信息审核
    @FormUrlEncoded
    @PUT("api/member/user-audit-info")
    Observable<Response<JSONObject>> userInfoAudit(@Field("user_id") String userId, @Field("token") String token, @Field("new_info") String new_info, @Field("column") String column);

    //    获取第三方绑定列表
    @FormUrlEncoded
    @POST("api/outward-list")
    Observable<Response<JSONObject>> getOutwardList(@Field("token") String token, @Field("user_id") String userId);

    //    解除第三方绑定
    @FormUrlEncoded
    @POST("api/outward-delete")
    Observable<Response<JSONObject>> deleteOutward(@Field("token") String token, @Field("user_id") String userId, @Field("openid") String openid);

    //    校验手机验证码
    @GET("api/check-verify")
    Observable<Response<JSONObject>> checkMobileCaptcha(@Query("mobile") String mobile, @Query("type") String type_, @Query("verify") String verify);

    //    注销账号
    @FormUrlEncoded
    @POST("api/member/{id}/logoff")
    Observable<JSONObject> logoff(@Path("id") String id, @Field("mobile") String mobile, @Field("verify") String verify);

    //     登录注销成功数据
    @GET("api/about/account-logoff")
    Observable<JSONObject> getLogoutIllustrate();

    //    获取图片验证码
    @GET("api/img-verify")
    Observable<Response<JSONObject>> getPictureCaptcha(@Query("device_flag") String device_flag);

    //    校验验证码
    @FormUrlEncoded
    @POST("api/img-verify")
    Observable<Response<JSONObject>> checkPictureCaptcha(@Field("device_flag") String device_flag, @Field("verify") String verify);

    /**
     * Looks a user up by the mobile number sent as a query parameter. Since the result is the bare
     * body, a non-2xx reply is delivered as an error and its body is not emitted. The number
     * appears in the URL, not in a request body, so it is URL-encoded. A null mobile drops the
     * parameter altogether.
     */
    @GET("api/cucedu/userbyphone")
    Observable<JSONObject> zcUserbyphone(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/member/non-cer-spider")
    Observable<JSONObject> cerSpider(@Field("spider_userid") String spiderid, @Field("nickname") String nickname);

    //    提交邀请码
    @FormUrlEncoded
    @POST("api/member/invitation-code")
    Observable<Response<JSONObject>> invitationCode(@Field("token") String token, @Field("user_id") String user_id, @Field("invitation_code") String invitation_code);




    //    留言回复
    @FormUrlEncoded
    @POST("api/politics/politics-reply")
    Observable<JSONObject> politicsAddReply(@Field("interactionId") String interactionId, @Field("relaId") String relaId,
                                            @Field("content") String content, @Field("nickName") String nickName, @Field("avatar") String avatar, @Field("parentId") String parentId);
    // 留言标签分组
    @GET("api/politics/child_tag_by_interaction")
    Observable<JSONObject> getPoliticsMediaNumberTypeGroup();

    // 留言分类
    @GET("api/politics/class/{type}")
    Observable<JSONObject> getPoliticsType(@Path("type") int type);

    //    获取留言回复
    @GET("api/politics/questioning-list/{id}")
    Observable<JSONObject> getPoliticReplyList(@Path("id") String id, @Query("interactionId") String interactionId, @Query("userId") String userId);

    // 留言板作者列表
    @GET("api/politics/media-author-list")
    Observable<JSONObject> getPoliticsAuthorList();

    // 留言板-自媒体搜索
    @GET("api/politics/media-author-list")
    Observable<JSONObject> getPoliticsAuthorList(@QueryMap Map<String,String> map);

    // 留言板列表
    @GET("api/politics/list")
    Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId, @Query("operationStatus") String operationStatus,
                                           @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("orderField") String orderField,@Query("type") int type);

    // 留言板列表
    @GET("api/politics/list")
    Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId, @Query("operationStatus") String operationStatus,
                                           @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("orderField") String orderField, @Query("title") String title,@Query("type") int type);

    // 我的留言列表
    @GET("api/politics/my-politics")
    Observable<JSONObject> getMyPoliticsList(@Query("userId") String userId, @Query("operationStatus") String operationStatus,
                                             @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("orderField") String orderField, @Query("type") int type);

    //    留示板提交
    @FormUrlEncoded
    @POST("api/politics/add-politics")
    Observable<JSONObject> addPolitics(@FieldMap Map<String, Object> options);

    //     留言详情
    @GET("api/politics/show/{id}")
    Observable<JSONObject> getPoliticsDetail(@Path("id") long id, @Query("backReplyNumber") int backReplyNumber, @Query("userId") String userId, @Query("authorId") String authorId);

    //     留言评分
    @FormUrlEncoded
    @POST("api/politics/interaction-score")
    Observable<JSONObject> politicsMarkScore(@Field("id") String id, @Field("score") int score, @Field("nickName") String nickName, @Field("userId") String userId);

    //    预约列表
    @GET("api/appointment/list")
    Observable<JSONObject> getAppointmentList(@Query("user_id") String user_id, @Query("status") int status, @Query("content_id") String content_id, @Query("page") int page, @Query("perPage") int perPage);

    //    取消预约
    @POST("api/appointment/cancel")
    Observable<JSONObject> cancelAppointment(@QueryMap Map<String, Object> options);

    //     预约
    @POST("api/appointment/add")
    Observable<JSONObject> appointment(@QueryMap Map<String, Object> options);

//     推送日志
    @POST("api/push-log/start-app")
    Observable<JSONObject> pushLogStartApp(@QueryMap Map<String, String> options);

    //    推送日志
    @POST("api/push-log/userinfo")
    Observable<JSONObject> pushLogUserInfo(@QueryMap Map<String, Object> options);

    //    推送日志自定义
    @POST("api/push/click")
    Observable<JSONObject> pushClick(@QueryMap Map<String, String> options);


    //    我的推荐
    @GET("api/content/get-cms-my-article-list")
    Observable<JSONObject> getXmlRecommendList(@Query("type") int type, @Query("page") int page, @Query("perPage") int perPage);

    //    作者文章列表
    @GET("api/spider/number-article/{spider_user}")
    Observable<JSONObject> getSelfMediaNumberArticle(@Path("spider_user") String spider_user, @Query("type") int type, @Query("page") int page, @Query("perPage") int perPage);

    // 获取收费文章内容
    @GET("api/content/show/{article_id}/paid")
    Observable<JSONObject> getPayArticleContent(@Path("article_id") String article_id, @Query("goods_id") String goods_id, @Query("user_id") String user_id, @Query("cps_id") String cps_id);

    //    获取给钱的人
    @GET("api/payment/get-purchased-by-cpsid")
    Observable<JSONObject> getGivenMoneyPeople(@Query("only_avatar") int only_avatar, @Query("cps_id") String cps_id);

    //    获取用户金币
    @GET("api/payment/{user_id}/assets")
    Observable<JSONObject> getMyGold(@Path("user_id") String user_id);

    //    获取用户支出列表
    @GET("api/payment/{user_id}/bill")
    Observable<JSONObject> getCostRecord(@Path("user_id") String user_id, @Query("page") int page, @Query("perPage") int perPage);

    //    获取用户金币
    @GET("api/payment/{user_id}/assets")
    Observable<JSONObject> getPayAssets(@Path("user_id") String user_id);

    //    获取用户支付内容列表
    @GET("api/payment/{user_id}/paid-content")
    Observable<JSONObject> getPayContent(@Path("user_id") String user_id, @Query("page") int page, @Query("perPage") int perPage);

    //    获取vip套餐列表
    @GET("api/payment/vip-goods")
    Observable<JSONObject> getVipGoods(@Query("cps_id") String cps_id);

    //    获取二级导航
    @GET("api/navigate/children")
    Observable<JSONObject> getSecondNav(@Query("navigate_id") String navigate_id, @Query("have_own") int have_own);

    //    搜索网路号作者
    @GET("api/spider/number-search")
    Observable<JSONObject> getLiveSearchNumber(@Query("username") String username, @Query("page") int page, @Query("perPage") int perPage);

    // 获取邀请记录
    @GET("api/member/invite-log")
    Observable<Response<JSONObject>> getInviteLog(@Query("token") String token,@Query("uid") String uid, @Query("page") int page, @Query("perPage") int perPage);

    // 获取自媒体导航
    @GET("api/spider/number-type")
    Call<JSONObject> getPublicNumberType(@QueryMap Map<String, String> map);

    // 获取自媒体列表
    @GET("api/spider/number/{tagid}")
    Call<JSONObject> getPublicNumberTypeByTagId(@Path("tagid") String tagId, @QueryMap Map<String, String> map);

    // 获取自媒体类型
    @GET("api/content/list/{id}")
    Call<JSONObject> getPublicNumberTypeWithNavigate(@Path("id") String tagId, @QueryMap Map<String, String> map);

    // 获取我关注的自媒体列表
    @GET("api/spider/attention-number")
    Call<JSONObject> getMyAttentionPublicNumberList(@QueryMap Map<String, String> map);

    // 智媒体搜索
    @GET("api/spider/number-search")
    Call<JSONObject> searchPublicNumberType(@QueryMap Map<String, String> map);

    // 获取号主栏目
    @GET("api/spider/number-menu/{user_id}")
    Observable<JSONObject> getAuthorMenu(@Path("user_id") String userId);

    // 获取号主栏目内容列表
    @GET("api/spider/number-menu-content/{user_id}")
    Observable<JSONObject> getAuthorMenuContent(@Path("user_id") String userId, @Query("menu_id") String menuId, @Query("page") int page);

    // 获取稿源
    @GET("api/spider/alluser-article-list-byuid")
    Observable<JSONObject> getSpiderArticle(@QueryMap Map<String, Object> map);

    // 获取文章分类
    @GET("api/content/cms-catalog-list")
    Observable<JSONObject> getCmsCatalogList(@Query("type") int type);

    // 根据ID获取文章分类
    @GET("api/content/cms-catalog-byid")
    Observable<JSONObject> getCmsCatalogById(@Query("catalog_id") String catalog_id);

    // 获取号主认证列表
    @GET("api/spider/number/auth-type")
    Observable<JSONObject> getSpiderAuthType();

    //    作者申请
    @FormUrlEncoded
    @POST("api/member/join-spider")
    Observable<JSONObject> joinSpider(@FieldMap Map<String, Object> options);


    //    获取专题详情
    @GET("api/content/special/{id}")
    Observable<Response<JSONObject>> getTopicDetailById(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage);

    //    搜索用户
    @GET("api/member/user-list")
    Observable<JSONObject> getSearchUser(@QueryMap Map<String, Object> options);

    //    拍客相关内容
    @GET("api/content/show/{id}/style")
    Observable<Response<JSONObject>> getShanShiPinVideos(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage);

    //    智能推荐文章列表
    @GET("api/content/smart-recommend")
    Observable<Response<JSONObject>> getCMSArticleListById(@Query("tags") String tags, @Query("key_words") String key_words, @Query("page") int page);

    //    智能推荐文章列表
    @GET("api/content/smart-recommend")
    Observable<Response<JSONObject>> getCMSArticleListById(@Query("tags") String tags, @Query("key_words") String key_words, @Query("user_id") String user_id, @Query("page") int page);

    //     获取热键搜索
    @GET("api/content/search-byes")
    Observable<JSONObject> getSearchByes(@QueryMap Map<String, Object> options);

    //    获取搜索文章
    @GET("api/content/article-cms")
    Observable<JSONObject> getSearchCMS(@QueryMap Map<String, Object> options);

    //    获取部门列表
    @GET("api/cucedu/department")
    Observable<JSONObject> getDepartment(@Query("pid") String pid, @Query("mobile") String mobile);

    //    搜索用户
    @GET("api/cucedu/user")
    Observable<JSONObject> searchZCUser(@Query("realname") String realname, @Query("mobile") String mobile, @Query("page") int page, @Query("perPage") int perPage);

    //    根据部门获取用户列表
    @GET("api/cucedu/department-user")
    Observable<JSONObject> getDepartmentUser(@Query("department") String department, @Query("mobile") String mobile, @Query("page") int page, @Query("perPage") int perPage);

    //    展示电话
    @FormUrlEncoded
    @POST("api/cucedu/show-phone")
    Observable<JSONObject> showZcUserPhone(@Field("mobile") String mobile, @Field("show_mobile") String show_mobile);

    //     判断是否存在历史记录
    @GET("api/history/{id}/is-history")
    Observable<JSONObject> isExistHistory(@Path("id") String id, @QueryMap Map<String, Object> options);

    //    获取首页资讯列表
    @GET("api/content/list/{id}")
    Observable<Response<JSONObject>> getContentList1(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("client") String client, @Query("access_token") String token);

    //    获取首页资讯列表
    @GET("api/content/list/{id}")
    Observable<Response<JSONObject>> getContentList(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("client") String client);


    //    获取首页资讯列表
    @GET("api/content/list/{id}")
    Observable<Response<JSONObject>> getContentList(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("client") String client, @Query("zc_catid") String zc_catid);

    //    按关键词获取内容列表
    @GET("api/content/yinglishi_list/{id}")
    Observable<JSONObject> getContentListWidthKeyWord(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("client") String client, @Query("keyword") String keyword);


    //    获取搜索内容
    @GET("api/content/search")
    Observable<Response<JSONObject>> searchNews(@Query("query") String key, @Query("page") int page, @Query("perPage") int perPage);

    //    获取搜索内容
    @GET("api/content/search")
    Observable<JSONObject> searchNews(@Query("query") String key, @Query("page") int page, @Query("perPage") int perPage, @Query("catalog_id") String catalog_id);

    //    搜索第三方应用
    @GET("api/third-party-app/index")
    Observable<JSONObject> searchApp(@Query("name") String name, @Query("page") int page, @Query("perPage") int perPage);

    //    获取第三方接口
    @GET("api/other-interface")
    Observable<Response<JSONObject>> getH5LinkList();


    //    获取文章评论列表
    @GET("api/comment/{id}")
    Observable<Response<JSONObject>> getCommentList(@Path("id") String id, @QueryMap Map<String, String> options);

    //    提交文章评论
    @FormUrlEncoded
    @POST("api/comment")
    Observable<Response<JSONObject>> submitComment(@FieldMap Map<String, String> options);

    //    更新文章评论点赞信息
    @FormUrlEncoded
    @POST("api/comment/upvote")
    Observable<Response<JSONObject>> upvote_comment(@FieldMap Map<String, String> options);

    //    删除文章评论
    @POST("api/comment/delete")
    Observable<Response<JSONObject>> deleteComment(@QueryMap Map<String, String> options);

    //    获取用户评论列表
    @GET("api/comment/user-comment")
    Observable<Response<JSONObject>> user_comment(@QueryMap Map<String, String> options);


    /**
     * Generic form POST to any path. With encoded = true the path string is inserted verbatim, so
     * "api/a/b" keeps its slashes. If it were not encoded, each slash would be escaped to %2F and
     * the server would see a single segment. A path starting with "/" resolves from the host root
     * and bypasses the base URL's path. The map becomes the form body. A null map, or a null value
     * inside it, makes Retrofit throw IllegalArgumentException when the call is built.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<Response<JSONObject>> postWrapper(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> options);

    @GET("{path}")
    Observable<Response<JSONObject>> getWrapper(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "{path}", hasBody = true)
    Observable<Response<JSONObject>> deleteWrapper(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> options);


    /**
     * Form POST that returns a Call, like unAttention and judgeSpiderAttention below it, so the
     * caller chooses synchronous execute() or asynchronous enqueue(). A single Call object cannot
     * be executed twice, which means a retry must clone() it. The options map becomes the form
     * body, and any null value in it throws instead of being skipped.
     */
    @FormUrlEncoded
    @POST("api/spider/attention")
    Call<JSONObject> attention(@FieldMap Map<String, String> options);

    //    取消稿源关注
    @FormUrlEncoded
    @POST("api/spider/un-attention")
    Call<JSONObject> unAttention(@FieldMap Map<String, String> options);

    //    判断是否关注稿源
    @GET("api/spider/judge-attention-number")
    Call<JSONObject> judgeSpiderAttention(@Query("access_token") String token, @Query("spider_id") String spider_id, @Query("spider_list") String spider_list);

    //      查询外包文章配置信息
    @GET("api/content/get-content-config")
    Observable<JSONObject> getBaseJsString();

    //    阅读统计
    @FormUrlEncoded
    @POST("api/content/read")
    Call<JSONObject> sysreadStatisticsCMS(@FieldMap Map<String, String> options);
    //    取消文章点赞，踩
    @FormUrlEncoded
    @HTTP(method = "DELETE",path = "{path}",hasBody = true)
    Call<JSONObject> unLike(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> options);

    //    动态点赞
    @GET("api/community/{dynamicId}/support")
    Call<JSONObject> like(@Path(value = "dynamicId") String dynamicId, @QueryMap Map<String, String> options);

    //    文章收藏
    @FormUrlEncoded
    @POST("api/collection/{user_id}")
    Observable<JSONObject> toCollection(@Path("user_id") String user_id, @Field("logo") String logo, @Field("source") int source, @Field("source_id") String source_id,
                                        @Field("summary") String summary, @Field("title") String title, @Field("type") int type, @Field("url") String url);

    //    删除文章收藏
    @FormUrlEncoded
    @POST("api/collection/{id}")
    Observable<JSONObject> deleteCollection(@Path("id") int id, @Field("user_id") String user_id, @Field("_method") String delete);

    //    是否收藏
    @GET("api/collection/{user_id}/is-collection")
    Observable<JSONObject> isCollection(@Path("user_id") String user_id, @Query("source") int source, @Query("source_id") String source_id);


    //     获取收藏列表
    @GET("api/collection/{user_id}")
    Observable<JSONObject> getCollectionList(@Path("user_id") String user_id, @QueryMap Map<String, String> options);

    //     删除收藏文章
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/collection/{user_id}/delete-multiple", hasBody = true)
    Observable<JSONObject> deleteCollectionMuti(@Path("user_id") String user_id, @FieldMap Map<String, Object> options);


    //     获取历史文章
    @GET("api/history/{id}")
    Observable<JSONObject> getHistoryList(@Path("id") String id, @QueryMap Map<String, Object> options);

    //     删除历史文章
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/history/{id}", hasBody = true)
    Observable<JSONObject> deleteHistory(@Path("id") String id, @FieldMap Map<String, Object> options);

    //     添加历史文章
    @FormUrlEncoded
    @POST("api/history/{id}")
    Observable<JSONObject> addHistory(@Path("id") String id, @FieldMap Map<String, Object> options);

    //    清空浏览历史
    @FormUrlEncoded
    @POST("api/history/clean-by-user")
    Observable<JSONObject> cleanHistory(@FieldMap Map<String, Object> options);

    //    获取资讯详情
    @GET("api/content/show/{id}")
    Observable<Response<JSONObject>> getArticleById(@Path("id") String id, @Query("client") String client, @Query("reading") String reading, @Query("page") int page, @Query("perPage") int perPage);

    //    获取资讯详情
    @GET("api/content/show/{id}")
    Call<JSONObject> getArticleByIdWidthNid(@Path(value = "id") String id, @Query("navigate_id") String navigate_id, @Query("client") String client, @Query("reading") String reading, @Query("page") int page, @Query("perPage") int perPage);

    //    获取资讯
    @GET("api/content/show/{id}")
    Observable<JSONObject> getArticleByIdWidthNidV2(@Path(value = "id") String id, @Query("navigate_id") String navigate_id, @Query("reading") String reading);

    //  请求智媒体认证文章列表
    @GET("api/content/article-cms")
    Observable<JSONObject> getArticleCmsList(@QueryMap Map<String, Object> options);


    //    获取自媒体导航
    @GET("api/navigatetag/list")
    Observable<JSONObject> getNavigateTag();

    //   社区动态详情

    @GET("api/community/{id}")
    Call<JSONObject> getLanmeLorDetail(@Path(value = "id") String id, @QueryMap Map<String, String> options);

    //    获取自媒体详情
    @GET("api/spider/number-info/{id}")
    Observable<JSONObject> getSelfMediaNumberInfo(@Path("id") String id, @Query("access_token") String token);

    //    自媒体详情关注
    @POST("api/member/attention-save")
    Observable<JSONObject> memberAttention(@QueryMap Map<String, String> options);

    //   自媒体详情（资讯）
    @GET("api/content/attention/list")
    Observable<JSONObject> getLanmeLorAttentionList(@Query("navigate_id") String navigate_id, @Query("page") int page, @Query("perPage") int perPage, @Query("access_token") String token);

    //   获取举报类型列表
    @GET("api/content/report")
    Observable<JSONObject> getReportTypeList(@Query("reported_type") String reported_type);

    //   提交举报信息返回的状态信息
    @FormUrlEncoded
    @POST("api/content/report")
    Observable<JSONObject> submitReport(@Field("reported_content") String reported_content, @Field("reported_id") String reported_id,
                                        @Field("reported_identifier") String reported_identifier, @Field("reported_type") String reported_type, @Field("uid") String uid);

    //   获取我要爆料的状态数据
    @GET("api/content/my-tip-off")
    Observable<JSONObject> getMyTipOff(@Query("user_id") String user_id, @Query("status") String status, @Query("page") int page, @Query("perPage") int perPage);

    //   获取我的视频
    @GET("api/content/short-video-list")
    Observable<JSONObject> getMyVideoList(@Query("catalog_id") String catalog_id, @Query("user_id") String user_id, @Query("status") String status, @Query("page") int page, @Query("perPage") int perPage);

    //   获取相关视频列表
    @GET("api/content/tip-off/relative-video")
    Observable<JSONObject> getTipOffAbout(@Query("catalog_id") int catalog_id, @Query("tip_off_id") int tip_off_id, @Query("page") int page, @Query("perPage") int perPage);

    //   爆料详情
    @GET("api/content/tip-off/{id}")
    Observable<JSONObject> getTipOffDetail(@Path("id") String id);

    //    短视频图文直播提交
    @FormUrlEncoded
    @POST("api/content/micro-live/img-text")
    Observable<JSONObject> microLiveImgText(@FieldMap Map<String, Object> options);

    //    获取短视详情
    @GET("api/content/short-video-detail")
    Observable<JSONObject> getShortVideoDetail(@Query("id") String id);

    //    保存短视频
    @FormUrlEncoded
    @POST("api/content/save-short-video")
    Call<JSONObject> saveShortVideo(@FieldMap Map<String, String> map);

    //    删除短视频
    @FormUrlEncoded
    @POST("api/content/delete_short-video")
    Observable<JSONObject> deleteSmallVideo(@FieldMap Map<String, Object> map);
    //    上传用户照片
    @Multipart
    @POST("api/avatar")
    Call<JSONObject> uploadUserHead(@QueryMap Map<String, String> options, @Part MultipartBody.Part file);

    //    提交更新用户信息
    @FormUrlEncoded
    @POST("api/member/user-info")
    Observable<JSONObject> modifyUserInfo(@FieldMap Map<String, Object> options);

    //    添加问题
    @FormUrlEncoded
    @POST("api/question-answer/add-question")
    Observable<JSONObject> addQuestion(@FieldMap Map<String, Object> options);

    //    我的问题列表
    @GET("api/question-answer/question/my-question-list")
    Observable<JSONObject> getMyQuestionList(@QueryMap Map<String, Object> options);

    //    获取知乎列表
    @GET("api/question-answer/get-all")
    Observable<JSONObject> getMyZhihuList(@QueryMap Map<String, Object> options);

    //    我的关注列表查询
    @GET("api/question-answer/question/my-concern-list")
    Observable<JSONObject> getMyConcernQuestionList(@QueryMap Map<String, Object> options);

    //    我的回答列表
    @GET("api/question-answer/answer/my-reply-list")
    Observable<JSONObject> getMyReplyList(@QueryMap Map<String, Object> options);

    //    我的点赞列表
    @GET("api/question-answer/answer/my-agree-list")
    Observable<JSONObject> getMyAgreeAnswerList(@QueryMap Map<String, Object> options);

    //    问题列表查询
    @GET("api/question-answer/question-list")
    Observable<JSONObject> getQuestionList(@QueryMap Map<String, Object> options);

    //    问题详情
    @GET("api/question-answer/question/{id}")
    Observable<JSONObject> questionDetail(@Path("id") int id, @QueryMap Map<String, Object> options);


    //答案详情
    @GET("api/question-answer/answer/{id}")
    Observable<JSONObject> answerDetail(@Path("id") int id, @QueryMap Map<String, Object> options);

    //    添加回答
    @FormUrlEncoded
    @POST("api/question-answer/add-answer")
    Observable<JSONObject> addAnswer(@FieldMap Map<String, Object> options);


    //添加关注
    @FormUrlEncoded
    @POST("api/concern/do-concern")
    Observable<JSONObject> addConcern(@FieldMap Map<String, Object> options);

    //    获取答案列表
    @GET("api/question-answer/answer-list")
    Observable<JSONObject> getAnswerList(@QueryMap Map<String, Object> options);

    //    答案点赞
    @FormUrlEncoded
    @POST("api/question-answer/answer/do-praise")
    Observable<JSONObject> doPraise(@FieldMap Map<String, Object> options);

    //    意见反馈接口
    @FormUrlEncoded
    @POST("api/member/appeal")
    Observable<JSONObject> appeal(@Field("content") String content, @Field("mobile") String mobile);

    //    获取用户信息
    @FormUrlEncoded
    @POST("api/member/{userId}")
    Observable<JSONObject> getUserInfo(@Path(value = "userId") String userId, @Field("token") String token);

    //    消息详情
    @GET("api/msg/{id}")
    Observable<JSONObject> getMsgNoteDetail(@Path("id") String id, @Query("msg_user_id") String msg_user_id);

    //    消息列表
    @GET("api/{id}/msg")
    Observable<JSONObject> getMsgNoteList(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage);


    //    专题详情
    @GET("api/theme/show")
    Observable<JSONObject> getThemeShow(@Query("date") String date, @Query("id") String id);

    //    主题列表
    @GET("api/theme")
    Observable<JSONObject> getTheme(@Query("page") int page, @Query("perPage") int perPage);


    //    获取城市天气
    @GET("api/weather")
    Observable<Response<JSONObject>> getWeather(@Query("lat") String latlat, @Query("lon") String lon, @Query("default") int duculit, @Query("style") String style, @Query("source") String channle);

    //    红包提现
    @FormUrlEncoded
    @POST("api/redpacket/withdrawal")
    Observable<JSONObject> withdrawal(@Field("user_id") String user_id, @Field("outway_money") String outway_money);

    //   获取钱包记录
    @FormUrlEncoded
    @POST("api/redpacket/wallet-record")
    Observable<JSONObject> walletRecord(@Field("user_id") String user_id, @Field("page") int page, @Field("perPage") int perPage);

    //    获取用户红包余额
    @FormUrlEncoded
    @POST("api/redpacket/wallet-info")
    Observable<JSONObject> walletInfo(@Field("user_id") String user_id);

    //    创建红包
    @FormUrlEncoded
    @POST("api/redpacket/send-redpacket")
    Observable<JSONObject> sendRedEnvelope(@FieldMap Map<String, String> options);

    // 获取红包列表
    @GET("api/redpacket/redpacket-list-by-user/{user_id}")
    Observable<JSONObject> redPacketList(@Path("user_id") String user_id, @Query("status") int status, @Query("page") int page, @Query("page_size") int perPage);

    //    获取用户提现历史记录
    @GET("api/payment/withdraw-list-by-user/{user_id}")
    Observable<JSONObject> withdrawList(@Path("user_id") String user_id, @Query("page") int page, @Query("page_size") int perPage);

    //    人脸卡通化
    @FormUrlEncoded
    @POST("api/ai/face-cartoon")
    Observable<JSONObject> faceCartoon(@Field("image") String image, @Field("rsp_img_type") String rsp_img_type);

    //    获取配置
    @GET("api/configuration")
    Observable<Response<JSONObject>> getConfiguration();

    /**
     * Overload of the no-argument getConfiguration on the same endpoint. Retrofit parses each
     * method separately, so same-named methods with different parameters are allowed. Passing a
     * null client omits the query parameter, so the request then matches the no-argument version
     * exactly. A non-null value such as "android" adds "?client=android".
     */
    @GET("api/configuration")
    Observable<Response<JSONObject>> getConfiguration(@Query("client") String client);

    /**
     * All three values travel as form fields. The json field carries a string the caller has
     * already serialized, and Retrofit only form-encodes it, so braces and quotes are
     * percent-escaped in the body. The returned Observable emits the parsed body, and an HTTP
     * error status ends it with onError. A null argument drops that key from the form.
     */
    @FormUrlEncoded
    @POST("api/strand-tenant")
    Observable<JSONObject> report(@Field("json") String json, @Field("config_return_tenantid") String config_return_tenantid, @Field("url") String url);

    //    查询相关视频
    @GET("api/content/recommend-video/{id}")
    Observable<Response<JSONObject>> getRelativeVideoList(@Path("id") String id, @Query("perPage") int perPage);

    //    获取应用简介
    @GET("api/about/slogan")
    Observable<Response<JSONObject>> getAppIntroduce();

    //    获取声明
    @GET("api/about/statement")
    Observable<Response<JSONObject>> getDeclared();

    //    获取隐私政策
    @GET("api/about/privacy-policy")
    Observable<JSONObject> getPrivacyPolicy();

    //    获取号主指南
    @GET("api/about/number-guide")
    Observable<JSONObject> getNumberGuide();

    //    获取爆料排名
    @GET("api/content/tip-off/rank")
    Observable<Response<JSONObject>> getRankList(@Query("page") int page, @Query("perPage") int perPage);

    //    智媒体获取相关文章
    @GET("api/content/relative-article/{id}")
    Observable<JSONObject> getReleativeArticle(@Path("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("show_default_news") String show_default_news,  @Query("catalog_id") String catalog_id);

    /**
     * The map's entries become the form body of the POST. This method and unBindJpush below share
     * the same parameter type. A map built for one can therefore be passed to the other, and each
     * still reaches its own endpoint. Null keys or values in the map throw when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("api/member/bind-jpush")
    Observable<JSONObject> bindJpush(@FieldMap Map<String,String> options);

    /**
     * Mirror of bindJpush, posting to the unbind endpoint. The map is sent as form fields under
     * the same rules: values are form-encoded, and null entries are rejected. The response body is
     * emitted directly, so a failing status shows up only in the error callback.
     */
    @FormUrlEncoded
    @POST("api/member/unbind-jpush")
    Observable<JSONObject> unBindJpush(@FieldMap Map<String,String> options);
}
