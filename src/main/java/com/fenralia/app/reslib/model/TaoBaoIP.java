/*
 * Holds the parsed answer of the IP lookup: a numeric code, and a Data with the IP, country,
 * region, city and ISP as strings. Each field has a plain getter and setter and nothing checks the
 * code, so code stays 0 and every string stays null until it is set.
 */
package com.fenralia.app.reslib.model;

/**
 * The reply of the public IP lookup: a code and the caller's address details.
 */
public class TaoBaoIP {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The address part of the reply; each getter returns exactly what its matching setter last
     * stored.
     */
    public static class Data {
        private String ip;
        private String country;
        private String region;
        private String city;
        private String isp;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }
    }
}
