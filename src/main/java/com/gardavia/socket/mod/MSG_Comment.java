package com.gardavia.socket.mod;

/**
 * A live room comment: the author's nick name and avatar and the text. isTip marks a notice row
 * (title or content) rather than a user comment; prop2 "Y" marks a comment from the room's
 * managers.
 */
public class MSG_Comment {
    public String nickName;
    public String avatar;
    public String content;
    public String title;
    public String prop2;
    public boolean isTip;
}
