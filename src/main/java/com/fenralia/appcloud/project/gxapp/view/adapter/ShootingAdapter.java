/*
 * Shows a list of ShootingBean rows, each with a name and an icon, and turns a tap on an icon into
 * a single-choice selection. The tap marks that bean checked and all others unchecked in the
 * shared mList. It then posts a ShootingResponse carrying the whole list and the tapped position
 * on the default EventBus, so subscribers receive the new state. The adapter does not refresh its
 * own rows here.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.ShootingBean;
import com.fenralia.appcloud.project.gxapp.model.beans.ShootingResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShootingAdapter extends SimpleBaseAdapter<ShootingBean> {

    public ShootingAdapter(ArrayList<ShootingBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShootingViewHolder holder;
        // Inflates a row only when no recycled view is given, and caches its views in a holder
        // stored as the tag so later calls reuse it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_shooting, null);
            holder = new ShootingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShootingViewHolder) convertView.getTag();
        }
        ShootingBean shootingBean = mList.get(position);
        holder.tvName.setText(shootingBean.getName());
        holder.tvShooting.setImageResource(shootingBean.getIcon());
        // A new listener replaces the old one on each bind, so a recycled icon reports the current
        // position.
        holder.tvShooting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one bean ends up checked. For a list of three and position 1, the flags
                // become false, true, false.
                for (int i=0;i<mList.size();i++) {
                    if (i==position){
                        mList.get(i).setCheck(true);
                    }else {
                        mList.get(i).setCheck(false);
                    }
                }
                ShootingResponse shootingResponse = new ShootingResponse();
                shootingResponse.setList((ArrayList<ShootingBean>) mList);
                shootingResponse.setPostion(position);
                EventBus.getDefault().post(shootingResponse);

            }
        });
        return convertView;
    }
    static class ShootingViewHolder {
        ImageView tvShooting;
        TextView tvName;

        public ShootingViewHolder(View view) {
            tvShooting = view.findViewById(R.id.tv_shooting);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

}
