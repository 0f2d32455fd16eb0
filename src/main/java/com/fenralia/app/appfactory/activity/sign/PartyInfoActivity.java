/*
 * Fetches the signed-in user's party membership record and displays it. onCreate reads the
 * inAudited extra and binds the views. It then builds the invoker with PartyInfoCallBack and
 * requests the record using the user id, token, mobile and a platform string from resources. A
 * response with a true state hides the error view, shows the info layout and fills every field.
 * Any other outcome puts an error message in the error view, and tapping that view sends the same
 * request again.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.PartyInfoReciver;
import com.fenralia.app.newsmodule.utils.PartyInfoInvoker;
import com.fenralia.app.user.model.UserInfo;

public class PartyInfoActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    private TextView partyError,partyName;
    private TextView partyPhone,partyID,partyDepart,partyJoinTime,partyNumb,partyYears;
    private Button inAuditBtn;
    private View infoLayout;
    private String platform;
    private UserInfo userInfo;
    private PartyInfoInvoker partyInfoInvoker;
    private boolean inAudited;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, the flag defaults to false, so the audit button is shown after a
        // successful load.
        inAudited = getIntent().getBooleanExtra("inAudited",false);
        // The views that the callback writes to are bound before the request is made.
        initView();
        initNetWorkTools();
    }

    private void initNetWorkTools() {
        PartyInfoCallBack partyInfoCallBack = new PartyInfoCallBack();
        partyInfoInvoker = new PartyInfoInvoker(partyInfoCallBack);
        userInfo = UserInfo.getUserInfo(this);
        platform = getResources().getString(R.string.platform_appfactory);
        // The user record and platform string are kept in fields so the retry in onClick can send
        // identical arguments.
        partyInfoInvoker.getPartyInfo(userInfo.getUserid(),userInfo.getToken(),userInfo.getMobile(),platform);
    }

    private void initView() {
        setTitle(R.string.party_data);
        infoLayout = Utility.findViewById(this.mRootView, R.id.infoLayout);
        partyError = (TextView) Utility.findViewById(this.mRootView, R.id.getPartyError);
        partyName = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_name);
        partyPhone = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_phone);
        partyID = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_id);
        partyDepart = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_depart);
        partyJoinTime = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_joinTime);
        partyNumb = (TextView) Utility.findViewById(this.mRootView, R.id.partyInfo_numb);
        partyYears = (TextView) Utility.findViewById(this.mRootView, R.id.party_JoinYears);
        inAuditBtn = (Button) Utility.findViewById(this.mRootView, R.id.inAuditBtn);
        // The error view is the only view given this listener, and onClick reacts only to its id.
        partyError.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_party_info;
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        // A retry sends getToken(), the same session token as the first load.
        if (ID == R.id.getPartyError){
            partyInfoInvoker.getPartyInfo(userInfo.getUserid(),userInfo.getToken(),userInfo.getMobile(),platform);
        }
    }

    class PartyInfoCallBack implements DataInvokeCallBack<PartyInfoReciver> {

        @Override
        public void success(PartyInfoReciver data) {
            // When the state is false, only the error text changes; the visibility of the error
            // view and the info layout stays as it was.
            if (data.state){
                partyError.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                partyYears.setText(data.partyInfo.getPartymemberyear());
                partyDepart.setText(data.partyInfo.getGroupinfo());
                partyID.setText(data.partyInfo.getIdnumber());
                String joinTime = data.partyInfo.getJoinpartytime();
                // The join time is split on "-". A value with two hyphens gives three parts, and
                // the first two are shown with the year and month labels. A value with no hyphen
                // gives one part, and the join-time view is left unchanged.
                String[] time = joinTime.split("-");
                if (time.length>1){
                    partyJoinTime.setText(time[0]+getResources().getString(R.string.year)
                            +time[1]+getResources().getString(R.string.month));
                }
                partyName.setText(data.partyInfo.getRealname());
                partyNumb.setText(data.partyInfo.getPartymembernum());
                partyPhone.setText(data.partyInfo.getMobilephone());
                // The audit button appears only for users not flagged as already audited.
                if (!inAudited)
                    inAuditBtn.setVisibility(View.VISIBLE);
            }else {
                partyError.setText(R.string.partyinfo_getinfo_error);
            }
        }

        @Override
        public void fault(Object reason) {
            // A fault only replaces the error text; it does not change any visibility.
            partyError.setText(R.string.partyinfo_getinfo_error);
        }
    }
}
