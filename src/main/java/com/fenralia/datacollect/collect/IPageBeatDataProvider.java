/*
 * Supplies page beat data plus its page name, which must be non-empty.
 */
package com.fenralia.datacollect.collect;

import java.util.Map;

/**
 * app有前台页面时获取页面数据提供者
 */
public interface IPageBeatDataProvider {

    Map<String,String> getPageBeatData();

    String getPageName();
}
