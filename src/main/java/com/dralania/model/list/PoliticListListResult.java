/*
 * Holds a page of PoliticsListItem entries through ApiListResult, and keeps the JSON object passed
 * to setOriginData so that getOriginData returns that same object.
 */
package com.dralania.model.list;

import com.fenralia.app.model.news.SetOriginData;
import com.dralania.model.ApiListResult;

import org.json.JSONObject;

/*
*   * 公众参与 节目 列表 PoliticListListResult
 *
* */
public class PoliticListListResult extends ApiListResult<PoliticsListItem> implements SetOriginData{

    JSONObject originData;
    @Override
    public void setOriginData(JSONObject data) {
        originData=data;
    }

    @Override
    public JSONObject getOriginData() {
        return originData;
    }
}
