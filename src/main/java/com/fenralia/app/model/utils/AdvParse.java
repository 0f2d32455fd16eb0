/*
 * Converts ad descriptions into AppVideoAdItem lists for playback. The VideoAdDetail overloads
 * walk each ad's inline creatives and pass each creative to parse(Creative). parse(Creative) maps
 * either a linear creative, using a duration parsed from HH:MM:SS, or a non-linear one.
 * parse(IAdResults) builds a single item from the first result of another ad source. Failures are
 * caught and printed rather than thrown, so callers get null or a shorter list instead of an
 * exception.
 */
package com.fenralia.app.model.utils;

import android.text.TextUtils;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.Ad;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.Creative;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.Linear;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.VideoAdDetail;

import java.util.ArrayList;
import java.util.List;

public class AdvParse {
    static final String IMAGE = "image";
    /**
     * Keeps only ads whose id equals yuanId. An exception inside one ad skips just that ad. The
     * method returns null rather than an empty list when nothing was collected.
     */
    public static List<AppVideoAdItem> parse(VideoAdDetail adDetail, int yuanId) {
        try {
            List<AppVideoAdItem> adList = null;
            adList = new ArrayList<>();
            List<Ad> vastList = adDetail.getVAST().getAdList();
            for (Ad ad : vastList) {
                try {
                    if (ad.getId() != yuanId) {
                        continue;
                    }
                    for (int i = 0; i < ad.getInLine().getCreatives().getAdCreativeList().size(); i++) {
                        AppVideoAdItem x = parse(ad.getInLine().getCreatives().getAdCreativeList().get(i));
                        if (x != null) {
                            adList.add(x);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adList.size() > 0) {
                return adList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same walk as the filtered overload, but over every ad in the VAST list; it also returns null
     * when no item was collected.
     */
    public static List<AppVideoAdItem> parse(VideoAdDetail adDetail) {
        try {
            List<AppVideoAdItem> adList = null;
            adList = new ArrayList<>();
            List<Ad> vastList = adDetail.getVAST().getAdList();
            for (Ad ad : vastList) {
                try {
                    for (int i = 0; i < ad.getInLine().getCreatives().getAdCreativeList().size(); i++) {
                        AppVideoAdItem x = parse(ad.getInLine().getCreatives().getAdCreativeList().get(i));
                        if (x != null) {
                            adList.add(x);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adList.size() > 0) {
                return adList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A linear creative yields an item only when its getCountDown() is above zero. The result is
     * null otherwise, when there is neither a linear nor a non-linear part, or on any exception.
     */
    public static AppVideoAdItem parse(Creative creative) {
        try {
            AppVideoAdItem item = new AppVideoAdItem();
            Linear linear = creative.getLinear();
            if (linear != null) {
                item.trackingList = creative.getLinear().getTrackingEvents().getTracking();
                // A media type beginning with "image" marks the item as a still image; any other
                // type is treated as video.
                item.isVideo = !creative.getLinear().getMediaFiles().getMediaFile().getType().startsWith(IMAGE);
                item.resource = creative.getLinear().getMediaFiles().getMediaFile().getContent();
                item.duration = parseDuration(creative.getLinear().getDuration());
                item.linkUrl = creative.getLinear().getVideoClicks().getClickThrough();
                item.clickTracking = creative.getLinear().getVideoClicks().getClickTracking();
                if (item.getCountDown() > 0) {
                    return item;
                }
            } else if (creative.getNonLinearAds().getNonLinear() != null) {
                item.trackingList = creative.getNonLinearAds().getTrackingEvents().getTracking();
                if (creative.getNonLinearAds().getNonLinear().getStaticResource().getCreativeType().startsWith(IMAGE)) {
                    item.isVideo = false;
                } else {
                    item.isVideo = true;
                }
                item.resource = creative.getNonLinearAds().getNonLinear().getStaticResource().getContent();
                item.linkUrl = creative.getNonLinearAds().getNonLinear().getNonLinearClickThrough();
                item.clickTracking = creative.getNonLinearAds().getNonLinear().getNonLinearClickTracking();
                // Non-linear items are the only ones marked closable here, and no duration is set
                // for them.
                item.canClose = true;
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads hours, minutes and seconds and returns total seconds: "00:01:30" gives 0*3600 + 1*60 +
     * 30 = 90. Empty input, fewer than three parts or a non-numeric part leave the result at 0.
     */
    static int parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)){
            return 0;
        }
        String[] my = duration.split(":");
        int result = 0;
        try {
            result = Integer.valueOf(my[0]) * 60 * 60 + Integer.valueOf(my[1]) * 60 + Integer.valueOf(my[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses only the first ad result; an ad type of 1 marks an image and every other type a video.
     * Unlike the other overloads, this one returns an empty list, not null, when the result is
     * missing or reading it throws.
     */
    public static List<AppVideoAdItem> parse(IAdResults adResults){
        List<AppVideoAdItem> list = new ArrayList<>();
        try {
            IAdResultItem adResultItem = adResults.getAdResults().get(0);
            AppVideoAdItem item = new AppVideoAdItem();
            item.setVideo(adResultItem.getAdType() == 1 ? false : true);
            item.canClose = false;
            item.duration = adResultItem.getShowTime();
            item.linkUrl = adResultItem.getClickJumpUrl();
            item.setResource(adResultItem.getSrcUrl());
            item.setClickTracking(adResultItem.getClickInvokeUrl());
            list.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
