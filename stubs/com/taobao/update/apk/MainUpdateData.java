/* Stand-in for Alibaba EMAS update's MainUpdateData (not served): the offered app version. */
package com.taobao.update.apk;

public class MainUpdateData {
    public String version;
    /** How often a forced update may be offered for this version. */
    public int remindCount;
    /** Size of the package in bytes; 0 when unknown. */
    public long size;
}
