/*
 * Binds each article of a news list to a row whose layout and binding depend on the catalog's type
 * and on the article's numeric type. getLayoutResID picks the row layout.
 * setNewsTypeViewHolderData forwards to setViewItemData, which routes the row to one of the
 * set...HolderData methods. Each of those builds a per-type holder and helper adaptor once, keeps
 * them in the view's tag, and rebinds them on every reuse. The catalog "7" and type 21 paths rely
 * on helper adaptors that getLayoutResID creates lazily, so the layout lookup must come before
 * binding for those rows. A login event refreshes attention status for the list, and bottom-sheet
 * choices on baoliao rows block a user or an item, or open a report dialog.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.drama.DramaListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.fenralia.app.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.fenralia.app.newsmodule.adaptor.movie.MovieViewHolder;
import com.fenralia.app.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.fenralia.app.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.ugc.LiteAvItemHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the bottom-sheet item listener for the baoliao rows it creates, so menu choices made
 * there come back to itemClicked.
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor implements SimpleBottomSheetDialog.ItemClickListener {

    /**
     * Copied onto each MicroLive helper adaptor on every bind; nothing else in this class reads
     * it.
     */
    public boolean isRecommendList = false;
    /**
     * Handed to each BaoLiaoNavListAdapter this class creates, and is still null there if it was
     * never assigned.
     */
    public ListView listView;
    /**
     * Forwarded to the live, video, big-image-no-slice-line and big-image-recommend helpers. It
     * stays null for the constructors that take no listener, and in that case video rows use the
     * adaptor constructor without a listener.
     */
    private PlayClickListener playClickListener;
    /**
     * Created lazily in getLayoutResID for the first type 21 article and reused for every later
     * type 21 row; setDramaNewsHolderData assumes it already exists.
     */
    private DramaListItemStyleAdaptor dramaStyleAdaptor;
    /**
     * Created lazily in getLayoutResID when the catalog type is "7". setSpecialCategoryStyle uses
     * it, so a layout lookup must have run first.
     */
    private ActivityListAdaptor activityListAdaptor;

    public NewsListItemStyleAdaptor() {
    }

    /**
     * Only this constructor, and the listener constructor that chains to it, register with the
     * default EventBus, so loginState reaches only instances built that way.
     */
    public NewsListItemStyleAdaptor(Context context) {
        super(context);
        // The isRegistered guard keeps register from running twice for the same object, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Stores the catalog but does not register for login events.
     */
    public NewsListItemStyleAdaptor(Context context, CatalogItem news_catalog) {
        super(context, news_catalog);
    }

    /**
     * Keeps the play listener for the video, live and big-image holders, without registering for
     * login events.
     */
    public NewsListItemStyleAdaptor(Context context, CatalogItem item, PlayClickListener listener) {
        super(context, item);
        this.playClickListener = listener;
    }

    /**
     * Chains to the Context constructor, so unlike the catalog-taking constructors this instance
     * does receive login events.
     */
    public NewsListItemStyleAdaptor(Context context, PlayClickListener listener) {
        this(context);
        this.playClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int styleNumber = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).template;
        try {
            // A row is inflated only when the list supplies no recycled view. A recycled view
            // keeps its tag holder, which the binding methods reuse and cast to the holder type of
            // the current article.
            if (convertView == null) {
                // The layout comes from layoutResID for this article and is inflated with no
                // parent, so the root's layout_ attributes are not applied from a parent.
                convertView = LayoutInflater.from(mContext).inflate(layoutResID(getItem(position)), null);
            }
            // Binding goes through the base class. Anything thrown below, such as a
            // ClassCastException when a recycled view's tag belongs to another row type, is caught
            // here.
            setBaseViewHolderData(convertView, getItem(position), position);

        } catch (Exception ex) {
            // On failure the row is returned as it stands, possibly half bound. With no view at
            // all an empty View is returned, or null when mContext is null.
            ex.printStackTrace();
            if (convertView != null) {
                return convertView;
            } else {
                if (mContext != null) {
                    convertView = new View(mContext);
                }
            }
        }
        return convertView;
    }


    @Override
    public void setListContentData(List<ArticleItem> list) {
        super.setListContentData(list);
    }


    /**
     * 设置特殊CategoryStyle
     *
     * @param convertView
     * @param position
     */
    public boolean setSpecialCategoryStyle(View convertView, int position) {
        // Articles of type 100861 skip the catalog-specific style and fall through to per-type
        // binding, even inside a catalog "7" list.
        if (getItem(position) != null && getItem(position).getType() == 100861) return false;
        // Only catalog type "7" is special. It binds through activityListAdaptor, which must
        // already have been created by getLayoutResID; otherwise the call throws a
        // NullPointerException that getView catches.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            String catalog_type = catalogItem.getCatalog_type();
            switch (catalog_type) {
                case "7":
                    activityListAdaptor.setViewData(getItem(position), convertView, position);
                    return true;
            }
        }
        // Returning false tells setViewItemData to use the article-type dispatch instead.
        return false;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup group, ArticleItem item, int position) {
        // Receives the row's view group and hands it, with the position, to setViewItemData.
        this.setViewItemData(position, group);
    }

    public void setViewItemData(int position, View convertView) {
        // 特殊栏目类型
        if (!setSpecialCategoryStyle(convertView, position)) {
            ArticleItem mArticleItem = getItem(position);
            // 栏目类型为19时更新CmsCustomStyle布局
            if (catalogItem != null && "19".equals(catalogItem.getCatalog_type())) {
                if (mArticleItem.getCmsCustomStyle() != null)
                    mArticleItem.getCmsCustomStyle().type = 7;
            }
            // The type chosen here must select the same family of layout that getLayoutResID
            // inflated, because each holder looks up views that only its own layout contains.
            setViewHolderData(convertView, position, mArticleItem.getType());
        }
    }

    /**
     * 根据新闻类型设置数据填充
     *
     * @param convertView
     * @param position
     * @param type
     */
    public void setViewHolderData(View convertView, int position, int type) {
        // The cases mirror getLayoutResID: for example, type 9 was inflated with the video layout
        // and is bound here by setVideoNewsHolderData. Types not listed, such as 6, get the
        // image-text layout from getLayoutResID but are left unbound by the default branch.
        switch (type) {
            case 1:
            case 20:
                setNormalNewsHolderData(convertView, position);
                break;

            case 2:
                setGroupImgNewsHolderData(convertView, position, type);
                break;

            case 3:
            case 10:
                setLiveNewsHolderData(convertView, position, type);

                break;

            case 5:
            case 9:
            case 12:
            case 13:
                setVideoNewsHolderData(convertView, position, type);
                break;

            case 4:
                setLinkNewsHolderData(convertView, position, type);
                break;

            case 8:
                setTopicNewsHolderData(convertView, position, type);
                break;
            case 15:
                setMicroLiveNewsHolderData(convertView, position, type);
                break;
            //用户报料样式设置
            case 19:
                setBaoliaoHolderData(convertView, position);
                break;
            case 11:
                //音频新闻(vod)
                setAudioVodNewsHolderData(convertView, position, type);
                break;
            case 21:
                setDramaNewsHolderData(convertView, position);
                break;
            case 28:
                setLiteAvHolderData(convertView, position);
                break;
            case 17:
                //电影
                setMoviesHolderData(convertView, position, type);
                break;
            default:
                break;

        }


    }

    /**
     * 加载用户报料布局
     *
     * @param convertView
     * @param position
     */
    public void setBaoliaoHolderData(View convertView, int position) {

        // Both branches bind the same inflated baoliao layout; only the visibility of this
        // RecyclerView differs between them.
        RecyclerView baoliaoNavStyle = (RecyclerView) convertView.findViewById(R.id.baoliaoNavStyle);
        // The nav style is used only when the list is neither an essence list nor a detail-page
        // recommendation and the server config sets content_list_baoliao to 2. Any other value,
        // such as 1, falls back to the image-text binding.
        if (isEssenceList || isNewsDetailRecommend || AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_baoliao != 2) {
            baoliaoNavStyle.setVisibility(View.GONE);
            setNormalNewsHolderData(convertView, position);//原始样式
        } else {
            baoliaoNavStyle.setVisibility(View.VISIBLE);
            showBaoliaoStyle(baoliaoNavStyle, position);
        }


    }

    protected void showBaoliaoStyle(RecyclerView nav, int position) {
        ArticleItem article = getItem(position);
        BaoLiaoNavListAdapter adapter;
        // The adapter lives on the RecyclerView, which is recycled along with the row. So it is
        // built once per row view and refilled with a single item on each later bind.
        if (nav.getAdapter() == null) {
            adapter = new BaoLiaoNavListAdapter(mContext, listView);
            adapter.simpleBtmItemClickListener = this;
            // The adapter holds exactly one entry, the baoliao form of the current article.
            adapter.getData().add(article.buildBaoLiaoItem());
            nav.setAdapter(adapter);

            BaoLiaoNavListAdapter finalAdapter = adapter;
            // The handler reads saveTag instead of capturing article, because the same adapter is
            // rebound to other articles as the row is recycled. A captured article would keep
            // opening whichever article the row showed first.
            adapter.setItemClickListener((itemPosition, isLongClick, clickedAdapter) -> {
                ArticleItem savedArticle = (ArticleItem) finalAdapter.saveTag;
                // Opens with news type 19 and the current catalog, whichever entry inside the nav
                // list was clicked.
                NewsItemClickUtils.OpenItemNewsHandle(mContext, 19, savedArticle, catalogItem);
            });
        } else {
            adapter = (BaoLiaoNavListAdapter) nav.getAdapter();
            // Clearing before adding keeps the list at one entry; without it each rebind would
            // append another.
            adapter.getData().clear();
            adapter.getData().add(article.buildBaoLiaoItem());
            adapter.notifyDataSetChanged();

        }
        // Set on both paths so the click handler sees the article that is currently bound.
        adapter.saveTag = article;
    }

    /**
     * 加载MicroLive布局
     *
     * @param convertView
     * @param position
     * @param type
     */
    public void setMicroLiveNewsHolderData(View convertView, int position, int type) {

        // The holder and its helper adaptor are created once per row view and stored together in
        // the tag as a ViewHolder pair; later binds read them back. The other holder methods
        // follow the same pattern.
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MicroLiveHolder microLiveHolder = new MicroLiveHolder(convertView, catalogItem);
            MicroLiveListAdapter adapter = new MicroLiveListAdapter(mContext, catalogItem);
            holder.setHolder(microLiveHolder);
            holder.setAdaptor(adapter);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        MicroLiveListAdapter adapter = (MicroLiveListAdapter) holder.getAdaptor();
        MicroLiveHolder micrHolder = (MicroLiveHolder) holder.getHolder();
        // The flags and catalog are copied onto the cached adaptor on every bind, so it reflects
        // this list's current values rather than those at creation time.
        adapter.isEssenceList = isEssenceList;
        adapter.isRecommendList = isRecommendList;
        adapter.catalogItem = catalogItem;

        // Style setup runs before setViewHolderData on every bind; the other types use the same
        // order.
        adapter.setNewsListStyle();
        adapter.setViewHolderData(convertView, micrHolder, getItem(position));
    }

    /**
     * LiteAv holder设置
     *
     * @param convertView
     * @param position
     */
    public void setLiteAvHolderData(View convertView, int position) {
        // Unlike the other types, the tag holds the LiteAvItemHolder itself rather than a
        // ViewHolder pair, so no helper adaptor is involved.
        if (convertView.getTag() == null) {
            LiteAvItemHolder liteAvItemHolder = new LiteAvItemHolder(convertView);
            convertView.setTag(liteAvItemHolder);
        }
        LiteAvItemHolder liteAvItemHolder = (LiteAvItemHolder) convertView.getTag();
        liteAvItemHolder.setViewHolderData(getItem(position));
    }

    /**
     * 加载电影列表
     *
     * @param convertView
     * @param position
     */
    public void setMoviesHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            MovieViewHolder movieViewHolder = new MovieViewHolder(convertView, catalogItem);
            MovieDataListAdapter movieDataListAdapter = new MovieDataListAdapter(mContext, catalogItem);
            holder.setHolder(movieViewHolder);
            holder.setAdaptor(movieDataListAdapter);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        MovieDataListAdapter movieDataListAdapter = (MovieDataListAdapter) holder.getAdaptor();
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder.getHolder();

        // The movie adaptor receives the whole list and the position rather than a single article,
        // so it binds from the list it has just been given.
        movieDataListAdapter.catalogItem = catalogItem;
        movieDataListAdapter.setNewsListStyle();
        movieDataListAdapter.setListContentData(getListContentData());
        movieDataListAdapter.setViewHolderData(convertView, movieViewHolder, position);
    }


    public void setBigImageNoSliceLineStyle(View convertView, int position) {

        if (convertView.getTag() == null) {
            // Both the holder and the adaptor receive playClickListener, which may be null.
            BigImageNoSliceLineHolder bigImageNoSliceLineHolder = new BigImageNoSliceLineHolder(convertView, playClickListener);
            BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);
            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(bigImageNoSliceLineAdaptor);
            holder.setHolder(bigImageNoSliceLineHolder);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        BigImageNoSliceLineHolder bigImageNoSliceLineHolder = (BigImageNoSliceLineHolder) holder.getHolder();
        BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor = (BigImageNoSliceLineAdaptor) holder.getAdaptor();

        bigImageNoSliceLineAdaptor.setNewsListStyle();
        bigImageNoSliceLineAdaptor.setListContentData(getListContentData());
        // isLast compares against the current list size. With 5 articles, position 4 gives true
        // and positions 0 to 3 give false.
        boolean isLast = (position == (getListContentData().size() - 1));
        bigImageNoSliceLineAdaptor.setViewHolderData(bigImageNoSliceLineHolder, getItem(position), isLast, catalogItem);

    }


    /**
     * 加载音频新闻布局
     *
     * @param convertView
     * @param position
     * @param type
     */
    protected void setAudioVodNewsHolderData(View convertView, int position, int type) {

        // isEssenceList is copied onto the audio holder only when the holder is created, so a
        // later change to the flag does not reach recycled audio rows.
        if (convertView.getTag() == null) {
            AudioVodNewsViewHolder audioVodNewsViewHolder = new AudioVodNewsViewHolder(convertView, catalogItem);
            audioVodNewsViewHolder.isEssenceList = isEssenceList;
            AudioVodNewsListItemStyleAdaptor audioVodNewsListItemStyleAdaptor = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);
            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(audioVodNewsListItemStyleAdaptor);
            holder.setHolder(audioVodNewsViewHolder);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        AudioVodNewsViewHolder audioVodNewsViewHolder = (AudioVodNewsViewHolder) holder.getHolder();
        AudioVodNewsListItemStyleAdaptor audioVodNewsListItemStyleAdaptor = (AudioVodNewsListItemStyleAdaptor) holder.getAdaptor();

        audioVodNewsListItemStyleAdaptor.catalogItem = catalogItem;
        audioVodNewsListItemStyleAdaptor.setNewsListStyle();

        // The audio adaptor binds the single article, with no list or position.
        audioVodNewsListItemStyleAdaptor.setViewHolderData(convertView, audioVodNewsViewHolder, getItem(position));
    }

    /**
     * 加载正常新闻
     *
     * @param convertView
     * @param position
     */
    public void setNormalNewsHolderData(View convertView, int position) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            ImageTextNewsViewHolder imgTxthold = new ImageTextNewsViewHolder(convertView, catalogItem);
            imgTxthold.isEssenceList = isEssenceList;
            ImageTextNewsListItemStyleAdaptor imageTextNewsListItemStyleAdaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(imgTxthold);
            holder.setAdaptor(imageTextNewsListItemStyleAdaptor);
            convertView.setTag(holder);

            // Each new holder is added to spiderObservers once, at creation. Recycled rows reuse
            // the registered holder, so the collection grows with the number of row views built,
            // not with the number of binds.
            spiderObservers.add(imgTxthold);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        ImageTextNewsListItemStyleAdaptor imageTextNewsListItemStyleAdaptor = (ImageTextNewsListItemStyleAdaptor) holder.getAdaptor();
        ImageTextNewsViewHolder imageTextNewsViewHolder = (ImageTextNewsViewHolder) holder.getHolder();

        imageTextNewsListItemStyleAdaptor.catalogItem = catalogItem;

        imageTextNewsListItemStyleAdaptor.setNewsListStyle();
        // This adaptor also receives the position, unlike the live, video, topic and link
        // adaptors.
        imageTextNewsListItemStyleAdaptor.setViewHolderData(convertView, imageTextNewsViewHolder, getItem(position), position);
    }

    /**
     * 加载图集新闻样式
     *
     * @param convertView
     * @param position
     */
    public void setGroupImgNewsHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {

            ViewHolder holder = new ViewHolder();
            GroupPhotoNewsListItemStyleAdaptor groupPhotoNewsListItemStyleAdaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext, catalogItem);
            PhotoImageNewsViewHolder photoImageNewsViewHolder = new PhotoImageNewsViewHolder(convertView, catalogItem);
            // Registered once as a spider observer, at creation, in the same way as the image-text
            // holder.
            spiderObservers.add(photoImageNewsViewHolder);
            photoImageNewsViewHolder.isEssenceList = isEssenceList;
            holder.setAdaptor(groupPhotoNewsListItemStyleAdaptor);
            holder.setHolder(photoImageNewsViewHolder);
            convertView.setTag(holder);
        }


        ViewHolder holder = (ViewHolder) convertView.getTag();
        PhotoImageNewsViewHolder photoImageNewsViewHolder = (PhotoImageNewsViewHolder) holder.getHolder();
        GroupPhotoNewsListItemStyleAdaptor groupPhotoNewsListItemStyleAdaptor = (GroupPhotoNewsListItemStyleAdaptor) holder.getAdaptor();

        groupPhotoNewsListItemStyleAdaptor.catalogItem = catalogItem;
        groupPhotoNewsListItemStyleAdaptor.setNewsListStyle();
        // Unlike the other article types, the group photo adaptor gets the full list and runs
        // setExtraStyleExtendField before the single article is bound.
        groupPhotoNewsListItemStyleAdaptor.setListContentData(getListContentData());
        groupPhotoNewsListItemStyleAdaptor.setExtraStyleExtendField();
        groupPhotoNewsListItemStyleAdaptor.setViewHolderData(convertView, photoImageNewsViewHolder, getItem(position));
    }


    /**
     * 加载直播新闻
     *
     * @param convertView
     * @param position
     */
    public void setLiveNewsHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            // The play listener goes to both the holder and the adaptor, and may be null for
            // instances built without one.
            LiveNewsViewHolder liveNewsViewHolder = new LiveNewsViewHolder(convertView, playClickListener, catalogItem);
            liveNewsViewHolder.isEssenceList = isEssenceList;
            // Registered as a spider observer only at creation, like the image-text and group
            // photo holders.
            spiderObservers.add(liveNewsViewHolder);
            holder.setAdaptor(new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener));
            holder.setHolder(liveNewsViewHolder);
            convertView.setTag(holder);
        }


        ViewHolder holder = (ViewHolder) convertView.getTag();
        LiveNewsViewHolder liveNewsViewHolder = (LiveNewsViewHolder) holder.getHolder();
        LiveNewsListItemStyleAdaptor liveNewsListItemStyleAdaptor = (LiveNewsListItemStyleAdaptor) holder.getAdaptor();

        liveNewsListItemStyleAdaptor.catalogItem = catalogItem;
        liveNewsListItemStyleAdaptor.setNewsListStyle();
        liveNewsListItemStyleAdaptor.setViewHolderData(convertView, liveNewsViewHolder, getItem(position));
    }


    /**
     * 加载视频新闻（点播）
     *
     * @param convertView
     * @param position
     */
    public void setVideoNewsHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {
            VideoNewsViewHolder videoNewsViewHolder = new VideoNewsViewHolder(convertView, playClickListener, catalogItem);
            videoNewsViewHolder.isEssenceList = isEssenceList;
            VideoNewsListItemStyleAdaptor columnListStyleAdapter;
            // The constructor without a listener is chosen when playClickListener is null, so the
            // adaptor is never handed a null listener.
            if (playClickListener == null) columnListStyleAdapter = new VideoNewsListItemStyleAdaptor(mContext, catalogItem);
            else columnListStyleAdapter = new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            ViewHolder holder = new ViewHolder();
            holder.setAdaptor(columnListStyleAdapter);
            holder.setHolder(videoNewsViewHolder);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        VideoNewsViewHolder videoNewsViewHolder = (VideoNewsViewHolder) holder.getHolder();
        VideoNewsListItemStyleAdaptor columnListStyleAdapter = (VideoNewsListItemStyleAdaptor) holder.getAdaptor();

        // isEssenceList reaches the holder only at creation, but reaches the adaptor on every
        // bind.
        columnListStyleAdapter.isEssenceList = isEssenceList;
        columnListStyleAdapter.catalogItem = catalogItem;
        columnListStyleAdapter.setNewsListStyle();
        columnListStyleAdapter.setViewHolderData(convertView, videoNewsViewHolder, getItem(position));
    }

    /**
     * 加载专题新闻布局
     */
    public void setTopicNewsHolderData(View convertView, int position, int type) {

        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            TopicNewsViewHolder topicNewsViewHolder = new TopicNewsViewHolder(convertView, catalogItem);
            // As with video rows, the holder's isEssenceList is fixed at creation while the
            // adaptor's is refreshed on every bind.
            topicNewsViewHolder.isEssenceList = isEssenceList;
            TopicNewsListItemStyleAdaptor topicNewsListItemStyleAdaptor;
            topicNewsListItemStyleAdaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(topicNewsViewHolder);
            holder.setAdaptor(topicNewsListItemStyleAdaptor);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        TopicNewsViewHolder topicNewsViewHolder = (TopicNewsViewHolder) holder.getHolder();
        TopicNewsListItemStyleAdaptor topicNewsListItemStyleAdaptor = (TopicNewsListItemStyleAdaptor) holder.getAdaptor();

        topicNewsListItemStyleAdaptor.isEssenceList = isEssenceList;
        topicNewsListItemStyleAdaptor.catalogItem = catalogItem;
        topicNewsListItemStyleAdaptor.setNewsListStyle();
        topicNewsListItemStyleAdaptor.setViewHolderData(convertView, topicNewsViewHolder, getItem(position));
    }


    /**
     * 加载链接新闻
     *
     * @param convertView
     * @param position
     */
    public void setLinkNewsHolderData(View convertView, int position, int type) {
        if (convertView.getTag() == null) {
            LinkNewsViewHolder linkNewsViewHolder = new LinkNewsViewHolder(convertView, catalogItem);
            linkNewsViewHolder.isEssenceList = isEssenceList;
            ViewHolder holder = new ViewHolder();
            LinkNewsListItemStyleAdaptor linkNewsListItemStyleAdaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);
            holder.setHolder(linkNewsViewHolder);
            holder.setAdaptor(linkNewsListItemStyleAdaptor);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        LinkNewsViewHolder linkNewsViewHolder = (LinkNewsViewHolder) holder.getHolder();
        LinkNewsListItemStyleAdaptor linkNewsListItemStyleAdaptor = (LinkNewsListItemStyleAdaptor) holder.getAdaptor();

        // Only the catalog is refreshed on the cached link adaptor before binding.
        linkNewsListItemStyleAdaptor.catalogItem = catalogItem;
        linkNewsListItemStyleAdaptor.setNewsListStyle();
        linkNewsListItemStyleAdaptor.setViewHolderData(convertView, linkNewsViewHolder, getItem(position));
    }

    /**
     * 加载短剧样式
     *
     * @param convertView
     * @param position
     */
    public void setDramaNewsHolderData(View convertView, int position) {
        // Delegates to the shared drama adaptor with the raw position. getLayoutResID created it
        // for type 21 and gave it the list then, and the position is resolved against that list.
        dramaStyleAdaptor.setViewHolderData(convertView, position);
    }


    /**
     * 大图推荐 相关推荐使用
     *
     * @param convertView
     * @param position
     */
    public void setBigImgRecommendStyle(View convertView, int position) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            BigImgRecommendListAdaptor bigImgRecommendListAdaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            RecommentBigImgDefaultStyleHolder recommendViewHolder = new RecommentBigImgDefaultStyleHolder(convertView, playClickListener, catalogItem);
            holder.setAdaptor(bigImgRecommendListAdaptor);
            holder.setHolder(recommendViewHolder);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        RecommentBigImgDefaultStyleHolder bigImgHolder = (RecommentBigImgDefaultStyleHolder) holder.getHolder();
        BigImgRecommendListAdaptor bigImgRecommendListAdaptor = (BigImgRecommendListAdaptor) holder.getAdaptor();

        // Only the list is passed to the adaptor, and the holder binds the article itself. No
        // style setup or catalog refresh happens on reuse.
        bigImgRecommendListAdaptor.setListContentData(getListContentData());
        bigImgHolder.setItemViewData(getItem(position));
    }

    /**
     * 根据catalog type获取对应列表item布局
     *
     * @param dataItem
     * @return
     */
    @Override
    public int getLayoutResID(ArticleItem dataItem) {
        // A catalog type of "7" overrides the article type: every row takes its layout from
        // activityListAdaptor, using that adaptor's own view type for the article.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            String catalog_type = catalogItem.getCatalog_type();
            switch (catalog_type) {
                case "7":
                    // 活动栏目新闻列表布局
                    if (activityListAdaptor == null) {
                        activityListAdaptor = new ActivityListAdaptor(mContext);
                        activityListAdaptor.catalogItem = catalogItem;
                        activityListAdaptor.setupStyle();
                        activityListAdaptor.setListContentData(getListContentData());

                    }
                    return activityListAdaptor.getLayoutResID(activityListAdaptor.getItemViewType(dataItem));
            }
        }
        // Without the catalog override, the article type picks the layout. For example, catalog
        // "5" with an article of type 12 returns the video layout.
        int newsType = dataItem.getType();
        switch (newsType) {
            case 1:
            case 20:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;

            case 2:
                return R.layout.aappfactory_itemliststyle_group_photo_collection;//图集新闻

            case 3:
            case 10:
                return R.layout.aappfactory_itemliststyle_live_collection;//直播新闻


            case 5:
            case 9:
            case 12:
            case 13:
                return R.layout.aappfactory_itemliststyle_video_collection;//视频点播

            case 4:
                return R.layout.aappfactory_itemliststyle_link_collection;//链接新闻


            case 8:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 15:
                //MicroLive
                return R.layout.aappfactory_itemliststyle_microlive_collection;
            case 19:
                return R.layout.aappfactory_itemliststyle_baoliaocollection;

            case 11:
                //分类音频新闻布局
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 21:
                // Drama rows delegate their layout choice as well, so the shared drama adaptor
                // must be created here before setDramaNewsHolderData uses it.
                if (dramaStyleAdaptor == null) {
                    dramaStyleAdaptor = new DramaListItemStyleAdaptor(mContext, catalogItem);
                    dramaStyleAdaptor.catalogItem = catalogItem;
                    dramaStyleAdaptor.setNewsListStyle();
                    dramaStyleAdaptor.setListContentData(getListContentData());
                }
                return dramaStyleAdaptor.getLayoutResID(dataItem);

            case 28:
                return R.layout.aappfactory_itemliststyle_liteav;

            case 17:
                //电影布局
                return R.layout.yod_moivelist_item;


            // Any type not listed above, including 0 or a negative value, gets the image-text
            // layout.
            default:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        // The host activity is resolved from the context. The refresh is skipped when the context
        // or the activity is missing or the activity is already destroyed, so a late login event
        // does nothing for a screen that has closed.
        FragmentActivity havedActivity = ViewUtils.searchTintContextHostActivity(mContext);
        if (mContext == null || havedActivity==null||havedActivity.isDestroyed()) return;
        // Re-requests attention status for the articles currently in the list.
        SpiderKit.INSTANCE.getAttentionStatusList(mContext, getListContentData());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(int index, Object data) {
        // Only BaoNiaoListItem data is handled; anything else, including null, returns without
        // action.
        BaoNiaoListItem item = null;
        if (data instanceof BaoNiaoListItem) {
            item = (BaoNiaoListItem) data;
        }
        if (item == null) return;
        // Index 0 blocks the poster, 1 blocks this item and 2 opens the report dialog; any other
        // index does nothing.
        switch (index) {
            case 0:
                //屏蔽此人
                ToastUtil.show(mContext, "屏蔽此人");
                // The uid is turned into a string by concatenation before it is stored in the
                // block list. For example, a uid of 42 is stored as "42".
                BaoLiaoBlockListUtils.addBlockPeople(mContext, "" + item.getUid());
                // After each block, checkRepeat runs and then the list is redrawn, in that order.
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 1:
                //屏蔽此信息
                BaoLiaoBlockListUtils.addUserBlockItem(mContext, item.getId() + "");
                checkRepeat();
                notifyDataSetChanged();
                break;
            case 2:
                //举报
                BaoLiaoItemMoreHandler.showReportDialog(mContext, item.getUid(), ViewUtils.searchTintContextHostActivity(mContext).getSupportFragmentManager());
                break;
        }
    }
}
