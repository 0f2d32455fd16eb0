/*
 * Parses a list-page response into article, component, audio and related-catalog collections for
 * display. readFromJson first lets the base class read the envelope. Only when state is true does
 * it clear the lists and walk the "data" object. It builds one display switch and hands it to
 * every component, article and audio item it creates. It then reads components, pinned topMeta
 * items, regular meta items, audio, related catalogs and paging. When isBaoLiaoDetailComp is set
 * and "data" is an array, the array elements go straight into articleList and the object-based
 * steps are skipped.
 */
package com.fenralia.app.model.news;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.reslib.enums.GlobalSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListData extends BaseMessageReciver {

     //是否是爆料评论组件
     public boolean isBaoLiaoDetailComp;

    /**
     * Set by readFromJson: true when the last parsed data object held an "audio" array, even an
     * empty one.
     */
    protected boolean openedGroup;


    /**
     * Holds the pinned topMeta items first, then the meta items, each in response order; the
     * array-form path fills it instead.
     */
    public List<ArticleItem> articleList = new ArrayList<>();
    public List<ArticleItem> componentList = new ArrayList<>();  //组件信息
    public List<ArticleItem> audioList = new ArrayList<>(); //广播信息

    /**
     * Built together with mRelativecatalogs from the same entries, so index n in each describes
     * the same catalog. Both stay null until a response carries relativecatalogs, and later parses
     * do not clear them.
     */
    public  ArrayList<CatalogItem> mCatalogItem;
    public  ArrayList<ArticleItem> mRelativecatalogs;

    /**
     * Parsed counterparts of componentList, added in the same order.
     */
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();

    public ArticleListData()
    {
        super();
        openedGroup = false;
        isBaoLiaoDetailComp = false;
    }

    public boolean isOpenedGroup() {
        return openedGroup;
    }

    @Override
    public void readFromJson(JSONObject jsobj) throws JSONException {
        super.readFromJson(jsobj);
        // With a false state the previous lists are kept, since the clearing below is skipped.
        if (!state) return;
        articleList.clear();
        componentList.clear();
        audioList.clear();
        componentItems.clear();

        JSONArray dataArray = jsobj.optJSONArray("data");
        if (dataArray != null && isBaoLiaoDetailComp)
        {//针对爆料列表
            try
            {
                for (int i = 0; i < dataArray.length() ; i++)
                {
                    // Each element goes through its string form into fastjson, and the item keeps
                    // both the raw object and its text. An exception stops the loop but keeps the
                    // items already added.
                    ArticleItem item = JSON.parseObject(""+dataArray.optJSONObject(i), ArticleItem.class);
                    item.orginDataObject = dataArray.optJSONObject(i);
                    item.orginData = ""+dataArray.optJSONObject(i);
                    articleList.add(item);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        JSONObject jshdata = jsobj.optJSONObject("data");
        // When data is an array or absent, nothing more is read; this is also where the array path
        // ends.
        if (jshdata == null) {
            return;
        }

        {
            ShowSwitch showSwitch = new ShowSwitch();
            JSONObject showSwitchJob = jshdata.optJSONObject("show_switch");
            // A flag is on only when its value is exactly 1, and a missing key counts as 0.
            // Without show_switch, the app-wide GlobalSwitch values are copied instead.
            if (showSwitchJob != null){
                showSwitch.allowShowHitCount = showSwitchJob.optInt("show_hit_count", 0) == 1;
                showSwitch.allowShowInteractionCount = showSwitchJob.optInt("show_interaction_count", 0) == 1;
                showSwitch.allowShowPublishDate = showSwitchJob.optInt("show_publish_date", 0) == 1;
                showSwitch.allowShowSource = showSwitchJob.optInt("show_source", 0) == 1;
                showSwitch.allowShowComment = showSwitchJob.optInt("show_comment", 0) == 1;
            } else {
                showSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount;
                showSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
                showSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
                showSwitch.allowShowSource = GlobalSwitch.allowShowSource;
                showSwitch.allowShowComment = GlobalSwitch.allowShowComment;
            }

            JSONArray ja = jshdata.optJSONArray("components");
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject o = ja.optJSONObject(i);
                if (o == null) continue;

                // Each component becomes a placeholder ArticleItem of type 100860 carrying the raw
                // JSON, plus a ComponentItem parsed from the same object.
                ArticleItem comp1 = new ArticleItem();
                comp1.setType(100860);

                comp1.orginData = "" + o.toString();
                comp1.orginDataObject = o;

                if (TextUtils.isEmpty(comp1.orginData)) continue;
                componentList.add(comp1);

                {
                    ComponentItem ci = new ComponentItem();
                    // componentIndex is the position in the raw array, so null entries skipped
                    // above leave gaps; for example, a null at 1 gives indexes 0 and 2.
                    ci.componentIndex = i;
                    // The shared switch is assigned before parse and again after it, so the item
                    // ends up holding it whatever parse does with that field.
                    ci.mShowSwitch = showSwitch;
                    ci.parse(comp1.orginDataObject);
                    ci.mShowSwitch = showSwitch;
                    componentItems.add(ci);
                }
            }

            JSONArray topMeta = jshdata.optJSONArray("topMeta");

            if (topMeta!=null && topMeta.length()>0 )
            {
                JSONObject page = jshdata.optJSONObject("paging");

                for (int i = 0; topMeta != null && i < topMeta.length(); i++) {
                    JSONObject obj = topMeta.optJSONObject(i);
                    // An entry that wraps its payload under "drama" is unwrapped to that inner
                    // object. Items whose parse throws are skipped without stopping the loop.
                    if (obj.has("drama")) {
                        obj = obj.optJSONObject("drama");
                    }
                    if (obj == null) continue;
                    try
                    {
                        ArticleItem aItem = ArticleItem.parse(obj);
                        aItem.mShowSwitch = showSwitch;
                        aItem.isFromTop = true;
                        articleList.add(aItem);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray meta = jshdata.optJSONArray("meta");

            if (meta != null && meta.length() > 0) {
                JSONObject page = jshdata.optJSONObject("paging");
                if (page != null) {
                    // more is true when the pages differ, e.g. lastPage 3 and currentPage 1. With
                    // both keys missing, each defaults to 1 and more is false. It is only set when
                    // meta is non-empty.
                    this.more = (page.optInt("lastPage", 1) != page.optInt("currentPage", 1));
                }

                for (int i = 0; meta != null && i < meta.length(); i++) {
                    JSONObject obj = meta.optJSONObject(i);
                    if (obj.has("drama")) {
                        obj = obj.optJSONObject("drama");
                    }
                    if (obj == null) continue;
                    try {
                        ArticleItem aItem = ArticleItem.parse(obj);
                        aItem.mShowSwitch = showSwitch;
                        articleList.add(aItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            JSONArray audios = jshdata.optJSONArray("audio");

            // Any "audio" array, including an empty one, marks the group as opened.
            openedGroup = (audios == null)?false:true;
            if (audios != null && audios.length() > 0) {
                int i = 0;
                for (i = 0; audios != null && i < audios.length(); i++) {
                    JSONObject obj = audios.optJSONObject(i);
                    if (obj == null) continue;
                    ArticleItem aItem = ArticleItem.parse(obj);
                    aItem.mShowSwitch = showSwitch;
                    audioList.add(aItem);
                }
            }

            if (jshdata.has("relativecatalogs")) {
                mRelativecatalogs = new ArrayList<ArticleItem>();
                mCatalogItem = new ArrayList<CatalogItem>();
                JSONArray relativecatalogs = jshdata.optJSONArray("relativecatalogs");
                if (relativecatalogs != null) {
                    int i = 0;
                    for (i = 0; i < relativecatalogs.length(); i++) {
                        ArticleItem aItem = new ArticleItem();
                        CatalogItem mCItem = new CatalogItem();
                        JSONObject obj = relativecatalogs.getJSONObject(i);
                        aItem.setTitle(obj.optString("name"));
                        int tyep = obj.optInt("type");
                        // Server types 11 and 10 map to catalog styles 100002 and 100001, and any
                        // other type passes through unchanged; the ArticleItem keeps the raw type.
                        if (tyep == 11) {
                            mCItem.setCatalogStyle(100002);
                        } else if (tyep == 10) {
                            mCItem.setCatalogStyle(100001);
                        } else {
                            mCItem.setCatalogStyle(obj.optInt("type"));
                        }
                        mCItem.setCatid(obj.optInt("id") + "");
                        mCItem.setLogo(obj.optString("logo"));
                        mCItem.setCatname(obj.optString("name"));
                        aItem.setId(obj.optLong("id"));
                        aItem.setLogo(obj.optString("logo"));
                        aItem.setType(obj.optInt("type"));
                        aItem.setUrl(obj.optString("url"));
                        mRelativecatalogs.add(aItem);
                        aItem.mShowSwitch = showSwitch;
                        mCatalogItem.add(mCItem);
                    }
                }
            }

            try {
                // Paging goes through its string form into fastjson. If that throws, the previous
                // paging stays, and haveMore then uses it.
                this.paging = JSON.parseObject(""+jshdata.optJSONObject("paging"), com.fenralia.app.model.Paging.class);
            } catch (Exception e)
            {
                e.getMessage();
            }
        }
    }

}
