/*
 * Renders a titled horizontal strip of suggested authors for one component item, loads its entries
 * from the network and can auto-scroll them. setViewHolderData applies the trigger rule that hides
 * the row, sets the title and its alignment, and starts a SpiderKit request with this holder as
 * the OkHttp callback. onResponse parses the body and posts the list rebuild to the UI thread.
 * There, updateScroll uses other_field.is_roll and the screen width to decide whether an
 * AutoPollRecyclerView keeps polling. Card taps open the author page, and other taps open the more
 * page and report the click. LoginEvent reruns binding, and destroy unregisters from EventBus.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaroTo.ReportManager;
import com.google.gson.Gson;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.view.AutoPollRecyclerView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Component17Holder extends RecyclerView.ViewHolder implements View.OnClickListener,Callback,IEvent {

    /**
     * Set by callers and read only when reporting a more click.
     */
    public CatalogItem catalogItem;
    ComponentItem componentItem;
    public RecyclerView attentionList;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    ConfiguRation sharedPreferences;
    int perPageSize = 3;
    Call cancelable;
    View progressBar;
    TextView titleNameText;
    /**
     * Line beside the title. CMPKit.showLine sets it up, and with the non-centred alignment the
     * title is anchored after it.
     */
    public ImageView titleLine;

    public Component17Holder(@NonNull View itemView) {
        super(itemView);
        sharedPreferences = new ConfiguRation(itemView.getContext());
        titleNameText = itemView.findViewById(R.id.titleNameText);
        titleLine = itemView.findViewById(R.id.line_title);
        progressBar = itemView.findViewById(R.id.progressBar);
        attentionList = itemView.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        // Without an item animator, the removal and change notices in onResponse redraw the strip
        // with no animation.
        attentionList.setItemAnimator(null);
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        EventBus.getDefault().register(this);

    }
    @Override
    public void destroy(){
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (cancelable!=null&&!cancelable.isCanceled()){
            cancelable.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        ComponentItem item = componentItem;
        // Clearing the held item first lets setViewHolderData reload the same item after a login
        // change.
        this.componentItem = null;
        setViewHolderData(item);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // The identity check skips rebinding the same item. The login handler clears the held item
        // first, so it reloads.
        if (componentItem == this.componentItem) return;
        this.componentItem = componentItem;
        // A failure while reading other_field is logged, and the row then falls through to the
        // visible path.
        try {
            int triggerType = 1;
            if (componentItem.orginDataObject.optJSONObject("other_field")!=null){
                triggerType = this.componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger",1);
            }
            if (triggerType==2&&!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst){
                // The hidden state uses both GONE and a one-pixel height, and the visible path
                // below undoes both.
                itemView.setVisibility(View.GONE);
                if (itemView.getLayoutParams()!=null){
                    itemView.getLayoutParams().height = 1;
                    itemView.requestLayout();
                }
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        if (itemView.getLayoutParams()!=null){
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        // A recycled row may arrive hidden from an earlier bind whose trigger was 2.
        itemView.setVisibility(View.VISIBLE);
        titleNameText.setText(componentItem.getTitle());
        subscribeStyleAdapter.component = this.componentItem;
        perPageSize = componentItem.getPage();
        // The reply is handled in onResponse. A failed call leaves the progress bar and the
        // earlier entries in place.
        SpiderKit.INSTANCE.getGuessYouLikeList(itemView.getContext(), perPageSize,this);
        JSONObject jsObj = this.componentItem.orginDataObject.optJSONObject("other_field");
        // CMPKit.showLine sets up the title line from other_field and the item, before the
        // alignment below moves the title.
        CMPKit.showLine(titleNameText,titleLine,jsObj,this.componentItem,false);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleNameText.getLayoutParams();
        // text_align 1 centres the title between both parent edges. Any other value starts it
        // after line_title and drops the end constraint. A value of -1 unsets a constraint.
        if (this.componentItem.getText_align() == 1) {
            lp.startToEnd = -1;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            lp.startToEnd = R.id.line_title;
            lp.startToStart = -1;

            lp.endToEnd = -1;
        }
        titleNameText.requestLayout();
    }



    @Override
    public void onClick(View v) {
        // Cards are direct children of attentionList, so a RecyclerView parent marks a card tap,
        // and anything else is the more control.
        if (v.getParent() instanceof RecyclerView) {
            if (subscribeStyleAdapter.getData() == null || subscribeStyleAdapter.getData().size() == 0)
                return;
            // The position is wrapped by the data size; for example, position 5 with 4 entries
            // gives 1.
            int position = attentionList.getChildAdapterPosition(v) % subscribeStyleAdapter.getData().size();
            // A negative result means the view has no adapter position, so the tap is ignored.
            if (position < 0) return;
            PageRecords pageRecords = subscribeStyleAdapter.getData().get(position);
            if (pageRecords != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecords.getUserId());
                attentionList.getContext().startActivity(intent);
            }

        } else {
            Intent intent = new Intent();
            intent.putExtra("title", componentItem.getTitle());
            intent.setClass(attentionList.getContext(), XSubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
            // The click is reported only on the more path, after the activity is started.
            ReportManager.getInstance().click_more_of_segment( componentItem,catalogItem);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String jsonData = response.body().string();

            GuanZhuModel guanZhuModel = new Gson().fromJson(jsonData, GuanZhuModel.class);
            // A model that parses but has no data still clears the strip, leaving it empty.
            if (guanZhuModel != null) {
                // The clear and the removal notice both happen once the posted block runs on the
                // UI thread.

                attentionList.post(() -> {
                    subscribeStyleAdapter.getData().clear();
                    int itemCount = subscribeStyleAdapter.getItemCount();
                    // The removal notice covers whatever count the adapter reports after the
                    // clear.
                    subscribeStyleAdapter.notifyItemRangeRemoved(0, itemCount);
                    if (guanZhuModel.getData() != null) {
                        subscribeStyleAdapter.setData(guanZhuModel.getData().getPageRecords());
                    }

                    if (componentItem != null) {
                        // For widget 999917 the first item decoration is removed and one blank
                        // PageRecords is added after the loaded entries, so it counts in the size
                        // used by clicks and scrolling.
                        if (componentItem.getWidget() == 999917) {
                            if (attentionList.getItemDecorationCount() > 0) {
                                attentionList.removeItemDecorationAt(0);
                            }
                            PageRecords recordsExt = new PageRecords();
                            subscribeStyleAdapter.getData().add(recordsExt);
                        }
                    }

                    int itemCountNew = subscribeStyleAdapter.getItemCount();
                    subscribeStyleAdapter.notifyItemChanged(0, itemCountNew);


                    // The spinner is hidden once the rebuild is done, even when no entries came
                    // back.
                    progressBar.setVisibility(View.GONE);

                    // Runs after the new data is in place, because the decision depends on the
                    // entry count.
                    updateScroll();
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


 /**
  * A null item or a missing other_field throws into the empty catch and leaves rollType at 0, so
  * nothing about scrolling changes.
  */
 protected void updateScroll() {
        int rollType = 0;
        try {
            rollType = componentItem.orginDataObject.optJSONObject("other_field").optInt("is_roll", 0);
        } catch (Exception e) {
        }
        if (rollType == 0) return;

        int itemWidth = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen128);
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        // Counts the whole cards that fit across the screen at dimen128 each. For example, 1080 px
        // with 320 px cards gives 3, so polling starts only with 4 or more entries.
        int canShowCount = width / itemWidth;
        // Only an AutoPollRecyclerView is started or stopped; any other list type is left alone.
        if (attentionList instanceof AutoPollRecyclerView) {
            if (subscribeStyleAdapter.getData().size() > canShowCount) {
                ((AutoPollRecyclerView) attentionList).start();
            } else {
                ((AutoPollRecyclerView) attentionList).canRun = false;
                ((AutoPollRecyclerView) attentionList).stop();
            }
        }
    }

}
