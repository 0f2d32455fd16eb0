/*
 * Serializable holder for a title and a status string.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import java.io.Serializable;

public class VideoMonitorBean implements Serializable {

    public String title;
    public String status;
}
