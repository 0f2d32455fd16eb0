/*
 * Builds a user center screen as a RecyclerView of groups, each group a vertical stack of
 * H5LinkItem rows. onBindViewHolder hands a group to GroupViewHolder, which rebuilds its
 * LinearLayout with one inflated view per link; ordinary links use BaseViewHolder, which sets the
 * title and icon and forwards clicks to the listener, while the "myIntegral" link uses
 * IntegrationViewHolder, which also shows a sign-in badge on the right. The badge state lives in
 * the static signStatus, shared by every adapter instance, and is refreshed by an asynchronous
 * sign-status request when the user is logged in.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class NewUserCenterRecyclerAdaptor<Data extends H5LinkItem.UserCenterH5linkData> extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0.
     */
    protected List<Data> mContentListData;
    protected Context mContext;
    private OnItemClickListener listener;
    private int mainColor;
    /**
     * Static, so the last known sign state carries over to new rows and new adapters and is drawn
     * before the network answer arrives.
     */
    static boolean signStatus = false; //false 未签到 true已签到

    /**
     * A listener that also implements OnItemClickListenerV2 additionally receives clicks on the
     * sign badge.
     */
    public void setOnItemClickListenser(OnItemClickListener onItemClickListenser) {
        this.listener = onItemClickListenser;
    }

    /**
     * Sets mainColor from the context's tint color.
     */
    public NewUserCenterRecyclerAdaptor(Context context) {
        mContext = context;
        mainColor = DefaultBgUtil.getTintColor(context);
    }

    /**
     * Sets mainColor from the context's tint color, as the context-only constructor does.
     */
    public NewUserCenterRecyclerAdaptor(List<Data> mContentListData, Context context) {
        this.mContentListData = mContentListData;
        this.mContext = context;
        mainColor = DefaultBgUtil.getTintColor(context);
    }

    public List<Data> getmContentListData() {
        return mContentListData;
    }

    public void setmContentListData(List<Data> mContentListData) {
        this.mContentListData = mContentListData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Every position uses the default view type, so onCreateViewHolder builds a GroupViewHolder
     * for each group.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_usercenter_recycler_item_group, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates GroupViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupViewHolder) holder).onBindViewHolder(mContentListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mContentListData != null ? mContentListData.size() : 0;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_user_center_group_root);
        }

        void onBindViewHolder(H5LinkItem.UserCenterH5linkData data) {
            // Old child views are removed first because a recycled group still holds the rows of
            // the group it showed before.
            linearLayout.removeAllViews();
            for (H5LinkItem item : data.getH5LinkItems()) {
                View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.new_usercenter_recycler_item, linearLayout, false);
                BaseViewHolder baseViewHolder;
                // getType() is called on the item itself, so every link needs a non-null type
                // here.
                if (item.getType().equals("myIntegral")) {
                    baseViewHolder = new IntegrationViewHolder(view);
                } else {
                    baseViewHolder = new BaseViewHolder(view);
                }
                // Each child row is bound with position 0, so listeners receive 0 and must tell
                // links apart by the H5LinkItem passed with it; the child holders are not stored,
                // only the views they configured stay attached.
                baseViewHolder.onBindViewHolder(0, item);
                linearLayout.addView(view);
            }
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetImageViewX leftIconImage;
        TextView descriptionTv;
        ImageView rightImage;
        private H5LinkItem data;
        private int position;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Position and data are kept both on the holder, for onClick, and as view tags under
         * recyclerItemTag and recyclerItemData.
         */
        protected void onBindViewHolder(int position, H5LinkItem data) {
            itemView.setOnClickListener(this);
            itemView.setTag(R.id.recyclerItemTag, position);
            itemView.setTag(R.id.recyclerItemData, data);
            this.data = data;
            this.position = position;
            descriptionTv.setText(data.getTitle());
            rightImage.setBackgroundResource(R.drawable.new_user_center_right);
            leftIconImage.defaultBackGroundColor = 0;
            leftIconImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            leftIconImage.setDefaultRes();
            leftIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            String icon = data.getIcon();
            // "SHOW_APP_ICO" selects the app launcher icon, loaded with Glide; any other value is
            // treated as either a JSON array of URLs or a plain URL.
            if ("SHOW_APP_ICO".equals(icon)) {
                Glide.with(getContext()).load(R.drawable.ic_launcher).into(leftIconImage);
            } else {
                try {
                    // For an icon such as ["a.png","b.png"] the first element "a.png" is loaded;
                    // an empty array yields ""; a string that is not a JSON array throws and is
                    // loaded as it stands.
                    JSONArray jsonArray = new JSONArray(icon);
                    icon = jsonArray.optString(0, "");
                    leftIconImage.load(icon);
                } catch (Exception e) {
                    leftIconImage.load(icon);
                }
            }
        }

        protected void initView(View itemView) {
            leftIconImage = itemView.findViewById(R.id.new_user_center_recycler_item_image_icon);
            descriptionTv = itemView.findViewById(R.id.new_user_center_recycler_item_tvx_description);
            rightImage = itemView.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(v, position, data);
            }
        }
    }

    public class IntegrationViewHolder extends BaseViewHolder {
        public IntegrationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindViewHolder(int position, H5LinkItem data) {
            super.onBindViewHolder(position, data);
            // Always true when reached from GroupViewHolder, which only builds this holder for
            // "myIntegral".
            if ("myIntegral".equals(data.getType())) {
                // The cached static state is drawn first; getSignStatus below may replace it once
                // the server answers.
                if (signStatus) {
                    statusSign();
                } else {
                    statusUnsign();
                }

                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Badge clicks reach only listeners implementing OnItemClickListenerV2; a
                        // plain OnItemClickListener gets nothing for them.
                        if (listener instanceof OnItemClickListenerV2) {
                            ((OnItemClickListenerV2) listener).onItemChildClick(view, position,data);
                        }
                    }
                });
                getSignStatus(position, data);
            }
        }

        /**
         * Signed state: a dimen60 by dimen20 badge using the sign drawable tinted with mainColor;
         * the background set in the base bind is cleared so only the tinted image shows, and the
         * shared static flag is updated.
         */
        private void statusSign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.dimen60);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen20);
            rightImage.setLayoutParams(layoutParams);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sign);
            Drawable uploadImageDrawable = Utility.tintDrawable(mainColor, drawable);
            rightImage.setBackgroundResource(0);
            rightImage.setImageDrawable(uploadImageDrawable);
            signStatus = true;
        }

        /**
         * Unsigned state: like statusSign but dimen42 wide, using un_sign, and the badge is made
         * clickable.
         */
        private void statusUnsign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.dimen42);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen20);
            rightImage.setLayoutParams(layoutParams);
            rightImage.setClickable(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.un_sign);
            Drawable uploadImageDrawable = Utility.tintDrawable(mainColor, drawable);
            rightImage.setBackgroundResource(0);
            rightImage.setImageDrawable(uploadImageDrawable);
            signStatus = false;
        }

        private void getSignStatus(int position, H5LinkItem data) {
            // The request date is today's date as yyyy-MM-dd, in the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String timeStr = format.format(date);
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            // Logged-out users are shown as unsigned without any request.
            if (userInfo.isLogin()) {
                DataInvokeUtil.integralSignStatus(timeStr, userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Success(BaseMessageReciver object) {
                        int isSign = 0;
                        try {
                            // A reply whose data object has status 0, lacks status, or cannot be
                            // read counts as unsigned; any other status counts as signed.
                            isSign = object.orginData.optJSONObject("data").optInt("status", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isSign == 0) {
                            //未签到
                            statusUnsign();
                        } else {
                            //签到
                            statusSign();
                        }
                    }

                    @Override
                    public void Failure(Object object) {
                        // A failed request also shows unsigned, while otherData leaves the badge
                        // as it was.
                        statusUnsign();
                    }

                    @Override
                    public void otherData(String errMsg) {

                    }
                }, new BaseMessageReciver());

            } else {
                statusUnsign();
            }
        }
    }

    /**
     * Receives the clicked row view, the bound position and the link item that row shows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, H5LinkItem data);
    }

    public interface OnItemClickListenerV2 extends OnItemClickListener {
        void onItemChildClick(View view, int position, H5LinkItem data);
    }
}
