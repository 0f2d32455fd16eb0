/*
 * Micro-live variant of the comment fragment: it uses its own layout, flags the shared adapter as
 * micro-live, tints the empty and loading views light grey and shows the total comment count in
 * its header line.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

public class XMicroCommentFragment extends XCommentFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_comment_x_micro;
    }

    @Override
    public void setAdapter() {
        adapter.setMicroLive(true);
    }

    @Override
    public void setMicroLiveNeeds() {
        getMEmptyContent().setBackgroundColor(0xFFEEEEEE);
        getMEmptyContent().setBackgroundColor(0xFFEEEEEE);
        loadingView.setBackgroundColor(0xFFEEEEEE);
        // totalHot is the count line at the top of this fragment's own layout.
        totalHot = findViewById(R.id.totalHot);
    }

    TextView totalHot;

    /**
     * Relies on setMicroLiveNeeds having assigned totalHot first, and wraps the count between the
     * two micro string resources.
     */
    @Override
    public void setMicroCommentNumbers(int totalCount) {
            totalHot.setText(getResources().getString(R.string.micro_gong)+totalCount+getResources().getString(R.string.micro_tiao));
    }

}
