/* Stand-in for the Umeng share SDK's UMShareConfig (not served): share settings. */
package com.umeng.socialize;

public class UMShareConfig {
    boolean openShareEditActivity;
    int sinaAuthType;

    /** Sets (despite its name) whether a share opens an edit screen first. */
    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
