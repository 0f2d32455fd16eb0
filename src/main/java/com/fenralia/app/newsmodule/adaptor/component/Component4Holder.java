/*
 * Binds a single-item component that shows either a text title or a title image, with the root
 * height set from the component's width-to-height ratio. setViewHolderData runs its steps in a
 * fixed order: it sizes the root, applies the background color, picks text or image mode from
 * title_type, wires or clears the "more" click, and then styles the title through CMPKit. Holders
 * are reused, so each step sets or clears its own views and layout rules instead of relying on a
 * fresh layout.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Component4Holder extends BaseViewHolder {
    public NetImageViewX aloneImage;
    public TextView aloneTitle;
    public ImageView titleLine;
    public RelativeLayout aloneImageContainer;
    public View moreContaier;
    public TextView moreText;

    public Component4Holder(View itemView) {
        super(itemView);
        aloneImage = (NetImageViewX) Utility.findViewById(rootView, R.id.aloneImage);
        aloneTitle = (TextView) Utility.findViewById(rootView, R.id.aloneTitle);
        titleLine = (ImageView) Utility.findViewById(rootView, R.id.line_title);
        moreContaier = Utility.findViewById(rootView, R.id.moreContaier);
        aloneImageContainer = (RelativeLayout) Utility.findViewById(rootView, R.id.aloneImageContainer);
        moreText = (TextView) Utility.findViewById(rootView, R.id.moreText);
        // When the network image finishes loading, its placeholder background is cleared and it
        // switches to center-crop; a failed load leaves the view as it was.
        aloneImage.completeListener= new NetImageView.ImgLoadingComplete() {
            @Override
            public void onComplete() {
                aloneImage.setBackgroundColor(0);
                aloneImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void loadFailed() {

            }
        };
    }

    @Override
    public void setViewHolderData(ComponentItem componentItem) {
        getSizeData(componentItem);
        setBackGroundColor(componentItem);
        // Any title_type other than 2 shows the title as text; 2 treats the title string as an
        // image address.
        if (componentItem.getTitle_type() != 2) {
            setTitleMode(componentItem);
        } else {
            setImageMode(componentItem);
        }
        showMore(componentItem);
        setTitleStyle(componentItem);
    }

    private void setTitleStyle(ComponentItem componentItem) {
        JSONObject others = componentItem.orginDataObject.optJSONObject("other_field");
        CMPKit.showLine(aloneTitle, titleLine, others, componentItem, false);
    }


    protected void setBackGroundColor(ComponentItem componentItem) {
        String value = componentItem.getColor();
        // With no color set, the root keeps whatever background it already has.
        if (TextUtils.isEmpty(value)) return;
        int color = Color.parseColor(value);
        rootView.setBackgroundColor(color);
    }

    protected void getSizeData(ComponentItem componentItem) {
        // Both sizes must be non-zero, which keeps the ratio from dividing by zero; otherwise the
        // root height is left unchanged.
        if (componentItem.getWidth() != 0 && componentItem.getHeight() != 0) {
            setSelfSize(componentItem.getWidth() * 1.0f / (componentItem.getHeight() * 1.0f));
        }
    }

    protected void setSelfSize(float ratio) {

        // The height is the screen width divided by the ratio: a 1080px-wide screen and a 750x100
        // component (ratio 7.5) give 144px.
        float src = getContext().getResources().getDisplayMetrics().widthPixels / ratio;

        float h = (int) aloneTitle.getTextSize();
        // The floor is the title's text size plus the dimen20 spacing, so even a very wide ratio
        // leaves room for one line of title.
        float defaultMinHeight = h + getContext().getResources().getDimensionPixelSize(R.dimen.dimen20);
        if (src < defaultMinHeight) {
            src = defaultMinHeight;
        }
        // A root with no layout params yet gets full-width margin params; otherwise only the
        // height of its existing params changes.
        if (rootView.getLayoutParams() == null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) src);
            rootView.setLayoutParams(marginLayoutParams);
        } else {
            rootView.getLayoutParams().height = (int) src;
        }
        rootView.requestLayout();
    }

    protected void setTitleMode(ComponentItem componentItem) {
        aloneImage.setVisibility(View.GONE);
        aloneTitle.setText(componentItem.title);

        // Alignment 1 centers the title; any other value places it to the right of the title line.
        // Each branch removes the other branch's rule, so a reused holder never keeps both.
        if (componentItem.getText_align() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aloneTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            aloneTitle.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aloneTitle.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.line_title);
            aloneTitle.setLayoutParams(layoutParams);
        }
    }

    protected void setImageMode(ComponentItem componentItem) {
        aloneTitle.setVisibility(View.GONE);
        aloneImage.setVisibility(View.VISIBLE);
        // Here componentItem.title holds the image address, which is loaded as a bitmap straight
        // into the image view.
        Glide.with(itemView.getContext()).asBitmap()
                .load(componentItem.title).into(aloneImage);

    }

    protected void showMore(final ComponentItem componentItem) {
        // Only a value of exactly 1 shows "more"; when it is hidden, the click listener is
        // cleared.
        boolean showMore = componentItem.getShow_more() == 1;

        if (showMore) {
            moreContaier.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONArray jsonArray = componentItem.orginDataObject.optJSONArray("element");
                    // Only the first entry of "element" is opened; a missing or empty array makes
                    // the click do nothing.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject object = jsonArray.optJSONObject(0);
                        // the first element opens with the component's title
                        try {
                            object.put("title", componentItem.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // put changes the element inside orginDataObject itself, so the title
                        // stays on it for later clicks and binds.
                        ComponentClickUtils.OpenItemComponent(getContext(), componentItem,object);
                    }
                }
            });
        } else {
            moreContaier.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        }

    }


}
