/*
 * One page of task history: page, page_size and total describe the paging, and getList holds
 * elements of a type bounded by ILiveRoomDetail. haveMore() reports whether further pages exist,
 * by whatever rule the implementation applies.
 */
package com.fenralia.live.sdk.interfaces;

import java.util.List;

/**
 * 类描述：用户获取直播同步数据结构（历史任务列表）
 */

public interface IUserLiveTaskData<T extends ILiveRoomDetail> {

    int getPage();

    void setPage(int page);

    int getPage_size();

    void setPage_size(int page_size);

    int getTotal();

    void setTotal(int total);

    List<T> getList();

    void setList(List<T> list);

    boolean haveMore();
}
