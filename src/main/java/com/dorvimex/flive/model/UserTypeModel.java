/*
 * Pairs a user's uid and login string with a UserType state in one mutable object.
 */
package com.dorvimex.flive.model;

public class UserTypeModel {

    private String user_login;
    private String uid;
    private UserType userType;

    /**
     * The arguments come in the order uid, then login, which differs from the field order. Both
     * are strings, so swapping them at a call site still compiles.
     */
    public UserTypeModel(String uid, String userLogin, UserType userType) {
        this.uid = uid;
        this.user_login = userLogin;
        this.userType = userType;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
