/*
 * Binds one row of the city picker to one of four states: a plain city name, a chosen city with a
 * tinted check mark, the located address with a location icon, or an empty placeholder. The
 * constructor caches the four child views and hides every one but the title. Each show method then
 * sets the visibility of all four again, so a holder reused for another row keeps nothing from its
 * previous use.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

public class LBSCityItemHolder extends BaseViewHolder {

    public final TextView locationItemTitle;
    public final ImageView currentLocationImg;
    public final ImageButtonX currentLocationImgRightMark;
    public final TextView noneLocation;


    public LBSCityItemHolder(View itemView) {
        super(itemView);
        locationItemTitle = (TextView) Utility.findViewById(itemView, R.id.locationItemTitle);
        currentLocationImg = (ImageView) Utility.findViewById(itemView, R.id.currentLocationImg);
        currentLocationImgRightMark = (ImageButtonX) Utility.findViewById(itemView, R.id.currentLocationImgRightMark);
        noneLocation = (TextView) Utility.findViewById(itemView, R.id.noneLocation);

        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocation.setVisibility(View.GONE);

    }

    /**
     * Differs from showNormalCityListItem only in showing the location icon beside msg.
     */
    public void showLocationAddrss(String msg) {
        currentLocationImg.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocation.setVisibility(View.GONE);
        locationItemTitle.setText(msg);
        locationItemTitle.setVisibility(View.VISIBLE);
        int locationNoramlColor = getContext().getResources().getColor(R.color.lbscity_noraml_color);
        locationItemTitle.setTextColor(locationNoramlColor);
    }

    /**
     * Builds on showLocationAddrss, so the title keeps the normal color rather than the chosen
     * color that showChoosedCityListItem uses. Only the check mark, tinted with the theme color
     * for both of its states, marks the choice.
     */
    public void showLocationAddrssAndChoosed(String msg) {
        showLocationAddrss(msg);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
    }

    /**
     * Hides the title along with both icons and returns the placeholder view that is now visible.
     */
    public View noneLocation() {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocation.setVisibility(View.VISIBLE);
        locationItemTitle.setVisibility(View.GONE);
        return noneLocation;
    }


    public void showNormalCityListItem(String item) {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocation.setVisibility(View.GONE);
        locationItemTitle.setText(item);
        locationItemTitle.setVisibility(View.VISIBLE);
        int locationNoramlColor = getContext().getResources().getColor(R.color.lbscity_noraml_color);
        locationItemTitle.setTextColor(locationNoramlColor);
    }

    /**
     * Unlike the address variants, this never shows the location icon, and it colors the title
     * with the chosen color.
     */
    public void showChoosedCityListItem(String item) {
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
        noneLocation.setVisibility(View.GONE);
        locationItemTitle.setText(item);
        locationItemTitle.setVisibility(View.VISIBLE);
        int locationChooseColor = getContext().getResources().getColor(R.color.lbscity_chooses_color);
        locationItemTitle.setTextColor(locationChooseColor);
    }

}
