/*
 * Modal panel in which the logged-in user picks accounts to follow from a paged list passed in the
 * intent. The grid adapter keeps selections keyed by user id across pages. The change button
 * fetches the next page through SubUserInvoker, and the okay button turns the chosen entries into
 * a JSON array sent through SubAttentionInvoker. Touching outside and the back key do not close
 * the panel, and finish records a per-user flag in the shared configuration.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.model.news.SubPanelData;
import com.fenralia.app.model.news.SubPanelData.SubSingleData;
import com.fenralia.app.model.news.SubUserReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.SubAttentionInvoker;
import com.fenralia.app.newsmodule.utils.SubAttentionReceiver;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPanelActivity extends Activity implements View.OnClickListener {
  private GridView mGridView;
  private TextView mChange;
  private TextView mOkay;
  private ImageView mClose;
  private SubPanelData data;
  private UserSubAdapter adapter;
  private String authorization_spider;
  private UserInfo mUser;
  /**
   * Page 1 is the page delivered in the intent's bundle.
   */
  private int pageNumber = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sub_panel_layout);
    setFinishOnTouchOutside(false);
    // Expects the "bundleData" bundle to hold a serialized SubPanelData under "data".
    data = (SubPanelData) getIntent().getBundleExtra("bundleData").getSerializable("data");
    initOther();
    initViews();
  }

  protected void initViews() {
    mGridView = (GridView) findViewById(R.id.userGridView);
    // The adapter keeps this very list, and setData later clears and refills it in place.
    adapter = new UserSubAdapter(this, data.getPageRecords());
    mGridView.setAdapter(adapter);
    mChange = (TextView) findViewById(R.id.subPanelChange);
    mOkay = (TextView) findViewById(R.id.subPanelOkay);
    mClose = (ImageView) findViewById(R.id.subColse);
    mChange.setOnClickListener(this);
    // With no further page the change button is greyed out and made unclickable from the start.
    if (!data.isHasNextPage()) {
      mChange.setTextColor(0xffaaaaaa);
      mChange.setClickable(false);
    }
    mOkay.setOnClickListener(this);
    mClose.setOnClickListener(this);
  }

  protected void initOther() {
    ConfiguRation cr = new ConfiguRation(this);
    authorization_spider = cr.getShardString("authorization_spider", "");
    mUser = UserInfo.getUserInfo(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.subPanelChange) {
      getSubUserData();
    } else if (view.getId() == R.id.subPanelOkay) {
      addAttention();
    } else if (view.getId() == R.id.subColse) {
      finish();
    }
  }

  protected void addAttention() {
    // The map survives page changes, so users picked on earlier pages are sent too.
    Map<String, SubSingleData> choosed = adapter.getChoosed();
    List<SubSingleData> mSubs = new ArrayList<SubSingleData>();
    for (String id : choosed.keySet()) {
      mSubs.add(choosed.get(id));
    }
    org.json.JSONArray mArr = new org.json.JSONArray();
    try {
      for (int i = 0; i < mSubs.size(); i++) {
        JSONObject mObj = new JSONObject();
        mObj.put("userId", mSubs.get(i).getUserId());
        mObj.put("userNickName", mSubs.get(i).getUserNickName());
        // An empty or missing image is sent as a single space.
        if (mSubs.get(i).getUserImage() != null && !TextUtils.isEmpty(mSubs.get(i).getUserImage())) {
          mObj.put("userImage", mSubs.get(i).getUserImage());
        } else {
          mObj.put("userImage", " ");
        }
        mArr.put(mObj);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String yoa = mArr.toString();
    Log.e("", "==yoa==" + yoa);
    // An org.json array always prints at least "[]", so in practice this check depends on mSubs
    // being empty.
    if (mSubs.isEmpty() || TextUtils.isEmpty(yoa)) {
      Toast.makeText(SubPanelActivity.this, R.string.sub_notice_please_select, Toast.LENGTH_SHORT).show();
    } else {
      SubAttentionDataInvokeCallBack mBack = new SubAttentionDataInvokeCallBack();
      new SubAttentionInvoker(mBack).subAttention(mUser.getUserid(), mUser.getToken(), yoa, authorization_spider);
    }

  }

  protected void getSubUserData() {
    SubUserDataInvokeCallBack mBack = new SubUserDataInvokeCallBack();
    SubUserInvoker invoker = new SubUserInvoker(mBack);
    // The page number advances before the request, so the first "change" asks for page 2; it is
    // rolled back when the request fails.
    pageNumber++;
    invoker.getSubFindPage(mUser.getUserid(), mUser.getToken(), pageNumber, authorization_spider);
  }

  class SubUserDataInvokeCallBack implements DataInvokeCallBack<SubUserReceiver> {

    @Override
    public void success(SubUserReceiver data) {
      // Only state 200 refreshes the grid. Other states leave the list, the button and pageNumber
      // as they were.
      if (data.state == 200) {
        adapter.setData(data.data.getPageRecords());
        if (!data.data.isHasNextPage()) {
          mChange.setTextColor(0xffaaaaaa);
          mChange.setClickable(false);
        }
      }
    }

    @Override
    public void fault(Object error) {
      if (pageNumber > 1) pageNumber--;
    }

  }

  @Override
  public void finish() {
    ConfiguRation cr = new ConfiguRation(this);
    // The flag is stored under "SUB_" plus the user id on every close path, before the activity
    // finishes.
    cr.shardBoolean("SUB_" + mUser.getUserid(), true);
    super.finish();
    overridePendingTransition(R.anim.in, R.anim.fade_out);
  }

  class UserSubAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubSingleData> mSubs;
    private Map<String, SubSingleData> mChoosed;

    /**
     * The selection map is created once per adapter, so it is never reset when pages change.
     */
    public UserSubAdapter( Context mContext, List<SubSingleData> mSubs) {
      this.mContext = mContext;
      this.mSubs = mSubs;
      mChoosed = new HashMap<String, SubSingleData>();
    }

    /**
     * Replaces the contents of the list shared with the intent's data rather than swapping in a
     * new reference.
     */
    protected void setData(List<SubSingleData> mSubs) {
      this.mSubs.clear();
      this.mSubs.addAll(mSubs);
      this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return mSubs.size();
    }

    @Override
    public Object getItem(int position) {
      return mSubs.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public Map<String, SubSingleData> getChoosed() {
      return mChoosed;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      ViewHolder mViewHolder = null;
      if (view == null) {
        mViewHolder = new ViewHolder();
        view = View.inflate(mContext, R.layout.user_sub_item, null);
        mViewHolder.mUserIco = (CircularImageViewX) view.findViewById(R.id.sub_ico);
        mViewHolder.mUserName = (TextView) view.findViewById(R.id.sub_name);
        view.setTag(mViewHolder);
      } else {
        mViewHolder = (ViewHolder) view.getTag();
      }

      final SubSingleData mSub = mSubs.get(position);
      mViewHolder.mUserIco.defaultBackGroundColor = 0;
      mViewHolder.mUserIco.load(mSub.getUserImage());
      mViewHolder.mUserName.setText(mSub.getUserNickName());
      // Selection is checked by the user id converted to text, so a user stays highlighted on any
      // page where the same id appears.
      if (mChoosed.containsKey("" + mSub.getUserId())) {
        mViewHolder.mUserName.setTextColor(Color.RED);
        mViewHolder.mUserIco.setBorderColor(Color.RED);
      } else {
        mViewHolder.mUserName.setTextColor(Color.DKGRAY);
        mViewHolder.mUserIco.setBorderColor(Color.TRANSPARENT);
      }
      // A new listener is bound on every getView, so a recycled row toggles the item now shown in
      // it rather than its earlier one.
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (mChoosed.containsKey("" + mSub.getUserId())) {
            mChoosed.remove("" + mSub.getUserId());
          } else {
            mChoosed.put("" + mSub.getUserId(), mSub);
          }
          // Redrawing the grid updates the red or grey highlight of the toggled item.
          notifyDataSetChanged();
        }
      });
      return view;
    }
  }

  class ViewHolder {
    CircularImageViewX mUserIco;
    TextView mUserName;
  }

  class SubAttentionDataInvokeCallBack implements DataInvokeCallBack<SubAttentionReceiver> {

    @Override
    public void success(SubAttentionReceiver data) {
      // A failed answer keeps the panel open so the user can try again.
      if (!data.success) {
        Toast.makeText(SubPanelActivity.this, R.string.sub_fail, Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(SubPanelActivity.this, R.string.sub_success, Toast.LENGTH_SHORT).show();
      finish();
    }

    @Override
    public void fault(Object error) {
      Toast.makeText(SubPanelActivity.this, R.string.sub_fail, Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning without calling super keeps the back key from closing the panel.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
