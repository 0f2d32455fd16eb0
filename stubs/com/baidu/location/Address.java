/*
 * Stand-in for the Baidu location SDK's Address (not served). The address parts of a fix, read by
 * the app as plain fields. Filled by LocationClient from the position setting (see LocationClient).
 */
package com.baidu.location;

public class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String district;

    public Address(String address, String province, String city, String district) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
