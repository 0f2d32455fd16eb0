/*
 * Binds the shared parts of a CMS style list item from an ArticleItem: title and read state, tag,
 * interaction bar, VR/live badge and an author row. Subclasses bind their own views in getView,
 * which inflate runs once after replacing a ViewStub with its inflated layout; setBaseInfo needs
 * those views bound. For catalog types "37" and "30" the holder registers with SpiderKit, and
 * follow-status updates arrive in onChanged until destroy unregisters it. hideOther makes this
 * holder's layout the only visible child of its parent.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

public abstract class BaseCMSStyleTag extends BaseStyleViewHolder implements ICMSStyleView , Observer<SpiderStatus>, SpiderObserver {
	protected final String TAG=getClass().getSimpleName();
	protected  TextViewTarget textViewTarget;
	protected ViewGroup stateLayout;
	protected ReadPlayView2 readPlayView;
	protected TextView stateText;
	protected  TextView tvNewsTip;
	protected ImageView vrTag;
	protected TextView newsTitle;
	protected NewInfoView infoView;


	public BaseCMSStyleTag(View view) {
		super(view);
	}

	public BaseCMSStyleTag(View view, CatalogItem item) {
		super(view,item);
	}


	/**
	 * Must run after inflate so the views passed along below are already bound.
	 */
	public void setBaseInfo(ArticleItem item){
		// Kept so onChanged can match incoming follow-status updates against this article's
		// author.
		this.item=item;

		//标题，看过态
		NewsListUtil.INSTANCE.setNewsTitle(item
							,newsTitle
							, stateLayout
							, readPlayView
							, stateText);


		//标签，种类信息
		NewsListUtil.INSTANCE.setNewsItemTip(item
				, tvNewsTip
				, this);
		//底部互动信息
		NewsListUtil.INSTANCE.setInfoView(item
				,infoView
				, this);


		if (item.getType() == 13||item.getType()==12) {//类型综合模板则显示logo并且根据风格改变logo
			if (vrTag != null) {
				vrTag.setVisibility(View.VISIBLE);
				// The cast needs vrTag's background to be a GradientDrawable; it is recolored in
				// place with the app tint color and set back. Type 13 then gets the VR icon and
				// type 12 the live icon.
				GradientDrawable background = (GradientDrawable) vrTag.getBackground();//获取控件背景
				background.setColor(DefaultBgUtil.getTintColor(getContext()));//改变背景颜色
				//对图标设置颜色改变
				vrTag.setBackground(background);
				if (item.getType()==13){
					vrTag.setImageResource(R.drawable.vr_tag_ico);
				}else {
					vrTag.setImageResource(R.drawable.vr_tag_live);
				}
			}
		} else {
			if (vrTag != null) {
				vrTag.setVisibility(View.GONE);
			}
		}

		//自媒体label
		if (catalogItem!=null&&!TextUtils.isEmpty(catalogItem.getCatalog_type())){
			// Only catalog types "37" and "30" show the author row; the holder is registered for
			// status updates keyed by the spider user id, using the activity found from the item
			// view's context.
			if (catalogItem.getCatalog_type().equals("37")||catalogItem.getCatalog_type().equals("30")){
				SpiderKit.INSTANCE.observer(ViewUtils.searchTintContextHostActivity(itemView.getContext()),this,item.getSpider().getUserId());
				if (listSpider!=null){
					listSpider.setVisibility(View.VISIBLE);
				}
				NewsListUtil.INSTANCE.spiderAction(item
						,catalogItem
						,listSpider
						,spiderAvatar
						,spiderName
						,spiderTime
						,spiderAttention);
			}else {

				if (listSpider!=null){
					listSpider.setVisibility(View.GONE);
				}
			}
		}else {

			if (listSpider!=null){
				listSpider.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void destroy() {
		SpiderKit.INSTANCE.unObserver(this);
	}

	/**
	 * Guarded by isInflate, so the stub is inflated and getView runs only on the first call;
	 * afterwards both view and itemView point at the inflated layout. hideOther still runs on
	 * every call, so calling this again re-shows this layout over its siblings.
	 */
	public void inflate() {
		if (!isInflate) {
			isInflate = true;
			if (view instanceof ViewStub) {
				view = itemView = ((ViewStub) view).inflate();

			}
			getView();
		}
		hideOther();
	}

	/**
	 * With no parent the loop never runs and nothing changes.
	 */
	protected final void hideOther() {

		ViewGroup parent = (ViewGroup) view.getParent();
		for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
			View childAt = parent.getChildAt(i);
			if (childAt != view) {
				childAt.setVisibility(View.GONE);
			} else {
				childAt.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * 发布日期文本调整显示位置
	 * @param textView - 文本控件
	 * @param left - 是否与父布局末端对齐
	 * @param leftId - 不与父布局对齐时，位于其前方的控件
	 */
	protected void updateRightPublishDateLp(TextView textView, boolean left, int leftId) {
		// The cast assumes the TextView sits in a RelativeLayout. With left true the text aligns
		// to the parent end with no end margin; otherwise it is placed before leftId with a
		// dime_tendp end margin.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		lp.alignWithParent = left;
		if (left) {
			lp.removeRule(RelativeLayout.START_OF);
			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.setMarginEnd(0);
		} else {
			lp.addRule(RelativeLayout.START_OF, leftId);
			lp.setMarginEnd(textView.getResources()
					.getDimensionPixelOffset(R.dimen.dime_tendp));
		}
		textView.setLayoutParams(lp);
	}


	/**
	 * Default binding for holders that do not override it; overriding holders bind their own ids
	 * and call initSpiderView themselves.
	 */
	@Override
	public void getView() {
		newsTitle = (TextView) view.findViewById(R.id.newsTitle);
		tvNewsTip = (TextView) view.findViewById(R.id.tvNewsTip);
		stateLayout = view.findViewById(R.id.stateLayout);
		readPlayView = view.findViewById(R.id.readPlayView);
		stateText = view.findViewById(R.id.stateText);
		infoView = view.findViewById(R.id.infoView);
		vrTag = view.findViewById(R.id.vrTag);
		initSpiderView();

	}





	/**
	 * Set by the first inflate so that the stub inflation and view binding happen only once.
	 */
	boolean isInflate = false;


	//自媒体label
	private View listSpider;
	private TextView spiderName;
	private ImageView spiderAvatar;
	private TextView spiderTime;
	private TextView spiderAttention;
	protected void initSpiderView(){
		listSpider=view.findViewById(R.id.listSpider);
		spiderAvatar=view.findViewById(R.id.spiderAvatar);
		spiderName=view.findViewById(R.id.spiderName);
		spiderTime=view.findViewById(R.id.spiderTime);
		spiderAttention=view.findViewById(R.id.spiderAttention);
	}
	private ArticleItem item;
	/**
	 * Called for each status update from SpiderKit. Only an update whose id equals this article's
	 * author user id changes the follow button, and the selected state shows the followed text.
	 */
	@Override
	public void onChanged(SpiderStatus status) {
		//订阅消息更新ui
		if (item!=null&&item.getSpider_user()!=null&&item.getSpider_user().getUserId().equals(status.getId())){
			spiderAttention.setSelected(status.getStatus());
			if (spiderAttention.isSelected()){
				spiderAttention.setText("已关注");
			}else {
				spiderAttention.setText("+ 关注");
			}
		}

	}


}
