/*
 * Shows the same sub_panel_layout user grid as SubPanelDialog, but inside a PopupWindow centered
 * on the screen's root view. The constructor inflates the layout, attaches UserSubAdapter, and
 * sets size, focus, outside touch and a transparent background; showPopupWindow toggles between
 * showing and dismissing. Tapping a cell toggles that user in the adapter's mChecked list, which
 * switches its text and border between red and dark gray with a transparent border.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户订阅弹框
 */
public class SubPanelPopWin extends PopupWindow {

    private TextView mChange;//换一组
    private TextView mOkey;//确定
    private GridView mGridView;//网格视图
    private View contentView;//根视图
    private UserSubAdapter adapter;

    public SubPanelPopWin(Context context){
        // The context is used only for the inflater and the adapter.
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sub_panel_layout , null);

        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        mGridView.setAdapter(adapter);

        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);

        setContentView(contentView);

        // The popup sizes itself to the inflated layout in both directions.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // Together with the background drawable set below, outside touchability lets a touch
        // outside the popup dismiss it.
        setOutsideTouchable(true);

        update();
        ColorDrawable dw = new ColorDrawable(0x00);
        // Colour 0x00 is fully transparent, so only the layout's own backgrounds show.
        setBackgroundDrawable(dw);
    }

    /**
     * 显示popWin
     */
    public void showPopupWindow(View parent){
        // A second call while showing closes the popup; parent is used only to reach its root
        // view, and the popup is centered there with zero offset.
        if(!this.isShowing()){
            this.showAtLocation(parent.getRootView() , Gravity.CENTER , 0,0);
        }
        else{
            dismiss();
        }
    }

    class UserSubAdapter extends BaseAdapter{

        private Context mContext;
        private List<TestUser> mUsers;
        /**
         * Compared by reference, since TestUser does not override equals.
         */
        private List<TestUser> mChecked;

        public UserSubAdapter(Context context){
            this.mContext = context;
            mUsers = new ArrayList<TestUser> ();
            mChecked = new ArrayList<TestUser>();
        }

        /**
         * Replaces the list reference and redraws; existing selections in mChecked are kept.
         */
        protected void setData(List<TestUser> data){
            this.mUsers = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder  ;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(mContext ,
                        R.layout.user_sub_item , null);
                holder.mUserIco = (CircularImageViewX) convertView.findViewById(R.id.sub_ico);
                holder.mUserName = (TextView) convertView.findViewById(R.id.sub_name);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }

            // Declared final so the click listener below can capture this row's user.
            final TestUser mUser = mUsers.get(position);

            // Unlike SubPanelDialog, no defaultBackGroundColor is set before loading, so the icon
            // keeps its own default.
            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());

            // Colours are set in both branches on every bind because recycled cells keep the
            // previous user's colours.
            if(mChecked.contains(mUser)){
                holder.mUserName.setTextColor(Color.RED);
                holder.mUserIco.setBorderColor(Color.RED);
            }
            else{
                holder.mUserName.setTextColor(Color.DKGRAY);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }

            // A listener per bind captures this row's user; it toggles membership in mChecked and
            // redraws the grid.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!(mChecked.contains(mUser))){
                        mChecked.add(mUser);
                    }else{
                        mChecked.remove(mUser);
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Plain holder of a display name and an avatar string passed to load.
     */
    class TestUser{
        private String name;
        private String avatar;

        public TestUser(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    class ViewHolder{
        CircularImageViewX mUserIco;
        TextView mUserName;
    }
}
