/*
 * Tracks and toggles the collected state of one article for one screen. checkCollection answers
 * from the CollectionManager cache when it can and otherwise asks the server, and collection()
 * adds or removes the item on the server. Both report back through CollectStatusListener, and
 * collection() also shows toasts. The cache holds the server's collect id, which checkCollection
 * or a successful add must record so a later removal can send it. Clicks arrive through
 * CollectionListener.onClick and simply call collection().
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.fenralia.app.collection.CollectionManager;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.BaseMode;
import com.fenralia.app.newsmodule.model.collection.CollectionMode;
import com.fenralia.app.newsmodule.model.collection.CollectionStatusMode;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.xutils.common.util.MD5;

public class CollectionController  implements CollectionListener {

	private Context mContext;
	private CatalogItem catalogItem;
	/**
	 * Public, so callers can swap the article after construction; both id conversion and the
	 * request fields read it at call time.
	 */
	public  ArticleItem articleItem;
	private CollectStatusListener mCollectStatusListener;

	public CollectionController(Context context, CatalogItem categoryItem, ArticleItem articleItem, CollectStatusListener collectStatusListener){
		this.mContext = context;
		this.catalogItem = categoryItem;
		this.articleItem = articleItem;
		this.mCollectStatusListener = collectStatusListener;

	}



	/**
	 * A null article returns with no callback, and a logged-out user is always reported as not
	 * collected.
	 */
	public void checkCollection(){
		if(articleItem == null){
			return;
		}

		int source = convertToSource(catalogItem);
		String  articleId = convertappfacSourceId(articleItem);

		if(UserInfo.isLogin(mContext)){
			// Once the manager is initialized its cache is taken as complete, so no network call
			// is made.
			if(CollectionManager.INSTANCE.getInit()){
				if(mCollectStatusListener!=null){
					mCollectStatusListener.onCollectionStatus(articleId,CollectionManager.INSTANCE.isCollect(source , articleId));
				}
			}else{

				// -1 means the item is not cached. Any other value is a cached id, where 0 counts
				// as not collected.
				int id = CollectionManager.INSTANCE.getCollectId(source,articleId);
				if(id != -1){
					if(mCollectStatusListener!=null){
						mCollectStatusListener.onCollectionStatus(articleId,id!=0);
					}
				}else{

					DataInvokeUtil.getLanmeLorApi().isCollection(
							UserInfo.getUserInfo(mContext).getUserid() ,
							source,
							articleId)
							.compose(TransUtils.fastJSonTransform(CollectionStatusMode.class))
							.compose(RxUtils.schedulersTransformer())
							.subscribe(new BaseController().new BaseObserver<CollectionStatusMode>() {
								// A failed query is reported as not collected so the UI can still
								// settle.
								@Override
								public void onError(Throwable throwable) {
									if(mCollectStatusListener!=null){
										mCollectStatusListener.onCollectionStatus(articleId,false);
									}
								}

								@Override
								public void onNext(CollectionStatusMode collectionStatusMode) {
									// A response with a false state produces no status callback.
									if (collectionStatusMode.isState()) {

										//已经收藏
										int is_collection = collectionStatusMode.getData().getMeta().getIs_collection();
										if(is_collection == 1){
											// Caches the server's collect id so that collection()
											// can later delete by it.
											CollectionManager.INSTANCE.collect(source,articleId,collectionStatusMode.getData().getMeta().getId());
										}

										if(mCollectStatusListener!=null){
											mCollectStatusListener.onCollectionStatus(articleId,is_collection==1);
										}


										UserInfo userInfo = UserInfo.getUserInfo(mContext);
										// Runs whenever the query succeeds, whether or not the
										// item is collected.
										AcquisitionManager.getInstance().collect(userInfo,DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
									}
								}
							});
				}
			}

		}else{
			if(mCollectStatusListener!=null){
				mCollectStatusListener.onCollectionStatus(articleId,false);
			}
		}
	}

	/**
	 * Whether to delete or add depends only on the local cache. An item the cache does not know as
	 * collected goes down the add path. Logged-out users are sent to login instead.
	 */
	public void collection(){

		if(UserInfo.isLogin(mContext)){

			int source = convertToSource(catalogItem);
			String  articleId = convertappfacSourceId(articleItem);

			boolean is = CollectionManager.INSTANCE.isCollect(source,articleId);

			if(is){
				// Deletion is by the cached collect id, not by the article id.
				DataInvokeUtil.getLanmeLorApi().deleteCollection(
						CollectionManager.INSTANCE.getCollectId(source,articleId),
						UserInfo.getUserInfo(mContext).getUserid() ,
						"DELETE" )
						.compose(TransUtils.fastJSonTransform(BaseMode.class))
						.compose(RxUtils.schedulersTransformer())
						.subscribe(new BaseController().new BaseObserver<BaseMode>() {
							@Override
							public void onError(Throwable throwable) {
								if(mCollectStatusListener!=null){
									mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
								}
								Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onNext(BaseMode baseMode) {
								// The cache is cleared only after the server confirms, so a failed
								// delete leaves the item shown as collected.
								if (baseMode.isState()) {
									CollectionManager.INSTANCE.unCollect(source,articleId);
									if(mCollectStatusListener != null){
										mCollectStatusListener.onCollectionOk(articleId,false,mContext.getString(R.string.collection_cancel));
									}
									ReportManager.getInstance().cancelCollectContent("" + articleItem.getId(),
											articleItem.getTitle(),articleItem.getReferName(),articleItem.getAuthor(),articleItem.getAuthor());

									Toast.makeText(mContext, mContext.getString(R.string.collection_cancel), Toast.LENGTH_SHORT).show();
								}else{
									if(mCollectStatusListener!=null){
										mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
									}
									Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();

								}
							}
						});


			}else{

				// A new entry carries the article's logo, summary, title, type and url along with
				// the converted id.
				DataInvokeUtil.getLanmeLorApi().toCollection(
						UserInfo.getUserInfo(mContext).getUserid() ,
						articleItem.getLogo(),
						source,
						articleId,
						articleItem.getSummary(),
						articleItem.getTitle(),
						articleItem.getType(),
						articleItem.getUrl())
						.compose(TransUtils.fastJSonTransform(CollectionMode.class))
						.compose(RxUtils.schedulersTransformer())
						.subscribe(new BaseController().new BaseObserver<CollectionMode>() {
							@Override
							public void onError(Throwable throwable) {
								if(mCollectStatusListener!=null){
									mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
								}
								Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onNext(CollectionMode collectionMode) {
								if (collectionMode.isState()) {

									// Stores the new server id so that the next toggle can delete
									// it.
									CollectionManager.INSTANCE.collect(source,articleId,collectionMode.getData().getMeta().getId());

									if(mCollectStatusListener != null){
										mCollectStatusListener.onCollectionOk(articleId,true,mContext.getString(R.string.collection_success));
									}
									ReportManager.getInstance().collectContent("" + articleItem.getId(),
											articleItem.getTitle(),articleItem.getReferName(),articleItem.getAuthor(),articleItem.getAuthor());

									Toast.makeText(mContext, mContext.getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
								}else{
									if(mCollectStatusListener!=null){
										mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
									}
									Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
								}
							}
						});


			}
		}
		else{
			LoginUtils.invokeLogin(mContext);
		}


	}

	/**
	 * Same rule as CollectTool.converCollectParams: id 0 with a non-empty url gives the MD5 of the
	 * url, otherwise the id as a string, and a null article gives "0".
	 */
	public static String convertappfacSourceId(ArticleItem articleItem){
		if(articleItem!=null){
			if(articleItem.getId()==0&&!TextUtils.isEmpty(articleItem.getUrl())){
				return MD5.md5(articleItem.getUrl());
			}else{
				return articleItem.getId()+"";
			}
		}else {
			return "0";
		}
	}
	/**
	 * Uses a different table from CollectTool.convertToSource: "7" gives 3, "36" gives 4, "4"
	 * gives 5, "16" gives 6, and anything else gives 1. A null type throws inside the try and is
	 * caught, leaving 1.
	 */
	private int convertToSource(CatalogItem catalogItem) {
		int source = 1;

		if (catalogItem == null) {
			return source;
		}
		String type = catalogItem.getCatalog_type();
		try {
			if (type.equals("7")) {
				source = 3;
			} else if (type.equals("36")) {
				source = 4;
			} else if (type.equals("4")) {
				source = 5;
			} else if (type.equals("16")) {
				source = 6;
			}
		} catch (Exception e) {

		}
		return source;
	}

	/**
	 * Any click toggles collection. The view, id and position are ignored.
	 */
	@Override
	public void onClick(View v, int id, int position) {
		collection();
	}

	/**
	 * Receives query results (onCollectionStatus), toggle results (onCollectionOk with the new
	 * state and a localized message) and failure messages.
	 */
	public interface CollectStatusListener{
		public void onCollectionStatus(String sourceId,boolean isCollect);
		public void onCollectionErr(String msg);
		public void onCollectionOk(String sourceId,boolean isCollect,String msg);

	}

}
