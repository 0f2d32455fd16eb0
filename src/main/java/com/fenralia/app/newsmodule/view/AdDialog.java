/*
 * Shows an ad image in a dialog and records view and click statistics through AfpStaticsUtils. The
 * constructor inflates the layout and routes both buttons to onClick. setAfpAdvResult must be
 * called afterwards to supply the ad, load its image and log a view. A click on anything but the
 * close button logs a click and opens the ad's jump URL through
 * NewsItemClickUtils.OpenItemNewsHandle, reached by reflection. Every click then dismisses the
 * dialog.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.R;

public class AdDialog extends Dialog implements View.OnClickListener {
    ImageView advImg;
    ImageView viewAdDetailBtn;
    View adCloseBtn;
    /**
     * The ad being shown; it stays null until setAfpAdvResult runs, and while null a click only
     * dismisses.
     */
    IAdResultItem media;

    public void setAfpAdvResult(IAdResultItem media) {

        this.media = media;
        FunKt.load(advImg, media.getSrcUrl());
        // The view statistic is logged each time an ad is set, not when the dialog becomes
        // visible.
        AfpStaticsUtils.showStatics(this.media);

    }

    public AdDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.aappfactory_advitem_screen_popup);
        advImg = (ImageView) Utility.findViewById(getWindow(), R.id.advImg);
        viewAdDetailBtn = (ImageView) Utility.findViewById(getWindow(), R.id.viewAdDetailBtn);
        adCloseBtn = Utility.findViewById(getWindow(), R.id.adCloseBtn);
        // The dialog cannot be cancelled with the back key or an outside touch, so only the two
        // buttons close it.
        setCancelable(false);
        adCloseBtn.setOnClickListener(this);
        viewAdDetailBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Listeners are cleared so that the buttons no longer reference the dialog once it closes.
        adCloseBtn.setOnClickListener(null);
        viewAdDetailBtn.setOnClickListener(null);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.adCloseBtn) {
            if (media != null) {
                AfpStaticsUtils.clickStatics(media);
                ArticleItem item = new ArticleItem();
                item.setTitle(media.getAdTitle());
                // The same type value 100861 is passed again as the int argument of
                // OpenItemNewsHandle, so both agree.
                item.setType(100861);
                item.setUrl(media.getClickJumpUrl());
                // The Class array must match the target method's parameter list exactly, and the
                // ArticleItem goes in as a Parcelable. Any lookup or invocation failure is caught
                // and logged, and the dialog still closes.
                try {
                    // 通过反射调用 NewsItemClickUtils.OpenItemNewsHandle 打开广告
                    Utility.invokeStaticMethod(getClass().getClassLoader()
                                    .loadClass("com.fenralia.app.newsmodule.utils.NewsItemClickUtils"),
                            "OpenItemNewsHandle",

                            new Object[]{getContext(), 100861, item, new CatalogItem(), new Object[]{}},
                            new Class[]{Context.class, int.class, Parcelable.class, CatalogItem.class,

                                    Object[].class}
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dismiss();
    }
}
