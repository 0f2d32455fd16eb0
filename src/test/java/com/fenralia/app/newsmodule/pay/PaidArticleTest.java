/*
 * Runs paid-article flows against a local server that serves the "pay" fixtures on port 8080.
 * start prepares the config, the network SDK, the HTTP cache and the app in that order, and signs
 * in reader 1001. It then waits until the pay utilities hold the cps host taken from the config.
 * Each test opens an article detail screen, either by id through open or from a push message. It
 * then taps through the pay dialog found with ShadowDialog, waiting on each view's state with
 * NewsTestKit.waitFor. stop signs the reader out and shuts the server down.
 */
package com.fenralia.app.newsmodule.pay;

import static appserver.Waits.find;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import cn.jpush.android.api.NotificationMessage;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.msgpush.MJPushMessageReceiver;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import veldano.utils.net.PayDataInvokeUtils;

/** Paid content and tips on an article (also one opened from its push), for a signed-in reader with gold coins; the pay server's host comes from the other config. */
@RunWith(RobolectricTestRunner.class)
public class PaidArticleTest {
    private AppServer server;

    @Before
    public void start() throws Exception {
        // Built directly on the pay folder rather than through BaseServer; port 8080 is the one
        // the expected cps host names.
        server = new AppServer(new File("src/test/resources/server/pay"));
        server.start(8080);
        NewsTestKit.packagedConfig();
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        // a new install's empty HTTP cache (the app's client keeps GET answers for five minutes, an earlier test's among them)
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        DataInvokeUtil.initLanmeLorApi(RuntimeEnvironment.getApplication());
        AppInit.initNormal(RuntimeEnvironment.getApplication());
        // A signed-in reader with a token: the pay prompt and the gold-coin payment are asked for
        // as this user.
        UserInfo.saveUserInfo("{\"userid\":\"1001\",\"nickname\":\"Reader\",\"token\":\"tok-1001\"}", RuntimeEnvironment.getApplication());
        // Until the cps host is set, a pay call has no host to go to, so no test may open an
        // article before this wait passes.
        NewsTestKit.waitFor("the other config", () -> "http://localhost:8080/cps/".equals(PayDataInvokeUtils.cpsHost));
    }

    @After
    public void stop() throws Exception {
        // Saving an empty user signs the reader out, so later tests don't start signed in.
        UserInfo.saveUserInfo("{}", RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    @Test
    public void paidArticleShowsItsPriceAndGoldCoinsUnlockIt() throws Exception {
        ImageTextDetailActivity activity = open("9101");
        View prompt = activity.findViewById(R.id.pay_see_more_layout);
        TextView price = activity.findViewById(R.id.pay_how_much);
        // Waiting on both the visibility and the exact text "支付3元购买" means the price tapped next
        // is the served one, not the layout's default.
        NewsTestKit.waitFor("the price", () -> prompt.getVisibility() == View.VISIBLE && "支付3元购买".contentEquals(price.getText()));

        tap(price);
        Dialog pay = ShadowDialog.getLatestDialog();
        TextView confirm = pay.findViewById(R.id.payButton);
        // Tapping is held back until the button reads "确认支付", which is what it shows once the
        // balance has come.
        NewsTestKit.waitFor("the balance", () -> "确认支付".contentEquals(confirm.getText()));
        tap(confirm);

        View page = activity.findViewById(R.id.mNewsContentView);
        // The unlock shows in two ways: the pay prompt is gone, and the web view's last loaded
        // page holds the article's full text.
        NewsTestKit.waitFor("the paid content", () -> prompt.getVisibility() == View.GONE
                && shadowOf((android.webkit.WebView) page).getLastLoadDataWithBaseURL() != null
                && shadowOf((android.webkit.WebView) page).getLastLoadDataWithBaseURL().data.contains("The whole budget story."));
    }

    @Test
    public void paidArticleOpenedFromItsPushShowsItsPrice() throws Exception {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Inside the budget";
        // Type 1 with article 9101 is the same paid article as the first test, reached here
        // through the push path.
        message.notificationExtras = "{\"type\":1,\"article_id\":\"9101\",\"unique_key\":\"k-9101\"}";
        new MJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);

        // The receiver starts the article screen from the application; its shadow records the
        // intent for replay below.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageTextDetailActivity2 activity = Robolectric.buildActivity(ImageTextDetailActivity2.class, opened).setup().get();
        View root = activity.getWindow().getDecorView();
        NewsTestKit.waitFor("the price", () -> find(root, "支付3元购买") != null);
    }

    @Test
    public void tipButtonPaysTheChosenAmount() throws Exception {
        ImageTextDetailActivity activity = open("9102");
        View tip = activity.findViewById(R.id.giveMoney);
        NewsTestKit.waitFor("the tip button", () -> tip.getVisibility() == View.VISIBLE);

        tap(tip);
        RecyclerView amounts = ShadowDialog.getLatestDialog().findViewById(R.id.moneyList);
        // The served tip list has one amount, so the test waits for exactly one child before
        // tapping it.
        NewsTestKit.waitFor("the amounts", () -> amounts.getChildCount() == 1);
        tap(amounts.getChildAt(0));
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.payButton);
        NewsTestKit.waitFor("the balance", () -> "确认支付".contentEquals(confirm.getText()));
        tap(confirm);

        NewsTestKit.waitFor("the thanks", () -> ShadowToast.getLatestToast() != null
                && "打赏成功".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        // The body is cloned before reading, since readUtf8 consumes the buffer and would leave
        // the recorded request empty for any later read.
        assertTrue(server.posted().stream().anyMatch(r -> r.getPath().startsWith("/cps/order/pay-gold-coins")
                && r.getBody().clone().readUtf8().contains("\"goods_id\":\"tip-5\"")));
    }

    /**
     * Builds and fully sets up the first detail screen for the given article id.
     */
    private static ImageTextDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("article_id", id);
        return Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
    }
}
