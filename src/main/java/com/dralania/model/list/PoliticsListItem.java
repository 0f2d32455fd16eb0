/*
 * Holds one list entry's fields as plain properties and carries them between Android components
 * through Parcelable, writing and reading them in one fixed order. The entry's counts and its
 * media list are derived from the image and video URL lists rather than stored. getImageCount and
 * getVideoCount feed getContentType and getMediaCount, and getAlbumUrls builds and caches a
 * RichMedia list from the same two lists. Because that cache is filled on the first call, setting
 * the media lists after getAlbumUrls has run does not change what it returns.
 */
package com.dralania.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsListItem;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.RichMedia;
import com.dralania.model.detail.InteractionReplyContentDtoList;
import com.dralania.model.detail.InteractionprocessList;

import java.util.ArrayList;
import java.util.List;

public class PoliticsListItem implements IPoliticsListItem ,IPoliticsMedia,IPoliticsDetail,Parcelable{
	private long id; //问政ID
	private int type; //问政类型
	private int status; //状态
	private int operationStatus; //操作状态
	private String userId; //用户ID
	private int siteId; //平台ID
	private String nickName; //昵称
	private String realyName; //真实姓名
	private String mobile; //手机号
	private String avatar; //头像
	private String title; //标 题
	private String content; //内 容
	private String address; //地址
	private String images; //图集
	/**
	 * Held as a long and parcelled with writeLong/readLong, unlike praiseCount__format (two
	 * underscores), which is a String; the two are separate fields.
	 */
	private long praiseCount_format;
	private int hitCount; //点击量
	private String pushTime; //发布时间
	private String pushTime_format; //发布时间格式化
	private String hitCount_format; //点击量格式化
	private String virtualHitCount_format; //虚拟点击量格式化
	private String cardinalNumber_format; //基数格式化
	private String createTime_format; //开始时间格式化
	private String modifyTime_format; //修改时间格式化
	private String commentCount_format; //评论数量格式化
	private long praiseCount; //点赞数量
	private String praiseCount__format; //点赞数量格式化
	private int virtualHitCount; //虚拟点击量
	private String cardinalNumber; //基数
	private String topFlag; //置顶标识
	private long orderFlag; //排序标识
	private int score; //综合算法计算投票数 默认0
	private String createTime; //创建时间
	private String modifyUser; //修改者ID
	private int belongPlatformFlag; //归属平台标识
	private int rejectedFlag; //通过被拒绝标识
	private String modifyTime; //修改时间
	private int commentNumber; //评论数量
	private int pressNumber; //参与
	/**
	 * The reply, task and process lists are set and returned only through their accessors; no
	 * other method here reads them.
	 */
	private List<InteractionReplyContentDtoList> interactionReplyDtoList;
	private List<PoliticstaskDtoList> politicstaskDtoList; // 任务
	private List<MediaItem> interactioninfoVideoList; // 视频集合
	private List<MediaItem> interactioninfoAudioList; // 音频集合
	private List<String> interactioninfoImageList; // 图片集合
	/**
	 * imageCount and videoCount are stored and parcelled, but their getters return the list sizes
	 * instead; only audioCount is returned as stored.
	 */
	private int imageCount; // 图片数目
	private int videoCount; // 视频数目
	private int audioCount; // 语音数目
	private  List<InteractionprocessList> interactionprocessList;
	/**
	 * forWardFlag, publishFlag and newId are plain strings that pass only through their accessors
	 * and the parcel.
	 */
	private String forWardFlag;
	private String publishFlag;
	private String newId;
	/**
	 * Returned both by getUrl and by getShareUrl.
	 */
	private String url;
	/**
	 * Entry-level logo returned by getLogo, separate from the video logo that getAlbumUrls takes
	 * from the first MediaItem.
	 */
	private String logo;

	/**
	 * Leaves every field at its Java default (0 or null) until setters fill it.
	 */
	public PoliticsListItem() {
	}

	/**
	 * Rebuilds an entry from a parcel. Each read must match the type and position of the
	 * corresponding write in writeToParcel, because a Parcel holds values without names and one
	 * mismatch shifts every later field.
	 */
	protected PoliticsListItem(Parcel in) {
		id = in.readLong();
		type = in.readInt();
		status = in.readInt();
		operationStatus = in.readInt();
		userId = in.readString();
		siteId = in.readInt();
		nickName = in.readString();
		realyName = in.readString();
		mobile = in.readString();
		avatar = in.readString();
		title = in.readString();
		content = in.readString();
		address = in.readString();
		images = in.readString();
		praiseCount_format = in.readLong();
		hitCount = in.readInt();
		pushTime = in.readString();
		pushTime_format  = in.readString();
		hitCount_format = in.readString();
		virtualHitCount_format  = in.readString();
		cardinalNumber_format = in.readString();
		createTime_format  = in.readString();
		modifyTime_format = in.readString();
		commentCount_format  = in.readString();
		praiseCount = in.readLong();
		praiseCount__format  = in.readString();
		virtualHitCount  = in.readInt();
		cardinalNumber = in.readString();
		topFlag = in.readString();
		orderFlag = in.readLong();
		score  = in.readInt();
		createTime = in.readString();
		modifyUser = in.readString();
		belongPlatformFlag  = in.readInt();
		rejectedFlag = in.readInt();
		modifyTime = in.readString();
		commentNumber  = in.readInt();
		pressNumber = in.readInt();
		// The image URL list crosses the parcel, and the video and audio lists as JSON text. The
		// reply, task and process lists are not written, so they come back null.
		interactioninfoImageList = in.createStringArrayList();
		// Each parse reverses the JSON.toJSONString call in writeToParcel, so MediaItem has to
		// remain convertible to and from JSON by fastjson.
		interactioninfoVideoList = JSON.parseArray(in.readString(), MediaItem.class);
		interactioninfoAudioList = JSON.parseArray(in.readString(), MediaItem.class);
		imageCount  = in.readInt();
		videoCount = in.readInt();
		audioCount = in.readInt();
		forWardFlag = in.readString();
		publishFlag = in.readString();
		newId = in.readString();
		url = in.readString();
		// status is read a second time here because writeToParcel writes it again at this
		// position; this value overwrites the one read earlier, and removing only the read or only
		// the write would misalign logo.
		status = in.readInt();
		logo=in.readString();
	}

	/**
	 * Writes the fields in the order the Parcel constructor reads them. richMediaList is not
	 * written, so a rebuilt entry recomputes it from the parcelled image and video lists on its
	 * first getAlbumUrls call.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(type );
		dest.writeInt(status);
		dest.writeInt(operationStatus );
		dest.writeString(userId);
		dest.writeInt(siteId );
		dest.writeString(nickName);
		dest.writeString(realyName);
		dest.writeString(mobile);
		dest.writeString(avatar);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(address);
		dest.writeString(images);
		dest.writeLong(praiseCount_format);
		dest.writeInt(hitCount);
		dest.writeString(pushTime);
		dest.writeString(pushTime_format);
		dest.writeString(hitCount_format);
		dest.writeString(virtualHitCount_format);
		dest.writeString(cardinalNumber_format);
		dest.writeString(createTime_format);
		dest.writeString(modifyTime_format);
		dest.writeString(commentCount_format);
		dest.writeLong(praiseCount );
		dest.writeString(praiseCount__format );
		dest.writeInt(virtualHitCount );
		dest.writeString(cardinalNumber);
		dest.writeString(topFlag);
		dest.writeLong(orderFlag);
		dest.writeInt(score);
		dest.writeString(createTime);
		dest.writeString(modifyUser);
		dest.writeInt(belongPlatformFlag);
		dest.writeInt(rejectedFlag);
		dest.writeString(modifyTime);
		dest.writeInt(commentNumber);
		dest.writeInt(pressNumber);
		// writeStringList pairs with createStringArrayList in the constructor, which returns an
		// ArrayList of the same URLs.
		dest.writeStringList(interactioninfoImageList);
		// The video and audio lists travel as JSON text, and the constructor parses them back into
		// MediaItem lists with JSON.parseArray.
		dest.writeString(JSON.toJSONString(interactioninfoVideoList));
		dest.writeString(JSON.toJSONString(interactioninfoAudioList));
		dest.writeInt(imageCount );
		dest.writeInt(videoCount );
		dest.writeInt(audioCount);
		dest.writeString(forWardFlag);
		dest.writeString(publishFlag);
		dest.writeString(newId);
		dest.writeString(url);
		// This is the second write of status; it must stay just before logo to line up with the
		// constructor's second readInt.
		dest.writeInt(status );
		dest.writeString(logo);
	}

	/**
	 * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild entries. createFromParcel
	 * delegates to the Parcel constructor, and newArray allocates an array whose slots are null.
	 */
	public static final Creator<PoliticsListItem> CREATOR = new Creator<PoliticsListItem>() {
		@Override
		public PoliticsListItem createFromParcel(Parcel in) {
			return new PoliticsListItem(in);
		}

		@Override
		public PoliticsListItem[] newArray(int size) {
			return new PoliticsListItem[size];
		}
	};

	/**
	 * Method:getPushTime
	 * Description:获取发布时间
	 * @return
	 */
	public String getPushTime() {
		return pushTime;
	}

	/**
	 * Method:setPushTime
	 * Description:添加发布时间
	 * @param pushTime
	 */
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	/**
	 * Method:getPushTime_format
	 * Description:获取格式化时间
	 * @return
	 */
	public String getPushTime_format() {
		return pushTime_format;
	}

	public void setPushTime_format(String pushTime_format) {
		this.pushTime_format = pushTime_format;
	}

	/**
	 * Method:getHitCount_format
	 * Description:点击数量
	 * @return
	 */
	public String getHitCount_format() {
		return hitCount_format;
	}

	public void setHitCount_format(String hitCount_format) {
		this.hitCount_format = hitCount_format;
	}

	/**
	 * Method:getVirtualHitCount_format
	 * Description:虚拟点击数
	 * @return
	 */
	public String getVirtualHitCount_format() {
		return virtualHitCount_format;
	}

	/**
	 * Method:setVirtualHitCount_format
	 * Description:设置虚拟点击数
	 * @param virtualHitCount_format
	 */
	public void setVirtualHitCount_format(String virtualHitCount_format) {
		this.virtualHitCount_format = virtualHitCount_format;
	}

	/**
	 * Method:getCardinalNumber_format
	 * Description:获取基数
	 * @return
	 */
	public String getCardinalNumber_format() {
		return cardinalNumber_format;
	}

	/**
	 * Method:setCardinalNumber_format
	 * Description:设置基数
	 * @param cardinalNumber_format
	 */
	public void setCardinalNumber_format(String cardinalNumber_format) {
		this.cardinalNumber_format = cardinalNumber_format;
	}

	/**
	 * Method:getCreateTime_format
	 * Description:创建时间
	 * @return
	 */
	public String getCreateTime_format() {
		return createTime_format;
	}

	/**
	 * Method:setCreateTime_format
	 * Description:设置创建时间
	 * @param createTime_format
	 */
	public void setCreateTime_format(String createTime_format) {
		this.createTime_format = createTime_format;
	}

	/**
	 * Method:getModifyTime_format
	 * Description:获取修改时间
	 * @return
	 */
	public String getModifyTime_format() {
		return modifyTime_format;
	}

	/**
	 * Method:setModifyTime_format
	 * Description:设置修改时间
	 * @param modifyTime_format
	 */
	public void setModifyTime_format(String modifyTime_format) {
		this.modifyTime_format = modifyTime_format;
	}

	/**
	 * Method:getCommentCount_format
	 * Description:获取评论的数量
	 * @return
	 */
	public String getCommentCount_format() {
		return commentCount_format;
	}

	public void setCommentCount_format(String commentCount_format) {
		this.commentCount_format = commentCount_format;
	}

	public long getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(long praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getPraiseCount__format() {
		return praiseCount__format;
	}

	public void setPraiseCount__format(String praiseCount__format) {
		this.praiseCount__format = praiseCount__format;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setOperationStatus(int operationStatus) {
		this.operationStatus = operationStatus;
	}

	public int getOperationStatus() {
		return operationStatus;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setRealyName(String realyName) {
		this.realyName = realyName;
	}

	public String getRealyName() {
		return realyName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getImages() {
		return images;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public int getHitCount() {
		return hitCount;
	}



	public void setVirtualHitCount(int virtualHitCount) {
		this.virtualHitCount = virtualHitCount;
	}

	public int getVirtualHitCount() {
		return virtualHitCount;
	}

	public void setCardinalNumber(String cardinalNumber) {
		this.cardinalNumber = cardinalNumber;
	}

	public String getCardinalNumber() {
		return cardinalNumber;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	public String getTopFlag() {
		return topFlag;
	}

	public void setOrderFlag(long orderFlag) {
		this.orderFlag = orderFlag;
	}

	public long getOrderFlag() {
		return orderFlag;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public String getModifyUser() {
		return modifyUser;
	}

	public void setBelongPlatformFlag(int belongPlatformFlag) {
		this.belongPlatformFlag = belongPlatformFlag;
	}

	public int getBelongPlatformFlag() {
		return belongPlatformFlag;
	}

	public void setRejectedFlag(int rejectedFlag) {
		this.rejectedFlag = rejectedFlag;
	}

	public int getRejectedFlag() {
		return rejectedFlag;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public void setPressNumber(int pressNumber) {
		this.pressNumber = pressNumber;
	}

	public int getPressNumber() {
		return pressNumber;
	}

	public void setInteractionReplyDtoList(List<InteractionReplyContentDtoList> interactionReplyDtoList) {
		this.interactionReplyDtoList = interactionReplyDtoList;
	}

	public List<InteractionReplyContentDtoList> getInteractionReplyDtoList() {
		return interactionReplyDtoList;
	}

	public void setPoliticstaskDtoList(List<PoliticstaskDtoList> politicstaskDtoList) {
		this.politicstaskDtoList = politicstaskDtoList;
	}

	public List<PoliticstaskDtoList> getPoliticstaskDtoList() {
		return politicstaskDtoList;
	}

	public void setInteractioninfoVideoList(List<MediaItem> interactioninfoVideoList) {
		this.interactioninfoVideoList = interactioninfoVideoList;
	}

	/**
	 * Only the first element of this list reaches getAlbumUrls, while getVideoCount counts all of
	 * them.
	 */
	public List<MediaItem> getInteractioninfoVideoList() {
		return interactioninfoVideoList;
	}

	public void setInteractioninfoAudioList(List<MediaItem> interactioninfoAudioList) {
		this.interactioninfoAudioList = interactioninfoAudioList;
	}

	/**
	 * Parcelled as JSON, but not read by any count or media method here.
	 */
	public List<MediaItem> getInteractioninfoAudioList() {
		return interactioninfoAudioList;
	}

	public void setInteractioninfoImageList(List<String> interactioninfoImageList) {
		this.interactioninfoImageList = interactioninfoImageList;
	}

	/**
	 * Returns the stored list itself; getImageCount, getMediaCount, getContentType and
	 * getAlbumUrls all read it.
	 */
	public List<String> getInteractioninfoImageList() {
		return interactioninfoImageList;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public int getImageCount() {
		// Counts the image URL list and ignores the imageCount field: with three URLs this returns
		// 3 even after setImageCount(0), and with a null list it returns 0.
		return interactioninfoImageList!=null?interactioninfoImageList.size():0;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public int getVideoCount() {
		// Derived from the video list size in the same way, ignoring the videoCount field.
		return interactioninfoVideoList!=null?interactioninfoVideoList.size():0;
	}
	public void setAudioCount(int audioCount) {
		this.audioCount = audioCount;
	}

	public int getAudioCount() {
		// Unlike the image and video getters, this returns the stored field, which has no link to
		// the size of interactioninfoAudioList.
		return audioCount;
	}

	public void setInteractionprocessList(List<InteractionprocessList> interactionprocessList) {
		this.interactionprocessList = interactionprocessList;
	}

	public List<InteractionprocessList> getInteractionprocessList() {
		return interactionprocessList;
	}

	public void setForWardFlag(String forWardFlag) {
		this.forWardFlag = forWardFlag;
	}

	public String getForWardFlag() {
		return forWardFlag;
	}

	public void setPublishFlag(String publishFlag) {
		this.publishFlag = publishFlag;
	}

	public String getPublishFlag() {
		return publishFlag;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getNewId() {
		return newId;
	}

	// 列表类型 唯一标示: 1 无图片和视频, 2 有图片或视频
	@Override
	public int getContentType(){
		// Only images and videos count and audio is ignored, so 0 videos with 2 images gives 2,
		// while an entry with only audio gives 1.
		if (getVideoCount() <= 0 && getImageCount() <= 0){
			return 1;
		}
		return 2;
	}
	/**
	 * Cache filled by getAlbumUrls on its first call and never cleared; it is not parcelled.
	 */
	List<RichMedia> richMediaList;

	@Override
	public int getMediaCount() {
		// Sum of image URLs and videos, with audio excluded. Because getAlbumUrls adds at most one
		// video, 2 videos and 3 images give 5 here but only 4 album entries.
		return getImageCount() +  getVideoCount();
	}

	/**
	 * 获取所有多媒体
	 * 内嵌视频
	 * type=1代表视频
	 * type=0代表图片
	 *
	 * @return arraylist
	 */
	@Override
	public List<RichMedia> getAlbumUrls() {

			// Built only once: later calls return the same list object, so changes to the video or
			// image lists after the first call are not reflected.
			if (richMediaList == null ) {
				richMediaList=new ArrayList<>();
				// Only the first video is added, with type 1, its logo as the picture URL and the
				// MediaItem itself attached, along with the entry's title and content.
				if (interactioninfoVideoList!=null&&interactioninfoVideoList.size()>0){
					RichMedia rich = new RichMedia(interactioninfoVideoList.get(0).getLogo(), 1,interactioninfoVideoList.get(0),getTitle(),getContent());
					richMediaList.add(rich);
				}

				// Each image URL follows the video in list order, with type 0 and no MediaItem;
				// for example, 2 videos and 3 images give 4 entries, with the video first.
				if (interactioninfoImageList!=null){
					for(int i=0;i<interactioninfoImageList.size();i++){
						RichMedia rich = new RichMedia(interactioninfoImageList.get(i) , 0,null,title,getContent());
						richMediaList.add(rich);
					}
				}

			}
			// Returns the cached list, which is empty but non-null when neither media list has
			// entries.
			return richMediaList;

	}

	@Override
	public String getShareUrl() {
		return url;
	}

	@Override
	public long getPraiseCount_format() {
		return praiseCount_format;
	}

	public void setPraiseCount_format(long praiseCount_format) {
		this.praiseCount_format = praiseCount_format;
	}

	@Override
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
