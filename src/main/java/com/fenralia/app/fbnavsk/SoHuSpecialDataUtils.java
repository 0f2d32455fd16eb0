/*
 * Builds a header block with a top bar and a second, larger panel, fills both from the first
 * article of a special-effect data request, and opens or shares that article on tap. The
 * constructor stores its arguments and runs initView, which finds the views, sets the click
 * listeners, loads the top logo and sends the first request through SpecialEffectDataInvoker. The
 * invoker reports back through success or fault. success stores the article in articleItem, which
 * the click and share listeners read later. It then loads the article image with this object as
 * the Glide listener and sets the pay label and titles. Any failed request, parse or image load
 * puts the default loading drawable into the panel image instead.
 */
package com.fenralia.app.fbnavsk;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.SpecialEffectDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.view.XSmartRefreshLayout;

import java.util.List;

/**
 * One object serves as both the data callback and the image-load listener, so request results and
 * image results both arrive in this class and update the same views.
 */
public class SoHuSpecialDataUtils implements DataInvokeCallBack<BaseMessageReciver>, RequestListener<Drawable> {
    private static final String TAG = SoHuSpecialDataUtils.class.getSimpleName();
    private ImageView secondFloorImage;

    private TextView tvSecondFloorTitle;
    private View rootView;
    private SpecialEffectDataInvoker specialEffectDataInvoker;

    private CatalogItem catalogItem;

    private ArticleItem articleItem;
    private Drawable defaultLoading;
    private String nid;
    View topView;
    String logo;

    private SecondFloorNewsDesHolder secondFloorNewsDesHolder;

    /**
     * The fields are assigned before initView because initView reads topView, logo and rootView,
     * and the request it sends at its end uses nid.
     */
    public SoHuSpecialDataUtils(XSmartRefreshLayout rootView, View top,String logo, String nid) {
        this.rootView = rootView;
        this.nid = nid;
        topView=top;
        this.logo=logo;
        initView();
    }
    ImageView top_image;
    TextView top_title;
    private void initView() {
        top_image = topView.findViewById(R.id.top_logo);
        top_title=topView.findViewById(R.id.top_title);
        image_second_floor_share = rootView.findViewById(R.id.image_second_floor_share);
        image_second_floor_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // articleItem and catalogItem are read when the tap happens, not when the listener
                // is created, so a share uses the latest success and setCatalog values; before
                // those arrive, they are still null.
                ShareGridPopUtils.show(v.getContext(), articleItem, catalogItem, false, false, ViewUtils.searchTintContextHostActivity(v.getContext()).getWindow().getDecorView());
            }
        });
        // The holder receives catalogItem as it is at this point in the constructor; a later
        // setCatalog only changes this class's field.
        secondFloorNewsDesHolder=new SecondFloorNewsDesHolder(rootView,catalogItem);
        secondFloorNewsDesHolder.getView();
        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        FunKt.load(top_image,logo,defaultLoading);

        rootView.findViewById(R.id.relative_sou_hu_second_floor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first successful response are ignored.
                if (articleItem==null){
                    return;
                }

                NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);
            }
        });
        secondFloorImage = rootView.findViewById(R.id.secondFloorImage);
        tvSecondFloorTitle = rootView.findViewById(R.id.tv_secondFloor_title);
        // The invoker has to exist before refreshSpecialData runs two lines below, since that
        // method calls it.
        specialEffectDataInvoker = new SpecialEffectDataInvoker(this);

        refreshSpecialData();
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleItem!=null){
                    NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);
                }
            }
        });
    }

    public void refreshSpecialData() {
        Log.d(TAG, "refreshSpecialData");
        // Asks for page 1 with one item per page, because success only ever uses the first
        // article.
        specialEffectDataInvoker.getSpecialEffect(1, 1, nid);
    }

    /**
     * Only the stored id changes; nothing is loaded until refreshSpecialData is called again.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    View image_second_floor_share;

    @Override
    public void success(BaseMessageReciver kv) {
        // A null result or a false state is only logged: the panel image keeps what it showed,
        // unlike fault, which resets it.
        if (kv != null && kv.state) {
            // Two response shapes are handled: a typed ArticleListData list, or raw JSON whose
            // data.meta string is parsed below.
            if (kv instanceof ArticleListData) {
                ArticleListData data=(ArticleListData)kv;
                try {
                // An empty list makes get(0) throw before articleItem is assigned, so the previous
                // article stays and the catch shows the default image.
                articleItem=data.articleList.get(0);
                String imgUrl = data.articleList.get(0).getLogo();
                    Log.e("ACACAAA",imgUrl);
                    RequestOptions requestOptions=new RequestOptions();
                    // Glide is asked to size the image for a 1080 by 1920 target.
                    requestOptions.override(1080,1920);
                    Glide.with(secondFloorImage).load(imgUrl).apply(requestOptions).listener(this).into(secondFloorImage);


                PayTipsUtilsKt.payTips(tvSecondFloorTitle ,tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem, tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size), tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                top_title.setText(articleItem.getTitle());
                    secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);
                } catch (Exception e) {
                    FunKt.load(secondFloorImage, defaultLoading);
                }
            } else {
                try {
                    // A missing "data" object or an unparseable meta string throws, and the outer
                    // catch shows the default image.
                    List<ArticleItem> articleItems = JSONArray.parseArray("" + kv.orginData.getJSONObject("data").optString("meta"), ArticleItem.class);
                    articleItem = articleItems.get(0);
                    String logo = articleItem.getLogo();
                    // prefer the first custom style image when one is set
                    try {
                        if (articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                            logo = articleItem.getCmsCustomStyle().getImgPath().get(0);
                        }
                    } catch (Exception e) {

                    }
                    // this is passed as the listener argument, so the onLoadFailed and
                    // onResourceReady methods below can serve this load as well.
                    FunKt.load(secondFloorImage, logo, 0, defaultLoading, this);
                    PayTipsUtilsKt.payTips(tvSecondFloorTitle ,tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem, tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size), tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                    top_title.setText(articleItem.getTitle());
                    secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    FunKt.load(secondFloorImage, defaultLoading);
                }
            }
        } else {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
        }

    }

    @Override
    public void fault(Object any) {
        // A failed request leaves the article and titles as they were and only resets the panel
        // image.
        FunKt.load(secondFloorImage, defaultLoading);
    }

    public void setCatalog(CatalogItem item) {
        catalogItem = item;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The fallback load is posted to the current thread's looper, so it runs after
        // onLoadFailed has returned rather than inside Glide's callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FunKt.load(secondFloorImage, defaultLoading);
            }
        });
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The drawable is set here, and returning false also lets Glide deliver it to the same
        // ImageView.
        secondFloorImage.setImageDrawable(resource);
        return false;
    }

}
