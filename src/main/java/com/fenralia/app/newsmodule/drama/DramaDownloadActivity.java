/*
 * Lets the user pick episodes of a drama from a grid and queue them for download through the bound
 * DownloadManagers service. onCreate copies the episode list handed over through MathTool, builds
 * the grid adapter and asks the server for the first episode's stream rates to fill the SelectRate
 * picker. Each onResume rebuilds mHaveDown from DownloadDB and binds the service, and onPause
 * unbinds it. Tapping a grid item toggles its isChoce flag and selectCount, unless its id
 * (articleid + catalogid) is already in mHaveDown. The bottom bar turns the chosen episodes into
 * DownLoad records, hands them to the service, clears the choices and opens
 * UserDownloadIngActivity.
 */
package com.fenralia.app.newsmodule.drama;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.views.SelectRate;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.UserDownloadIngActivity;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.model.OnDownloadProcessListener;
import com.fenralia.app.newsmodule.service.DownloadManagers;
import com.fenralia.app.newsmodule.utils.DownloadDB;
import com.fenralia.app.newsmodule.utils.MathTool;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HTTPClient;
import com.fenralia.app.reslib.util.RequestParamsX;

import java.util.ArrayList;

public class DramaDownloadActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {

    LinearLayout mSendToDown;
    GridView mDownLoadList;
    /**
     * Episodes shown in the grid. Each entry's isChoce flag is its selection state, and its list
     * index plus one is the episode number shown and used in download names.
     */
    public ArrayList<DramaHelper.DramaRelatedInfos> mPositiveInfos = new ArrayList<>();
    SelectRate mSelectRate;
    PositiveAdapter mPositiveAdapter;
    TextView tx_begin_catch, tx_selectrate;
    /**
     * Rebuilt on every press of the bottom bar, so it holds only the DownLoad records made from
     * that press's selection.
     */
    ArrayList<DownLoad> mSelectData;

    /**
     * Records already queued or downloaded. checkIsDownload matches an episode's articleid +
     * catalogid against each record's getId().
     */
    ArrayList<DownLoad> mHaveDown;
    DownloadDB mDownloadDB;
    /**
     * Count of chosen episodes, used only for the start-cache label. Grid taps raise and lower it,
     * and onResume resets it to 0.
     */
    int selectCount = 0;
    /**
     * Index into mSelectRate.mData chosen in the picker, or 0 when no rate exists. It is copied as
     * a string into each queued DownLoad.
     */
    int selectRate = 0;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, onDownLoad
     * queues nothing.
     */
    DownloadManagers mDownloadService;

    @Override
    protected void moreClicked() {
        super.moreClicked();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_drama_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_cach_num));
        setBackTxType(true);
        mDownloadDB = new DownloadDB(this);
        initView();
        // The episode list arrives through MathTool's static state. It is copied here before
        // setDataNull is called on it, and every flag is cleared so no episode starts out chosen.
        ArrayList<DramaHelper.DramaRelatedInfos> relatedInfos = MathTool.getPositiveInfos();
        if (relatedInfos != null) {
            mPositiveInfos.addAll(MathTool.getPositiveInfos());
            MathTool.setDataNull();
            for (int i = 0; i < mPositiveInfos.size(); i++) {
                Log.i("test", "mPositiveInfos_id:" + mPositiveInfos.get(i).articleid);
                mPositiveInfos.get(i).isChoce = false;
            }
            // The adapter exists only when a list was handed over. Otherwise mPositiveAdapter
            // stays null, which is why onResume checks it.
            mPositiveAdapter = new PositiveAdapter();
            mDownLoadList.setAdapter(mPositiveAdapter);
        }
        // Only the first episode's rates are fetched. The single selectRate picked from them is
        // applied to every episode queued later.
        if (mPositiveInfos.size() > 0)
            getViedeoInfo(mPositiveInfos.get(0).articleid, mPositiveInfos.get(0).catalogid); // 获取视频码流

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each return to the foreground, so episodes queued or finished elsewhere show
        // their downloaded tag in the grid.
        mHaveDown.clear();
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
        mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        // Also adds completed group entries stored under the current drama name.
        mHaveDown.addAll(mDownloadDB.getDownLoadGroupData("downloadcomplete", MathTool.DramaNames));
        if (mPositiveAdapter != null)
            mPositiveAdapter.notifyDataSetChanged();
        tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));
        // The counter and label go back to their idle state each time the screen resumes.
        selectCount = 0;
        tx_begin_catch.setText(R.string.start_cache);
        // Bound on every resume and paired with unbindService in onPause, so the service is only
        // held while the screen is in front.
        bindServices();

    }

    private void initView() {
        // Created here because onResume, which runs after onCreate, clears and refills it.
        mHaveDown = new ArrayList<DownLoad>();
        tx_begin_catch = (TextView) findViewById(R.id.tx_begin_catch);
        mDownLoadList = (GridView) findViewById(R.id.download_list);
        mSelectRate = (SelectRate) findViewById(R.id.view_selecrate);
        tx_selectrate = (TextView) findViewById(R.id.tx_selectrate);
        mSendToDown = (LinearLayout) findViewById(R.id.bottoms);
        mSendToDown.setOnClickListener(this);
        tx_selectrate.setOnClickListener(this);
        // A code of -1 means the picker has no rates: the label shows a no-resource text and
        // selectRate falls back to 0. Any other code indexes mData, and that entry's "title" is
        // shown.
        mSelectRate.setOnRateSelectListener(new SelectRate.OnRateSelectListener() {

            @Override
            public void onSelectCode(int code) {
                if (code == -1) {
                    tx_selectrate.setText(R.string.no_video_resource);
                    selectRate = 0;
                    return;
                }
                selectRate = code;
                tx_selectrate.setText(mSelectRate.mData.get(code).item.optString("title"));
            }
        });
    }

    private void bindServices() {
        Intent bindIntent = new Intent(DramaDownloadActivity.this, DownloadManagers.class);
        // BIND_AUTO_CREATE starts the service if needed. The binder arrives later through conn, so
        // mDownloadService can still be null right after this call.
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Converts dp to whole pixels, adding 0.5 so the cast rounds to nearest. For example, 15dp at
     * density 1.5 gives 22.5 + 0.5 = 23.0, which becomes 23.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The rate label opens the picker and the bottom bar starts the download. Other views
        // registered to this listener do nothing.
        if (id == R.id.tx_selectrate) {
            mSelectRate.setVisibility(View.VISIBLE);
            // Raises the picker above the grid before it animates in, so it is not drawn under the
            // list.
            mSelectRate.bringToFront();
            Animation ani = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.show_audio_program_animation);
            mSelectRate.startAnimation(ani);
        } else if (id == R.id.bottoms) {
            onDownLoad();
        }
    }

    /**
     * 下载所选剧集
     */
    private void onDownLoad() {
        mSelectData = new ArrayList<DownLoad>();
        for (int i = 0; i < mPositiveInfos.size(); i++) {
            DramaHelper.DramaRelatedInfos info = mPositiveInfos.get(i);
            Log.i("test", "drama ids:info.articleid=》" + info.articleid
                    + "  info.catalogid=>" + info.catalogid);
            if (info.isChoce) {
                DownLoad dt = new DownLoad();
                // The id is the plain concatenation of articleid and catalogid, which is the key
                // checkIsDownload compares. For example, "12" and "5" give "125".
                dt.setId(info.articleid + info.catalogid);
                dt.setUrl(info.articleid);
                dt.setTypes("0");
                dt.setTagId(info.catalogid);
                dt.setRate(selectRate + "");
                // Built as drama name + turn text + episode number + episode suffix. For example,
                // the third grid entry gets the number 3.
                dt.setNames(MathTool.DramaNames + getResources().getString(R.string.turn)
                        + (i + 1) + getResources().getString(R.string.episode_num));
                dt.setIsXj("1");
                dt.setXjName(MathTool.DramaNames);
                dt.setXjID(info.catalogid);
                mSelectData.add(dt);
            }

        }
        // With nothing chosen, the method returns before clearing anything or opening the download
        // screen.
        if (mSelectData.size() <= 0)
            return;
        // If the service is not bound yet, nothing is queued, but the choices are still cleared
        // below and the download screen still opens.
        if (mDownloadService != null && mSelectData.size() > 0) {
            mDownloadService.addQueues(mSelectData);
            Toast.makeText(this, R.string.had_added_cache_quee, Toast.LENGTH_SHORT).show();
            mHaveDown.clear();
            // Refilled from the service queue plus completed database entries, so the newly queued
            // episodes get their tag when the grid redraws.
            mHaveDown.addAll(mDownloadService.getQueues());
            mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
        }
        for (int i = 0; i < mPositiveInfos.size(); i++) {
            mPositiveInfos.get(i).isChoce = false;
        }
        mPositiveAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, UserDownloadIngActivity.class));
    }

    /**
     * Sends article_id and catalog_id to the drama-info endpoint and parses the reply into a
     * DramaVideoHelper. Only a reply with state true and non-null mUrls and mp4Json passes its
     * rates to the picker. Failures and other data are ignored, so the picker then stays unfilled.
     */
    private void getViedeoInfo(String articleid, String catalogid) {
        Log.i("test", " onProcess ?getDramaVideoInfo");
        RequestParams params = new RequestParamsX();
        params.put("article_id", articleid);
        params.put("catalog_id", catalogid);
        new HTTPClient().getNetData(new LoadNetworkBack<DramaVideoHelper>() {

            @Override
            public void Success(DramaVideoHelper obj) {
                if (obj.mUrls != null && obj.state) {
                    if (obj.mp4Json != null)
                        mSelectRate.setRatear(obj.mp4Json.toString());
                }
            }

            @Override
            public void otherData(String obj) {

            }

            @Override
            public void Failure(Object obj) {

            }
        }, DataInvokeUtil.ServerURL + "api/content/drama-info", new DramaVideoHelper(),
                params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Grid adapter over mPositiveInfos. Each cell shows the episode number, the selected styling,
     * a downloaded tag and a trailer label, and toggles the selection when tapped.
     */
    class PositiveAdapter extends BaseAdapter {

        /**
         * Inflates cells with the application context instead of the activity.
         */
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

        @Override
        public int getCount() {
            return mPositiveInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            Button btn_positive;
            ImageButton isChoce, img_isdown_tag;
            TextView typeTag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            DramaHelper.DramaRelatedInfos dramaRelatedInfos = mPositiveInfos.get(position);
            // Recycled views keep their ViewHolder in the view tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                v = mInflater.inflate(R.layout.item_positive, null);
                holder.btn_positive = (Button) v.findViewById(R.id.btn_positive);
                holder.isChoce = (ImageButton) v.findViewById(R.id.img_chocie_tag);
                holder.typeTag = (TextView) v.findViewById(R.id.tx_type_tag);
                holder.img_isdown_tag = (ImageButton) v
                        .findViewById(R.id.img_isdown_tag);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // Chosen episodes get the check mark and the same colour that setSelectCount uses for
            // an active start-cache label.
            if (dramaRelatedInfos.isChoce) {
                holder.isChoce.setVisibility(View.VISIBLE);
                holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_style);
                holder.btn_positive.setTextColor(0xfff88b38);
            } else {
                holder.btn_positive
                        .setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
                holder.btn_positive
                        .setTextColor(R.drawable.text_yellow_bored_pressed_style);
                holder.isChoce.setVisibility(View.GONE);
            }

            // 判断是否在下载队列
            if (checkIsDownload(mPositiveInfos.get(position).articleid
                    + mPositiveInfos.get(position).catalogid)) {
                holder.img_isdown_tag.setVisibility(View.VISIBLE);
            } else {
                holder.img_isdown_tag.setVisibility(View.GONE);
            }

            // The label appears only for entries parsed from the trailer array.
            if (dramaRelatedInfos.tag == DramaHelper.TAG_YG) {
                holder.typeTag.setVisibility(View.VISIBLE);
            } else {
                holder.typeTag.setVisibility(View.GONE);
            }
            holder.btn_positive.setText(position + 1 + "");
            // The position is stored on the button so the click handler can find its entry in
            // mPositiveInfos.
            holder.btn_positive.setTag(position);
            holder.btn_positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    int pos = (Integer) clicked.getTag();
                    // An episode already queued or downloaded cannot be chosen. The tap only shows
                    // a toast, and the flag and count stay unchanged.
                    if (checkIsDownload(mPositiveInfos.get(pos).articleid
                            + mPositiveInfos.get(pos).catalogid)) {
                        Toast.makeText(DramaDownloadActivity.this, R.string.youhad_added_quee,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Flips the flag and moves selectCount in step with it, so the count matches
                    // the number of chosen entries made through taps.
                    if (mPositiveInfos.get(pos).isChoce) {
                        selectCount--;
                        mPositiveInfos.get(pos).isChoce = false;
                    } else {
                        selectCount++;
                        mPositiveInfos.get(pos).isChoce = true;
                    }
                    // Updates the label first, then redraws the grid so the tapped cell's styling
                    // follows its new flag.
                    setSelectCount();
                    notifyDataSetChanged();
                }
            });
            return v;
        }

    }

    /**
     * 检查是否在下载队列中
     */
    private boolean checkIsDownload(String ids) {
        Log.i("test", "checkIsDownload ids:?==>" + ids);
        for (int i = 0; i < mHaveDown.size(); i++) {
            Log.i("test", "checkIsDownload mHaveDown ids:?==>" + mHaveDown.get(i).getId());
            if (mHaveDown.get(i).getId().equals(ids)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下载服务连接
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownLoadServiceBinder, so the service must return that type
            // from its onBind.
            mDownloadService = ((DownloadManagers.DownLoadServiceBinder) service).getService();
            mDownloadService.setOnDownloadProcessListener(new OnDownloadProcessListener() {
                @Override
                public void onProcess(String id, long persent, long total, String action) {

                }

            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDownloadService = null;
        }
    };

    /**
     * 按已选数量设置开始缓存按钮的文字和颜色
     */
    private void setSelectCount() {
        tx_begin_catch.setText(getResources().getString(R.string.start_cache) + (selectCount > 0 ? ("(" + selectCount + ")") : ""));
        if (selectCount > 0) {
            tx_begin_catch.setTextColor(0xfff88b38);
        } else {
            tx_begin_catch.setTextColor(getResources().getColor(
                    R.color.lbscity_noraml_color));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the bind done in each onResume. The two must stay paired, because every resume
        // binds again.
        unbindService(conn);
    }
}
