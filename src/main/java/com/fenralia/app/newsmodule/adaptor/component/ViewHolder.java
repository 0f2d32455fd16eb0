/*
 * Field bag for one row: a network image, title text and a bottom-line view.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageView;

class ViewHolder {
    NetImageView ass_image;
    TextView ass_title;
    View bottom_line;
}
