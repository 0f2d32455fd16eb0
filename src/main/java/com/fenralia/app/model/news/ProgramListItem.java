/*
 * Serializable programme-guide entry whose getItemState classifies an item against the device
 * clock. It prefers the cached startLong and endLong and otherwise parses starttime and endtime
 * through DateParse, so any missing or unreadable time gives NONE. appointment only matters for
 * items not yet started; the other fields are plain values carried for callers.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.assembly.util.DateParse;

import java.io.Serializable;
import java.util.Date;

/**
 * 节目单中的一个节目
 */
public class ProgramListItem implements Serializable {

    /**
     * Pinned so serialized items still load after compatible field changes; change it when a
     * change breaks that form.
     */
    private static final long serialVersionUID = 4715093219604458713L;

    /**
     * 节目相对当前时间的状态：回看、直播中、即将开始、已预约（即将开始且已预约）、未知
     */
    public enum GuideItemState {
        REPLAY, LIVE, COMING_SOON, APPOINTMENTED, NONE
    }

    /**
     * Field names mix capitalized and lower-case styles, but every accessor uses ordinary bean
     * names.
     */
    protected int Id;
    protected String Name;
    protected String starttime;
    protected String endtime;
    protected String PlayTime;
    protected String time;
    protected String channelid;
    protected String Length;
    protected String Description;
    protected String url;
    protected int isPlaying;
    protected String imageUrl;
    public String placeholder;
    /**
     * 节目单接口给出的状态文字：回看、直播中、预告、预约、未知
     */
    public String text;
    /**
     * Nothing in this class changes it.
     */
    public boolean selected = false;
    protected boolean appointment;
    protected int appointmentId;
    /**
     * 开始、结束时间的毫秒值，由解析节目单时填入
     */
    protected long startLong;
    /**
     * Like startLong, only a positive value is trusted; otherwise getItemState parses endtime.
     */
    protected long endLong;
    /**
     * 播放起点：0 按节目单时间，-1 直播，大于 0 为回看的时间戳
     */
    protected long playerStart;

    /**
     * 以当前时间与节目起止时间比较；起止时间未知时为 NONE，已预约的未开始节目为 APPOINTMENTED
     */
    public static GuideItemState getItemState(ProgramListItem item) {
        // A null item is treated like one whose times are unknown.
        if (item == null) return GuideItemState.NONE;
        // A positive cached value wins, so items filled without startLong still get a state from
        // the starttime string.
        long start = item.startLong > 0 ? item.startLong : toMillis(item.starttime);
        long end = item.endLong > 0 ? item.endLong : toMillis(item.endtime);
        // If either bound is unknown (0 or less), the state is NONE rather than guessed from the
        // other.
        if (start <= 0 || end <= 0) return GuideItemState.NONE;
        long now = System.currentTimeMillis();
        // Example with start 10:00 and end 11:00: at 09:30 the result is COMING_SOON, or
        // APPOINTMENTED when appointment is true; at 11:30 it is REPLAY; at exactly 10:00 or 11:00
        // it is LIVE, since both bounds count as live.
        if (now < start) return item.appointment ? GuideItemState.APPOINTMENTED : GuideItemState.COMING_SOON;
        if (now > end) return GuideItemState.REPLAY;
        return GuideItemState.LIVE;
    }

    /**
     * Turns a time string into epoch milliseconds through DateParse; a null Date or any exception
     * becomes 0, which getItemState reads as unknown.
     */
    private static long toMillis(String time) {
        try {
            Date date = DateParse.parseDate(time, null);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(String playTime) {
        PlayTime = playTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public long getStartLong() {
        return startLong;
    }

    public void setStartLong(long startLong) {
        this.startLong = startLong;
    }

    public long getEndLong() {
        return endLong;
    }

    public void setEndLong(long endLong) {
        this.endLong = endLong;
    }

    public long getPlayerStart() {
        return playerStart;
    }

    public void setPlayerStart(long playerStart) {
        this.playerStart = playerStart;
    }
}
