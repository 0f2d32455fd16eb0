/*
 * Five distinct consecutive int constants, 12110 through 12114, used as result codes a receiver
 * can tell apart.
 */
package com.zalsatia.photo.manager.utils;

public class PickerCode {
    public static final int RESULT_LOCAL_MEDIA = 12110;
    public static final int RESULT_NET_MEDIA = 12111;

    public static final int RESULT_PREVIEW_BACK = 12112;
    public static final int RESULT_IMAGE_PREVIEW_COMPLETE = 12113;
    public static final int RESULT_VIDEO_PREVIEW_COMPLETE = 12114;

}
