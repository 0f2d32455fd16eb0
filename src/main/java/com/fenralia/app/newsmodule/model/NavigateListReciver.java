/*
 * Turns a successful navigation response into CatalogItem entries. The caller must set context
 * before readFromJson, because it is passed to ServerAppConfigInfo.handleNavigate, which builds
 * the Navigate list from the data array. Each Navigate is then mapped to a CatalogItem along with
 * its child categories, and the context is dropped after a successful parse.
 */
package com.fenralia.app.newsmodule.model;

import android.content.Context;

import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateListReciver extends BaseMessageReciver {
    public ArrayList<CatalogItem> catalogs = new ArrayList<CatalogItem>();
    public Context context;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if (state) {
            JSONArray array = object.optJSONArray("data");
            AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo = new AppFactoryGlobalConfig.ServerAppConfigInfo();
            serverAppConfigInfo.handleNavigate(array, this.context, false);
            // catalogs is not cleared here, so parsing twice into the same receiver appends a
            // second set.
            for (int i = 0; i < serverAppConfigInfo.getNavigates().size(); i++) {
                Navigate navigate = serverAppConfigInfo.getNavigates().get(i);
                CatalogItem catalogItem = AppModuleUtils.getNavigateArgs(navigate);
                catalogItem.setNavigate(navigate);
                // Child catalogs are converted only when the navigate has at least one child;
                // otherwise setCatalogItems is not called.
                if (navigate.getCategoryChildren() != null && navigate.getCategoryChildren().size() > 0) {
                    catalogItem.setCatalogItems(AppModuleUtils.getCatalogChildren(navigate.getCategoryChildren()));
                }
                catalogs.add(catalogItem);
            }
            // Releasing the Context after use stops this receiver from holding on to it; on a
            // failed response the field is left set.
            context = null;
        }
    }
}
