/*
 * Models one chat-room message (plain text, system notice, room join or gift) and builds each kind
 * through a static factory. Every factory sets msgType from the nested MsgType enum, and all
 * except the system notice copy the avatar and nickname from the UserInfo they are given. The
 * getters and setters let other code read or fill the same fields afterwards. toString serializes
 * the whole object to JSON with fastjson, which reads public fields and getters, so getSendName's
 * defaulting shows up in that output.
 */
package com.fenralia.im.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.user.model.UserInfo;

import java.util.Random;

public class FenraliaIMMsgEntity {

    /**
     * Held as a CharSequence so the factories can store styled text unchanged; setMsgText accepts
     * only a String.
     */
    private CharSequence msgText;
    private int sendLevel;
    private int msgType;
    private int giftType;
    private int giftCount;//gift count send
    /**
     * Starts at 10 and no method in this class changes it, so every built message carries 10
     * unless a caller assigns the field.
     */
    public int price = 10;
    private String giftName;
    private String sendName;
    public String giftImg;
    public String giftGIFImg;
    private String userAvatar;//用户头像
    public String giftPrice;//商品金额
    public String vipPrice;//VIP金额
    public String goods_id;
    public String cps_id;


    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSendName() {
        // Replaces a null or empty name with "" and stores it back, so callers and the JSON output
        // never see null here.
        if (TextUtils.isEmpty(sendName)){
            sendName = "";
        }
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }


    public CharSequence getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public int getSendLevel() {
        return sendLevel;
    }

    public void setSendLevel(int sendLevel) {
        this.sendLevel = sendLevel;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public String toString() {
        // The output includes the public fields, so price appears as 10 and sendName as "" even on
        // a system notice that never set them.
        return JSONObject.toJSONString(this);
    }

    /**
     * Builds a text message with type value 2 (TXT_MSG), sender level 0, and the avatar and
     * nickname of userInfo; userInfo must not be null because both are read from it.
     */
    public static FenraliaIMMsgEntity buildTxtMsg(CharSequence msg, UserInfo userInfo){
        FenraliaIMMsgEntity fenraliaIMMsgEntity = new FenraliaIMMsgEntity();
        fenraliaIMMsgEntity.msgType = MsgType.TXT_MSG.getValue();
        fenraliaIMMsgEntity.msgText = msg;
        fenraliaIMMsgEntity.userAvatar = userInfo.getAvatar();
        Random random = new Random();
        random.nextInt(5);
        fenraliaIMMsgEntity.setSendLevel(0);
        fenraliaIMMsgEntity.sendName = userInfo.getNickname();
        return fenraliaIMMsgEntity;
    }
    /**
     * Builds a system notice with type value 10086 and only the text; the avatar stays null and
     * the sender name becomes "" once read through getSendName.
     */
    public static FenraliaIMMsgEntity buildSystemMsg(CharSequence msg){
        FenraliaIMMsgEntity fenraliaIMMsgEntity = new FenraliaIMMsgEntity();
        fenraliaIMMsgEntity.msgType = MsgType.SYSTEM.getValue();
        fenraliaIMMsgEntity.msgText = msg;
        return fenraliaIMMsgEntity;
    }
    /**
     * Builds a join notice with type value 1 and the joining user's avatar and nickname, but no
     * text.
     */
    public static FenraliaIMMsgEntity buildJoinRoomMsg(UserInfo userInfo){
        FenraliaIMMsgEntity fenraliaIMMsgEntity = new FenraliaIMMsgEntity();
        fenraliaIMMsgEntity.userAvatar = userInfo.getAvatar();
        fenraliaIMMsgEntity.msgType = MsgType.JOIN_ROOM.getValue();
        fenraliaIMMsgEntity.setSendName(userInfo.getNickname());
        return fenraliaIMMsgEntity;
    }

    /**
     * Builds a gift message with type value 3 and sender level 0, recording the gift name, count
     * and type together with the sender's avatar and nickname.
     */
    public static FenraliaIMMsgEntity buildSendGiftMsg(String giftName, int giftCount, int giftType, UserInfo userInfo){
        FenraliaIMMsgEntity fenraliaIMMsgEntity = new FenraliaIMMsgEntity();
        Random random = new Random();
        random.nextInt(5);
        fenraliaIMMsgEntity.setSendLevel(0);
        fenraliaIMMsgEntity.userAvatar = userInfo.getAvatar();
        fenraliaIMMsgEntity.msgType = MsgType.SEND_GIFT.getValue();
        fenraliaIMMsgEntity.giftCount = giftCount;
        fenraliaIMMsgEntity.giftName = giftName;
        fenraliaIMMsgEntity.giftType = giftType;
        fenraliaIMMsgEntity.setSendName(userInfo.getNickname());
        return fenraliaIMMsgEntity;
    }


    /**
     * Fuller gift message with the same type value 3 and level 0 as buildSendGiftMsg, plus the
     * animated image, goods id and the regular and VIP price strings; cps_id and giftImg stay
     * unset.
     */
    public static FenraliaIMMsgEntity buildSendGiftMsg2(String giftGIFImg, String goods_id, int giftCount, int giftType, String giftName, String giftPrice, String vipPrice, UserInfo userInfo){
        FenraliaIMMsgEntity entity = new FenraliaIMMsgEntity();
        Random random = new Random();
        random.nextInt(5);
        entity.setSendLevel(0);
        entity.userAvatar = userInfo.getAvatar();
        entity.msgType = MsgType.SEND_GIFT.getValue();
        entity.giftCount = giftCount;
        entity.giftType = giftType;

        entity.giftGIFImg = giftGIFImg;
        entity.goods_id = goods_id;
        entity.giftName = giftName;
        entity.giftPrice = giftPrice;
        entity.vipPrice = vipPrice;

        entity.setSendName(userInfo.getNickname());
        return entity;
    }


    /**
     * Wire values for msgType; getValue returns the number the factories store, e.g. SEND_GIFT
     * gives 3 and SYSTEM gives 10086.
     */
    public enum MsgType{
        JOIN_ROOM(1),//加入房间
        TXT_MSG(2),//文本消息
        SEND_GIFT(3),//赠送礼物
        SYSTEM(10086),//系统消息
        SELF_SEND(10010);//自己发送的消息；
        int typeValue;
        MsgType(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getValue() {
            return typeValue;
        }

    }
}
