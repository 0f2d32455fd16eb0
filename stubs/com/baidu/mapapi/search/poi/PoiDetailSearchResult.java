/* Stand-in for the Baidu map SDK's PoiDetailSearchResult (not served); no detail search is made here. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
