/*
 * Holds one article record and moves it between Android components as a Parcelable, while also
 * answering the IMenuItemList interface. Most members are plain accessors; a few derive their
 * result: getLogo lazily picks a thumbnail from JSON inside appCustomParams, getPublishDate_format
 * falls back to the raw date, and getSpiderId and isFollowed read the attached Spider and the
 * shared SpiderCollection status map. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, ending with parseFlag. appCustomParams and praiseInfo are not
 * parceled.
 */
package com.lanmelor.details.been.menufragmentlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.Spider;
import com.fenralia.app.spider.SpiderCollection;

import java.util.List;

import org.json.JSONObject;

public class Article implements Parcelable,IMenuItemList {
	private long hitCount;    //	浏览量
	private String redirectUrl;
	private String addTime;    //	添加时间
	private List<String> classifyId;    //	频道id
	private String addUser;    //	添加人
	private String publishDate;    //	发布时间
	private int referType;
	private String videoId;
	private String shortTitle;    //	短标题
	private int type;    //	内容类型
	private int shareCount;    //	分享数
	private String modifyTime;    //	更新时间
	private String subTitle;    //	副标题
	private int audioCount;    //	音频数
	private String liveUrl;    //	活动链接
	/**
	 * Set by setLogo, by the Parcel constructor, or by the first successful parse in getLogo,
	 * which overwrites whatever was stored before it.
	 */
	private String logo;          //	缩略图
	private long id;    //	信息ID
	private int resuourceId;    //	来源频道ID
	private List<String> vrUrl;    //	vr文件	[]
	private List<String> image;    //	图片	[]
	private int liveVideoCount;    //	直播间视频数
	private int virtualHitCount;    //	前端浏览量
	/**
	 * Source of the JSON that getLogo parses; it is not written to a Parcel, so it is null on any
	 * copy rebuilt from one.
	 */
	private AppCustomParams appCustomParams;
	private String author;    //	作者
	private String catalogname;    //	导航名称
	private long commentCount;    //	评论数
	private String commentFlag;    //	是否允许评论
	private List<String> liveAudio;    //	直播间音频
	private String barrageFlag;    //	是否允许弹幕
	private int status;
	private int followCount;
	private int liveActivityCount;    //	直播间图文数
	private String description;    //	文字内容
	private List<String> video;    //	视频	[]
	private String title;    //	标题
	private List<String> liveVideo;    //	直播间视频 视频直播视频
	private String adDownload;
	private int videoCount;    //	视频数
	private int duration;    //	时长
	private String catalogId;    //	导航id
	private String isOpenVirtualHitCount;    //	是否开启前端浏览量
	private String refername;    //	来源
	private String vrType;
	private String favorTag;    //	是否允许加精
	private String introduction;    //	简介
	private String summary;    //	摘要
	private String liveActivityFlag;    //	直播间图文标识
	private int isVideo;
	private List<String> label;    //	标签	[]
	private String authorId;    //	作者id
	private String url;    //	文章链接
	private String linkType;
	/**
	 * When this is null or empty, getPublishDate_format returns publishDate instead.
	 */
	private String publishDate_format;    //	发布日期
	private int hitCount_format;    //	浏览量
	private int shareCount_format;    //	分享量
	private int commentCount_format;    //	评论量
	private long supportCount;    //	支持量
	private String supportCount_format;
	private int image_counts;    //	图片数量
	/**
	 * Not written by writeToParcel, so a copy rebuilt from a Parcel has this null.
	 */
	private PraiseInfo praiseInfo;
	/**
	 * When this is null, getSpiderId returns null and isFollowed returns false instead of failing.
	 */
	private Spider spider_user;
	private String livetype;

	/**
	 * Leaves every field at its default, including parseFlag false, so the first getLogo call
	 * attempts the parse.
	 */
	public Article() {
	}

	public void setPraiseInfo(PraiseInfo praise){
		this.praiseInfo=praise;
	}
	public PraiseInfo getPraiseInfo(){
		return this.praiseInfo;
	}

	public void setHitCount(long hitCount) {
		this.hitCount = hitCount;
	}
	public long getHitCount() {
		return this.hitCount;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getRedirectUrl() {
		return this.redirectUrl;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddTime() {
		return this.addTime;
	}

	public void setClassifyId(List<String> classifyId) {
		this.classifyId = classifyId;
	}
	public List<String> getClassifyId() {
		return this.classifyId;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}
	public String getAddUser() {
		return this.addUser;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getPublishDate() {
		return this.publishDate;
	}

	public void setReferType(int referType) {
		this.referType = referType;
	}
	public int getReferType() {
		return this.referType;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoId() {
		return this.videoId;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	public String getShortTitle() {
		return this.shortTitle;
	}

	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return this.type;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public int getShareCount() {
		return this.shareCount;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getModifyTime() {
		return this.modifyTime;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getSubTitle() {
		return this.subTitle;
	}

	public void setAudioCount(int audioCount) {
		this.audioCount = audioCount;
	}
	public int getAudioCount() {
		return this.audioCount;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}
	public String getLiveUrl() {
		return this.liveUrl;
	}

	/**
	 * A value set here before the first successful getLogo parse is replaced by that parse; once
	 * parseFlag is true, the stored value is returned unchanged.
	 */
	@Override
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Returns logo. While parseFlag is false, each call first tries to replace logo with a value
	 * read from the first imgSize string of appCustomParams.customStyle, parsed as a JSON object.
	 */
	@Override
	public String getLogo() {
		if(!parseFlag){
			try {
				// A null anywhere in this chain, an empty imgSize list, or text that is not a JSON
				// object throws here; the catch then leaves logo untouched and parseFlag false, so
				// the next call tries again.
				JSONObject jsonObject = new JSONObject(getAppCustomParams().getCustomStyle().getImgSize().get(0));
				// Type 5 reads the 16_9 key and every other type reads the 4_3 key. For example,
				// with {"16_9":"a.jpg","4_3":"b.jpg"}, type 5 gives a.jpg and type 1 gives b.jpg.
				if (type == 5) {
					// optString returns an empty string for a missing key, so a valid JSON object
					// without the chosen key still overwrites logo, with empty text.
					logo = jsonObject.optString("16_9");
				} else {
					logo = jsonObject.optString("4_3");
				}
				// Reached only after a successful parse; from here on getLogo no longer touches
				// logo, and values from setLogo come back as they were set.
				parseFlag = true;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return logo;
	}

	public void setId(long id){
		this.id = id;
	}
	public long getId() {
		return this.id;
	}

	public void setResuourceId(int resuourceId) {
		this.resuourceId = resuourceId;
	}
	public int getResuourceId() {
		return this.resuourceId;
	}

	public void setVrUrl(List<String> vrUrl) {
		this.vrUrl = vrUrl;
	}
	public List<String> getVrUrl() {
		return this.vrUrl;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}
	public List<String> getImage() {
		return this.image;
	}

	public void setLiveVideoCount(int liveVideoCount) {
		this.liveVideoCount = liveVideoCount;
	}
	public int getLiveVideoCount() {
		return this.liveVideoCount;
	}

	public void setVirtualHitCount(int virtualHitCount) {
		this.virtualHitCount = virtualHitCount;
	}
	public int getVirtualHitCount() {
		return this.virtualHitCount;
	}

	public void setAppCustomParams(AppCustomParams appCustomParams) {
		this.appCustomParams = appCustomParams;
	}
	public AppCustomParams getAppCustomParams() {
		return this.appCustomParams;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return this.author;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getCatalogname() {
		return this.catalogname;
	}

	@Override
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * Returns the raw long count; commentCount_format is a separate int that this getter never
	 * consults.
	 */
	@Override
	public long getCommentCount() {
		return this.commentCount;
	}

	public void setCommentFlag(String commentFlag) {
		this.commentFlag = commentFlag;
	}
	public String getCommentFlag() {
		return this.commentFlag;
	}

	public void setLiveAudio(List<String> liveAudio) {
		this.liveAudio = liveAudio;
	}
	public List<String> getLiveAudio() {
		return this.liveAudio;
	}

	public void setBarrageFlag(String barrageFlag) {
		this.barrageFlag = barrageFlag;
	}
	public String getBarrageFlag() {
		return this.barrageFlag;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return this.status;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	public int getFollowCount() {
		return this.followCount;
	}

	public void setLiveActivityCount(int liveActivityCount) {
		this.liveActivityCount = liveActivityCount;
	}
	public int getLiveActivityCount() {
		return this.liveActivityCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return this.description;
	}

	public void setVideo(List<String> video) {
		this.video = video;
	}
	public List<String> getVideo() {
		return this.video;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return this.title;
	}

	public void setLiveVideo(List<String> liveVideo) {
		this.liveVideo = liveVideo;
	}
	public List<String> getLiveVideo() {
		return this.liveVideo;
	}

	public void setAdDownload(String adDownload) {
		this.adDownload = adDownload;
	}
	public String getAdDownload() {
		return this.adDownload;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	public int getVideoCount() {
		return this.videoCount;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getDuration() {
		return this.duration;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public String getCatalogId() {
		return this.catalogId;
	}

	public void setIsOpenVirtualHitCount(String isOpenVirtualHitCount) {
		this.isOpenVirtualHitCount = isOpenVirtualHitCount;
	}
	public String getIsOpenVirtualHitCount() {
		return this.isOpenVirtualHitCount;
	}

	public void setRefername(String refername) {
		this.refername = refername;
	}
	public String getRefername() {
		return this.refername;
	}

	public void setVrType(String vrType) {
		this.vrType = vrType;
	}
	public String getVrType() {
		return this.vrType;
	}

	public void setFavorTag(String favorTag) {
		this.favorTag = favorTag;
	}
	public String getFavorTag() {
		return this.favorTag;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getIntroduction() {
		return this.introduction;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSummary() {
		return this.summary;
	}

	public void setLiveActivityFlag(String liveActivityFlag) {
		this.liveActivityFlag = liveActivityFlag;
	}
	public String getLiveActivityFlag() {
		return this.liveActivityFlag;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}
	public int getIsVideo() {
		return this.isVideo;
	}

	public void setLabel(List<String> label) {
		this.label = label;
	}
	public List<String> getLabel() {
		return this.label;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public String getAuthorId() {
		return this.authorId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return this.url;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public String getLinkType() {
		return this.linkType;
	}

	public void setPublishDate_format(String publishDate_format) {
		this.publishDate_format = publishDate_format;
	}

	/**
	 * TextUtils.isEmpty treats null and the empty string alike, so either case falls back to
	 * publishDate, which may itself be null.
	 */
	@Override
	public String getPublishDate_format() {
		if(TextUtils.isEmpty(publishDate_format)){
			return publishDate;
		}
		return publishDate_format;
	}

	public void setHitCount_format(int hitCount_format) {
		this.hitCount_format = hitCount_format;
	}
	public int getHitCount_format() {
		return this.hitCount_format;
	}

	public void setShareCount_format(int shareCount_format) {
		this.shareCount_format = shareCount_format;
	}
	public int getShareCount_format() {
		return this.shareCount_format;
	}

	public void setCommentCount_format(int commentCount_format) {
		this.commentCount_format = commentCount_format;
	}
	public int getCommentCount_format() {
		return this.commentCount_format;
	}

	public void setSupportCount(long supportCount) {
		this.supportCount = supportCount;
	}
	/**
	 * Returns the raw long value; the text in supportCount_format is kept separately and not
	 * derived from it.
	 */
	@Override
	public long getSupportCount() {
		return this.supportCount;
	}

	public void setSupportCount_format(String supportCount_format) {
		this.supportCount_format = supportCount_format;
	}
	public String getSupportCount_format() {
		return this.supportCount_format;
	}

	@Override
	public void setImage_counts(int image_counts) {
		this.image_counts = image_counts;
	}
	@Override
	public int getImage_counts() {
		return this.image_counts;
	}

	/**
	 * Drops the value, since there is no field for it; getProp4 returns null whatever is passed
	 * here.
	 */
	@Override
	public void setProp4(String prop4) {
	}

	/**
	 * Returns null on every call, because this class keeps no ArticleItem.
	 */
	@Override
	public ArticleItem getGetArticleItem() {
		return null;
	}

	@Override
	public String getProp4() {
		return null;
	}

	/**
	 * Ignores the flag, so isShanShiPinVideoStyle returns false no matter what is set here.
	 */
	@Override
	public void setShanShiPinVideoStyle(boolean isVideoStyle) {
	}

	@Override
	public boolean isShanShiPinVideoStyle() {
		return false;
	}

	@Override
	public Spider getSpider_user() {
		return spider_user;
	}

	@Override
	public void setSpider_user(Spider spider_user) {
		this.spider_user = spider_user;
	}

	@Override
	public String getLivetype() {
		return livetype;
	}

	@Override
	public void setLivetype(String livetype) {
		this.livetype = livetype;
	}

	/**
	 * If spider_user is null, getUserId throws a NullPointerException, which is caught and
	 * printed, and null is returned; otherwise the user id is passed through as is.
	 */
	@Override
	public String getSpiderId() {
		try {
			return getSpider_user().getUserId();
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up the spider's user id in the status map shared through SpiderCollection.INSTANCE. It
	 * returns true only when an entry exists and equals 1; a null spider_user, a missing entry or
	 * any other value gives false.
	 */
	@Override
	public boolean isFollowed() {
		if(spider_user == null)return false;
		Integer status = SpiderCollection.INSTANCE.getStatusMap().get(spider_user.getUserId());
		// The null test must come first, because unboxing a null Integer in the comparison would
		// throw.
		return status != null && status == 1;
	}

	/**
	 * Rebuilds an Article by reading its fields in exactly the order writeToParcel writes them.
	 * Any field that is added, removed or moved on one side must change identically on the other
	 * side, or every later read picks up the wrong value.
	 */
	protected Article(Parcel in) {
		hitCount = in.readLong();
		redirectUrl = in.readString();
		addTime = in.readString();
		// createStringArrayList pairs with writeStringList and gives back null where a null list
		// was written.
		classifyId = in.createStringArrayList();
		addUser = in.readString();
		publishDate = in.readString();
		referType = in.readInt();
		videoId = in.readString();
		shortTitle = in.readString();
		type = in.readInt();
		shareCount = in.readInt();
		modifyTime = in.readString();
		subTitle = in.readString();
		audioCount = in.readInt();
		liveUrl = in.readString();
		logo = in.readString();
		id = in.readLong();
		resuourceId = in.readInt();
		vrUrl = in.createStringArrayList();
		image = in.createStringArrayList();
		liveVideoCount = in.readInt();
		virtualHitCount = in.readInt();
		author = in.readString();
		catalogname = in.readString();
		commentCount = in.readLong();
		commentFlag = in.readString();
		liveAudio = in.createStringArrayList();
		barrageFlag = in.readString();
		status = in.readInt();
		followCount = in.readInt();
		liveActivityCount = in.readInt();
		description = in.readString();
		video = in.createStringArrayList();
		title = in.readString();
		liveVideo = in.createStringArrayList();
		adDownload = in.readString();
		videoCount = in.readInt();
		duration = in.readInt();
		catalogId = in.readString();
		isOpenVirtualHitCount = in.readString();
		refername = in.readString();
		vrType = in.readString();
		favorTag = in.readString();
		introduction = in.readString();
		summary = in.readString();
		liveActivityFlag = in.readString();
		isVideo = in.readInt();
		label = in.createStringArrayList();
		authorId = in.readString();
		url = in.readString();
		linkType = in.readString();
		publishDate_format = in.readString();
		hitCount_format = in.readInt();
		shareCount_format = in.readInt();
		commentCount_format = in.readInt();
		supportCount = in.readLong();
		supportCount_format = in.readString();
		image_counts = in.readInt();
		// Spider's class loader is passed so that readParcelable can locate Spider's CREATOR; it
		// returns null when a null Spider was written.
		spider_user=in.readParcelable(Spider.class.getClassLoader());
		livetype=in.readString();
		// Read as one byte, 1 for true and 0 for false, to match the final write in writeToParcel.
		parseFlag = in.readByte() != 0;
	}

	/**
	 * Writes the fields in the fixed order that the Parcel constructor reads them. appCustomParams
	 * and praiseInfo are left out, so after a round trip both getters return null, and getLogo on
	 * the copy can only return the logo written here.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(hitCount);
		dest.writeString(redirectUrl);
		dest.writeString(addTime);
		dest.writeStringList(classifyId);
		dest.writeString(addUser);
		dest.writeString(publishDate);
		dest.writeInt(referType);
		dest.writeString(videoId);
		dest.writeString(shortTitle);
		dest.writeInt(type);
		dest.writeInt(shareCount);
		dest.writeString(modifyTime);
		dest.writeString(subTitle);
		dest.writeInt(audioCount);
		dest.writeString(liveUrl);
		// Writes the field directly rather than calling getLogo, so parceling never triggers the
		// JSON parse; an unparsed logo travels as it is, together with parseFlag.
		dest.writeString(logo);
		dest.writeLong(id);
		dest.writeInt(resuourceId);
		dest.writeStringList(vrUrl);
		dest.writeStringList(image);
		dest.writeInt(liveVideoCount);
		dest.writeInt(virtualHitCount);
		dest.writeString(author);
		dest.writeString(catalogname);
		dest.writeLong(commentCount);
		dest.writeString(commentFlag);
		dest.writeStringList(liveAudio);
		dest.writeString(barrageFlag);
		dest.writeInt(status);
		dest.writeInt(followCount);
		dest.writeInt(liveActivityCount);
		dest.writeString(description);
		dest.writeStringList(video);
		dest.writeString(title);
		dest.writeStringList(liveVideo);
		dest.writeString(adDownload);
		dest.writeInt(videoCount);
		dest.writeInt(duration);
		dest.writeString(catalogId);
		dest.writeString(isOpenVirtualHitCount);
		dest.writeString(refername);
		dest.writeString(vrType);
		dest.writeString(favorTag);
		dest.writeString(introduction);
		dest.writeString(summary);
		dest.writeString(liveActivityFlag);
		dest.writeInt(isVideo);
		dest.writeStringList(label);
		dest.writeString(authorId);
		dest.writeString(url);
		dest.writeString(linkType);
		dest.writeString(publishDate_format);
		dest.writeInt(hitCount_format);
		dest.writeInt(shareCount_format);
		dest.writeInt(commentCount_format);
		dest.writeLong(supportCount);
		dest.writeString(supportCount_format);
		dest.writeInt(image_counts);
		// writeParcelable accepts a null spider_user, and the matching readParcelable returns null
		// for it.
		dest.writeParcelable(spider_user,flags);
		dest.writeString(livetype);
		dest.writeByte((byte) (parseFlag ? 1 : 0));
	}

	/**
	 * Returns 0 because nothing written here is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable requires this public static field. Android looks it up by name to rebuild
	 * Articles through the Parcel constructor and to allocate typed arrays.
	 */
	public static final Creator<Article> CREATOR = new Creator<Article>() {
		@Override
		public Article createFromParcel(Parcel in) {
			return new Article(in);
		}

		@Override
		public Article[] newArray(int size) {
			return new Article[size];
		}
	};
	/**
	 * Package-private and false by default. getLogo sets it after its first successful parse so
	 * that later calls skip reparsing. It is parceled, so a copy keeps the same state.
	 */
	boolean parseFlag;
}
