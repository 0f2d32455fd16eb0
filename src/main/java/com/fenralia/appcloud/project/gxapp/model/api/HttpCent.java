/*
 * Builds and sends the app's HTTP requests to two backends, one addressed through
 * GXConfig.getAppFactoryUrl and one through GXConfig.getSpiderUrl, plus one fixed article-list
 * address. Each request method follows the same path. It makes a MyRequestParams for the endpoint
 * and copies the request fields into a key-sorted TreeMap handed to setSign. It then attaches the
 * same values as parameters or headers and passes the request and the caller's DataCallBack to
 * HandleResponseService for a GET or POST. All calls share static state: the last Context given to
 * getInstance, the single HttpCent instance and a cached UserInfo, so getInstance has to run
 * before any request method.
 */
package com.fenralia.appcloud.project.gxapp.model.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.api.net.HandleResponseService;
import com.fenralia.appcloud.project.gxapp.model.api.params.MyRequestParams;
import com.fenralia.appcloud.project.gxapp.model.beans.RealImage;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TokenGetter;

import java.io.File;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Has no instance fields; every method reads the static context and user, so the instance only
 * serves as the handle that getInstance returns.
 */
public class HttpCent {
    /**
     * Replaced on each getInstance call; every request, and every MyUtils or TokenGetter lookup,
     * uses whichever context was passed last.
     */
    private static Context context;
    private static HttpCent httpCent;

    /**
     * Cached login data supplying token and user id fields. It is loaded by getInstance, getUser
     * and getPersonalInfo. The other methods that need it read it without a fresh lookup, so it
     * stays as it was until one of those three runs again.
     */
    private static UserInfo user;

    /**
     * Initialises GXConfig first so the URL builders have their configuration, then stores the
     * context. It creates the instance only on the first call and reloads the cached user on every
     * call, so calling it again after the stored login changes refreshes user.
     */
    public static HttpCent getInstance(Context context) {
        if (!GXConfig.isInit) {
            GXConfig.initGXConfig(context);
        }
        HttpCent.context = context;
        if (httpCent == null)
            httpCent = new HttpCent();
        user = MyUtils.getUserInfo(context);
        return httpCent;
    }

    /**
     * Reloads the cached user with the stored context, so getInstance must already have set that
     * context.
     */
    public static void getUser() {
        user = MyUtils.getUserInfo(context);
    }

    /**
     * timeOut is applied to both the connect and the read timeout. app_version comes from
     * GXConfig.VERSION_NAME and is both signed and sent as a body parameter.
     */
    public void getConfiguration(DataCallBack call, int refresh, int timeOut) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/configuration"));
        params.setReadTimeout(timeOut);
        params.setConnectTimeout(timeOut);
        // A TreeMap keeps keys in String order, so the signature sees fields in a fixed order
        // whatever order they are put in. Every key in this class is a String, and String order
        // compares character codes, so capitals sort before small letters, for example pageNumber
        // before pageSize.
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("app_version", GXConfig.VERSION_NAME);
        params.setSign(map);

        // Each field sent here matches an entry in the signed map; keep the two in step when
        // adding or removing a field, here and in every method below.
        params.addBodyParameter("app_version", GXConfig.VERSION_NAME);
        // Drops any parameter named serialVersionUID before sending; the signature map never holds
        // that key.
        params.removeParameter("serialVersionUID");
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Pages through one category, with the category id in the path rather than in the fields. page
     * and perPage are turned into strings before both signing and sending, so for pageNum 2 and
     * pageSize 20 the map and the body both carry "2" and "20".
     */
    public void getLiveList(int categoryId, int pageNum, int pageSize, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/list/" + categoryId));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", pageNum + "");
        map.put("perPage", pageSize + "");
        params.setSign(map);

        params.addBodyParameter("page", pageNum + "");
        params.addBodyParameter("perPage", pageSize + "");
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Same paging and string conversion as getLiveList, but against the special-content path for
     * searchId.
     */
    public void getMore(int searchId, int pageNum, int pageSize, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/special/" + searchId));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", pageNum + "");
        map.put("perPage", pageSize + "");
        params.setSign(map);

        params.addBodyParameter("page", pageNum + "");
        params.addBodyParameter("perPage", pageSize + "");
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Requests a verification code for phoneNum, with type as an int in both the signed map and
     * the parameters. This goes through HandleResponseService.init(context) without the false
     * argument.
     */
    public void getCode(String phoneNum, int type, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/mobile-verify"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.addParameter("mobile", phoneNum);
        params.addParameter("type", type);
        map.put("mobile", phoneNum);
        map.put("type", type);
        params.setSign(map);
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * Posts a registration with the device's Android id as device_flag and a fixed platform value.
     * The argument named password_confirmation is sent as invitation_code, only when it is neither
     * null nor empty. That check is made for both the parameters and the signed map, so the two
     * always agree.
     */
    public void register(String phone, String code, String pwd, String password_confirmation, String nickName, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/register"));
        params.addParameter("device_flag", MyUtils.getAndroidId(context));
        params.addParameter("mobile", phone);
        params.addParameter("verify", code);
        params.addParameter("password", pwd);
        params.addParameter("platform", "appfactory_mobile");
        if (!TextUtils.isEmpty(password_confirmation))
            params.addParameter("invitation_code", password_confirmation);
        params.addParameter("nickname", nickName);
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("device_flag", MyUtils.getAndroidId(context));
        map.put("mobile", phone);
        map.put("verify", code);
        map.put("password", pwd);
        map.put("platform", "appfactory_mobile");
        if (!TextUtils.isEmpty(password_confirmation))
            map.put("invitation_code", password_confirmation);
        map.put("nickname", nickName);
        params.setSign(map);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * Posts mobile and password together with the version from MyUtils.getAppVersionName rather
     * than GXConfig.VERSION_NAME. Sorted, the four signed keys are app_version, mobile, password,
     * platform.
     */
    public void login(String username, String pwd, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/login"));

        SortedMap<Object, Object> map = new TreeMap<>();

        params.addParameter("app_version", MyUtils.getAppVersionName(context));
        params.addParameter("mobile", username);
        params.addParameter("password", pwd);
        params.addParameter("platform", "appfactory_mobile");

        map.put("app_version", MyUtils.getAppVersionName(context));
        map.put("mobile", username);
        map.put("password", pwd);
        map.put("platform", "appfactory_mobile");

        params.setSign(map);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * Posts a third-party login identified by openid and platform; outwardLoginBind sends the same
     * three fields to the bind endpoint.
     */
    public void outwardLogin(String nickname, String openid, String platform, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-modify"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.addParameter("nickname", nickname);
        params.addParameter("openid", openid);
        params.addParameter("platform", platform);
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        params.setSign(map);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }


    /**
     * Same fields and signing as outwardLogin, sent to the outward-modify-bind path.
     */
    public void outwardLoginBind(String nickname, String openid, String platform, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-modify-bind"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.addParameter("nickname", nickname);
        params.addParameter("openid", openid);
        params.addParameter("platform", platform);
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        params.setSign(map);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * The first argument, named nickname, is sent under the key mobile, together with openid,
     * platform and the verify code.
     */
    public void outwardBindMobile(String nickname, String openid, String platform, String verify, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-bind-mobile"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.addParameter("mobile", nickname);
        params.addParameter("openid", openid);
        params.addParameter("platform", platform);
        params.addParameter("verify", verify);
        map.put("mobile", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        map.put("verify", verify);
        params.setSign(map);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * Reloads the cached user before use, unlike the other methods that read it. It then puts the
     * user id in the path and signs and posts only the token.
     */
    public void getPersonalInfo(DataCallBack dataCallBack, int flag) {
        user = MyUtils.getUserInfo(context);
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/" + user.getUserid()));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("token", user.getToken());
        params.setSign(map);

        params.addParameter("token", user.getToken());
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * Posts with a _method field of put, the same override the second changePass uses. token and
     * user_id come from the cached user, which must already be loaded by getInstance or getUser.
     */
    public void nickname(String nickName, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/nickname"));

        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("nickname", nickName);
        map.put("token", user.getToken());
        map.put("user_id", user.getUserid());
        map.put("_method", "put");
        params.setSign(map);

        params.addParameter("nickname", nickName);
        params.addParameter("token", user.getToken());
        params.addParameter("user_id", user.getUserid());
        params.addParameter("_method", "put");
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * GET search where the only field signed and sent is the query text.
     */
    public void searchList(String searchNews, DataCallBack searchList, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/search"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.addParameter("query", searchNews);
        map.put("query", searchNews);
        params.setSign(map);
        HandleResponseService.init(context).get(params, searchList, flag, 1);
    }

    /**
     * Resets the password with a mobile verification code. pwd fills both password and
     * password_confirmation, so the two always match.
     */
    public void changePass(String phoneNum, String pwd, String code, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/password"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("mobile", phoneNum);
        map.put("password", pwd);
        map.put("password_confirmation", pwd);
        map.put("verify", code);
        params.setSign(map);

        params.addParameter("mobile", phoneNum);
        params.addParameter("password", pwd);
        params.addParameter("password_confirmation", pwd);
        params.addParameter("verify", code);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);
    }

    /**
     * Changes the password using the old one and a token, overriding to put through _method. The
     * argument named mobile is sent under user_id, and pwd again fills both password fields.
     * Overload resolution picks this version by its four String arguments before the callback.
     */
    public void changePass(String oldPwd, String pwd, String token, String mobile, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/password"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("user_id", mobile);
        map.put("_method", "put");
        map.put("old_password", oldPwd);
        map.put("token", token);
        map.put("password", pwd);
        map.put("password_confirmation", pwd);

        params.setSign(map);

        params.addParameter("user_id", mobile);
        params.addParameter("_method", "put");
        params.addParameter("old_password", oldPwd);
        params.addParameter("token", token);
        params.addParameter("password", pwd);
        params.addParameter("password_confirmation", pwd);

        HandleResponseService.init(context).post(params, dataCallBack, flag, 1);

    }

    /**
     * The avatar File is added as a parameter but is not in the signed map, which holds only
     * app_version, token and user_id.
     */
    public void upImage(File file, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/avatar"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("app_version", MyUtils.getAppVersionName(context));
        map.put("token", user.getToken());
        map.put("user_id", user.getUserid());

        params.setSign(map);

        params.addParameter("app_version", MyUtils.getAppVersionName(context));
        params.addParameter("avatar", file);
        params.addParameter("token", user.getToken());
        params.addParameter("user_id", user.getUserid());
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    /**
     * Uses a list-spider path for cateId on the app-factory backend, with perPage fixed at 15.
     * page and perPage go as ints, not as strings as in getLiveList.
     */
    public void spiderList(int page, String cateId, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/list-spider/" + cateId));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", page);
        map.put("perPage", 15);
        params.setSign(map);

        params.addParameter("page", page);
        params.addParameter("perPage", 15);
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }


    /**
     * Requests a token from the spider auth path using the cached user. grant_type and token are
     * signed but sent as headers, while uid and tenantId are signed and sent as parameters.
     * Sorted, the signed keys are grant_type, tenantId, token, uid.
     */
    public void getToken(DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("auth/auth/token"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("uid", user.getUserid());// 用户ID
        map.put("tenantId", GXConfig.tenantid);
        map.put("grant_type", "spider_member");
        map.put("token", user.getToken());

        params.setSign(map);

        params.addParameter("uid", user.getUserid());
        params.addParameter("tenantId", GXConfig.tenantid);
        params.setHeader("grant_type", "spider_member");
        params.setHeader("token", user.getToken());


        HandleResponseService.init(context, false).get(params, call, refresh, 2);
    }


    /**
     * Reads only the first page with a page size of 100, so entries beyond the first 100 are not
     * fetched by this call.
     */
    public void getAuthorType(DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/authorType/client/getAuthorType"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("pageNumber", 1);
        map.put("pageSize", 100);
        map.put("tenantId", GXConfig.tenantid);

        params.setSign(map);

        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 100);
        params.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context).get(params, dataCallBack, flag, 2);
    }


    /**
     * Posts a file to the spider file-storage path, putting the File object itself into the signed
     * map. The access token from TokenGetter goes in a header and user_id goes as a parameter,
     * while the file is added as a body parameter.
     */
    public void uploadFile(File file, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("utils/fileStorage/upload/file"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("file", file);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("user_id", user.getUserid());


        params.setSign(map);

        params.addBodyParameter("file", file);
        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.addParameter("user_id", user.getUserid());

        HandleResponseService.init(context).post(params, call, refresh, 2);
    }

    /**
     * Like uploadFile but on the video-storage path. The file is added with addParameter rather
     * than addBodyParameter, and a boolean thranscode of true is signed and sent.
     */
    public void uploadVideo(File file, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("utils/videoStorage/upload/video"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("file", file);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("user_id", user.getUserid());
        map.put("thranscode", true);


        params.setSign(map);

        params.addParameter("file", file);
        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.addParameter("user_id", user.getUserid());
        params.addParameter("thranscode", true);

        HandleResponseService.init(context).post(params, call, refresh, 2);
    }


    /**
     * Sends the access token in a header and grant_type as a parameter, both taken from
     * TokenGetter and both signed.
     */
    public void checkName(DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/myHome"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        params.setSign(map);
        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.addParameter("grant_type", TokenGetter.getGrant_type());

        HandleResponseService.init(context).post(params, dataCallBack, flag, 2);
    }

    /**
     * Serialises the RealImage list to a JSON array string with fastjson, once for the map and
     * once for the parameter, so both hold the same text for an unchanged list. The argument named
     * flag is sent as description, nickName as userId and realName as userName. The token is
     * attached with addHeader rather than setHeader.
     */
    public void realName(List<RealImage> path2, String flag, String nickName, String realName, DataCallBack dataCallBack, int flag1) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/upgradeMember"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("attributes", JSONArray.toJSONString(path2));
        map.put("description", flag);
        map.put("userId", nickName);
        map.put("userName", realName);
        map.put("access_token", TokenGetter.getAccessToken(context));


        params.setSign(map);

        params.addParameter("attributes", JSONArray.toJSONString(path2));
        params.addParameter("description", flag);
        params.addParameter("userId", nickName);
        params.addParameter("userName", realName);
        params.addHeader("access_token", TokenGetter.getAccessToken(context));

        HandleResponseService.init(context).post(params, dataCallBack, flag1, 2);
    }

    /**
     * Same shape as realName for the liveLicenseCommit path, carrying only the image list, userId
     * and the access token.
     */
    public void liveLicenseCommit(List<RealImage> images, String userId, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/liveLicenseCommit"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("attributes", JSONArray.toJSONString(images));
        map.put("userId", userId);
        map.put("access_token", TokenGetter.getAccessToken(context));


        params.setSign(map);

        params.addParameter("attributes", JSONArray.toJSONString(images));
        params.addParameter("userId", userId);
        params.addHeader("access_token", TokenGetter.getAccessToken(context));
        HandleResponseService.init(context).post(params, dataCallBack, flag, 2);
    }


    /**
     * Reads the first 20 records for the configured tenant, with no token in the map or the
     * request.
     */
    public void findPage(DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findPage"));
        SortedMap<Object, Object> map = new TreeMap<>();

        map.put("pageNumber", 1);
        map.put("pageSize", 20);
        map.put("tenantId", GXConfig.tenantid);

        params.setSign(map);


        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 20);
        params.addParameter("tenantId", GXConfig.tenantid);

        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }


    /**
     * Reads one page of up to 1000 records for the tenant. The overload below adds a userNickName
     * filter to both the map and the parameters.
     */
    public void getUserInfoPage(DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findAttributePage"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1000);
        map.put("tenantId", GXConfig.tenantid);

        params.setSign(map);

        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 1000);
        params.addParameter("tenantId", GXConfig.tenantid);

        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }


    /**
     * Sorted, the signed keys are pageNumber, pageSize, tenantId, userNickName.
     */
    public void getUserInfoPage(String userNickName, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findAttributePage"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1000);
        map.put("tenantId", GXConfig.tenantid);
        map.put("userNickName", userNickName);

        params.setSign(map);

        params.addParameter("pageNumber", 1);
        params.addParameter("pageSize", 1000);
        params.addParameter("tenantId", GXConfig.tenantid);
        params.addParameter("userNickName", userNickName);

        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }


    /**
     * Pages the myAttention list 100 at a time with type fixed to the string "2". access_token and
     * grant_type are signed but travel as headers, while the other four go as parameters.
     */
    public void myAttention(int page, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/myAttention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", page);
        map.put("pageSize", 100);
        map.put("type", "2");
        map.put("tenantId", GXConfig.tenantid);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());

        params.setSign(map);

        params.addParameter("pageNumber", page);
        params.addParameter("pageSize", 100);
        params.addParameter("type", "2");
        params.addParameter("tenantId", GXConfig.tenantid);
        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.setHeader("grant_type", TokenGetter.getGrant_type());

        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }


    /**
     * Sends no token; loginHeHome below hits the same path but adds access_token and grant_type as
     * signed headers.
     */
    public void heHome(String hisUserId, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/heHome"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("hisUserId", hisUserId);
        map.put("tenantId", GXConfig.tenantid);

        params.setSign(map);

        params.addParameter("hisUserId", hisUserId);
        params.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context).post(params, dataCallBack, flag, 2);
    }


    public void loginHeHome(String hisUserId, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/heHome"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("hisUserId", hisUserId);
        map.put("tenantId", GXConfig.tenantid);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());

        params.setSign(map);

        params.addParameter("hisUserId", hisUserId);
        params.addParameter("tenantId", GXConfig.tenantid);
        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.setHeader("grant_type", TokenGetter.getGrant_type());

        HandleResponseService.init(context).post(params, dataCallBack, flag, 2);
    }

    /**
     * Sends the token pair in headers and userId and tenantId as parameters, with all four signed.
     * Sorted, the keys are access_token, grant_type, tenantId, userId.
     */
    public void attention(String userId, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/attention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        map.put("userId", userId);
        map.put("tenantId", GXConfig.tenantid);


        params.setSign(map);

        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.setHeader("grant_type", TokenGetter.getGrant_type());
        params.addParameter("userId", userId);
        params.addParameter("tenantId", GXConfig.tenantid);

        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }

    /**
     * Counterpart of attention on the unAttention path, without tenantId in either the map or the
     * parameters.
     */
    public void unAttention(String userId, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/unAttention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        map.put("userId", userId);


        params.setSign(map);

        params.setHeader("access_token", TokenGetter.getAccessToken(context));
        params.setHeader("grant_type", TokenGetter.getGrant_type());
        params.addParameter("userId", userId);
        HandleResponseService.init(context, false).post(params, dataCallBack, flag, 2);
    }


    /**
     * Uses a fixed address instead of a GXConfig URL builder. It sends siteId 1 and articleState
     * "30" as constants along with page and pageSize.
     */
    public void getArticleList(int page, int pageSize, DataCallBack dataCallBack, int flag) {
        MyRequestParams params = new MyRequestParams("http://cms-dev.example:8610/cms_api/api/articles/getArticleList");
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", "");

        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("siteId", 1);
        map.put("articleState", "30");


        params.setSign(map);

        params.setHeader("access_token", "");

        params.addParameter("page", page);
        params.addParameter("pageSize", pageSize);
        params.addParameter("siteId", 1);
        params.addParameter("articleState", "30");


        HandleResponseService.init(context).get(params, dataCallBack, flag, 2);


    }

    /**
     * Reads one content item with its id in the path; setSign still runs, on an empty map, as no
     * fields are sent.
     */
    public void contentShow(int id, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/show/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Posts a read of article id with reads fixed at 1 per call.
     */
    public void contentRead(int id, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("reads", 1);
        params.setSign(map);

        params.addParameter("article_id", id);
        params.addParameter("reads", 1);
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    /**
     * Same path as the id-only contentShow, adding page and perPage as ints.
     */
    public void contentShow(int id, int pageNum, int pageSize, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/show/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", pageNum);
        map.put("perPage", pageSize);
        params.setSign(map);

        params.addParameter("page", pageNum);
        params.addParameter("perPage", pageSize);
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Reads the micro-live path for id; like the id-only contentShow, it signs an empty map.
     */
    public void contentLive(int id, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/micro-live/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * The argument named pageNum is sent as type. The signed map holds it as an int and the
     * parameter holds its string form, so for pageNum 1 both render as "1". uid is added to both
     * only when the cached user is not null.
     */
    public void getComment(int id, int pageNum, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("type", pageNum);
        if (user != null) {
            map.put("uid", user.getUserid());
            params.addParameter("uid", user.getUserid());
        }
        params.setSign(map);

        params.addParameter("type", pageNum + "");
        HandleResponseService.init(context, false).get(params, call, refresh, 1);
    }

    /**
     * Paged variant in which pageNum becomes type, start becomes page and pageSize becomes
     * perPage, all as strings in both map and parameters. This version uses init(context) where
     * the shorter overload uses init(context, false).
     */
    public void getComment(int id, int pageNum, int start, int pageSize, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id));

        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("type", pageNum + "");
        map.put("page", start + "");
        map.put("perPage", pageSize + "");
        if (user != null) {
            map.put("uid", user.getUserid());
            params.addParameter("uid", user.getUserid());
        }
        params.setSign(map);

        params.addParameter("type", pageNum + "");
        params.addParameter("page", start + "");
        params.addParameter("perPage", pageSize + "");
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * Posts a comment on item id. uid, nickname and avatar come from the caller rather than from
     * the cached user.
     */
    public void comment(String uid, String nickname, String avatar, String content, int id, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("nickname", nickname);
        map.put("content", content);
        map.put("id", id);
        map.put("avatar", avatar);
        params.setSign(map);

        params.addParameter("uid", uid);
        params.addParameter("nickname", nickname);
        params.addParameter("content", content);
        params.addParameter("id", id);
        params.addParameter("avatar", avatar);
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }


    /**
     * id is sent as rela_id, comment_id is a long and reply_uid is an int. Sorted, the nine signed
     * keys are avatar, comment_id, content, nickname, rela_id, reply_avatar, reply_nickname,
     * reply_uid, uid.
     */
    public void reply(String uid, String nickname, String avatar, String content, int id, long comment_id, int reply_uid, String reply_nickname, String reply_avatar, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/reply"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("nickname", nickname);
        map.put("content", content);
        map.put("rela_id", id);
        map.put("avatar", avatar);
        map.put("comment_id", comment_id);
        map.put("reply_uid", reply_uid);
        map.put("reply_nickname", reply_nickname);
        map.put("reply_avatar", reply_avatar);

        params.setSign(map);

        params.addParameter("uid", uid);
        params.addParameter("nickname", nickname);
        params.addParameter("content", content);
        params.addParameter("rela_id", id);
        params.addParameter("avatar", avatar);
        params.addParameter("comment_id", comment_id);
        params.addParameter("reply_uid", reply_uid);
        params.addParameter("reply_nickname", reply_nickname);
        params.addParameter("reply_avatar", reply_avatar);
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }


    /**
     * Reads replies for the id in the path, with no fields and an empty signed map.
     */
    public void getReplyList(int id, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/reply-list/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);

        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * GET on the about/statement path with no fields and an empty signed map.
     */
    public void getStatement(DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/about/statement"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);

        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * GET on the about/slogan path with no fields and an empty signed map.
     */
    public void getAubotUs(DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/about/slogan"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);

        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * GET on the member/feedback path with no fields; the post with fields is feedback below.
     */
    public void getFeedBack(DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/feedback"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }


    /**
     * Posts category and content along with GXConfig.VERSION_NAME, system_name 2 and the Android
     * release string from Build.VERSION.RELEASE. contact is optional and is added to both map and
     * parameters only when it is neither null nor empty.
     */
    public void feedback(int category, String contact, String content, DataCallBack call, int refresh) {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/feedback"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("category", category);
        map.put("content", content);

        map.put("app_version", GXConfig.VERSION_NAME);
        map.put("system_name", 2);
        map.put("system_version", Build.VERSION.RELEASE);

        if (!TextUtils.isEmpty(contact))
            map.put("contact", contact);
        params.setSign(map);

        params.addParameter("category", category);
        if (!TextUtils.isEmpty(contact))
            params.addParameter("contact", contact);
        params.addParameter("content", content);

        params.addParameter("app_version", GXConfig.VERSION_NAME);
        params.addParameter("system_name", 2);
        params.addParameter("system_version", Build.VERSION.RELEASE);

        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    /**
     * commentid, topicid and uid are all ints here, unlike the String uid taken by comment and
     * reply.
     */
    public void zan(int commentid, int topicid, int uid, DataCallBack call, int refresh) {
        //Support for a comment.
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/upvote"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("commentid", commentid);
        map.put("topicid", topicid);
        map.put("uid", uid);
        params.setSign(map);

        params.addParameter("commentid", commentid);
        params.addParameter("topicid", topicid);
        params.addParameter("uid", uid);
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    /**
     * Takes uid from the cached user. support, supportDelete and isSupport share one path and
     * differ by POST, POST with a delete override, and GET.
     */
    public void support(int id, DataCallBack call, int refresh) {
        //Support for an article. The post request
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        params.setSign(map);

        params.addParameter("article_id", id);
        params.addParameter("uid", user.getUserid());
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    public void supportDelete(int id, DataCallBack call, int refresh) {
        // Delete support for an article. Requests using the post method ：{_method=delete}
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        map.put("_method", "delete");
        params.setSign(map);

        params.addParameter("article_id", id);
        params.addParameter("uid", user.getUserid());
        params.addParameter("_method", "delete");
        HandleResponseService.init(context).post(params, call, refresh, 1);
    }

    /**
     * Signs and sends the same two fields as support, so only the HTTP method differs from it.
     */
    public void isSupport(int id, DataCallBack call, int refresh) {
        // Check whether the article has been supported
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        params.setSign(map);

        params.addParameter("article_id", id);
        params.addParameter("uid", user.getUserid());
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }

    /**
     * Sends no fields; the empty map still goes through setSign, as in the other field-less reads.
     */
    public void isScan(DataCallBack call, int refresh) {
        // check the status of the scan code
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/other-interface"));
        SortedMap<Object, Object> map = new TreeMap<>();
        params.setSign(map);
        HandleResponseService.init(context).get(params, call, refresh, 1);
    }


}
