/*
 * Shows a membership purchase screen: the logged-in user's avatar and nickname, their VIP status
 * text, and a vertical list of VIP goods to pick from before paying. onCreate binds the views
 * first, then initData asks MemberUtils for the member info and the goods list, and each callback
 * fills in the views. The chosen good is shared through the vipGood field, which is set when row 0
 * is first bound or when a row is tapped. The buy button reads it to build an ArticleItem for
 * GoldCoinPayClickListener. The outcome of a purchase is handed back to the caller through
 * setResult, with REQUEST_KEY set to true or false.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.pay.BuyStatusListener;
import com.fenralia.app.newsmodule.pay.GoldCoinPayClickListener;
import com.fenralia.app.newsmodule.pay.MemberInfo;
import com.fenralia.app.newsmodule.pay.MemberUtils;
import com.fenralia.app.newsmodule.pay.VipGoods;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseBackActivity {
    /**
     * Passed to setResult as the result code, not as a request code, so the caller sees 12135 as
     * resultCode whether the purchase succeeded or failed.
     */
    public static final int REQUEST_CODE = 12135;
    /**
     * Intent extra holding true after a successful purchase and false after a failed one.
     */
    public static final String REQUEST_KEY = "buyVip";

    private ViewAdapter adapter;
    private ImageView imageUserIcon;
    private TextView tvNickName;
    private TextView tvVipdes;
    private TextView tvBuydes;
    private TextView tvBuy;
    private RecyclerView listView;
    /**
     * Good the buy button will pay for; null until the goods list binds row 0 or a row is tapped,
     * and the click handler does nothing while it is null.
     */
    private VipGoods.VipGood vipGood;
    /**
     * Last member info received; null until getMemberInfo succeeds, and row binds treat null as
     * "not a member" when choosing the button text.
     */
    private MemberInfo memberInfo;
    private MemberUtils memberUtils;
    GoldCoinPayClickListener payClickListener;
    /**
     * Read from the "fromUserCenter" extra; when true both the title bar and the status bar are
     * drawn white.
     */
    private boolean fromUserCenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because the data callbacks write into the views and the adapter
        // it creates.
        initView();
        initData();
    }

    private void initData() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // A logged-out user gets neither member info nor goods: memberUtils stays null, the list
        // stays empty and vipGood stays null, so the buy button does nothing.
        if (!userInfo.isLogin()){
            return;
        }
        FunKt.loadRound(imageUserIcon, userInfo.getAvatar(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
        tvNickName.setText(userInfo.getNickname());
        memberUtils = MemberUtils.getInstance(userInfo.getUserid());
        refreshMemberInfo();
        memberUtils.getVipGoods(new MemberUtils.VipGoodsCallback() {
            @Override
            public void onSuccess(VipGoods data) {
                // Replacing the data and redrawing binds row 0 again, and that bind picks the
                // default good and sets the button text.
                adapter.setData(data.getMeta());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Object resultBean) {

            }
        });
    }

    /**
     * Runs at start-up and again after a successful purchase, so the expiry date and texts follow
     * the new membership.
     */
    private void refreshMemberInfo() {
        memberUtils.getMemberInfo(new MemberUtils.MemberInfoCallback() {

            @Override
            public void onSuccess(MemberInfo data) {
                memberInfo = data;
                // The texts read vipGood, which is only set once the first list row is bound; if
                // member info arrives before the goods list, vipGood is still null here and the
                // button text is left to that row's bind.
                if (data.getIs_vip()) {//已经是会员  展示会员日期
                    tvNickName.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    // The VIP mark sits at the end side of the nickname, spaced from it by dimen3.
                    tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(MemberActivity.this,R.drawable.vip_logo_mark),null);
                    tvVipdes.setText(String.format("您的会员将于%s到期", data.getVip_time_format()));
                    tvBuydes.setText(R.string.vip_contiune);
                    // The string resource is a format pattern whose %s is filled with the chosen
                    // good's name.
                    int strResId = R.string.renewal_immediately;
                    if (vipGood != null) {
                        tvBuy.setText(String.format(getResources().getString(strResId), vipGood.getGoods_name()));
                    }
                } else {
                    tvVipdes.setText(getResources().getString(R.string.you_are_not_vip));
                    tvBuydes.setText(getResources().getString(R.string.vip_buy));
                    int strResId = R.string.renewal_immediately_buy;
                    if (vipGood != null) {
                        tvBuy.setText(String.format(getResources().getString(strResId), vipGood.getGoods_name()));
                    }
                }
            }

            @Override
            public void onFailed(Object resultBean) {

            }
        }, true);
    }

    private void initView() {

        // A non-empty "title" extra overrides the default member title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.member);
        }

        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);

        imageUserIcon = findViewById(R.id.image_user_icon);
        tvNickName = findViewById(R.id.tv_user_nickName);
        tvVipdes = findViewById(R.id.tv_vip_des);
        tvBuydes = findViewById(R.id.tv_buy_des);
        tvBuy = findViewById(R.id.tv_buy);
        listView = findViewById(R.id.recycler_view);
        adapter = new ViewAdapter(this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipGood == null) {
                    return;
                }
                // Clicks are blocked while paying; success, failure and dismissal of the pay
                // dialog each re-enable them, so a second tap cannot start a second payment.
                tvBuy.setClickable(false);
                // The ArticleItem tells the pay listener what is being bought: goods id, spu id as
                // cps id, and the Android price also shown in the row.
                ArticleItem articleItem = new ArticleItem();
                articleItem.setType(100003);
                articleItem.setGoodsID(vipGood.getGoods_id());
                articleItem.setCps_id(vipGood.getSpu_id());
                articleItem.setPrice(vipGood.getGoods_attr_info().getPrice().getAndroid());
                payClickListener = new GoldCoinPayClickListener(articleItem, createBillSource(), new BuyStatusListener() {
                    @Override
                    public boolean onBuySuccess() {
                        tvBuy.setClickable(true);
                        Intent intent = new Intent();
                        intent.putExtra(REQUEST_KEY, true);
                        // Sets the result but does not finish; the caller receives it when the
                        // user leaves this screen.
                        setResult(REQUEST_CODE, intent);
                        refreshMemberInfo();
                        return false;
                    }

                    @Override
                    public void onBuyFail() {
                        tvBuy.setClickable(true);
                        Intent intent = new Intent();
                        intent.putExtra(REQUEST_KEY, false);
                        setResult(REQUEST_CODE, intent);
                    }
                },false);
                payClickListener.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tvBuy.setClickable(true);
                    }
                });
                // A new listener is built on every click and is then handed this same click to act
                // on.
                payClickListener.onClick(v);

            }
        });

    }

    /**
     * Builds the bill source JSON, for example {"category":"vip","operation":"购买vip会员"}; if a put
     * throws, the fields written so far are still returned as a string.
     */
    private String createBillSource() {
        JSONObject object = new JSONObject();
        try {
            object.put("category", "vip");
            object.put("operation", "购买vip会员");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected String getContent_show_top_color() {
        // From the user center the title bar turns white and the returned top color is dark grey
        // text; otherwise the base class decides.
        if (fromUserCenter) {
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            return "#333333";
        }
        return super.getContent_show_top_color();
    }

    @Override
    public int getStatusBarColor() {
        if (fromUserCenter) {
            // Opaque white, matching the white title bar set above.
            return 0xffffffff;
        }
        return super.getStatusBarColor();
    }

    class ViewAdapter extends BaseRecyclerAdapter<VipGoods.VipGood>{
        /**
         * Starts at 0, so the first good is selected until the user taps another row.
         */
        private int selectPosition = 0;
        public ViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout_ attributes on the item root are not
            // applied by RecyclerView.
            View view = LayoutInflater.from(MemberActivity.this).inflate(R.layout.vipgoods_item,null,false);
            return new VipGoodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only VipGoodViewHolder rows are bound; onCreateViewHolder creates no other kind.
            if (holder instanceof VipGoodViewHolder){
                ((VipGoodViewHolder) holder).onBindViewHolder((VipGoods.VipGood) getItem(position),position);
            }
        }
    }

    class VipGoodViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvTime;
        private TextView tvTuijian;

        public VipGoodViewHolder(@NonNull View itemView) {
            super(itemView);


        }

        /**
         * The row's views are looked up again on every bind, and a new click listener is set each
         * time, capturing this bind's good and position.
         */
        void onBindViewHolder(VipGoods.VipGood vipGood, int position) {
            if(position == adapter.selectPosition) {
                itemView.findViewById(R.id.item_root).setBackgroundResource(R.drawable.vipgood_item_select);
            }else {
                itemView.findViewById(R.id.item_root).setBackgroundResource(R.drawable.vipgood_item_unselect);
            }

            // Seeds the default only while nothing else is selected: after a tap on row 2,
            // selectPosition is 2, so rebinding row 0 leaves vipGood pointing at row 2's good.
            if (adapter.selectPosition == 0 && position == 0) {
                MemberActivity.this.vipGood = vipGood;
                // The renew text is used only when member info has arrived and says VIP;
                // otherwise, including before it arrives, the buy text is used.
                int strResId = (memberInfo != null && memberInfo.getIs_vip()) ? R.string.renewal_immediately : R.string.renewal_immediately_buy;
                tvBuy.setText(String.format(getResources().getString(strResId), vipGood.getGoods_name()));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberActivity.this.vipGood = vipGood;
                    adapter.selectPosition = position;
                    // The full refresh redraws every row, so the old row loses its selected
                    // background and the tapped row gains it.
                    adapter.notifyDataSetChanged();
                    int strResId = (memberInfo != null && memberInfo.getIs_vip()) ? R.string.renewal_immediately : R.string.renewal_immediately_buy;
                    tvBuy.setText(String.format(getResources().getString(strResId), vipGood.getGoods_name()));

                }
            });
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTuijian = itemView.findViewById(R.id.tv_tuijian);
            tvTitle.setText(vipGood.getGoods_name());
            // Shows the price with a yuan sign; the same Android price goes into the ArticleItem
            // at purchase.
            tvPrice.setText(String.format("￥%s",vipGood.getGoods_attr_info().getPrice().getAndroid()));
            tvTime.setText(vipGood.getGoods_desc());
        }
    }
}
