/*
 * Static helpers that build, size and show the app's dialogs. showExitDialog builds a full-screen
 * bottom sheet whose layout and confirm action depend on the is_leader string resource: "1" resets
 * audio and replay state and jumps to another activity, and any other value runs the logout
 * sequence and then the optional callback. showRedEnvelopeDialog hands the data to
 * RedEnvelopeDialog and stretches its window to the real display size before showing it. The two
 * agreement helpers create non-cancelable dialogs owned by the given activity.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.RedEnvelopeListData;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {

    private static final String TAG = "DialogUtils";


    public interface IOnLoginOutCallback {

        void onLoginOut();
    }

    public static void showLoginDialog(final Context context) {
        View dialogView = initLoginDialogView(context);
        // No reference to the shown dialog is kept, so callers cannot dismiss it from here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.bottom_sheet_fully_transparent);
        builder.setView(dialogView);
        builder.show();

    }

    /**
     * Inflated with no parent, the view becomes the whole content of the AlertDialog.
     */
    private static View initLoginDialogView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login, null);
        LinearLayout linearLoginContent = view.findViewById(R.id.linear_login_content);
        return view;
    }

    public static void showExitDialog(final Context context, final IOnLoginOutCallback callback) {
        // The anonymous subclass resizes the window in onCreate, after the base class has set it
        // up, so the sheet's window fills the screen.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.ProgressDialogStyle) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (getWindow() != null) {
                    // Both the window and its attributes are checked; if either is missing, the
                    // sheet keeps its default size and status bar.
                    if (getWindow().getAttributes()==null)return;
                    WindowManager.LayoutParams layoutParams  = getWindow().getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(layoutParams);
                    setTranslucentStatus();
                }

            }

            // From Lollipop on, the window draws the system bar background itself and the status
            // bar color is made transparent; older versions fall back to the translucent-status
            // flag.
            protected void setTranslucentStatus() {
                // 5.0以上系统状态栏透明
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        };

        // Only the exact string "1" selects the leader variant; every other value uses the exit
        // layout and the logout path.
        final boolean isLeader = "1".equals(context.getResources().getString(R.string.is_leader));
        @LayoutRes int layout = isLeader ? R.layout.dialog_app_back : R.layout.dialog_exit;
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        view.findViewById(R.id.tv_sure_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leader branch: stores -1 as the audio id, clears the REPLAY_MARK_FLAG
                // preferences, stops audio, starts an activity by class name and finishes the host
                // when it is an Activity; it neither dismisses the sheet here nor calls the
                // callback.
                if (isLeader) {
                    MMKV kv = MMKV.defaultMMKV();
                    kv.encode("Audio_ID", -1L);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("REPLAY_MARK_FLAG", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the preferences are already empty before the
                    // next activity starts.
                    sharedPreferences.edit().clear().commit();
                    KillMusicUtils.stopAudioPlay(context);
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.lyoake.leader.convergent.ConvergentListDetailActivity");
                    context.startActivity(intent);
                    if (context instanceof  Activity)((Activity) context).finish();

                } else {
                    // The current user is read and handed to the live module before
                    // UserInfo.loginOut is called; the steps after it clear cookies, switch the
                    // toolbar to the logged-out state, post LoginEvent and broadcast an empty
                    // UserInfo.
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(context), false);
                    UserInfo.loginOut(context);
                    WebBrowserCookie.clearCookie(v.getContext());
                    ToolBarIconUtilsKt.noLoginUI();
                    EventBus.getDefault().post(new LoginEvent());
                    SDKUserTransfer.mofunLoginOut();
                    LoginBroadcast.sendLoginStatusBorad(new UserInfo(), context, true);
                    // The sheet is dismissed first, so the callback runs after the sheet has been
                    // closed.
                    bottomSheetDialog.dismiss();
                    if (callback != null) {
                        callback.onLoginOut();
                    }
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * 显示红包领取窗口
     */

    public static void showRedEnvelopeDialog(Context context, RedEnvelopeListData data) {
        RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog(context);
        redEnvelopeDialog.setRedEnvelopeListData(data);
        // Attributes are changed before show so the first layout already uses them; if getWindow
        // returns null, the dialog is shown at its theme size.
        Window window = redEnvelopeDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                WindowManager windowManager = window.getWindowManager();
                Point outPoint = new Point();
                Display display = windowManager.getDefaultDisplay();
                // getRealSize includes the system bar areas, so on a 1080x2400 screen the window
                // is set to 1080 wide and 2400 high and covers the whole panel.
                display.getRealSize(outPoint);
                Log.d(TAG, "showRedEnvelope  " + outPoint.x + "  " + outPoint.y);
                layoutParams.height = outPoint.y;
                layoutParams.width = outPoint.x;
                layoutParams.gravity = Gravity.CENTER;
            }
            window.setAttributes(layoutParams);
        }
        redEnvelopeDialog.show();
    }

    public static void showUserAgreementDialog(FragmentActivity context, String data) {
        UserAgreementDialog dialog=new UserAgreementDialog(context);
        // The owner is required: UserAgreementDialog's button calls getOwnerActivity() to reach
        // the Application.
        dialog.setOwnerActivity(context);
        // Not cancelable, so back presses and outside taps do not close it; the dialog's own
        // button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentData(data);
        dialog.show();
    }

    /**
     *用户隐私协议
     */
    public static void showUserAgreeAndPrivacyDialog(FragmentActivity context, UserPrivacyDialog.ClickListener clickListener) {
        UserPrivacyDialog dialog=new UserPrivacyDialog(context);
        // Same setup as the agreement dialog: the click listener is assigned to the dialog's
        // field, then the owner activity is set and cancelling is turned off before show.
        dialog.clickListener=clickListener;
        dialog.setOwnerActivity(context);
        dialog.setCancelable(false);
        dialog.show();
    }
}
