/*
 * Small-video component: a cover image with a play button above a horizontal list of videos.
 * setViewHolderData parses the element JSON into SmallVideo entries and makes the first one
 * current. The play button and list taps both pass a login check, mark the chosen video and ask
 * the listener to play it. The player host then calls startThisPlay to place its player view in
 * the container and stopThisPlay to remove it. The holder and its inner adapter share
 * mSmallVideos, mSmallVideo and each video's isChoce flag, which the adapter uses to colour the
 * chosen title.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.newsmodule.model.SmallVideo;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class Component13Holder extends BaseViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
    //填充区域
    public RelativeLayout players;

    /**
     * Shown with the cover while idle and hidden while a player view is in place.
     */
    public RelativeLayout players_control;
    public RelativeLayout player_tap;//视频控制图层
    public ImageView img_move_bill, player_bPlay;//视频封面
    /**
     * The video that play acts on; null when the item has no videos.
     */
    public SmallVideo mSmallVideo;
    /**
     * Each call to setViewHolderData clears this list and fills it again with the item's videos.
     */
    ArrayList<SmallVideo> mSmallVideos = new ArrayList<>();
    public SmallVideoHadapter mSmallVideoHadapter;
    public HListView hListView1;
    /**
     * Must be set before play is tapped on an item with videos, because toPlayCurrent calls it
     * without a null check.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;

    public Component13Holder(View itemView) {
        super(itemView);
        //填充区域
        players = itemView.findViewById(R.id.players);
        players_control = itemView.findViewById(R.id.players_control);
        player_tap = itemView.findViewById(R.id.player_tap);
        img_move_bill = itemView.findViewById(R.id.img_move_bill);
        player_bPlay = itemView.findViewById(R.id.player_bPlay);
        hListView1=itemView.findViewById(R.id.hListView1);
        mSmallVideoHadapter=new SmallVideoHadapter();
    }
    /**
     * Brings back the cover controls and drops the player view from the container.
     */
    public void stopThisPlay() {
        players_control.setVisibility(View.VISIBLE);
        players.removeAllViews();//清空播放界面
}
    /**
     * Clears the chosen flag on the current video and redraws the list; mSmallVideo must be
     * non-null.
     */
    public void updateNumUi() {
        mSmallVideo.isChoce = false;
        mSmallVideoHadapter.notifyDataSetChanged();
    }
    /**
     * The view is first removed from any old parent, because an Android ViewGroup throws when
     * adding a child that already has a parent.
     */
    public void startThisPlay(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        players_control.setVisibility(View.GONE);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        players.addView(view, layoutParams);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Reset first so a recycled holder never keeps the previous item's videos.
        mSmallVideos.clear();
        mSmallVideo = null;
        try {
            // element is parsed as a JSON array string; an entry that fails stops the loop and
            // keeps the videos parsed before it.
            JSONArray arr = new JSONArray(componentItem.element);
            for (int i = 0; i < arr.length(); i++) {
                SmallVideo smallVideo = new SmallVideo();
                smallVideo.resolJson(arr.getJSONObject(i));
                mSmallVideos.add(smallVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first video becomes current and its icon fills the cover.
        if (mSmallVideos.size() > 0) {
            mSmallVideo = mSmallVideos.get(0);
            FunKt.load(img_move_bill, mSmallVideo.icon);
        }
        // The list is shown only when there is more than one video to choose from.
        if (mSmallVideos.size() > 1) {
            hListView1.setVisibility(View.VISIBLE);
        } else {
            hListView1.setVisibility(View.GONE);
        }
        hListView1.setAdapter(mSmallVideoHadapter);
        player_bPlay.setOnClickListener(this);
        hListView1.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_bPlay) {
            // When the server config sets login_play to 1 and the user is not logged in, the login
            // screen opens and nothing plays.
            if ((AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1)
                    && !UserInfo.isLogin(itemView.getContext())) {
                LoginUtils.invokeLogin(itemView.getContext());
                return;
            }
            toPlayCurrent();
        }
    }

    /**
     * The flag is set and the list redrawn before playback is requested, so the chosen title is
     * highlighted; with no current video only a toast is shown.
     */
    private void toPlayCurrent() {
        if (mSmallVideo != null) {
            mSmallVideo.isChoce = true;
        }
        mSmallVideoHadapter.notifyDataSetChanged();
        if (mSmallVideo != null) {
            mOnSmallVideoPlayListner.onPlays(mSmallVideo.url, this, mSmallVideo.title);
        } else {
            Toast.makeText(getContext(), R.string.notuseressource, Toast.LENGTH_SHORT).show();
        }
    }

    class SmallVideoHadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSmallVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View inflate;
            final SmallVideo smallVideo = mSmallVideos.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hsmall_video, null);
                viewHolder.img_bill = inflate.findViewById(R.id.img_bill);
                viewHolder.title = inflate.findViewById(R.id.title);
                viewHolder.start = inflate.findViewById(R.id.start);
                viewHolder.end = inflate.findViewById(R.id.end);
                inflate.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
                inflate =convertView;
            }
            viewHolder.setData(smallVideo);
            // The chosen title uses the app's main colour and the others use the default title
            // colour.
            if (smallVideo.isChoce) {
                viewHolder.title.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            } else {
                viewHolder.title.setTextColor(getContext().getResources().getColor(R.color.drama_title_color));
            }
            // The start marker appears only on the first cell and the end marker only on the last;
            // with one video both show.
            if (position == 0) {
                viewHolder.start.setVisibility(View.VISIBLE);
            } else {
                viewHolder.start.setVisibility(View.GONE);
            }
            if (position + 1 == mSmallVideos.size()) {
                viewHolder.end.setVisibility(View.VISIBLE);
            } else {
                viewHolder.end.setVisibility(View.GONE);
            }

            return inflate;
        }

        class ViewHolder {
            ImageView img_bill;
            TextView title;
            SmallVideo mSmallVideo;
            View end, start;

            public void setData(SmallVideo mSmallVideo) {
                this.mSmallVideo = mSmallVideo;
                FunKt.load(img_bill, mSmallVideo.icon);
                title.setText(mSmallVideo.title);
            }
        }

    }

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        mOnSmallVideoPlayListner = onSmallVideoPlayListner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1)
                && !UserInfo.isLogin(itemView.getContext())) {
            LoginUtils.invokeLogin(itemView.getContext());
            return;
        }
        // The old current video's flag is cleared before switching, so only the tapped video stays
        // highlighted.
        mSmallVideo.isChoce = false;
        mSmallVideo = mSmallVideos.get(position);
        mSmallVideos.get(position).isChoce = true;
        mSmallVideo.isChoce = true;
        toPlayCurrent();
    }
}
