/*
 * Shows a horizontal strip of suggested authors for one component item and refreshes it from the
 * network. setViewHolderData stores the item and may collapse the row to one pixel when the
 * component's trigger is 2 and the global isTodayFirst flag is false. Otherwise it asks SpiderKit
 * for a page of entries, with this holder as the OkHttp callback. onResponse parses the body with
 * Gson on the callback thread and posts the adapter update to the UI thread. The constructor
 * registers with EventBus, so a LoginEvent reruns the binding, and destroy must be called to
 * unregister.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener both for the adapter's cards and for the more control of the
 * wrapped component header.
 */
public class Component16Holder extends RecyclerView.ViewHolder implements View.OnClickListener, Callback, IEvent {


    public CatalogItem catalogItem;
    ComponentItem componentItem;
    public RecyclerView attentionList;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    ConfiguRation sharedPreferences;
    Map<Integer, GuanZhuModel> dataBuffer = new HashMap<>();
    /**
     * Default entry count, replaced by the component's page count on each bind before the request
     * is made.
     */
    int perPageSize = 3;
    /**
     * Cancelled in destroy only when it is set and not already cancelled.
     */
    Call cancelable;
    View progressBar;
    /**
     * Wrapper built over the same itemView. Its own onClick does nothing, and taps on its more
     * control reach this class through setMoreListener.
     */
    XAbsComponentHolder holder;

    public Component16Holder(@NonNull View itemView) {
        super(itemView);
        sharedPreferences = new ConfiguRation(itemView.getContext());
        holder = new XAbsComponentHolder(itemView) {
            @Override
            public void onClick(View v) {

            }

            @Override
            public boolean isDetail() {
                return false;
            }
        };
        progressBar = itemView.findViewById(R.id.progressBar);
        attentionList = (RecyclerView) itemView.findViewById(R.id.attentionList);
        // The layout is horizontal, and spacing between cards comes from the dimen23 divider.
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen23)));
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        // The adapter calls back into onClick for card taps.
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        // This registration pairs with destroy. Without destroy the default bus keeps holding this
        // holder.
        EventBus.getDefault().register(this);
        holder.setMoreListener(this);
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (cancelable != null && !cancelable.isCanceled()) {
            cancelable.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        // With nothing bound yet the event is ignored. Otherwise the held item is cleared so the
        // identity check in setViewHolderData does not skip the reload.
        ComponentItem current = componentItem;
        if (current == null) return;
        componentItem = null;
        setViewHolderData(current);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Same instance means nothing to do. A LoginEvent clears the stored item first, so a login
        // refresh still goes through.
        if (componentItem == this.componentItem) return;
        this.componentItem = componentItem;
        // A failure while reading other_field is logged, and the row is then shown as usual.
        try {
            int triggerType = 1;
            if (componentItem.orginDataObject.optJSONObject("other_field")!=null){
                // trigger defaults to 1 when missing. For example, {"trigger":2} while
                // isTodayFirst is false collapses the row.
                triggerType = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger",1);
            }
            if (triggerType==2&&!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst){
                if (itemView.getLayoutParams()!=null){
                    // A height of 1 collapses the row, and the early return skips the request, so
                    // the adapter keeps its earlier entries.
                    itemView.getLayoutParams().height = 1;
                    itemView.requestLayout();
                }
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        if (itemView.getLayoutParams()!=null){
            // Restores the height in case an earlier bind on this recycled view collapsed it.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        subscribeStyleAdapter.component = this.componentItem;
        holder.setComponent(this.componentItem);
        // getPage() sets how many entries the request asks for.
        perPageSize = componentItem.getPage();
        // The reply arrives off the UI thread in onResponse. onFailure does nothing, so on error
        // the progress bar stays visible and old entries remain.
        SpiderKit.INSTANCE.getGuessYouLikeList(itemView.getContext(), perPageSize,this);
    }

    @Override
    public void onClick(View v) {
        // Cards are direct children of attentionList, so a RecyclerView parent marks a card tap,
        // and any other view is the more control.
        if (v.getParent() instanceof RecyclerView) {
            if (subscribeStyleAdapter.getData() == null || subscribeStyleAdapter.getData().size() == 0)
                return;
            // The adapter position modulo the data size picks the entry; for example, position 4
            // with 3 entries gives 1.
            int position = attentionList.getChildAdapterPosition(v) % subscribeStyleAdapter.getData().size();
            // NO_POSITION is -1, and -1 modulo a size above one stays -1, so such taps stop here.
            if (position == -1) return;
            PageRecords pageRecords = subscribeStyleAdapter.getItem(position);
            if (pageRecords != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecords.getUserId());
                attentionList.getContext().startActivity(intent);
            }

        } else {
            Intent intent = new Intent();
            // The more page receives the component title as its heading.
            intent.putExtra("title", componentItem.getTitle());
            intent.setClass(attentionList.getContext(), XSubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body can be read only once. A null body throws, which is logged by the catch
            // below; a response without data is skipped.
            final GuanZhuModel guanZhuModel = new Gson().fromJson(response.body().string(), GuanZhuModel.class);
            if (guanZhuModel != null && guanZhuModel.getData() != null) {
                // post moves the adapter changes onto the UI thread, because RecyclerView adapters
                // must be changed there.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Old entries are cleared before the new page is set, then a full refresh
                        // redraws the strip and hides the spinner.
                        subscribeStyleAdapter.getData().clear();
                        subscribeStyleAdapter.setData(guanZhuModel.getData().getPageRecords());
                        subscribeStyleAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
