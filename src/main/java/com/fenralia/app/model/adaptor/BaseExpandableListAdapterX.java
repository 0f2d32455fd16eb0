/*
 * Expandable-list adapter base where groups are keys in a list and each group's children are the
 * list mapped to that key. Every child lookup turns the group position into a key and then reads
 * the map, giving 0 or null when the position is out of range or the key is absent. Group and
 * child ids are positions, and subclasses build the views.
 */
package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * @param <Parent> 父标题的数据列表。
 * @param <Child>  子的数据列表，K是parent元素类型，List<E>Child元素！
 * @param <K>      父对象元素
 */
public abstract class BaseExpandableListAdapterX<Parent extends List<K>, Child extends Map<K, List<E>>, K, E> extends BaseExpandableListAdapter {
    protected Parent baseExpandableListParents;
    /**
     * Must be set whenever the parent list is non-null, since child lookups check only the parent
     * list for null.
     */
    protected Child baseExpandableLisChilds;

    protected Context mContext;

    public BaseExpandableListAdapterX() {

    }

    public BaseExpandableListAdapterX(Context context) {
        this.mContext = context;
    }

    public BaseExpandableListAdapterX(Parent baseExpandableListParents, Child baseExpandableLisChilds, Context context) {
        this.baseExpandableListParents = baseExpandableListParents;
        this.baseExpandableLisChilds = baseExpandableLisChilds;
        this.mContext = context;
    }

    public Parent getBaseExpandableListParents() {
        return baseExpandableListParents;
    }

    public void setBaseExpandableListParents(Parent list) {
        this.baseExpandableListParents = list;
    }

    public Child getBaseExpandableLisChilds() {
        return baseExpandableLisChilds;
    }

    public void setBaseExpandableLisChilds(Child list) {
        this.baseExpandableLisChilds = list;
    }

    @Override
    public int getGroupCount() {
        // A null parent list shows no groups.
        return (baseExpandableListParents != null) ? baseExpandableListParents.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With parents [A, B] and children {A: [x, y]}, group 0 gives 2, group 1 gives 0 and group
        // 2 gives 0.
        if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {
            K key = baseExpandableListParents.get(groupPosition);
            if (baseExpandableLisChilds.containsKey(key))
                return (baseExpandableLisChilds.get(key)).size();
            else return 0;
        } else return 0;
    }

    /**
     * Returns the list stored in the map, so changes to it change the adapter's data; null when
     * the group is out of range or has no entry.
     */
    public List<E> getChildren(int groupPosition) {
        if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {
            K key = baseExpandableListParents.get(groupPosition);
            if (baseExpandableLisChilds.containsKey(key))
                return baseExpandableLisChilds.get(key);
            else return null;
        } else return null;
    }

    @Override
    public K getGroup(int groupPosition) {
        if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {
            return baseExpandableListParents.get(groupPosition);
        } else return null;
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        if (baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()) {
            K key = baseExpandableListParents.get(groupPosition);
            // Both indexes are bounded above: with group 0 keyed A holding [x, y], child 2 gives
            // null.
            if (baseExpandableLisChilds.containsKey(key) && childPosition < (baseExpandableLisChilds.get(key))
                    .size())
                return baseExpandableLisChilds.get(key).get(childPosition);
            else return null;
        } else return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position, so children in different groups share ids: (0, 1) and (3, 1)
        // both give 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                      View convertView, ViewGroup parent);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded,
                                      View convertView, ViewGroup parent);
}
