/*
 * Expandable-list adapter over a list of maps, where each map stands for one group. A group's
 * title is its first key, and its children are the MediaProgramItem list stored under that key.
 * The constructor walks the maps once and stores each title in list at the same index. getGroup,
 * getChildrenCount and getChild then all look children up through that title. Group rows are
 * inflated from program_group_item and show the title, while getChildView is left to subclasses.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.ViewHold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseProgramAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference, while the titles in list are built only in the constructor, so both lists
	 * must keep the same length and order.
	 */
	private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem;
	private List<String> list = new ArrayList<String>();
	private Iterator<String> list_group;

	public BaseProgramAdapter(Context context,
			ArrayList<HashMap<String, List<? extends MediaProgramItem>>> mProgramListitems) {
		super();
		this.context = context;
		this.ProgramListItem = mProgramListitems;

		getListGroup();// 分组
	}

	/**
	 * 获取所有的一级Item总数
	 */
	@Override
	public int getGroupCount() {
		return ProgramListItem.size();
	}

	/**
	 * 获取对应一级Item下的二级Item总数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes list by group position; an empty map has an empty title and no children.
		List<? extends MediaProgramItem> children = ProgramListItem.get(groupPosition)
				.get(list.get(groupPosition).toString());
		return children == null ? 0 : children.size();
	}

	/***
	 * 分组：每个一级Item取第一个key作为组名
	 */
	private void getListGroup() {
		for (int i = 0; i < ProgramListItem.size(); i++) {
			// HashMap key order is not fixed, so a map with several keys gets whichever key its
			// iterator yields first, and the children under its other keys are never shown.
			list_group = ProgramListItem.get(i).keySet().iterator();
			// An empty map gets an empty title, keeping list aligned with ProgramListItem.
			if (list_group.hasNext()) {
				Object obj = list_group.next();
				String key = obj.toString();
				list.add(key);
			} else {
				list.add("");
			}
		}
	}

	/**
	 * 通过分组id获取Item
	 */
	@Override
	public String getGroup(int groupPosition) {
		return list.get(groupPosition).toString();
	}

	/**
	 * 通过标签id获取视频信息
	 */
	@Override
	public MediaProgramItem getChild(int groupPosition, int childPosition) {
		HashMap<String, List<? extends MediaProgramItem>> map = ProgramListItem
				.get(groupPosition);
		return map.get(getGroup(groupPosition)).get(childPosition);
	}

	/**
	 * 返回显示组元素使用的视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycles convertView: a new row is inflated and its holder stored as the tag only when
		// there is nothing to reuse, and reused rows fetch the holder back from the tag.
		ViewHold holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.program_group_item, null);
			holder = new ViewHold();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		holder.tv_time.setText(this.getGroup(groupPosition));

		return convertView;
	}

	/**
	 * 是否指定索引处的child是可操作
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so the same id can belong to different children in different
		// groups.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
