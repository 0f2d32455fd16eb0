/*
 * Holds one reply in an interaction thread: its author, the author it answers, timestamps and
 * image URLs. It serves as reply content, as detail, and as its own media source. Nested replies
 * live in meta as objects of the same type, so a thread forms a tree that getReplyList exposes one
 * level at a time. The image count and album entries are both derived from imageDtos.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.IPoliticsReplyContent;
import com.dralania.model.RichMedia;

import java.util.ArrayList;
import java.util.List;

public class InteractionReplyContentDtoList implements IPoliticsReplyContent, IPoliticsDetail, IPoliticsMedia {
    private String id;
    private String interactionId;
    private String content;
    private int type;
    private String nickName;
    private String avatar;
    private String createTime;
    private String createTime_format;
    private String modifyUser;
    private String modifyTime;
    private String modifyTime_format;
    private String relaId;
    private String replyedId;
    private String replyedNickName;
    private String replyedAvatar;
    /**
     * Child replies of this reply. This may be null, which getMeta passes through as is but
     * getReplyList turns into an empty list.
     */
    private List<InteractionReplyContentDtoList> meta;
    private List<String> imageDtos;
    private int replyedType;

    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    public String getModifyTime_format() {
        return modifyTime_format;
    }

    public void setModifyTime_format(String modifyTime_format) {
        this.modifyTime_format = modifyTime_format;
    }

    public List<String> getImageDtos() {
        return imageDtos;
    }

    public void setImageDtos(List<String> imageDtos) {
        this.imageDtos = imageDtos;
    }

    public List<InteractionReplyContentDtoList> getMeta() {
        return meta;
    }

    /**
     * Copies meta into a new list typed as the interface, so callers always get a non-null list
     * they can change without touching meta. When meta is null the result is empty, and only
     * direct children are included, not their own replies.
     */
    @Override
    public List<IPoliticsReplyContent> getReplyList() {
        List<IPoliticsReplyContent> temp = new ArrayList<>();
        if (meta != null) {
            temp.addAll(meta);
        }
        return temp;
    }

    public void setMeta(List<InteractionReplyContentDtoList> meta) {
        this.meta = meta;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public String getInteractionId() {
        return interactionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public String getRelaId() {
        return relaId;
    }

    public void setReplyedId(String replyedId) {
        this.replyedId = replyedId;
    }

    public String getReplyedId() {
        return replyedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setReplyedType(int replyedType) {
        this.replyedType = replyedType;
    }

    public int getReplyedType() {
        return replyedType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setReplyedNickName(String replyedNickName) {
        this.replyedNickName = replyedNickName;
    }

    public String getReplyedNickName() {
        return replyedNickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setReplyedAvatar(String replyedAvatar) {
        this.replyedAvatar = replyedAvatar;
    }

    public String getReplyedAvatar() {
        return replyedAvatar;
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

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * Number of image URLs, or 0 when imageDtos is null. It therefore matches the size of
     * getAlbumUrls whenever that list is non-null.
     */
    @Override
    public int getMediaCount() {
        if (imageDtos != null) {
            return imageDtos.size();
        }
        return 0;
    }

    /**
     * Builds one RichMedia per image URL, passing the constant 2 and this reply's content for both
     * trailing text arguments. Unlike getReplyList, it returns null rather than an empty list when
     * imageDtos is null, so callers must check for it.
     */
    @Override
    public List<RichMedia> getAlbumUrls() {
        if (imageDtos != null) {
            List<RichMedia> temp = new ArrayList<>();
            for (String item : imageDtos) {
                temp.add(new RichMedia(item, 2, null, getContent(), getContent()));
            }
            return temp;
        }
        return null;
    }

    /**
     * Returns this object, since the media interface is implemented here from imageDtos.
     */
    @Override
    public IPoliticsMedia getReplyImage() {
        return this;
    }
}
