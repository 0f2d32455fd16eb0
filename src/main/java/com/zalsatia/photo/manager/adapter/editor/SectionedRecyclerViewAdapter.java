/*
 * Flattens sections into one list laid out as a header, the items, then an optional footer for
 * each section. getItemCount sums these rows, and locate walks the sections again on each call to
 * map a flat position back to a section and a position within it. getItemViewType turns that
 * result into one of three negative view types, which onCreateViewHolder sends to the matching
 * subclass factory. onBindViewHolder locates the position again and casts the holder to H, F or
 * VH. Each lookup is linear in the number of sections.
 */
package com.zalsatia.photo.manager.adapter.editor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of sections: each section shows a header, its items and, where
 * hasFooterInSection says so, a footer. Subclasses answer per section; this class maps adapter
 * positions to (section, position in section).
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three row kinds use negative values, and the subclass factories receive them as
     * viewType.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        // Each section adds one header row, its items, and one more row if it has a footer. For
        // example, a section of 3 items with a footer and one of 2 without give 5 + 3 = 8.
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    /**
     * Returns {section, position in section}; the position is -1 for a header and -2 for a footer.
     */
    private int[] locate(int adapterPosition) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            // With the sections above: position 0 is section 0's header, 1 to 3 are items 0 to 2,
            // 4 is its footer, 5 is section 1's header, and 6 and 7 are its items.
            if (adapterPosition == start) return new int[]{s, -1};
            if (adapterPosition <= start + items) return new int[]{s, adapterPosition - start - 1};
            start += 1 + items;
            if (hasFooterInSection(s)) {
                if (adapterPosition == start) return new int[]{s, -2};
                start++;
            }
        }
        // Reached for a position at or past getItemCount().
        throw new IndexOutOfBoundsException("position " + adapterPosition);
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        return locate(position)[1] == -2;
    }

    @Override
    public int getItemViewType(int position) {
        int p = locate(position)[1];
        // -1 marks a header, -2 a footer, and any other value an item row.
        return p == -1 ? TYPE_SECTION_HEADER : p == -2 ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER) return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is located again rather than read from the view type. If a factory returns
        // the wrong holder class for a kind, the unchecked cast shows up as a ClassCastException
        // inside the subclass's bind method.
        int[] at = locate(position);
        if (at[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        } else if (at[1] == -2) {
            onBindSectionFooterViewHolder((F) holder, at[0]);
        } else {
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }
}
