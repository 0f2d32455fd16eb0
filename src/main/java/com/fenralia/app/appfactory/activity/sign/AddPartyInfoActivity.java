/*
 * Collects a party member's profile (name, ID number, department, member number and join month)
 * and submits it to a server with the logged-in user's credentials. onCreate wires the views and
 * click handling, then creates a PartyInfoInvoker bound to an inner callback. A submit click runs
 * getInputText, which stops at the first failed check with a toast and otherwise calls
 * addPartyInfo. The server reply reaches AddPartyInfoCallBack, which closes the screen on success
 * or otherwise shows the server's message or a generic failure toast.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.view.DatePickerDialog;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.PartyInfoInvoker;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

/**
 * Registered as the click listener for both the submit button and the join-time row; onClick tells
 * them apart by view id.
 */
public class AddPartyInfoActivity extends BaseBackActivity4NoDetail implements View.OnClickListener{

    private EditText partyName,partyID,partyDepart,partyNumb;
    private TextView partyJoinTime;
    private Button sumbit;
    private View partyJoinLayout;
    /**
     * Created in onCreate after the views are set up, and bound to the callback that receives
     * submit results.
     */
    private PartyInfoInvoker partyDataInvoker;   //网络请求获取
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must run before any submit click, since getInputText calls partyDataInvoker directly.
        initNetWorkTools();
    }
    private void initView(){
        setTitle(R.string.party_data);

        partyName = (EditText) Utility.findViewById(mRootView,R.id.party_name);
        partyID = (EditText) Utility.findViewById(mRootView,R.id.party_id);
        partyDepart = (EditText) Utility.findViewById(mRootView,R.id.party_depart);
        partyNumb = (EditText) Utility.findViewById(mRootView,R.id.party_numb);
        partyJoinTime = (TextView) Utility.findViewById(mRootView,R.id.party_joinTime);

        sumbit = (Button) Utility.findViewById(mRootView,R.id.partyBtn);
        partyJoinLayout = Utility.findViewById(mRootView,R.id.party_joinTimeLayout);

        partyJoinLayout.setOnClickListener(this);
        sumbit.setOnClickListener(this);
    }

    private void initNetWorkTools(){
        AddPartyInfoCallBack addPartyInfoCallBack = new AddPartyInfoCallBack();
        partyDataInvoker = new PartyInfoInvoker(addPartyInfoCallBack);
    }

    /**
     * Checks run in a fixed order: name, ID, department, join time, then ID format. The first
     * failure shows its toast and returns without submitting. The member number is optional and
     * may be sent as an empty string.
     */
    private void getInputText(){
        String name = partyName.getText().toString().trim();
        String id = partyID.getText().toString().trim();
        String partyDepartText = partyDepart.getText().toString().trim();
        String partyNumbText = partyNumb.getText().toString().trim();
        String jointTime = partyJoinTime.getText().toString().trim();

        //验证必填项不为空
        if(TextUtils.isEmpty(name)){
            Toast.makeText(AddPartyInfoActivity.this, R.string.partyinfo_nameempty, Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(id)){
            Toast.makeText(AddPartyInfoActivity.this, R.string.partyinfo_idnoempty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(partyDepartText)){
            Toast.makeText(AddPartyInfoActivity.this, R.string.partyinfo_partydepempty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(jointTime)){
            Toast.makeText(AddPartyInfoActivity.this, R.string.partyinfo_jointimeempty, Toast.LENGTH_SHORT).show();
            return;
        }
        //验证身份证号是否合法
        if(!Utility.isPersonID(id)){
            Toast.makeText(AddPartyInfoActivity.this, R.string.partyinfo_iderror, Toast.LENGTH_SHORT).show();
            return;
        }

        // The platform string and the user id, token and mobile are read from resources and stored
        // login info at each submit rather than cached.
        String platform = getResources().getString(R.string.platform_appfactory);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        String userId= userInfo.getUserid();
        String token = userInfo.getToken();
        String mobile = userInfo.getMobile();

        //提交数据
        partyDataInvoker.addPartyInfo(userId, token, name, mobile, id, partyDepartText, jointTime, partyNumbText, platform);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.partyBtn){
            getInputText();
        }else{
            if(v.getId() == R.id.party_joinTimeLayout){
                // The picker starts at the current year, month and day from the device calendar.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(
                        this,
                        0,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // Only year and month are kept, and monthOfYear is zero-based:
                                // monthOfYear 0 becomes "01" and 11 becomes "12", while the chosen
                                // day is dropped.
                                String text = String.format("%d-%02d", year, monthOfYear + 1);
                                partyJoinTime.setText(text);
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE)
                );
                dialog.show();
            }
        }
    }

    /**
     * Receives the result of addPartyInfo and turns it into user feedback.
     */
    class AddPartyInfoCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver source) {
            // A true state means the server accepted the data, so the screen shows a success toast
            // and closes. Otherwise it stays open and shows the "message" field from the original
            // response data.
            if(source.state){
                Toast.makeText(AddPartyInfoActivity.this, R.string.submit_partyinfo_succ, Toast.LENGTH_SHORT).show();
                finish();
            }else{
                String message = source.orginData.optString("message");
                Toast.makeText(AddPartyInfoActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void fault(Object source) {
            // Used when the request itself fails; it shows a fixed failure text and leaves the
            // form open so the user can retry.
            Toast.makeText(AddPartyInfoActivity.this,R.string.submit_partyinfo_failed,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_party_info;
    }
}
