/*
 * Login event carrying user info and a string type that defaults to empty.
 */
package com.fenralia.app.model.eventbus.event;

import com.fenralia.app.user.model.UserInfo;

public class LoginEvent {
    public static String LoginOut = "LoginOut";
    public UserInfo userInfo;

    /**
     * Package-private, so code outside this package cannot read the type.
     */
    String type = "";
    public LoginEvent(String type){
        this.type = type;
    }

    public LoginEvent(){}
}
