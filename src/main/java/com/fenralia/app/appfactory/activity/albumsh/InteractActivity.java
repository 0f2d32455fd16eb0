/*
 * Full-screen, half-transparent activity that shows an interaction image passed in the launching
 * intent. onCreate reads the AmbushDetail, sizes the image to the screen width and loads it with
 * Glide. onStart stretches the window and dims the background. Tapping the image either lets the
 * SDK check handle the URL or opens it as a type 4 news item. The activity then finishes, like the
 * close button, with the hide animation.
 */
package com.fenralia.app.appfactory.activity.albumsh;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

public class InteractActivity extends AppCompatActivity implements View.OnClickListener {

    AmbushDetail ambushDetail;
    Animation startAnimation;

    ImageView interact_thumb;
    View interact_dialog_closebtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interact_dialog_layout);
        // The intent must carry an AmbushDetail under "data", because onCreate and onClick read
        // from it.
        ambushDetail = getIntent().getParcelableExtra("data");
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.interact_dialog_show);
        interact_thumb = findViewById(R.id.interact_thumb);
        interact_thumb.setOnClickListener(this);
        interact_dialog_closebtn = findViewById(R.id.interact_dialog_closebtn);
        interact_dialog_closebtn.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mrl = getResources().getDimensionPixelSize(R.dimen.interact_dialog_marginlr);
        // The image spans the screen minus the margin on each side. For example, with a 1080 px
        // screen and a 40 px margin, width is 1080 - 80 = 1000.
        int width = dm.widthPixels - (mrl * 2);
        // This edits the existing params object in place. For a width of 1000, height becomes 1000
        // / (5/7) = 1400.
        ViewGroup.LayoutParams params = interact_thumb.getLayoutParams();
        // keep a 5:7 width-to-height ratio
        params.height = (int) (width / (5.0 / 7.0));
        interact_thumb.getLayoutParams();
        // Glide loads the remote image into the thumb with this activity's lifecycle.
        Glide.with(this).load(ambushDetail.getImg_url()).into(interact_thumb);

    }

    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getWindow();
        // The window is stretched to the full display so the dim background covers the whole
        // screen.
        window.setLayout(dm.widthPixels, dm.heightPixels);
        // The alpha byte 0x80 makes the near-black background about half transparent.
        window.setBackgroundDrawable(new ColorDrawable(0x80010101));
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so the hide animation replaces the default exit
        // transition.
        overridePendingTransition(0, R.anim.interact_dialog_hide);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.interact_thumb) {
            // This uses the same routing as the user-center dialog: the SDK check comes first,
            // then the news handler.
            if (SDKNewsItemJump.isMoreFunSDK(InteractActivity.this, ambushDetail.getAct_url())) {
                finish();
                return;
            }
            ArticleItem articleItem = new ArticleItem();
            articleItem.setTitle(ambushDetail.getAct_name());
            articleItem.setUrl(ambushDetail.getAct_url());
            articleItem.setType(4);
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatname(ambushDetail.getAct_name());
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, articleItem, catalogItem, 0, false, true);
            finish();
        } else if (v.getId() == R.id.interact_dialog_closebtn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are cleared here; the animation is cancelled before its reference is dropped.
        ambushDetail = null;
        interact_thumb = null;
        startAnimation.cancel();
        startAnimation = null;
    }
}
