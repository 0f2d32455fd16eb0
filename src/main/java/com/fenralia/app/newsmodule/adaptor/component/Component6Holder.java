/*
 * Binds an "essence" section of articles and opens an article when it is tapped. setViewHolderData
 * reads essence_id and display from other_field. Modes 1 and 3 pull the first article into a
 * header and show the rest in a list or grid, mode 2 shows every article in a grid, and modes 4
 * and 5 show every article in a list. The articles shown are kept in listDate, and onItemClick
 * maps a tapped position back into it, while FirstItemClick opens the header article; both open
 * with the catalogItem rebuilt at each bind.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.assembly.widget.EmbedGridView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.jinghua.PlainTextAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Component6Holder extends BaseViewHolder implements AdapterView.OnItemClickListener {
    private BaseComponentHolder holder;
    private ListView mListView;
    private BaseNewsListStyleItemAdaptor mListAdaptor;


    //头部的提示图像以及文字
    private CornerBlurView guideImg;
    private View guideView;
    private TextView guidTitle1;
    private TextView guidTitle2;


    private JinghuaItemGridViewAdapter mGridAdapter;
    private EmbedGridView mGridView;

    private FirstItemClick firstItemClick;
    private List<ArticleItem> listDate;


    public Component6Holder(View itemView) {
        super(itemView);
        // The BaseComponentHolder receives the component at each bind and supplies the article
        // list read below.
        holder = new BaseComponentHolder(itemView, R.layout.component_type6);
        mListView = (ListView) itemView.findViewById(R.id.mListView);
        guideImg = (CornerBlurView) itemView.findViewById(R.id.guideImg);
        guidTitle1 = (TextView) itemView.findViewById(R.id.guidTitle1);
        guidTitle2 = (TextView) itemView.findViewById(R.id.guidTitle2);
        mGridView = (EmbedGridView) itemView.findViewById(R.id.mGridView);
        guideView = itemView.findViewById(R.id.guidView);

        // One listener object serves the header for the holder's whole life; each bind only swaps
        // the article it opens.
        firstItemClick = new FirstItemClick();
        guideView.setOnClickListener(firstItemClick);
        mListView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);

    }

    @Override
    public void setViewHolderData(ComponentItem item) {
        holder.setComponent(item);
        // catalogItem is rebuilt at every bind from the component's navigation id, category, style
        // and name (sname when it is not empty, else name), and both click paths pass it on.
        catalogItem = new CatalogItem();
        catalogItem.setCatid("" + item.getNavigate_id());
        catalogItem.setCatalog_type("" + item.getCategory());
        catalogItem.setCatalogStyle(item.getStyle());
        String name = TextUtils.isEmpty(item.sname) ? item.name : item.sname;
        catalogItem.setCatname(name);

        List<ArticleItem> articles = holder.getElementList();//文章
        int essenceId = 1;  //1列表 //2宫格
        int display = 0;//精华区展现形式 1:图文模式 2:纯文模式
        // If other_field is missing, other is null and the call throws; the catch keeps the
        // defaults of essence 1 and display 0. If other_field exists without essence_id, optInt
        // gives 0, no branch below matches, and the views stay as the last bind left them.
        try {
            JSONObject other = item.orginDataObject.optJSONObject("other_field");
            essenceId = other.optInt("essence_id");//1:列表 2:宫格 5:纯列表
            display = other.optInt("display");//精华区展现形式 1:图文模式 2:纯文模式
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (essenceId == 1) {
            guidTitle1.setVisibility(View.VISIBLE);
            guidTitle2.setVisibility(View.GONE);

            mListView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);

            if (articles.size() == 0) {
                guideView.setVisibility(View.GONE);
            } else {
                guideView.setVisibility(View.VISIBLE);
                // A new essence adaptor is made only when the current one is absent or of another
                // type, such as the plain-text adaptor that a mode 4 or 5 bind leaves behind.
                if (!(mListAdaptor instanceof CatalogEssenceNewsListAdaptor)) {
                    mListAdaptor = new CatalogEssenceNewsListAdaptor(getContext());
                }
                mListAdaptor.isEssenceList = true;
                if (articles.size() > 0) {
                    ArticleItem article = articles.get(0);
                    firstItemClick.item = article;
                    // Whether the header image has rounded corners follows the app server config.
                    guideImg.load(article.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
                    PayTipsUtilsKt.payTips(guidTitle1, itemView.getResources().getText(R.string.pay_a_pei), article, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                }
                if (articles.size() > 1) {
                    // The sublist starts at index 1 because the header holds article 0. With four
                    // articles, the list shows three, and tapping position 0 opens articles[1].
                    listDate = articles.subList(1, articles.size());
                    mListAdaptor.setListContentData(listDate);
                } else {
                    mListAdaptor.setListContentData(new ArrayList<ArticleItem>());
                }
                mListView.setAdapter(mListAdaptor);
            }

        } else if (essenceId == 2) {
            // Mode 2 has no header, so grid positions match article indexes directly.
            mGridView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            if (mGridAdapter == null) {
                mGridAdapter = new JinghuaItemGridViewAdapter(getContext());
            }
            if (articles.size() > 0) {
                listDate = articles;
                mGridAdapter.setListContentData(listDate);
            } else {
                mGridAdapter.setListContentData(new ArrayList<ArticleItem>());
            }
            mGridView.setAdapter(mGridAdapter);
        } else if (essenceId == 3) {
            // Mode 3 mirrors mode 1, but the remaining articles go into the grid and the header
            // title goes into guidTitle2.
            guidTitle1.setVisibility(View.GONE);
            guidTitle2.setVisibility(View.VISIBLE);

            mListView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            if (articles.size() == 0) {
                guideView.setVisibility(View.GONE);
            } else {
                guideView.setVisibility(View.VISIBLE);
                if (mGridAdapter == null) {
                    mGridAdapter = new JinghuaItemGridViewAdapter(getContext());
                }
                if (articles.size() > 0) {
                    ArticleItem article = articles.get(0);
                    firstItemClick.item = article;
                    guideImg.load(article.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
                    PayTipsUtilsKt.payTips(guidTitle2, itemView.getResources().getText(R.string.pay_a_pei), article, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                }
                if (articles.size() > 1) {
                    listDate = articles.subList(1, articles.size());
                    mGridAdapter.setListContentData(listDate);
                } else {
                    mGridAdapter.setListContentData(new ArrayList<ArticleItem>());
                }
                mGridView.setAdapter(mGridAdapter);
            }

        } else if (essenceId == 4) {
            // With display 2, mode 4 builds a fresh plain-text adaptor over all articles at every
            // bind.
            if (display == 2) {
                mListView.setVisibility(View.VISIBLE);
                guideView.setVisibility(View.GONE);
                mGridView.setVisibility(View.GONE);
                mListAdaptor = new PlainTextAdapter(rootView.getContext());
                if (articles.size() > 0) {
                    listDate = articles.subList(0, articles.size());
                    mListAdaptor.setListContentData(listDate);
                } else {
                    mListAdaptor.setListContentData(new ArrayList<ArticleItem>());
                }
                mListView.setAdapter(mListAdaptor);
            } else {
                mGridView.setVisibility(View.GONE);
                guideView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // For any other display value, mode 4 keeps whatever list adaptor exists and
                // creates an essence adaptor only when there is none.
                if (mListAdaptor == null) {
                    mListAdaptor = new CatalogEssenceNewsListAdaptor(getContext());
                }
                if (articles.size() > 0) {
                    listDate = articles;
                    mListAdaptor.setListContentData(articles);
                } else {
                    mListAdaptor.setListContentData(new ArrayList<ArticleItem>());
                }
                mListView.setAdapter(mListAdaptor);
            }

        } else if (essenceId == 5) {//纯列表
            // Mode 5 is the same plain-text list as mode 4 with display 2.
            mListView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mListAdaptor = new PlainTextAdapter(rootView.getContext());
            if (articles.size() > 0) {
                listDate = articles.subList(0, articles.size());
                mListAdaptor.setListContentData(listDate);
            } else {
                mListAdaptor.setListContentData(new ArrayList<ArticleItem>());
            }
            mListView.setAdapter(mListAdaptor);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listDate holds exactly what the list or grid shows, so position indexes it directly; it
        // stays null until a bind has filled it.
        if (listDate != null) {
            ArticleItem item = listDate.get(position);
            // Articles in a catalog of type "7" have their type overwritten with a fixed value
            // before opening, and the change stays on the article object.
            if("7".equals(catalogItem.getCatalog_type())){
                item.setType(100862);
            }
            NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem);
        }
    }

    /**
     * Opens the article shown in the header. item is null until a header-showing mode has bound,
     * so taps before that do nothing.
     */
    class FirstItemClick implements View.OnClickListener {
        ArticleItem item;

        @Override
        public void onClick(View v) {
            if (item != null) {
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem);
            }
        }
    }

}
