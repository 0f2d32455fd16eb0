/*
 * Overlay that lists options parsed from a JSON array string, highlights the tapped one and hides
 * itself. initView inflates the layout and wires the list adapter and item clicks. setRatear fills
 * mData, the shared list that RateAdapter renders and the click handler updates. Each chosen
 * position, and the default position reported after loading, goes to the OnRateSelectListener,
 * which must be registered before setRatear or any item tap.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRate extends FrameLayout implements View.OnClickListener{

    private ListView mListRate;
    /**
     * One entry per array element. setRatear appends without clearing, so loading a second array
     * lists old and new entries together, and positions keep counting from the first entry.
     */
    public ArrayList<DVideoInfo> mData =new ArrayList<>();
    RateAdapter mRateAdapter;
    TextView mCancel ;
    OnRateSelectListener mOnRateSelectListener;
    /**
     * Last tapped position, 0 until the first tap.
     */
    int selectCode  =0;
    JSONArray mRatear = null;


    public SelectRate(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    public SelectRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();
    }

    public SelectRate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();
    }
    private  Context mContext;


    /**
     * Parses data, wraps each element in a DVideoInfo, then reports position 0 when anything was
     * loaded or -1 when the array is empty, and refreshes the list. On a parse failure mRatear
     * becomes an empty array. If the failure happens at element i, the elements before i stay in
     * mData and the listener is not told. For a two-element array such as
     * [{"title":"HD"},{"title":"SD"}], two rows are added and the listener receives 0.
     */
    public void setRatear( String  data ){

        try {
            mRatear = new JSONArray(data);
            for (int i = 0; i < mRatear.length(); i++) {
                DVideoInfo rate = new DVideoInfo();
                rate.item = mRatear.getJSONObject(i);
                mData.add(rate);
            }
            if (mData.size() > 0) mOnRateSelectListener.onSelectCode(0);
            else mOnRateSelectListener.onSelectCode(-1);
            mRateAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            mRatear = new JSONArray();
        }
        if (mRatear == null)    mRatear = new JSONArray();
    }

    /**
     * The layout is inflated with no parent and then added, so its root layout params are not
     * taken from this FrameLayout.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_rate, null);
        mListRate = view.findViewById(R.id.list_rate);
        mCancel = view.findViewById(R.id.tx_cancel);
        mCancel.setOnClickListener(this);
        mRateAdapter= new RateAdapter();
        mListRate.setAdapter(mRateAdapter);
        initListener();
        addView(view);
    }

    private void initListener() {
        mListRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the flag on every other row so only the tapped row is highlighted. For
                // example, tapping row 1 of three sets the flags to false, true, false, redraws
                // the list, reports 1 and hides the overlay.
                selectCode = position;
                for (int i = 0; i < mData.size(); i++) {
                    if (position==i) {
                        SelectRate.this.mData.get(position).isChoce=true;
                    }else{
                        SelectRate.this.mData.get(i).isChoce=false;
                    }
                }
                mRateAdapter.notifyDataSetChanged();
                mOnRateSelectListener.onSelectCode(selectCode);
                SelectRate.this.setVisibility(View.GONE);
            }
        });
    }


    class RateAdapter extends  BaseAdapter{

        @Override
        public int getCount() {
            return mData.size();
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
            // Each row shows the element's "title" field, or an empty string when it is missing.
            // The selected row is drawn orange and the others dark grey; the color is set in both
            // branches because recycled views are reused.
            DVideoInfo item =mData.get(position);
            if (convertView==null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_rate,null);
            }
            TextView title =convertView.findViewById(R.id.title);
            title.setText(item.item.optString("title"));
            if (item.isChoce){
                title.setTextColor(0xFFF88B39);
            }else{
                title.setTextColor(0xFF333333);
            }

            return convertView;
        }
    }

    public  class DVideoInfo{
        public JSONObject item;
        public boolean isChoce=false;
    }

    public void setOnRateSelectListener(OnRateSelectListener onRateSelectListener) {
        mOnRateSelectListener = onRateSelectListener;
    }

    public interface OnRateSelectListener{
         void onSelectCode(int code);
    }

    /**
     * Only the cancel text is registered with this listener; it hides the overlay without
     * notifying the OnRateSelectListener.
     */
    @Override
    public void onClick(View v) {
        this.setVisibility(View.GONE);

    }
}
