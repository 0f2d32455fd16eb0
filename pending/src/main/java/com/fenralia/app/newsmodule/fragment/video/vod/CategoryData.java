package com.fenralia.app.newsmodule.fragment.video.vod;

/**
 * Answer of the series-type request ("api/series/getSeriesType"); no field of it is read yet.
 */
public class CategoryData {
}
