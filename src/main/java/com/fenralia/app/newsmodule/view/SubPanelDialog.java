/*
 * Shows a dialog with a grid of users that can be toggled on and off, a button that only shows a
 * toast, and a button that closes the dialog. The constructor inflates sub_panel_layout, attaches
 * UserSubAdapter to the grid and wires both buttons to onClick. Every call to dismiss records a
 * per-user boolean through ConfiguRation before the dialog closes. Selection lives in the
 * adapter's mChecked list and is drawn as red text and a red border.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户订阅面板弹框
 */
public class SubPanelDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mChange;//换一组
    private TextView mOkey;//确定
    private GridView mGridView;//网格视图
    private View contentView;//根视图
    private UserSubAdapter adapter;

    public SubPanelDialog(Context context) {
        // Delegates to the two-argument constructor with theme 0.
        this(context , 0);
    }

    public SubPanelDialog(Context context , int theme) {
        // The theme argument is not passed on; the dialog always uses loadingDialogStyle.
        super(context ,R.style.loadingDialogStyle);
        this.mContext = context;
        setDialogView(context);
    }

    protected void setDialogView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sub_panel_layout , null);
        setContentView(contentView);
        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        mGridView.setAdapter(adapter);
        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);

        mChange.setOnClickListener(this);
        mOkey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id selects the action.
        if(v.getId() == R.id.subPanelChange){
            Toast.makeText(mContext , R.string.change_another_group , Toast.LENGTH_SHORT).show();
        }
        else if(v.getId() == R.id.subPanelOkay){
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Builds the key from the user id, e.g. id 42 gives "SUB_42", and stores true under it,
        // then shows a short toast before the dialog actually closes.
        UserInfo info = UserInfo.getUserInfo(mContext);
        ConfiguRation configR = new ConfiguRation(mContext);
        configR.shardBoolean("SUB_" + info.getUserid() , true);
        Toast.makeText(mContext , "dismiss" , Toast.LENGTH_SHORT).show();
        super.dismiss();
    }

    class UserSubAdapter extends BaseAdapter{

        private Context mContext;
        /**
         * Starts empty, so the grid shows no users until setData supplies a list.
         */
        private List<TestUser> mUsers;
        /**
         * TestUser does not override equals, so contains and remove here compare object identity:
         * two TestUsers with the same name and avatar are separate entries.
         */
        private List<TestUser> mChecked;

        public UserSubAdapter(Context context){
            this.mContext = context;
            mUsers = new ArrayList<TestUser> ();
            mChecked = new ArrayList<TestUser>();
        }

        /**
         * Replaces the list reference and redraws; mChecked is not cleared, so selections made on
         * earlier data stay in it.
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
            // A new cell is inflated only when none is recycled; recycled cells reuse the
            // ViewHolder stored in their tag.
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

            final TestUser mUser = mUsers.get(position);
            // Transparent placeholder background is set before the avatar load starts.
            holder.mUserIco.defaultBackGroundColor = Color.TRANSPARENT;//设置默认背景为透明
            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());

            // Colours are set in both branches on every bind because a recycled cell keeps the
            // previous user's colours.
            if(mChecked.contains(mUser)){
                holder.mUserName.setTextColor(Color.RED);
                holder.mUserIco.setBorderColor(Color.RED);
            }
            else{
                holder.mUserName.setTextColor(Color.DKGRAY);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }

            // A fresh listener is attached per bind so it captures this row's user; toggling then
            // redraws the whole grid, which recolours the cell.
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
     * Plain holder of a display name and an avatar string that getView passes to
     * CircularImageViewX.load.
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
