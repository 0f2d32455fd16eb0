package com.fenralia.appcloud.project.gxapp.view.sidebar;

import java.util.List;

/**
 * 提供根据索引字母查找位置的能力
 */
public interface EasyRecyclerSectionIndexer<T extends EasySection> {


    /**
     * 获取索引字母数据
     *
     * @return 索引字母列表
     */
    List<T> getSections();

    /**
     * 通过索引字母在列表中的位置查找其对应的第一个元素位置
     *
     * @param sectionIndex 索引字母在列表中的位置
     * @return 索引字母对应的第一个元素位置
     */

    int getPositionForSection(int sectionIndex);

    /**
     * 通过元素位置查找其所属的索引字母位置
     *
     * @param position 元素位置
     * @return 索引字母位置
     */
    int getSectionForPosition(int position);

}
