/*
 * Plain holder for a chat group's id, name, owner account and open flag.
 */
package com.fenralia.app.model.news;

public class ChatRoom {
    public String groupId;
    public String name;
    public String ownerAccount;
    public boolean isOpen;
}
