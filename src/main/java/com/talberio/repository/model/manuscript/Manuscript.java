package com.talberio.repository.model.manuscript;

import android.os.Parcel;
import android.os.Parcelable;

import com.talberio.repository.model.PushChannel;
import com.talberio.repository.model.meta.CatalogMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * An article being written: what the editors fill in and the publish settings add, handed from
 * screen to screen as a Parcelable and sent by ArticleRepository.save or HttpUtil.convergentArticle.
 */
public class Manuscript implements Parcelable {
    private String article_id;
    private String title = "";
    private String interimTitle;
    private int type;
    private List<Image> images = new ArrayList<>();
    private String video_id;
    private String video_ids;
    private String video_type;
    private String content;
    private String keyWord;
    private String logo;
    private String logo_images;
    private int logo_type;
    private String summary;
    private Address scene;
    private List<String> classIds;
    private List<CatalogMeta> articleCatalogs;
    private String url;
    private String audioId;
    private String audios;
    private boolean allowComment = true;
    private String publish_date;
    private String archive_date;
    private String source;
    private int copy_right_flag;
    private int first_pub;
    private List<String> articleClassifys;
    private String special_id;
    private String special_url;
    private List<PushChannel> pushChannels;

    public Manuscript() {
    }

    protected Manuscript(Parcel in) {
        article_id = in.readString();
        title = in.readString();
        interimTitle = in.readString();
        type = in.readInt();
        images = in.createTypedArrayList(Image.CREATOR);
        video_id = in.readString();
        video_ids = in.readString();
        video_type = in.readString();
        content = in.readString();
        keyWord = in.readString();
        logo = in.readString();
        logo_images = in.readString();
        logo_type = in.readInt();
        summary = in.readString();
        scene = in.readParcelable(Address.class.getClassLoader());
        classIds = in.createStringArrayList();
        articleCatalogs = in.createTypedArrayList(CatalogMeta.CREATOR);
        url = in.readString();
        audioId = in.readString();
        audios = in.readString();
        allowComment = in.readInt() == 1;
        publish_date = in.readString();
        archive_date = in.readString();
        source = in.readString();
        copy_right_flag = in.readInt();
        first_pub = in.readInt();
        articleClassifys = in.createStringArrayList();
        special_id = in.readString();
        special_url = in.readString();
        pushChannels = in.createTypedArrayList(PushChannel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(title);
        dest.writeString(interimTitle);
        dest.writeInt(type);
        dest.writeTypedList(images);
        dest.writeString(video_id);
        dest.writeString(video_ids);
        dest.writeString(video_type);
        dest.writeString(content);
        dest.writeString(keyWord);
        dest.writeString(logo);
        dest.writeString(logo_images);
        dest.writeInt(logo_type);
        dest.writeString(summary);
        dest.writeParcelable(scene, flags);
        dest.writeStringList(classIds);
        dest.writeTypedList(articleCatalogs);
        dest.writeString(url);
        dest.writeString(audioId);
        dest.writeString(audios);
        dest.writeInt(allowComment ? 1 : 0);
        dest.writeString(publish_date);
        dest.writeString(archive_date);
        dest.writeString(source);
        dest.writeInt(copy_right_flag);
        dest.writeInt(first_pub);
        dest.writeStringList(articleClassifys);
        dest.writeString(special_id);
        dest.writeString(special_url);
        dest.writeTypedList(pushChannels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Manuscript> CREATOR = new Creator<Manuscript>() {
        @Override
        public Manuscript createFromParcel(Parcel in) {
            return new Manuscript(in);
        }

        @Override
        public Manuscript[] newArray(int size) {
            return new Manuscript[size];
        }
    };

    public String getArticle_id() { return article_id; }
    public void setArticle_id(String article_id) { this.article_id = article_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getInterimTitle() { return interimTitle; }
    public void setInterimTitle(String interimTitle) { this.interimTitle = interimTitle; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<Image> getImages() { return images; }
    public void setImages(List<Image> images) { this.images = images; }
    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }
    public String getVideo_ids() { return video_ids; }
    public void setVideo_ids(String video_ids) { this.video_ids = video_ids; }
    public String getVideo_type() { return video_type; }
    public void setVideo_type(String video_type) { this.video_type = video_type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getKeyWord() { return keyWord; }
    public void setKeyWord(String keyWord) { this.keyWord = keyWord; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getLogo_images() { return logo_images; }
    public void setLogo_images(String logo_images) { this.logo_images = logo_images; }
    public int getLogo_type() { return logo_type; }
    public void setLogo_type(int logo_type) { this.logo_type = logo_type; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public Address getScene() { return scene; }
    public void setScene(Address scene) { this.scene = scene; }
    public List<String> getClassIds() { return classIds; }
    public void setClassIds(List<String> classIds) { this.classIds = classIds; }
    public List<CatalogMeta> getArticleCatalogs() { return articleCatalogs; }
    public void setArticleCatalogs(List<CatalogMeta> articleCatalogs) { this.articleCatalogs = articleCatalogs; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getAudios() { return audios; }
    public void setAudios(String audios) { this.audios = audios; }
    public boolean isAllowComment() { return allowComment; }
    public void setAllowComment(boolean allowComment) { this.allowComment = allowComment; }
    public String getPublish_date() { return publish_date; }
    public void setPublish_date(String publish_date) { this.publish_date = publish_date; }
    public String getArchive_date() { return archive_date; }
    public void setArchive_date(String archive_date) { this.archive_date = archive_date; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getCopy_right_flag() { return copy_right_flag; }
    public void setCopy_right_flag(int copy_right_flag) { this.copy_right_flag = copy_right_flag; }
    public int getFirst_pub() { return first_pub; }
    public void setFirst_pub(int first_pub) { this.first_pub = first_pub; }
    public List<String> getArticleClassifys() { return articleClassifys; }
    public void setArticleClassifys(List<String> articleClassifys) { this.articleClassifys = articleClassifys; }
    public String getSpecial_id() { return special_id; }
    public void setSpecial_id(String special_id) { this.special_id = special_id; }
    public String getSpecial_url() { return special_url; }
    public void setSpecial_url(String special_url) { this.special_url = special_url; }
    public List<PushChannel> getPushChannels() { return pushChannels; }
    public void setPushChannels(List<PushChannel> pushChannels) { this.pushChannels = pushChannels; }
}
