/*
 * Shows the user's avatar and nickname above a server-configured list of entry items, and routes
 * each tap to a native screen, the login flow or a web page. initView builds the views and then
 * fills them through refreshUserInfo and loadLinks. onResume repeats refreshUserInfo once the
 * views exist. screenOf resolves an item to a native screen by matching its type against the
 * activities declared in the app's own package. Taps on the header, on native-screen items and on
 * the sign-in button first require login, while items that open a URL do not.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.integral.DayIntegralActivty;
import com.fenralia.app.appfactory.activity.setting.SettingHomeNewActivity;
import com.fenralia.app.appfactory.activity.sign.UserHomepageActivity;
import com.fenralia.app.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.fenralia.app.appfactory.fragment.BaseMenuFragment;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.H5LinkReciver;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * 个人中心（底部导航的“我的”或侧滑菜单）：用户头像昵称 + 后台配置的功能入口分组
 */
public class NewUserCenterHomeFragment extends BaseMenuFragment implements View.OnClickListener, NewUserCenterRecyclerAdaptor.OnItemClickListenerV2 {
    /** 是否作为侧滑菜单显示 */
    protected boolean isMenu = false;
    protected ImageView userHead;
    protected TextView userName;
    protected NewUserCenterRecyclerAdaptor<H5LinkItem.UserCenterH5linkData> adaptor;

    public void setMenu(boolean menu) {
        isMenu = menu;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_new_usercenter_home;
    }

    @Override
    public void initView() {
        super.initView();
        userHead = findViewById(R.id.new_user_center_head);
        userName = findViewById(R.id.new_user_center_name);
        userHead.setOnClickListener(this);
        userName.setOnClickListener(this);
        findViewById(R.id.new_user_center_setting).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.new_user_center_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adaptor = new NewUserCenterRecyclerAdaptor<>(getActivity());
        adaptor.setOnItemClickListenser(this);
        recyclerView.setAdapter(adaptor);
        refreshUserInfo();
        loadLinks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从登录、资料编辑页返回时刷新
        if (userName != null) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新头像、昵称
     */
    public void refreshUserInfo() {
        // A detached fragment or a view that is not yet built leaves the header untouched.
        if (getActivity() == null || userName == null) return;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (userInfo.isLogin()) {
            userName.setText(userInfo.getNickname());
            FunKt.load(userHead, userInfo.getAvatar(), ContextCompat.getDrawable(getActivity(), R.drawable.new_user_logo_login));
        } else {
            userName.setText(R.string.login_or_signup);
            userHead.setImageResource(R.drawable.new_user_logo_login);
        }
        // The list is redrawn together with the header, so login-dependent rows follow the new
        // state.
        if (adaptor != null) {
            adaptor.notifyDataSetChanged();
        }
    }

    /**
     * 功能入口由后台配置（api/other-interface）
     */
    protected void loadLinks() {
        DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReciver>() {
            @Override
            public void Success(H5LinkReciver result) {
                // A response that arrives after the fragment has detached is dropped.
                if (getActivity() == null) return;
                // Failure and otherData are empty, so a failed load leaves the list as it was,
                // which is empty on the first load.
                adaptor.setmContentListData(result.getUserCenterH5linkDatas());
                adaptor.notifyDataSetChanged();
            }

            @Override
            public void Failure(Object errorMessage) {
            }

            @Override
            public void otherData(String otherData) {
            }
        }, new H5LinkReciver());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings opens without a login check. Taps on the avatar or the name go to login when
        // the user is logged out, or to the homepage otherwise.
        if (id == R.id.new_user_center_setting) {
            startActivity(new Intent(getActivity(), SettingHomeNewActivity.class));
        } else if (!UserInfo.isLogin(getActivity())) {
            LoginUtils.invokeLogin(getActivity());
        } else {
            startActivity(new Intent(getActivity(), UserHomepageActivity.class));
        }
    }

    @Override
    public void onItemClick(View view, int position, H5LinkItem data) {
        // Example: type "userHomepage" becomes "userhomepage"; the activity UserHomepageActivity
        // has the lowercase simple name "userhomepageactivity", which equals the type plus
        // "activity", so its full class name is returned.
        String screen = screenOf(data.getType());
        if (screen != null) {
            if (!UserInfo.isLogin(getActivity())) {
                LoginUtils.invokeLogin(getActivity());
                return;
            }
            // The class name comes from the package's own activity list, and the item title
            // travels as the "title" extra.
            startActivity(new Intent().setClassName(getActivity(), screen).putExtra("title", data.getTitle()));
        } else if (!TextUtils.isEmpty(data.getUrl())) {
            WebViewPageActivity.start(data.getTitle(), data.getUrl(), getActivity());
        }
    }

    /**
     * 入口类型即其页面的类名（去掉 Activity 后缀，首字母小写），如 myIntegral 为 MyIntegralActivty；无此页面时为 null
     */
    private String screenOf(String type) {
        if (TextUtils.isEmpty(type)) return null;
        try {
            // Activities are scanned in declaration order, and the first one whose name matches
            // wins.
            for (ActivityInfo info : getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // lastIndexOf returns -1 for a name without a dot, so +1 yields 0 and the whole
                // name is kept.
                String name = info.name.substring(info.name.lastIndexOf('.') + 1).toLowerCase();
                String named = type.toLowerCase();
                if (name.equals(named) || name.equals(named + "activity") || name.equals(named + "activty")) return info.name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package lookup uses the app's own name. If it still throws, the item is treated
            // as having no screen.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 积分入口右侧的签到按钮
     */
    @Override
    public void onItemChildClick(View view, int position, H5LinkItem data) {
        if (!UserInfo.isLogin(getActivity())) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        // 签到页读取 "task"：当日的签到任务，按钮提交签到
        ArticleItem task = new ArticleItem();
        // The sign-in page receives only a title and empty content in its "task" item.
        task.setTitle(data.getTitle());
        task.setContent("");
        startActivity(new Intent(getActivity(), DayIntegralActivty.class).putExtra("task", task));
    }
}
