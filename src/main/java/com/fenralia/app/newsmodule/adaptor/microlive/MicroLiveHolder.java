/*
 * Holds one micro-live row and its alternative sub-layouts: image-text, CMS field style, live
 * status, short video and big image, several of which start as ViewStubs. initBaseStyleHolder and
 * initMicroLiveStyleHolder build from whatever their field holds, so the caller must inflate the
 * stub and reassign the field first. initShanShiPinStyle and initBigStyleHolder inflate their own
 * stubs.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.view.View;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

public class MicroLiveHolder extends BaseViewHolder {

    View bigImgStyle;

    public View baseImgTxtLayout;
    public View cmsStyleCollection;  //自定义样式
    public View microLiveListLayout;
    public View shanShiPinStyle;

    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public MicroLiveStyleHolder microLiveStyleHolder;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;
    public MicroLiveBigImageStyleHolder microLiveBigImageStyleHolder;

    private CatalogItem catalogItem;


    public MicroLiveHolder(View viewRoot, CatalogItem catalogItem) {
        super(viewRoot, catalogItem);
        this.catalogItem = catalogItem;
        baseImgTxtLayout = viewRoot.findViewById(R.id.baseImgTxtLayout);
        microLiveListLayout = viewRoot.findViewById(R.id.microLiveListLayout);
        shanShiPinStyle = viewRoot.findViewById(R.id.shanShiPinStyle);
        // The CMS holder is created eagerly, with null for its second argument, unlike the lazily
        // built sub-layouts.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(viewRoot.findViewById(R.id.cmsStyleCollection), null, catalogItem);
        bigImgStyle=viewRoot.findViewById(R.id.bigImgStyle);

    }

    public void initBaseStyleHolder() {
        defaultStyleHolder = new MicroLiveDefaultStyleHolder(baseImgTxtLayout, catalogItem);
    }

    public void initMicroLiveStyleHolder() {
        microLiveStyleHolder = new MicroLiveStyleHolder(microLiveListLayout);
    }

    public void initShanShiPinStyle() {
        // After inflation the field holds the real view, so later calls skip the whole block and
        // reuse the existing holder.
        if (shanShiPinStyle instanceof ViewStub) {
            View view = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinStyle = view;
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(view, null);
        }
    }

    public void initBigStyleHolder() {
        if (bigImgStyle instanceof ViewStub) {
            bigImgStyle = ((ViewStub) bigImgStyle).inflate();
        }

        // The holder is built once per row; later calls only make the layout visible again.
        if(microLiveBigImageStyleHolder == null){
            microLiveBigImageStyleHolder = new MicroLiveBigImageStyleHolder(bigImgStyle);
        }
        bigImgStyle.setVisibility(View.VISIBLE);
    }


}
