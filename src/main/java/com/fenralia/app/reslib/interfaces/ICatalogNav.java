/*
 * Read-only contract for a navigation catalog entry that can also travel through Android parcels.
 * Implementers expose navigation and style data, names and category, second-level navigation
 * flags, location-based items, icon and ad info, politics-related values and an ambush list.
 */
package com.fenralia.app.reslib.interfaces;

import android.os.Parcelable;

import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.SecondIconInfo;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;

public interface ICatalogNav extends Parcelable {
     Navigate getNavigate();
     int getStyle();
     StyleOther getStyleOther();
     String getId();
     String getName();
     String getTag_name();
     String getCategory();
     int getSecond_is_home();
     int getIs_second_navigate();
     int getSnavigate_type();
     int getPolitics_class_show();
     int getLbs_ide();
     LBSItem getLbsItem();
     String getLbsNavigateDataId();
     /**
      * getLbsItem gives a single LBSItem and this gives a list of them; LBSItem.matchCityFromList
      * can pick one entry from such a list by city name.
      */
     ArrayList<LBSItem> getLbsItemList();
     SecondIconInfo getSecondIconInfo();
     AfpAdCatalog getAfpAdCatalog();
     String getPolitics_identification();
     int getPolitics_type();
     int getIs_select_politics_spider();
     ArrayList<Ambush> getAmbushList();
}
