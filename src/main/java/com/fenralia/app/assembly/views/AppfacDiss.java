/*
 * The same like toggle as the audio variant, inflating appfacdisslayout instead. The badge shows a
 * count, the icon swaps between LIKE and DISS with the selection, and like-request results arrive
 * through updateLikesSuccess. Call setLikeNum with an ArticleItem first, because a success writes
 * the support flag and count back into that item.
 */
package com.fenralia.app.assembly.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AppfacDiss extends FrameLayout implements View.OnClickListener, ILikesNumUpdate  {


    /**
     * Public drawable ids for the liked and unliked icon. Reassigning one only shows after the
     * next setResLike, setResDiss or setSelected call.
     */
    public int DISS = R.drawable.imgtxt_diss;
    public int LIKE = R.drawable.imgtxt_like;
    ImageView appfacDissView;
    public TextView badgeView;
    public ArticleItem articleItem;
    Context mContext;
    /**
     * init must run first, since it assigns the ImageView that setResDiss draws into.
     */
    public AppfacDiss(Context context) {
        super(context);
        init(context);
        setResDiss();
    }

    public AppfacDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public AppfacDiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setResDiss();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppfacDiss(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setResDiss();
    }

    public void setResDiss(){
     appfacDissView.setImageDrawable(ContextCompat.getDrawable(mContext,DISS));
    }

    public void setResLike(){
        appfacDissView.setImageDrawable(ContextCompat.getDrawable(mContext,LIKE));
    }

    /**
     * The layout is inflated into this view itself. The badge gets a red rounded background and
     * stays invisible until setSelected finds a positive count.
     */
    protected void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.appfacdisslayout, this);
        appfacDissView = (ImageView)findViewById(R.id.appfacDissView);
        badgeView = (TextView)findViewById(R.id.badgeView);
        setBgColor(Color.RED);
        badgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * The item is kept even when the view is hidden, and only a visible view updates its text.
     * Badge visibility is left for setSelected to decide.
     */
    public void setLikeNum(ArticleItem articleItem){
        this.articleItem = articleItem;
        if(this.getVisibility()==View.VISIBLE && articleItem !=null)
        badgeView.setText(""+articleItem.getSupportCount());
    }
    public void setLikeNum(int like){
         badgeView.setText(""+like);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            // Text of 0 or below hides the badge and above 0 shows it. Unparseable text is
            // silently skipped.
            int i = Integer.valueOf(badgeView.getText().toString());
            if(i<=0)badgeView.setVisibility(View.INVISIBLE);
              else badgeView.setVisibility(View.VISIBLE);
        }catch (Exception e){}
        if(selected){
            setResLike();
        }
        else setResDiss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateLikesFault(Object msg) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            // A non-integer badge text throws here, and the catch below skips the entire update.
            int value = Integer .parseInt(badgeView.getText().toString());
            // From the unliked state, success adds one (2 becomes 3). cancelSupport 0 in the
            // server config leaves the view unliked with isSupport 0; otherwise it becomes liked
            // with isSupport 1.
            if(!isSelected()){
                 if(data.state){
                     int r = value+1;
                     badgeView.setText(String.valueOf(r));
                        if(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport== 0) {
                            setSelected(false);
                            articleItem.setIsSupport(0);
                        }
                        else{
                            setSelected(true);
                            articleItem.setIsSupport(1);
                        }
                        //更新对应文章的点赞和点赞个数装态


                 }else{
                     // On a false state, the empty fault handler runs and nothing else changes.
                     updateLikesFault(null);
                     return;
                 }
            }else {
                // From the liked state, success subtracts one (3 becomes 2) and always returns to
                // unliked with isSupport 0.
                if(data.state){
                    int r = value-1;
                    badgeView.setText(String.valueOf(r));
                    setSelected(false);
                    articleItem.setIsSupport(0);
                }else{
                    updateLikesFault(null);
                    return;
                }
            }

            try {
                int i = Integer.valueOf(badgeView.getText().toString());
                if(i<=0)badgeView.setVisibility(View.INVISIBLE);
                else badgeView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
             // The stored count is the server's supportCount, which may differ from the badge
             // figure.
             articleItem.setSupportCount(data.supportCount);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesNum(int num) {

    }

    public void setBgColor(int color){
        setBackground(mContext.getResources().getDimension(R.dimen.dimen8),color);
    }


    public void setBackground(float r,int color) {


        // Eight equal radii, an x and y value per corner, give evenly rounded corners. The null
        // inset keeps the shape filled.
        float[] rids = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);
        badgeView.setBackground(shapeDrawable);
    }

}
