/*
 * Builds and sends asynchronous HTTP calls for a writing app: uploading images and videos, listing
 * catalogs and materials, saving or submitting manuscripts, editing or deleting materials and
 * articles, and checking permissions. Every call goes through one shared OkHttpClient obtained
 * from getInstance and is enqueued, so results reach the caller only through its Callback. Most
 * calls take one of two shapes: a signed GET that turns a sorted parameter map into the query
 * string, or a signed POST that turns the map into a form body through getSignFormBody. Both
 * shapes add sign-timestamp, sign-re and sign-guid headers computed from that same map. The upload
 * calls instead send multipart bodies wrapped in ProgressRequestBody, and they need spiderHost and
 * vmsHost assigned beforehand.
 */
package com.talberio.assistantwrite.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talberio.assistantwrite.bean.vms.UploadVideoResponseBeen;
import com.talberio.assistantwrite.interfaces.ProgressListener;
import com.talberio.common.tools.UserManager;
import com.talberio.repository.model.PushChannel;
import com.talberio.repository.model.User;
import com.talberio.repository.model.manuscript.Image;
import com.talberio.repository.model.manuscript.Manuscript;
import com.talberio.repository.util.ApiUrl;
import com.talberio.repository.util.DataBridge;
import com.talberio.repository.util.Utils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; besides the lazily created client, the two host fields are its only
 * state.
 */
public class HttpUtil {
    /**
     * Base address for the image upload endpoint, read each time an image upload builds its URL.
     * It must be assigned before uploadImageFile or uploadImageFiles runs, because string
     * concatenation would otherwise put the text "null" in front of the path.
     */
    public static String spiderHost;
    /**
     * Base address for the video upload servlet, read when uploadVideoFile builds its URL. The
     * same assign-before-use rule as spiderHost applies.
     */
    public static String vmsHost;

    /**
     * Returns the one shared client. The first read of SingleHolder.INSTANCE loads SingleHolder
     * and creates the client, so no client exists until the first request is made.
     */
    public static OkHttpClient getInstance() {
        return HttpUtil.SingleHolder.INSTANCE;
    }

    /**
     * Creates a client with OkHttp defaults and is called only by the holder. Calling it anywhere
     * else would produce a second client with its own connection pool and dispatcher.
     */
    private static OkHttpClient getOkHttpClient() {
      return new OkHttpClient();
   }

  /**
   * Sends one file as a multipart form with a compressFlag field of 1 and a part named request.
   * The uploaded filename is the MD5 hex of the original name plus its extension, so "a.jpg"
   * becomes the digest of "a.jpg" followed by ".jpg". Two files with the same name therefore get
   * the same uploaded name. The body is wrapped so progressListener is told about bytes as they
   * are written.
   */
  public static void uploadImageFile(Context context, File file, ProgressListener progressListener, Callback callback) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("compressFlag", "1");
        multipartBodyBuilder.addFormDataPart("request", MD5(file.getName()) + "." + Utils.Companion.getFileExtension(file),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request.Builder builderM = new Request.Builder()
                .url(spiderHost + "/utils/fileStorage/upload/file")
                .post(new ProgressRequestBody(multipartBody, progressListener));
        // The token is read while the request is built, so a later change of stored user affects
        // only later calls.
        builderM.addHeader("access_token", new UserManager(context).get().getAccessToken());
        Request request = builderM.build();
        // enqueue returns at once; OkHttp runs the callback on one of its worker threads, so any
        // UI work done there has to be posted to the main thread.
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Builds the same request as uploadImageFile, but with one request part per file, all sharing
     * that part name and a single compressFlag field. Progress is reported for the whole body, not
     * per file. An empty list still sends a form that holds only compressFlag.
     */
    public static void uploadImageFiles(Context context, List<File> files, ProgressListener progressListener, Callback callback) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
         multipartBodyBuilder.addFormDataPart("compressFlag", "1");
        for (File file : files) {
            multipartBodyBuilder.addFormDataPart("request", MD5(file.getName()) + "." + Utils.Companion.getFileExtension(file),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request.Builder builderM = new Request.Builder()
                .url(spiderHost + "/utils/fileStorage/upload/file")
                .post(new ProgressRequestBody(multipartBody, progressListener));
        builderM.addHeader("access_token", new UserManager(context).get().getAccessToken());
        Request request = builderM.build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Uploads a video under its original filename with a video/mp4 part type. Unlike the image
     * uploads it adds no access_token header. The tenant is given only by the TenantID query value
     * taken from DataBridge, and type=video is fixed in the URL.
     */
    public static void uploadVideoFile(File file, ProgressListener progressListener, Callback callback) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("request", file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"), file));
        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request.Builder builder = new Request.Builder()
                .url(vmsHost + "/servlet/BlUploadServlet?TenantID=" + DataBridge.INSTANCE.getPARAM_TENANTID() + "&type=video")
                .post(new ProgressRequestBody(multipartBody, progressListener));
        Request request = builder.build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Signed GET for the article catalog. The common parameters plus user make up both the query
     * string and the input to getSign, so a parameter added after the URL is built would leave the
     * URL and the signature out of step.
     */
    public static void getArticleCatalog(Context context, Callback callback) {
      String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getARTICLE_CATALOG();
      SortedMap<String, String> params = Utils.Companion.getCommonParameters();
      UserManager userManager = new UserManager(context);
      params.put("user", userManager.getUser().getAccessToken());
      StringBuilder stringBuilder = new StringBuilder(apiUrl)
              .append('?')
              .append(Utils.Companion.buildParamsText(params));
      // A random UUID with the dashes removed, leaving 32 hex characters. It is sent as sign-guid
      // and also passed into getSign, so every request carries its own value.
      String uuid = UUID.randomUUID().toString().replace("-", "");
      long timestamp = System.currentTimeMillis();
      Request.Builder builder = new Request.Builder()
              .url(stringBuilder.toString()).get();
      // The header carries whole seconds while getSign receives milliseconds; integer division
      // truncates, so 1234567 ms is sent as "1234".
      builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
      builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
      builder.addHeader("sign-guid", uuid);
      Request request = builder.build();
      getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Signed GET for one page of image materials. page and perPage are sent as given, with no
     * range check here. title is added only when searchKey is neither null nor empty, so a blank
     * search sends no title key at all.
     */
    public static void getMaterialImageList(Context context, int pageIndex, int pageSize, String searchKey, Callback callback) {
        String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getMATERIAL_IMAGE_LIST();
        SortedMap<String, String> params = Utils.Companion.getCommonParameters();
        UserManager userManager = new UserManager(context);
        params.put("user", userManager.getUser().getAccessToken());
        params.put("page", pageIndex + "");
        params.put("perPage", pageSize + "");
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("title", searchKey);
        }
        StringBuilder stringBuilder = new StringBuilder(apiUrl)
                .append('?')
                .append(Utils.Companion.buildParamsText(params));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        Request.Builder builder = new Request.Builder()
                .url(stringBuilder.toString()).get();
        builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
        builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
        builder.addHeader("sign-guid", uuid);
        Request request = builder.build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Uses the same parameters, optional title and signing as getMaterialImageList, aimed at the
     * video material list endpoint.
     */
    public static void getMaterialVideoList(Context context, int pageIndex, int pageSize, String searchKey, Callback callback) {
        String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getMATERIAL_VIDEO_LIST();
        SortedMap<String, String> params = Utils.Companion.getCommonParameters();
        UserManager userManager = new UserManager(context);
        params.put("user", userManager.getUser().getAccessToken());
        params.put("page", pageIndex + "");
        params.put("perPage", pageSize + "");
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("title", searchKey);
        }
        StringBuilder stringBuilder = new StringBuilder(apiUrl)
                .append('?')
                .append(Utils.Companion.buildParamsText(params));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        Request.Builder builder = new Request.Builder()
                .url(stringBuilder.toString()).get();
        builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
        builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
        builder.addHeader("sign-guid", uuid);
        Request request = builder.build();
        getInstance().newCall(request).enqueue(callback);
    }

    // 保存、提交草稿
    public static void convergentArticle(Context context, Manuscript manuscript, boolean isSubmit, Callback callback) {
        // Builds the save-or-submit request for a manuscript as a signed POST form. Keys go into a
        // TreeMap, so form fields come out in key order. Optional text fields are sent only when
        // non-empty, while title and type are always sent; title must be non-null because toString
        // is called on it.
        String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getCONVERGENT_ARTICLE();
        SortedMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(manuscript.getArticle_id())) {
            params.put("article_id", manuscript.getArticle_id());
        }
        params.put("title", manuscript.getTitle().toString());
        // The extra field depends on type: 1 adds none, 2 adds images, 5 adds video_id, and any
        // other value sends only the type number itself.
        int type = manuscript.getType();
        params.put("type", type + "");
        if (type == 1) { // 文章
        } else if (type == 2) { // 图集
            // Each image becomes an object with image and note, and a null note is sent as an
            // empty string; two images give a two-element JSON array. If building the JSON throws,
            // images is left out entirely rather than sent half built.
            try {
              JSONArray jsonArray = new JSONArray();
              for (Image image : manuscript.getImages()) {
                JSONObject object = new JSONObject();
                object.put("image", image.getImage());
                String note = image.getNote();
                if (note == null) {
                  note = "";
                }
                object.put("note", note);
                jsonArray.put(object);
              }
              params.put("images", jsonArray.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
        } else if (type == 5) { // 视频
            params.put("video_id", manuscript.getVideo_id());
        }
        if (!TextUtils.isEmpty(manuscript.getContent())) {
            params.put("content", manuscript.getContent());
        }
        if (!TextUtils.isEmpty(manuscript.getKeyWord())) {
            params.put("keyword", manuscript.getKeyWord());
        }
        if (!TextUtils.isEmpty(manuscript.getLogo())) {
            params.put("logo", manuscript.getLogo());
        }
        // Catalog ids are joined with commas and no trailing comma, so ids 3, 7 and 9 give
        // "3,7,9". A non-null empty list still sends publish_catalog_id as an empty string, while
        // a null list omits the key.
        if(manuscript.getArticleCatalogs() != null) {
            StringBuilder builder = new StringBuilder();
          for (int i = 0; i < manuscript.getArticleCatalogs().size(); i++) {
            builder.append(manuscript.getArticleCatalogs().get(i).getId());
            if (i < manuscript.getArticleCatalogs().size() - 1) {
              builder.append(",");
            }
          }
          params.put("publish_catalog_id", builder.toString());
        }
        if (!TextUtils.isEmpty(manuscript.getSummary())) {
            params.put("summary", manuscript.getSummary());
        }
        UserManager userManager = new UserManager(context);
        params.put("user", userManager.getUser().getAccessToken());
        // Location parts use bracketed keys such as address[city], and each is sent only when
        // non-empty. A null scene sends none of them.
        if (manuscript.getScene() != null) {
            if (!TextUtils.isEmpty(manuscript.getScene().getAddress())) {
                params.put("address[address]", manuscript.getScene().getAddress());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getCountry())) {
                params.put("address[country]", manuscript.getScene().getCountry());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getProvince())) {
                params.put("address[province]", manuscript.getScene().getProvince());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getCity())) {
                params.put("address[city]", manuscript.getScene().getCity());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getCounty())) {
                params.put("address[county]", manuscript.getScene().getCounty());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getLatitude())) {
                params.put("address[latitude]", manuscript.getScene().getLatitude());
            }
            if (!TextUtils.isEmpty(manuscript.getScene().getLongitude())) {
                params.put("address[longitude]", manuscript.getScene().getLongitude());
            }
        }
        // Each push channel becomes one JSON object. A channel whose object fails to build is
        // dropped without notice and the rest are still sent. A non-null empty list sends
        // partner_info as "[]".
        if (manuscript.getPushChannels() != null) {
          JSONArray jsonArray = new JSONArray();
          for (PushChannel channel : manuscript.getPushChannels()) {
            try {
              JSONObject object = new JSONObject();
              object.put("channel_type_code", channel.getTypeCode());
              object.put("channel_type_name", channel.getTypeName());
              object.put("channel_app_name", channel.getAppName());
              object.put("uuid", channel.getUuid());
              jsonArray.put(object);
            } catch (JSONException e) {
            }
          }
          params.put("partner_info", jsonArray.toString());
        }
        // Both flags are always sent, as "1" or "0"; isSubmit alone decides is_publish.
        params.put("is_publish", isSubmit ? "1" : "0");
        params.put("is_comment", manuscript.isAllowComment() ? "1" : "0");
        // getSignFormBody adds the common parameters into params itself, so it has to run before
        // getSign below. In that order the signature covers exactly the fields placed in the form
        // body.
        FormBody.Builder formBodyBuilder = getSignFormBody(params);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        // The later post() replaces the earlier get(), so the request goes out as a POST carrying
        // the form body. The same holds in every POST method below.
        Request.Builder requestBuilder = new Request.Builder()
                .url(apiUrl).get()
                .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
                .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
                .addHeader("sign-guid", uuid)
                .post(formBodyBuilder.build());
        Request request = requestBuilder.build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Registers an uploaded video with the material service, using the filename, path, time and
     * url from the upload response, so data must be non-null. description is optional, but tags
     * and title are put in as given, so a null in either is not filtered out the way description
     * is.
     */
    public static void materialTranscode(Context context, String title, String tags, String description, UploadVideoResponseBeen.Data data, Callback callback) {
        String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getMATERIAL_TRANSCODE();
        SortedMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(description)) {
          params.put("description", description);
        }
        params.put("filename", data.getFilename());
        params.put("path", data.getPath());
        params.put("tags", tags);
        params.put("time", data.getTime() + "");
        params.put("title", title);
        params.put("url", data.getUrl());
        UserManager userManager = new UserManager(context);
        params.put("user", userManager.getUser().getAccessToken());
        FormBody.Builder formBodyBuilder = getSignFormBody(params);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        Request.Builder requestBuilder = new Request.Builder()
                .url(apiUrl).get()
                .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
                .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
                .addHeader("sign-guid", uuid)
                .post(formBodyBuilder.build());
        Request request = requestBuilder.build();
        getInstance().newCall(request).enqueue(callback);
    }

  /**
   * Signed POST deleting one image material by file_id for the current user. It follows the same
   * signing order as convergentArticle.
   */
  public static void imageDelete(Context context, String fileId, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getDEL_IMAGE();
    SortedMap<String, String> params = new TreeMap<>();
    params.put("file_id", fileId);
    UserManager userManager = new UserManager(context);
    params.put("user", userManager.getUser().getAccessToken());
    FormBody.Builder formBodyBuilder = getSignFormBody(params);
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder requestBuilder = new Request.Builder()
            .url(apiUrl).get()
            .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
            .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
            .addHeader("sign-guid", uuid)
            .post(formBodyBuilder.build());
    Request request = requestBuilder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed POST deleting one video material by video_id. It differs from imageDelete only in
   * endpoint and key name.
   */
  public static void videoDelete(Context context, String videoId, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getDEL_VIDEO();
    SortedMap<String, String> params = new TreeMap<>();
    params.put("video_id", videoId);
    UserManager userManager = new UserManager(context);
    params.put("user", userManager.getUser().getAccessToken());
    FormBody.Builder formBodyBuilder = getSignFormBody(params);
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder requestBuilder = new Request.Builder()
            .url(apiUrl).get()
            .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
            .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
            .addHeader("sign-guid", uuid)
            .post(formBodyBuilder.build());
    Request request = requestBuilder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed POST updating the tags and title of an image material. Unlike videoUpdate, it takes no
   * description.
   */
  public static void imageUpdate(Context context, String imageId, String tag, String title, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getUPDATE_IMAGE();
    SortedMap<String, String> params = new TreeMap<>();
    params.put("file_id", imageId);
    params.put("tags", tag);
    params.put("title", title);
    UserManager userManager = new UserManager(context);
    params.put("user", userManager.getUser().getAccessToken());
    FormBody.Builder formBodyBuilder = getSignFormBody(params);
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder requestBuilder = new Request.Builder()
            .url(apiUrl).get()
            .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
            .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
            .addHeader("sign-guid", uuid)
            .post(formBodyBuilder.build());
    Request request = requestBuilder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed POST updating a video's tags and title, with description added only when non-empty.
   */
  public static void videoUpdate(Context context, String videoId, String tag, String title, String description, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getUPDATE_VIDEO();
    SortedMap<String, String> params = new TreeMap<>();
    params.put("video_id", videoId);
    params.put("tags", tag);
    params.put("title", title);
    if (!TextUtils.isEmpty(description)) {
      params.put("description", description);
    }
    UserManager userManager = new UserManager(context);
    params.put("user", userManager.getUser().getAccessToken());
    FormBody.Builder formBodyBuilder = getSignFormBody(params);
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder requestBuilder = new Request.Builder()
            .url(apiUrl).get()
            .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
            .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
            .addHeader("sign-guid", uuid)
            .post(formBodyBuilder.build());
    Request request = requestBuilder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed GET for the stored user's operation permissions. own_id and own_user come from
   * UserManager.get and login_type is read from UserManager. parent_id from getFather is added
   * only when the login type is 1; unlike articleDelete, no parent token is sent.
   */
  public static void getOperationPower(Context context, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getOPERATION_POWER();
    SortedMap<String, String> params = Utils.Companion.getCommonParameters();
    UserManager userManager = new UserManager(context);
    User user = userManager.get();
    params.put("own_id", user.getId());
    params.put("own_user", user.getAccessToken());
    params.put("login_type", userManager.getLoginType() + ""); // 登录类型
    if (userManager.getLoginType() == 1) {
      params.put("parent_id", userManager.getFather().getId());
    }
    StringBuilder stringBuilder = new StringBuilder(apiUrl)
            .append('?')
            .append(Utils.Companion.buildParamsText(params));
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder builder = new Request.Builder()
            .url(stringBuilder.toString()).get();
    builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
    builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
    builder.addHeader("sign-guid", uuid);
    Request request = builder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Sends the same parameters and branching as getOperationPower to the article permission
   * endpoint.
   */
  public static void getAddArticlePower(Context context, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getARTICLE_POWER();
    SortedMap<String, String> params = Utils.Companion.getCommonParameters();
    UserManager userManager = new UserManager(context);
    User user = userManager.get();
    params.put("own_id", user.getId());
    params.put("own_user", user.getAccessToken());
    params.put("login_type", userManager.getLoginType() + ""); // 登录类型
    if (userManager.getLoginType() == 1) {
      params.put("parent_id", userManager.getFather().getId());
    }
    StringBuilder stringBuilder = new StringBuilder(apiUrl)
            .append('?')
            .append(Utils.Companion.buildParamsText(params));
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder builder = new Request.Builder()
            .url(stringBuilder.toString()).get();
    builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
    builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
    builder.addHeader("sign-guid", uuid);
    Request request = builder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed GET for a page of articles with the given status. The login type comes from the caller,
   * not from UserManager, and it picks the identity fields. Type 1 sends own_id, parent_id and
   * parent_user; type 2 sends only own_user. Any other value sends neither, leaving just the
   * paging, status and common fields.
   */
  public static void getDraftList(Context context, int status, int page, int perPage, int loginType, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getARTICLE_LIST();
    SortedMap<String, String> params = Utils.Companion.getCommonParameters();
    if (loginType == 1) {
      UserManager userManager = new UserManager(context);
      User user = userManager.getFather();
      params.put("own_id", new UserManager(context).get().getId());
      params.put("parent_id", user.getId());
      params.put("parent_user", user.getAccessToken());
    }
    if (loginType == 2) {
      UserManager userManager = new UserManager(context);
      params.put("own_user", userManager.getUser().getAccessToken());
    }
    params.put("page", "" + page);
    params.put("login_type", loginType + ""); // 登录类型
    params.put("perPage", "" + perPage);
    params.put("status", "" + status);
    StringBuilder stringBuilder = new StringBuilder(apiUrl)
            .append('?')
            .append(Utils.Companion.buildParamsText(params));
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder builder = new Request.Builder()
            .url(stringBuilder.toString()).get();
    builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
    builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
    builder.addHeader("sign-guid", uuid);
    Request request = builder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed POST deleting an article. own_id and own_user are always sent, and the parent id and
   * token are added only when the stored login type is 1.
   */
  public static void articleDelete(Context context, String articleId, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getARTICLE_DELETE();
    SortedMap<String, String> params = new TreeMap<>();
    params.put("article_id", articleId);
    UserManager userManager = new UserManager(context);
    User user = userManager.get();
    params.put("own_id", user.getId());
    params.put("own_user", user.getAccessToken());
    params.put("login_type", userManager.getLoginType() + "");
    if (userManager.getLoginType() == 1) {
      params.put("parent_id", userManager.getFather().getId());
      params.put("parent_user", userManager.getFather().getAccessToken());
    }
    FormBody.Builder formBodyBuilder = getSignFormBody(params);
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder requestBuilder = new Request.Builder()
            .url(apiUrl).get()
            .addHeader("sign-timestamp", String.valueOf(timestamp / 1000))
            .addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid))
            .addHeader("sign-guid", uuid)
            .post(formBodyBuilder.build());
    Request request = requestBuilder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Signed GET for one article's details. It carries the same identity fields as articleDelete,
   * but in the query string.
   */
  public static void getArticleShow(Context context, String articleId, Callback callback) {
    String apiUrl = ApiUrl.INSTANCE.getSERVER() + ApiUrl.INSTANCE.getARTICLE_DETAIL();
    SortedMap<String, String> params = Utils.Companion.getCommonParameters();
    params.put("article_id", articleId);
    UserManager userManager = new UserManager(context);
    User user = userManager.get();
    params.put("own_id", user.getId());
    params.put("own_user", user.getAccessToken());
    params.put("login_type", userManager.getLoginType() + "");
    if (userManager.getLoginType() == 1) {
      params.put("parent_id", userManager.getFather().getId());
      params.put("parent_user", userManager.getFather().getAccessToken());
    }
    StringBuilder stringBuilder = new StringBuilder(apiUrl)
            .append('?')
            .append(Utils.Companion.buildParamsText(params));
    String uuid = UUID.randomUUID().toString().replace("-", "");
    long timestamp = System.currentTimeMillis();
    Request.Builder builder = new Request.Builder()
            .url(stringBuilder.toString()).get();
    builder.addHeader("sign-timestamp", String.valueOf(timestamp / 1000));
    builder.addHeader("sign-re", Utils.Companion.getSign(params, timestamp, uuid));
    builder.addHeader("sign-guid", uuid);
    Request request = builder.build();
    getInstance().newCall(request).enqueue(callback);
  }

  /**
   * Merges the common parameters into the caller's map, then copies every entry into a form
   * builder in the map's key order. putAll overwrites, so a caller key that is also a common key
   * ends up with the common value. The map is changed in place, which is what lets callers sign
   * the merged map afterwards.
   */
  public static FormBody.Builder getSignFormBody(SortedMap<String, String> params) {
        params.putAll(Utils.Companion.getCommonParameters());
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, params.get(key));
        }
        return formBodyBuilder;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex.
     * BigInteger drops leading zeros, so a digest whose first byte is 0x0f gives 31 characters
     * instead of 32. Any exception, including one from a null argument, is printed and null is
     * returned.
     */
    public static String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes());
            BigInteger bigInteger = new BigInteger(1, md.digest());
            return bigInteger.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the shared client. The JVM initializes this class once, on first access, so the client
     * is created lazily and only once, even with concurrent callers.
     */
    public static class SingleHolder {
        static OkHttpClient INSTANCE = getOkHttpClient();
    }
}
