/*
 * Finds and holds the views of a comment share card inside a given root view: source app name and
 * icon, article title, comment text, commenter name, icon and date, and a QR code image. The
 * constructor looks each view up once and keeps it in a final field. NewsCommentFragment builds
 * this from its own root view and hands it to the comment adaptor. The root must contain
 * tx_from_app_name, because its paint is changed immediately.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RoundImageViewX;
import com.fenralia.app.newsmodule.R;

public class ShareViewHolder {
    public final View rootView;
    public final LinearLayout share_view_container;
    public final TextView tx_from_app_name;
    public final TextView tx_article_titles;
    public final TextView tx_comment_content;
    public final TextView comment_print_username;
    public final TextView comment_print_publishdate;
    public final ImageView img_app_icon;
    public final ImageView img_qr_code;
    public final RoundImageViewX comment_print_usericon;

    public ShareViewHolder(View rootView){
        this.rootView = rootView;
        share_view_container = (LinearLayout) this.rootView.findViewById(R.id.share_view_container);

        tx_from_app_name = ((TextView) this.rootView.findViewById(R.id.tx_from_app_name));
        // Fake bold thickens the app name through the text paint rather than through a bold
        // typeface.
        tx_from_app_name.getPaint().setFakeBoldText(true);

        tx_article_titles = ((TextView) this.rootView.findViewById(R.id.tx_article_titles));

        tx_comment_content = ((TextView) this.rootView.findViewById(R.id.tx_comment_content));

        comment_print_username = ((TextView) this.rootView.findViewById(R.id.comment_print_username));

        comment_print_publishdate = ((TextView) this.rootView.findViewById(R.id.comment_print_publishdate));

        img_app_icon = ((ImageView) this.rootView.findViewById(R.id.img_app_icon));

        img_qr_code = ((ImageView) this.rootView.findViewById(R.id.img_qr_code));

        // Unlike the other views, the user icon is looked up through Utility.findViewById instead
        // of rootView.findViewById.
        comment_print_usericon = (RoundImageViewX) Utility.findViewById(this.rootView,R.id.comment_print_usericon);
    }
}
