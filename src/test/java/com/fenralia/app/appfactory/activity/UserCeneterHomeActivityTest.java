/*
 * Drives UserCeneterHomeActivity under Robolectric: the signed-in and signed-out name row, the
 * login target picked by the server's login mode, and the interact dialog across recreation. Each
 * check of a started screen reads the shadow's getNextStartedActivity(), which hands back the
 * oldest started intent not yet taken. So the assertion after a tap sees that tap's start when
 * nothing else was started first. Sign-in state and the global config outlive a single test, so
 * the password test saves and restores the two config fields it touches.
 */
package com.fenralia.app.appfactory.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity;
import com.fenralia.app.appfactory.activity.setting.SettingHomeNewActivity;
import com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.ui.fragment.InteractDialog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The user centre greets the signed-in user and opens settings; signed out, its name row leads to login; its entries open the screens their types name. */
@RunWith(RobolectricTestRunner.class)
public class UserCeneterHomeActivityTest extends UserServerTestBase {

    @Test
    public void showsUserAndOpensSettingsOrLogin() throws Exception {
        signIn();
        // setup() runs create, start, post-create, resume and visible, so the name row already
        // holds its text when it is read.
        UserCeneterHomeActivity centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.new_user_center_name);
        assertEquals("Reader", name.getText().toString());
        tap(centre.findViewById(R.id.new_user_center_setting));
        assertEquals(SettingHomeNewActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // A new activity is built after loginOut so that its own setup reads the signed-out state;
        // the first centre's views are not checked again.
        UserInfo.loginOut(centre);
        UserCeneterHomeActivity signedOut = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
        TextView prompt = signedOut.findViewById(R.id.new_user_center_name);
        assertEquals(signedOut.getString(R.string.login_or_signup), prompt.getText().toString());
        tap(prompt);
        // LoginActivity is a mutable static string, so this assertion follows whatever class it
        // names at run time; the password test saves and restores it.
        assertEquals(ModuleReferenceConfig.LoginActivity, shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entryOpensTheScreenItsTypeNamesOnceSignedIn() throws Exception {
        signIn();
        // openEntry takes an entry's title and returns the Intent that entry started; the title
        // also travels on as the "title" extra.
        android.content.Intent next = openEntry("我的收藏");
        assertEquals(UserCollectionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我的收藏", next.getStringExtra("title"));

        // No activity is held here, so sign-out goes through the application; the same entry then
        // leads to login instead of the collection list.
        UserInfo.loginOut(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(ModuleReferenceConfig.LoginActivity, openEntry("我的收藏").getComponent().getClassName());
    }

    @Test
    public void passwordLoginModeOpensPasswordLogin() throws Exception {
        // The static config is saved by reflection before initServerConfig replaces it, and put
        // back in finally so tests run later don't start in password mode.
        Object config = ReflectionHelpers.getStaticField(AppFactoryGlobalConfig.class, "appServerConfigInfo");
        String login = ModuleReferenceConfig.LoginActivity;
        try {
            // the server's login mode 2 is the password login
            AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"login\":{\"password\":2}}}"), RuntimeEnvironment.getApplication());
            // The activity is built only after the config is set, so nothing it reads at setup or
            // on the tap comes from the earlier login mode.
            UserCeneterHomeActivity signedOut = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup().get();
            tap(signedOut.findViewById(R.id.new_user_center_name));
            assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(AppFactoryGlobalConfig.class, "appServerConfigInfo", config);
            ModuleReferenceConfig.LoginActivity = login;
        }
    }

    /** The interact ad's dialog stays on the screen when the screen is made again (a rotation), and its close button closes it. */
    @Test
    public void interactDialogStaysOverARotationAndCloses() throws Exception {
        signIn();
        ActivityController<UserCeneterHomeActivity> centre = Robolectric.buildActivity(UserCeneterHomeActivity.class).setup();
        AmbushDetail ad = new AmbushDetail();
        ad.setAct_name("Winter fair");
        ad.setImg_url("http://img.invalid/fair.png");
        centre.get().showInteractData(ad);
        // Runs what showInteractData posted to the main looper before recreate(), so the dialog is
        // in place when the activity's state is saved.
        shadowOf(getMainLooper()).idle();
        centre.recreate();
        InteractDialog dialog = null;
        // recreate() swapped in a new activity, so the dialog is looked up among its restored
        // fragments. If none is an InteractDialog, dialog stays null and the tap below throws
        // NullPointerException.
        for (androidx.fragment.app.Fragment f : centre.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractDialog) dialog = (InteractDialog) f;
        }
        tap(dialog.getDialog().findViewById(R.id.interact_dialog_closebtn));
        // isAdded() being false means the fragment left the manager after the close tap, not only
        // that its window went away.
        assertFalse(dialog.isAdded());
    }
}
