/*
 * Fills a PartyInfo from the "meta" object inside "data" when the inherited state flag is true,
 * copying nine string fields that each become "" when absent. A missing "data" or "meta" leaves
 * partyInfo as constructed.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.user.PartyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyInfoReciver extends BaseMessageReciver {
    /**
     * Created once with the receiver and changed in place by readFromJson, so it is never null,
     * and a reference taken earlier sees the new values.
     */
    public PartyInfo partyInfo = new PartyInfo();

    @Override
    public void readFromJson(JSONObject jo) throws JSONException {
        super.readFromJson(jo);
        if(state){
            JSONObject jsonObject = jo.optJSONObject("data");
            if (jsonObject != null) {
               JSONObject metaobj =  jsonObject.optJSONObject("meta");
                if(metaobj != null){
                    partyInfo.setMemberid(metaobj.optString("memberid",""));
                    partyInfo.setRealname(metaobj.optString("realname",""));
                    partyInfo.setIdnumber(metaobj.optString("idnumber",""));
                    partyInfo.setMobilephone(metaobj.optString("mobilephone",""));
                    partyInfo.setGroupinfo(metaobj.optString("groupinfo",""));
                    partyInfo.setJoinpartytime(metaobj.optString("joinpartytime",""));
                    partyInfo.setPartymembernum(metaobj.optString("partymembernum",""));
                    partyInfo.setPartymemberyear(metaobj.optString("partymemberyear",""));
                    partyInfo.setStatus(metaobj.optString("status",""));
                }
            }
        }
    }
}
