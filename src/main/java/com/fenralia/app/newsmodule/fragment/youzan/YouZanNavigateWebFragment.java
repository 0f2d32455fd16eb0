/*
 * Extends the YouZan web fragment for a catalog tab: it reads a CatalogItem from the arguments and
 * asks NewsUrlFragmentDataInvoker for that catalog's article data. From a successful reply it sets
 * up the share button and the float window, then loads the reply's URL into the inherited browser.
 * The request is sent once per lifetime, guarded by hadInvokeUrl, either in initArgs when
 * hadChoosed is already true or on the first choosed() call. A non-successful reply or a fault
 * sends the same request again until the invoker is disposed. A LoginBroadcast receiver for
 * "SignOut" is registered in initArgs and unregistered in onDestroy.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;

import org.json.JSONObject;

public class YouZanNavigateWebFragment extends YouZanWebFragment implements LoginBroadcast.UserInfoChanged {


    CatalogItem catalogItem;

    @Override
    protected void initArgs() {
        super.initArgs();
        // onSaveInstanceState stores this item under the same "catalog" key.
        catalogItem = getFragmentArguments().getParcelable("catalog");
        urlDataCallback = new UrlDataCallback();
        // The callback and invoker are created before any request, because choosed() and both
        // retry paths in UrlDataCallback call fragmentDataInvoker.
        fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);

        // If the tab is already chosen when the arguments are read, the request goes out now;
        // otherwise choosed() sends it, and hadInvokeUrl stops the second path from repeating it.
        if (!hadInvokeUrl && hadChoosed) {
            hadInvokeUrl = true;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }
        // The receiver is unregistered and cleared in onDestroy; the userSignIn and userSignOut
        // handlers it calls do nothing.
        loginBroadcast = new LoginBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SignOut");
        loginBroadcast.userInfoChanged = this;
        getActivity().registerReceiver(loginBroadcast, intentFilter);
    }


    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView, which binds share_button; the click listener below
        // depends on that binding.
        addLBSChosoeHeader();
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YouZanNavigateWebFragment.this.showShare();
            }
        });
    }


    /**
     * The location header is shown only when the catalog has an LBS item, and it gets the catalog,
     * the tag and a height from the dime_fifty dimension; otherwise it is hidden.
     */
    protected final void addLBSChosoeHeader() {
        LocationChooseHeader header = Utility.findViewById(mRootView, R.id.locationChooseHeader);
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int heidht = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            header.setVisibility(View.VISIBLE);
            header.catalogItem = catalogItem;
            header.tag = FGTag.TagID;
            header.setVisiableHeight(heidht);
        } else {
            header.setVisibility(View.GONE);
        }
    }


    @Override
    public void choosed() {
        super.choosed();
        // fragmentDataInvoker is still null before initArgs has run, so a choose that comes
        // earlier is left to the hadChoosed check in initArgs.
        if (isAdded() && !hadInvokeUrl) {
            if (fragmentDataInvoker != null) {
                hadInvokeUrl = true;
                fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
            }
        }
    }

    NewsUrlFragmentDataInvoker fragmentDataInvoker;
    boolean hadInvokeUrl = false;
    UrlDataCallback urlDataCallback;

    /**
     * Handles the article reply, configuring the share button, the float window and the page URL,
     * or retrying the request when the reply fails.
     */
    class UrlDataCallback implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver baseMessageReciver) {
            Log.d(TAG, "" + baseMessageReciver);
            if (baseMessageReciver.state) {
                JSONObject data = baseMessageReciver.orginData.optJSONObject("data");
                JSONObject shop_switch = data != null ? data.optJSONObject("shop_switch") : null;
                // Example: data {"shop_switch":{"show_share":1},"shop_icon":{"share":"x"}} shows
                // the button with icon x, using youzan_share_icon as the placeholder; a show_share
                // of 0 or a missing shop_switch hides it.
                if (shop_switch != null && shop_switch.optInt("show_share", 0) == 1) {
                    if (data.has("shop_icon")) {
                        JSONObject shop_icon = data.optJSONObject("shop_icon");
                        String share = shop_icon.optString("share", "");
                        FunKt.load(share_button, share, ContextCompat.getDrawable(getActivity(), R.drawable.youzan_share_icon));
                    }
                    share_button.setVisibility(View.VISIBLE);
                } else {
                    share_button.setVisibility(View.GONE);
                }

                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data);
                } else {
                    hideFloatWin();
                }

                if (data != null && !TextUtils.isEmpty(data.optString("url"))) {

                    url = data.optString("url");
                    url = url.replace("youzan_sdk://", "");
                    youZanBrowser.loadUrl(url);
                }
                // If the fragment is hidden when the reply arrives, the hidden-state handling is
                // run again after the new page and float window are set up.
                if (isHidden()) onHiddenChanged(true);

            } else {
                // A reply whose state is false sends the same request again; the disposed check
                // ends these retries after destroy.
                if (!fragmentDataInvoker.isDisposed()) {
                    fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
                }
            }
        }

        @Override
        public void fault(Object o) {
            // Faults retry the same way, and only disposal through destory() in onDestroy stops
            // the loop.
            if (fragmentDataInvoker.isDisposed()) return;
            fragmentDataInvoker.getArticleById(catalogItem.getCatid(), 1, 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is reset so that a fragment created again can send its request.
        hadInvokeUrl = false;
        if (getActivity() != null) {
            if (loginBroadcast != null) getActivity().unregisterReceiver(loginBroadcast);
        }
        loginBroadcast = null;
        super.onDestroy();
        fragmentDataInvoker.destory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only a successful result for request code 10086 that carries data is passed on to
        // LBSChooseListener, along with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    private LoginBroadcast loginBroadcast;

    @Override
    public void userSignIn(IUserInfo userInfo) {

    }

    @Override
    public void userSignOut(Intent intent) {

    }
}
