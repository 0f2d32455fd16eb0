/*
 * Stand-in for the Baidu location SDK's BDLocation (not served): one location fix with its result
 * code, coordinates and address parts. LocationClient fills it from the position setting.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No position could be determined (here: the position setting is empty or unreadable). */
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String town;
    private String adCode;

    BDLocation(int locType, double latitude, double longitude, String country, String province,
               String city, String district, String street, String town, String adCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.town = town;
        this.adCode = adCode;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getTown() {
        return town;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The full address: the non-empty parts joined, or null when the fix has none. */
    public String getAddrStr() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, province, city, district, town, street}) {
            if (part != null) sb.append(part);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** The address parts as one object, or null when the fix has no address. */
    public Address getAddress() {
        String addr = getAddrStr();
        return addr == null ? null : new Address(addr, province, city, district);
    }
}
