/*
 * Shows an ArticleItem passed in the fragment arguments: its title, hit count, summary and the
 * movie's English name. initOther uses both the views found in initView and the item read in
 * initArgs, so it must run after both.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.widget.TextView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

public class MovieDetailFragment extends BaseFragment {
    protected ArticleItem articleItem;
    protected TextView cnName,enName,popularity,summary;
    @Override
    public int getLayoutResID(){
        return R.layout.yod_activity_video_detail;
    }

    @Override
    public void initView() {
        cnName = (TextView)mRootView.findViewById(R.id.video_cnName);
        enName = (TextView)mRootView.findViewById(R.id.video_enName);
        popularity = (TextView)mRootView.findViewById(R.id.video_popularity);
        summary = (TextView)mRootView.findViewById(R.id.video_summary);
    }

    @Override
    protected void initArgs(){
        super.initArgs();
        // Reads a Parcelable under the key "data". If the key is missing, articleItem stays null
        // and initOther leaves every view untouched.
        articleItem = getArguments().getParcelable("data");
    }

    @Override
    protected void initOther() {
        if (articleItem!=null)
        {
            cnName.setText(articleItem.getTitle());
            // Appending "" turns the count into text, so setText(CharSequence) is called instead
            // of the int overload, which would treat the number as a string resource id.
            popularity.setText(articleItem.getHitCount()+"");
            summary.setText(articleItem.getSummary());
            // The English name is set only when both the movie and its name exist. Otherwise the
            // view keeps the text from its layout.
            if (articleItem.getMovie()!=null && articleItem.getMovie().getEnName()!=null)
            {
                enName.setText(articleItem.getMovie().getEnName());
            }

        }

    }
}
