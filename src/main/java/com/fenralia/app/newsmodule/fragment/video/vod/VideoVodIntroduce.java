/*
 * Shows a video summary that starts from the "summary" argument. The text is replaced whenever a
 * broadcast with action "VideoVodBroadcast" reports a clicked item. The receiver is registered on
 * the host activity in initOther and unregistered from it in onDestroy.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.content.IntentFilter;
import android.widget.TextView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.VideoVodBroadcast;

public class VideoVodIntroduce extends BaseFragment  implements VideoVodBroadcast.VodItemClickHandle {
	
	
	TextView videoIntroduce;
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_videovod_introduce;
	}
	@Override
	public void initView() {
		videoIntroduce = (TextView) findViewById(R.id.videoIntroduce);
		videoIntroduce.setText(getFragmentArguments().getString("summary"));
	}
	
	
	
     VideoVodBroadcast broadcast;
    @Override
    protected void initOther() {
    	super.initOther();
    	broadcast = new VideoVodBroadcast();
    	// The receiver forwards item clicks back to this fragment through clickHandle, which leads
    	// to itemClick below.
    	broadcast.clickHandle = this;
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("VideoVodBroadcast");
    	getActivity().registerReceiver(broadcast, intentFilter);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	getActivity().unregisterReceiver(broadcast);
    }
	
	/**
	 * Only the summary changes; the new item's other fields are not shown here.
	 */
	@Override
	public void itemClick(ArticleItem item) {
		videoIntroduce.setText(item.getSummary());
	}
}
