/*
 * A like toggle: this FrameLayout inflates an icon plus a red rounded count badge and serves as
 * the ILikesNumUpdate callback for a like request. setLikeNum binds an ArticleItem and writes its
 * count into the badge. setSelected swaps the icon between LIKE and DISS and shows the badge only
 * while its text parses to a positive number. updateLikesSuccess then adjusts the badge, the
 * selection, and the bound item's support flag and count, so an item must be bound before a
 * success arrives.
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

public class AppfacAudioDiss  extends FrameLayout implements View.OnClickListener, ILikesNumUpdate  {


    /**
     * These public drawable ids can be replaced, but a change only takes effect on the next
     * setResLike, setResDiss or setSelected call.
     */
    public int DISS = R.drawable.imgtxt_diss;
    public int LIKE = R.drawable.imgtxt_like;
    public ImageView appfacDissView;
    public TextView badgeView;
    public ArticleItem articleItem;
    Context mContext;
    /**
     * Each constructor runs init before setResDiss, because setResDiss uses the ImageView that
     * init looks up.
     */
    public AppfacAudioDiss(Context context) {
        super(context);
        init(context);
        setResDiss();
    }

    public AppfacAudioDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setResDiss();
    }

    public AppfacAudioDiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setResDiss();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppfacAudioDiss(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * Inflates the layout into this view itself. The badge is styled red with rounded corners and
     * hidden until setSelected sees a positive count.
     */
    protected void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.appfacaudiodisslayout, this);
        appfacDissView = (ImageView)findViewById(R.id.appfacDissView);
        badgeView = (TextView)findViewById(R.id.badgeView);
        setBgColor(Color.RED);
        badgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * The item is stored even while the view is hidden, but the text only changes while visible.
     * Visibility is untouched here, so a later setSelected call is what reveals the badge.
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
            // A count of 0 or less hides the badge and 1 or more shows it. Non-numeric text
            // throws, and the exception is ignored, so visibility stays as it was.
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
            // If the badge text is not an integer, parsing throws and the whole update is skipped.
            int value = Integer .parseInt(badgeView.getText().toString());
            // When unselected, a successful like adds one (4 becomes 5). Server config
            // cancelSupport 0 keeps the view unselected with isSupport 0; any other value selects
            // it with isSupport 1.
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
                 }else{
                     // A false state goes to the empty updateLikesFault and returns before the
                     // count or item changes.
                     updateLikesFault(null);
                     return;
                 }
            }else {
                // When selected, a success subtracts one (5 becomes 4) and clears both the
                // selection and isSupport.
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
             // The item's count takes the response's supportCount, not the badge value computed
             // above, so the two can differ.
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


        // RoundRectShape takes x and y radii for four corners, so eight equal values round every
        // corner evenly. The null inset makes the shape solid.
        float[] rids = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);
        badgeView.setBackground(shapeDrawable);
    }

    /**
     * Static form of the same background, for any TextView.
     */
    public static void  setBackground(TextView badgeView,float r,int color ){

        float[] rids = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(color);
        badgeView.setBackground(shapeDrawable);
    }

}
