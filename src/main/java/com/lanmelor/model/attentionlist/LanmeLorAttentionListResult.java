/*
 * Turns a server JSON response into a list of feed items plus a list of components for the
 * attention feed. readFromJson first lets the superclass read the common fields. Only when the
 * inherited state flag is then true does it read paging into the inherited more flag. It then
 * splits each meta entry into either a plain list item or an article-plus-component item, and
 * parses components that all share one display-switch set. LanmeLorRxUtils builds one of these per
 * response.
 */
package com.lanmelor.model.attentionlist;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自媒体动态结果数据，用于拆分数据
 * 动态,动态消息列表
 */
public class LanmeLorAttentionListResult extends BaseMessageReciver {
    /**
     * Stays null until the first entry of components is parsed, so a response without components
     * leaves it null rather than empty.
     */
    public List<ComponentItem> componentItemList;
    public List<LanmeLorListItem> lanmeLorListItemList = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Cleared on every read so a reused instance holds only the current response's items; this
        // happens even when state turns out false.
        lanmeLorListItemList.clear();
        if (state) {
            JSONObject dataObject = json.optJSONObject("data");
            if (dataObject != null) {
                JSONObject pagingObject = dataObject.optJSONObject("paging");
                if (pagingObject != null) {
                    // Missing fields default to 1, so with no page numbers more ends up false;
                    // e.g. lastPage 3 and currentPage 2 give more true, while 3 and 3 give false.
                    // Without a paging object more keeps whatever value it already had.
                    int lastPage = pagingObject.optInt("lastPage", 1);
                    int currentPage = pagingObject.optInt("currentPage", 1);
                    more = lastPage != currentPage;
                }
                JSONArray metaArray = dataObject.optJSONArray("meta");
                for (int i = 0; metaArray != null && i < metaArray.length(); i++) {
                    JSONObject metaObject = metaArray.optJSONObject(i);
                    JSONObject sub = metaObject.optJSONObject("subgroup");
                    int type = metaObject.optInt("type", 0);
                    // Plain items with no subgroup and type up to 9999 map straight to
                    // LanmeLorListItem; anything else becomes an article wrapping a component.
                    if (sub == null && type <= 9999) {
                        // Round-trips the org.json object through its string form so fastjson can
                        // bind its fields to LanmeLorListItem by name.
                        LanmeLorListItem lanmeLorListItem = com.alibaba.fastjson.JSONObject.parseObject(metaObject + "", LanmeLorListItem.class);
                        lanmeLorListItemList.add(lanmeLorListItem);
                    } else {
                        LanmeLorListItem item = new LanmeLorListItem();
                        item.articleItem = ArticleItem.parse(metaObject);
                        // sub is null here when the entry was routed only because type exceeded
                        // 9999; whatever the component parse throws is printed and the item is
                        // still added with its article.
                        try {
                            item.componentItem = new ComponentItem();
                            item.componentItem.parse(sub);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lanmeLorListItemList.add(item);
                    }
                }

                ShowSwitch showSwitch = new ShowSwitch();
                JSONObject switchObject = dataObject.optJSONObject("show_switch");
                if (switchObject != null) {
                    // Each flag is on only for the exact value 1; 0, 2 or a missing key all turn
                    // it off.
                    showSwitch.allowShowHitCount = (switchObject.optInt("show_hit_count", 0) == 1);
                    showSwitch.allowShowInteractionCount = (switchObject.optInt("show_interaction_count", 0) == 1);
                    showSwitch.allowShowPublishDate = (switchObject.optInt("show_publish_date", 0) == 1);
                    showSwitch.allowShowSource = (switchObject.optInt("show_source", 0) == 1);
                    showSwitch.allowShowComment = (switchObject.optInt("show_comment", 0) == 1);

                } else {
                    //没有就使用服务器的配置
                    showSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount;
                    showSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
                    showSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
                    showSwitch.allowShowSource = GlobalSwitch.allowShowSource;
                    showSwitch.allowShowComment = GlobalSwitch.allowShowComment;

                }
                JSONArray compsArray = dataObject.optJSONArray("components");
                for (int i = 0; compsArray != null && i < compsArray.length(); i++) {
                    JSONObject compObject = compsArray.optJSONObject(i);
                    ComponentItem componentItem = new ComponentItem();
                    // All components share this one ShowSwitch instance, assigned before parse so
                    // it is already present while the component is parsed.
                    componentItem.mShowSwitch = showSwitch;
                    componentItem.parse(compObject);

                    if (componentItemList == null) componentItemList = new ArrayList<>();
                    componentItemList.add(componentItem);
                }
            }
        }
    }
}
