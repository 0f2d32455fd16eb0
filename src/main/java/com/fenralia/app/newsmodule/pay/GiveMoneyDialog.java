/*
 * Full-screen dialog that lists goods for tipping an article and hands the chosen one to a
 * gold-coin payment dialog. The constructor starts loading the goods for the article's cps_id
 * through MemberUtils, and onSuccess fills the adapter. Choosing an item requires login, copies
 * the goods id and Android price onto the article, opens GoldCoinPayDialog with a listener that
 * relays the outcome to the optional GivenMoneyStatus, then closes this dialog.
 */
package com.fenralia.app.newsmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;

public class GiveMoneyDialog extends Dialog implements View.OnClickListener, MemberUtils.VipGoodsCallback, BaseRecyclerAdapter.ItemClickListener {
    Context mContext;
    RecyclerView moneyList;
    GiveMoneyItemAdapter adapter;
    VipGoods messageReceiver;
    ArticleItem articleItem;

    public void setGivenMoneyStatus(GivenMoneyStatus givenMoneyStatus) {
        this.givenMoneyStatus = givenMoneyStatus;
    }

    /**
     * Optional; when null, payment outcomes are not reported anywhere.
     */
    GivenMoneyStatus givenMoneyStatus;

    public GiveMoneyDialog(Context context, ArticleItem articleItem) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.give_money_dialog);
        this.articleItem = articleItem;
        mContext = context;
        String cps_id = articleItem.getCps_id();
        findViewById(R.id.closeDiloag).setOnClickListener(this);
        moneyList = (RecyclerView) findViewById(R.id.moneyList);
        adapter = new GiveMoneyItemAdapter(context);
        RecyclerView.LayoutManager layoutManager = ViewUtils.generateRecyclerGridLayoutManager(context, true, 3);
        moneyList.setLayoutManager(layoutManager);
        moneyList.setAdapter(adapter);

        // Window width and height are forced to MATCH_PARENT so the dialog fills the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        adapter.setItemClickListener(this);
        if (messageReceiver == null) {
            // Results come back through onSuccess or onFailed of this dialog.
            MemberUtils.getInstance(UserInfo.getUserInfo(context).getUserid()).getVipGoods(this, cps_id);
        } else {
            onSuccess(messageReceiver);
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show starts with the selection index at -1 and redraws the list.
        adapter.setSelectIndex(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onSuccess(VipGoods messageReceiver) {
        this.messageReceiver = messageReceiver;
        // The list is replaced, not appended; a null meta leaves it empty.
        adapter.getData().clear();
        if (messageReceiver.getMeta() != null)
            adapter.getData().addAll(messageReceiver.getMeta());
        // If data arrives before the dialog is shown, no redraw happens here, but show() calls
        // notifyDataSetChanged itself. The empty-data toast fires only for a non-null empty list
        // while visible.
        if (isShowing()) {
            adapter.notifyDataSetChanged();
            if (messageReceiver.getMeta() != null && messageReceiver.getMeta().size() == 0)
                ToastUtil.showCustomView(mContext, "没有获取到打赏数据");
        }
    }

    @Override
    public void onFailed(Object o) {
        if (isShowing())
            ToastUtil.showCustomView(mContext, o + "");
    }

    @Override
    public void onItemClick(int item, boolean status, BaseRecyclerAdapter recyclerAdapter) {
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        // A logged-out user is sent to login and no payment starts.
        if (!userInfo.isLogin()) {
            dismiss();
            LoginUtils.invokeLogin(mContext);
            return;
        }
        // These setters change the caller's ArticleItem; both the VIP price and the price receive
        // the same Android price.
        articleItem.setGoodsID(adapter.getItem(item).getGoods_id());
        articleItem.setVip_price(adapter.getItem(item).getGoods_attr_info().getPrice().getAndroid());
        articleItem.setPrice(adapter.getItem(item).getGoods_attr_info().getPrice().getAndroid());
        // The source JSON is built from the article, the label 打赏 and the user's avatar.
        GoldCoinPayDialog payDialog = new GoldCoinPayDialog(mContext, articleItem, PayDialog.sourceJSONString(articleItem, "打赏", userInfo.getAvatar()), null, false, 4);
        payDialog.setBuyStatusListener(new BuyStatusListener() {
            @Override
            public boolean onBuySuccess() {
                if (givenMoneyStatus != null)
                    givenMoneyStatus.givenMoneyStatus(true);
                return true;
            }

            @Override
            public void onBuyFail() {
                if (givenMoneyStatus != null)
                    givenMoneyStatus.givenMoneyStatus(false);
            }
        });
        payDialog.show();
        // This dialog closes right after the payment dialog opens, so the outcome reaches the
        // caller only through givenMoneyStatus.
        dismiss();
    }

    public interface GivenMoneyStatus {
        void givenMoneyStatus(boolean success);
    }
}
