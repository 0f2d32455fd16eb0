package com.fenralia.app.model;

import java.util.List;

/**
 * 用户搜索接口的返回：一页用户
 */
public class SearchUserItemResult extends DataResultModel<List<SearchUserItem>> {
}
