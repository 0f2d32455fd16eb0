/*
 * Binds AllMatrixBean rows into one row layout and builds a section index for a side bar from the
 * same items. getSections rebuilds three shared caches: the section list, a position-to-section
 * map and a section-to-position map. getPositionForSection and getSectionForPosition only read
 * those maps, so their answers are current only after getSections has run on the present items.
 * Taps on a row or on its subscribe label go to an AdapterClickListener together with the bound
 * position.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.AllMatrixBean;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasyImageSection;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasyRecyclerSectionIndexer;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasySection;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends EasyRecyclerViewAdapter implements EasyRecyclerSectionIndexer<EasySection> {


    /**
     * 上下文
     */
    private Context context;
    /**
     * Sections in side bar order, rebuilt by getSections. The same list object is cleared and
     * refilled on each call, so a list returned earlier changes with the next call.
     */
    private List<EasySection> easySections;
    /**
     * Maps an item position to the index of the section it falls under. getSections fills it for
     * every position.
     */
    private SparseIntArray sectionOfPosition;
    /**
     * Maps a section index to the position of the first item in that section.
     * getPositionForSection reads it.
     */
    private SparseIntArray positionOfSection;

    /**
     * The context is kept only to resolve colors when binding the subscribe label.
     */
    public SectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int[] getItemLayouts() {
        // A single row layout. Every position binds into it, and the section header is part of the
        // row.
        return new int[]{R.layout.item_image_section};
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, final int position) {
        // A null item leaves the recycled row as it was last bound.
        final AllMatrixBean item = (AllMatrixBean) getItem(position);
        if (item == null){
            return;
        }
        TextView textView = (TextView) holder.findViewById(R.id.section_header_tv);
        ImageView imageContent = (ImageView) holder.findViewById(R.id.section_iv);
        TextView sectiontitle = (TextView) holder.findViewById(R.id.section_name_tv);
        TextView imagetitle = (TextView) holder.findViewById(R.id.title);
        final TextView section_tv = (TextView) holder.findViewById(R.id.tv_read);
        final RelativeLayout relativeLayout = (RelativeLayout) holder.findViewById(R.id.re_layout);
        // Nickname and description fall back to the same fixed placeholder text when empty, so a
        // recycled row never shows the previous item's text.
        if (!TextUtils.isEmpty(item.getUserNickName())) {
            sectiontitle.setText(item.getUserNickName());
        }else {
            sectiontitle.setText("暂无");
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
           imagetitle.setText(item.getDescription());
        }else {
            imagetitle.setText("暂无");
        }
        ImageTools.displayCircleImage(item.getUserImage(), imageContent, R.mipmap.default_logo);;

        // The header is only made visible here, for position 0, and hidden for every other row so
        // a recycled view does not keep it.
        if (position == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getHeader());
        } else {
            textView.setVisibility(View.GONE);
        }
        // The subscribe label is restyled in both branches because a recycled holder may still
        // carry the other state.
        if(item.isAttention() ){
            section_tv.setText("已订阅");
            section_tv.setTextColor(context.getResources().getColor(R.color.gray_light));
           section_tv.setBackgroundResource(R.drawable.shape_gray_45);
        }else {
            section_tv.setText("+订阅");
            section_tv.setTextColor(context.getResources().getColor(R.color.blue_middle));
            section_tv.setBackgroundResource(R.drawable.shape_blue_middle_45);
        }
        // position is captured when the row is bound, and both click handlers pass that value to
        // adapterClickListener. The listener therefore has to be set before any row can be tapped.
        section_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.Subscribe(position);

            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onItemClick(position);

            }
        });

        // Runs after the default header visibility is set, so an override can change the header
        // per item.
        setHeaderLogic(item, textView, holder, position);
    }

    /**
     * Shows tv with the given text when anim is true and hides it otherwise. Nothing in this class
     * calls it.
     */
    public void setHeader(boolean anim, TextView tv, String text) {
        if (anim) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing here, so the header visibility set in onBindRecycleViewHolder stands unless an
     * override changes it.
     */
    public void setHeaderLogic(AllMatrixBean item, TextView textView, EasyRecyclerViewHolder holder, int position){
    }

    /**
     * Walks all items once. It opens a new section at each top item, at the first non-top item
     * after an image section, and wherever the header differs from the current text section's
     * letter. Example: items [top, A, A, B], where each text section's letter is its header. The
     * sections become [image, A, B]. sectionOfPosition maps 0→0, 1→1, 2→1, 3→2, and
     * positionOfSection maps 0→0, 1→1, 2→3.
     */
    @Override
    public List<EasySection> getSections() {
        // Clears the previous run's results, so the two lookup methods answer only for the current
        // items.
        resetSectionCache();
        int length = getItemCount();
        // With no items, the freshly cleared empty list is returned and both maps stay empty.
        if (length < 1) {
            return easySections;
        }

        for (int index = 0; index < length; index++) {
            AllMatrixBean item = (AllMatrixBean) getItem(index);
            String sectionText = item.getHeader();

            // Starts from the last section added, or 0 when none exists yet.
            int currentSectionIndex;
            if (easySections.size() == 0) {
                currentSectionIndex = 0;
            } else {
                currentSectionIndex = easySections.size() - 1;
            }

            // A top item always opens an image section. At position 0 the list is empty and index
            // 0 is used directly; after that the index is stepped one past the last section.
            if (item.top) {
                if (index != 0) {
                    currentSectionIndex++;
                }
                positionOfSection.put(currentSectionIndex, index);
                easySections.add(new EasyImageSection(item.resId,getEasyImageSection(),index));
            }
            // 先做图片，然后文字
            else if (currentSectionIndex < easySections.size()) {
                // A non-top item opens a section only when one exists to compare against. An item
                // whose header equals the current letter stays in the current section, as does one
                // where the header or the letter is null.
                EasySection currentSection = easySections.get(currentSectionIndex);

                // The first text item after an image section always starts a new text section,
                // whatever its header.
                if (currentSection instanceof EasyImageSection) {
                    easySections.add(new EasySection(sectionText));
                    currentSectionIndex += 1;
                    positionOfSection.put(currentSectionIndex, index);
                } else if (easySections.get(currentSectionIndex).letter != null &&
                        sectionText != null && !easySections.get(currentSectionIndex).letter.equals(sectionText)) {

                    easySections.add(new EasySection(sectionText));
                    currentSectionIndex += 1;
                    positionOfSection.put(currentSectionIndex, index);
                }
            } else if (currentSectionIndex == 0 && !TextUtils.isEmpty(sectionText)) {
                // Reached only while no section exists yet. The first item with a non-empty header
                // opens section 0, and items with empty headers before it are still mapped to
                // section 0.
                easySections.add(new EasySection(sectionText));
                positionOfSection.put(currentSectionIndex, index);
            }


            // Every position gets a mapping, including items that did not open a section.
            sectionOfPosition.put(index, currentSectionIndex);
        }
        return easySections;
    }

    /***
     * 重置分段缓存
     */
    private void resetSectionCache() {
        // Creates each cache on first use and empties it afterwards, keeping the same instances
        // between calls.
        if (easySections == null) {
            easySections = new ArrayList<>();
        }
        if (easySections.size() > 0) {
            easySections.clear();
        }
        if (sectionOfPosition == null) {
            sectionOfPosition = new SparseIntArray();
        }
        if (sectionOfPosition.size() > 0) {
            sectionOfPosition.clear();
        }
        if (positionOfSection == null) {
            positionOfSection = new SparseIntArray();
        }
        if (positionOfSection.size() > 0) {
            positionOfSection.clear();
        }
    }

    /***
     * 得到当前部分之间的映射
     * 所选的部分和部分中的项目位置。
     *
     * @param sectionIndex 所选部分的索引。
     * @return 所选部分中的项目位置。
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for a key that was never put, so an unknown section index
        // maps to position 0.
        return positionOfSection.get(sectionIndex);
    }

    /***
     * 得到当前部分之间的映射
     * 项目位置和它们所属的部分。
     *
     * @param position 所选项目位置的索引。
     * @return 部分位置。
     */
    @Override
    public int getSectionForPosition(int position) {
        // Also falls back to 0 for positions the last getSections call did not see.
        return sectionOfPosition.get(position);
    }

    /**
     * Receives subscribe taps and row taps with the bound position. It is assigned only through
     * setAdapterClickListener.
     */
    private AdapterClickListener adapterClickListener;

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
    public interface AdapterClickListener {
        void Subscribe(int position);

        void onItemClick(int position);
    }

    /**
     * Passed as the second argument of each EasyImageSection created in getSections, so an
     * override changes it for all of them.
     */
    public int getEasyImageSection() {
        return 2602;
    }

    /**
     * Every position reports type 0, matching the single layout returned by getItemLayouts.
     */
    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }
}
