/*
 * Wraps blocking DataInvokeUtil calls in RxJava Observables: item detail, follow and unfollow,
 * like and unlike, and public-number lists and search. Each runs through the shared scheduler
 * transform, and results go to callback interfaces. Every subscription's Disposable is stored in
 * cancelableSparseArrayCompat, so destory can dispose them all; destory then nulls that array and
 * the detail view. Most requests use AttentionOrLikeObserver, whose actionStatus flag is set
 * before subscribing and echoed back on success. A successful follow change also updates
 * SpiderKit's cached status and posts an AttentionEvent on EventBus.
 */
package com.lanmelor.controler;

import androidx.collection.SparseArrayCompat;

import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.spider.SpiderCollection;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.interfaces.ILanmeLorDetail;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;
import com.lanmelor.model.itemdetail.LanmeLorItemDetail;
import com.lanmelor.model.spider.attetion.AttentionOrLikeResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自媒体详情页面控制器
 */
public class LanmeLorDetailController {

    /**
     * View callback used only by getLanmeLorDetail; it is null with the no-arg constructor and is
     * cleared by destory.
     */
    ILanmeLorDetail mIzimeitiDetail;

    /**
     * Holds the Disposable of every subscription made here. Keys come from the current size at
     * append time, so they run 0, 1, 2…; the third subscription, for example, gets key 2.
     */
    SparseArrayCompat<Disposable> cancelableSparseArrayCompat = new SparseArrayCompat<>();

    /**
     * Leaves mIzimeitiDetail null, so only the methods that take their own callbacks report
     * results.
     */
    public LanmeLorDetailController(){

    }
    public LanmeLorDetailController(ILanmeLorDetail izimeitiDetail) {
        this.mIzimeitiDetail=izimeitiDetail;
    }

    /**
     * Loads one item and reports to the view: getVideoContent when the result's state is true,
     * noData when it is false or when any error occurs.
     */
    public void getLanmeLorDetail(UserInfo userInfo, String dynamicId){
        getLanmeLorDetailObservable(dynamicId,userInfo.getAccess_token())
                .compose(RxUtils.<LanmeLorItemDetail>schedulersTransformer())
                .subscribe(new Observer<LanmeLorItemDetail>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so destory can cancel this request if it is still running.
                        cancelableSparseArrayCompat.append(cancelableSparseArrayCompat.size(),d);

                    }

                    @Override
                    public void onNext(LanmeLorItemDetail result) {
                        // An exception thrown by the view callback is routed to onError, so the
                        // view is told noData instead of the exception reaching RxJava.
                        try{
                            if(result.getState()){
                                mIzimeitiDetail.getVideoContent(result);
                            }else {
                                mIzimeitiDetail.noData();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be null here with the no-arg constructor.
                        if(mIzimeitiDetail!=null){
                            mIzimeitiDetail.noData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The blocking DataInvokeUtil call runs only when subscribed, on the thread the subscriber's
     * schedulers give. It emits exactly one item and completes, or turns any thrown Throwable into
     * onError.
     */
    public Observable<LanmeLorItemDetail> getLanmeLorDetailObservable(final String id, final String access_token) {
        return Observable.create(new ObservableOnSubscribe<LanmeLorItemDetail>() {
            @Override
            public void subscribe(ObservableEmitter<LanmeLorItemDetail> emitter) {
                try {
                    emitter.onNext(DataInvokeUtil.getLanmeLorDetail(id, access_token, LanmeLorItemDetail.class));
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    public void destory(){
        // Disposes each stored subscription that is not already disposed; finished or cancelled
        // ones are skipped.
        for(int nIndex=0;nIndex<cancelableSparseArrayCompat.size();nIndex++){
            Disposable cancelable=cancelableSparseArrayCompat.valueAt(nIndex);
            if(!cancelable.isDisposed()){
                cancelable.dispose();
            }
        }
        cancelableSparseArrayCompat.clear();
        // With the array and the view nulled, destory is the last call made on this controller.
        cancelableSparseArrayCompat=null;
        this.mIzimeitiDetail=null;
    }

    /**
     * 关注
     *
     * @param access_token
     * @param iLanmeLorAttention 关注结果回调
     */
    public void attention(final String access_token, final String attentionUserId, final ILanmeLorAttention iLanmeLorAttention) {
        // On a true state with a listener: reports actionStatus (true), marks attentionUserId as
        // followed in SpiderKit, then posts AttentionEvent. With no listener nothing happens, not
        // even the cache update.
        AttentionOrLikeObserver<AttentionOrLikeResult> observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult value) {
                if (value.getState()) {
                    if (iLanmeLorAttention != null) {
                        iLanmeLorAttention.updateAttention(actionStatus);
                        SpiderKit.INSTANCE.updateAttentionStatus(attentionUserId, true);
                        EventBus.getDefault().post(new AttentionEvent());
                        return;
                    }
                }
                // Failure passes the server error's description when an error object is present;
                // otherwise it uses the no-argument updateAttentionError.
                if (iLanmeLorAttention != null && value.getError() != null) {
                    iLanmeLorAttention.updateAttentionError(value.getError().getDescription());
                } else if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError(e.getMessage());
                }
            }
        };
        // Set before subscribing so onNext reads true when it reports success.
        observer.actionStatus = true;
        // The emitter sends one value and no onComplete; the subscription stays stored until
        // destory disposes it.
        Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) {
                try {
                    emitter.onNext(DataInvokeUtil.attention(access_token, attentionUserId, AttentionOrLikeResult.class));
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 取消关注
     *
     * @param access_token
     * @param iLanmeLorAttention 取消关注回调
     */
    public void unAttention(final String access_token, final String attentionUserId, final ILanmeLorAttention iLanmeLorAttention) {
        // Mirrors attention, but marks the user as not followed. A false state passes
        // value.getMessage(), and an exception calls the no-argument updateAttentionError, so its
        // message is dropped.
        AttentionOrLikeObserver<AttentionOrLikeResult> observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult value) {
                if (value.getState()) {
                    if (iLanmeLorAttention != null) {
                        iLanmeLorAttention.updateAttention(actionStatus);
                        SpiderKit.INSTANCE.updateAttentionStatus(attentionUserId, false);
                        EventBus.getDefault().post(new AttentionEvent());
                        return;
                    }
                }
                if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iLanmeLorAttention != null) {
                    iLanmeLorAttention.updateAttentionError();
                }
            }
        };
        // This false is what updateAttention receives on a successful unfollow.
        observer.actionStatus = false;
        io.reactivex.Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) {
                try {
                    emitter.onNext(DataInvokeUtil.unAttention(access_token, attentionUserId, AttentionOrLikeResult.class));
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 喜欢
     *
     * @param access_token
     * @param dynamicId    视频id
     * @param listener     喜欢结果回调
     */
    public void like(final String access_token, final String dynamicId, final ILanmeLorLike listener) {
        // A true state reports updateLike(true). A false state and a thrown exception both map to
        // the no-argument updateLikeError, so the caller cannot tell them apart.
        AttentionOrLikeObserver<AttentionOrLikeResult> observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult value) {
                if (value.getState()) {
                    if (listener != null) {
                        listener.updateLike(actionStatus);
                        return;
                    }
                }
                if (listener != null) {
                    listener.updateLikeError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.updateLikeError();
                }
            }
        };
        // Set before subscribing so a success reports true.
        observer.actionStatus = true;
        Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) {
                try {
                    emitter.onNext(DataInvokeUtil.like(access_token, dynamicId, AttentionOrLikeResult.class));
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 取消喜欢
     *
     * @param access_token
     * @param dynamicId    视频id
     * @param listener     取消喜欢结果回调
     */
    public void unlike(final String access_token, final String dynamicId, final ILanmeLorLike listener) {
        // Mirrors like, with actionStatus false and DataInvokeUtil.unLike as the call.
        AttentionOrLikeObserver<AttentionOrLikeResult> observer = new AttentionOrLikeObserver<AttentionOrLikeResult>() {
            @Override
            public void onNext(AttentionOrLikeResult value) {
                if (value.getState()) {
                    if (listener != null) {
                        listener.updateLike(actionStatus);
                        return;
                    }
                }
                if (listener != null) {
                    listener.updateLikeError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.updateLikeError();
                }
            }
        };
        observer.actionStatus = false;
        Observable.create(new ObservableOnSubscribe<AttentionOrLikeResult>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionOrLikeResult> emitter) {
                try {
                    emitter.onNext(DataInvokeUtil.unLike(access_token, dynamicId, AttentionOrLikeResult.class));
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<AttentionOrLikeResult>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 获取公号分类列表
     *
     * @param access_token
     * @param callback     获取公号分类列表结果回调
     */
    public void getPublicNumberType(final String access_token, final String userId, final IGetSubscribeNumberTypeCallback callback) {
        // Hands the whole PublicNumberType to the callback when isState is true; a false state or
        // an exception both give updateNumberTypeError.
        AttentionOrLikeObserver<PublicNumberType> observer = new AttentionOrLikeObserver<PublicNumberType>() {
            @Override
            public void onNext(PublicNumberType value) {
                if (value.isState()) {
                    if (callback != null) {
                        callback.updateNumberType(value);
                        return;
                    }
                }
                if (callback != null) {
                    callback.updateNumberTypeError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.updateNumberTypeError();
                }
            }
        };
        observer.actionStatus = false;
        // The userId is sent along with the token; any Throwable from the fetch becomes onError.
        Observable.<PublicNumberType>create(emitter -> {
            try {
                PublicNumberType publicNumberType =DataInvokeUtil.getPublicNumberType(access_token, userId, PublicNumberType.class);
                emitter.onNext(publicNumberType);
            } catch (Throwable e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }).compose(RxUtils.<PublicNumberType>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 获取公号分类列表（带导航）
     *
     * @param access_token
     * @param callback     获取公号分类列表结果回调
     */
    public void getPublicNumberTypeWithNavigate(final String access_token, final IGetSubscribeNumberTypeCallback callback) {
        // Same handling as getPublicNumberType, but uses the navigate variant of the fetch, which
        // takes no userId.
        AttentionOrLikeObserver<PublicNumberType> observer = new AttentionOrLikeObserver<PublicNumberType>() {
            @Override
            public void onNext(PublicNumberType value) {
                if (value.isState()) {
                    if (callback != null) {
                        callback.updateNumberType(value);
                        return;
                    }
                }
                if (callback != null) {
                    callback.updateNumberTypeError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.updateNumberTypeError();
                }
            }
        };
        observer.actionStatus = false;
        Observable.<PublicNumberType>create(emitter -> {
            try {
                PublicNumberType publicNumberType =DataInvokeUtil.getPublicNumberTypeWithNavigate(access_token, PublicNumberType.class);
                emitter.onNext(publicNumberType);
            } catch (Throwable e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }).compose(RxUtils.<PublicNumberType>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 依据公号分类ID获取特定公号类型下的自媒体列表
     *
     * @param access_token
     * @param tagid     tag 分类ID
     * @param callback
     */
    public void getPublicNumberTypeByTagId(final String access_token, final String currentPage,
                                           final String reply_page,final String tagid,
                                           final IGetSpecialNumberTypeCallback<PublicNumberList> callback) {
        // Page "1" means refresh and any other page means load more. For example, currentPage "2"
        // with a true state calls onLoadMoreSuccess(value, tagid). tagid is passed back so the
        // caller can match the result to its category list.
        AttentionOrLikeObserver<PublicNumberList> observer = new AttentionOrLikeObserver<PublicNumberList>() {
            @Override
            public void onNext(PublicNumberList value) {
                // A false state goes to loadFailed, which picks the refresh or load-more failure
                // by the same page test.
                if (!value.isState()) {
                    if (callback != null) {
                        loadFailed();
                        return;
                    }
                }
                // The test is a string compare, so only exactly "1" counts as refresh; "01" would
                // be treated as load more.
                if("1".equals(currentPage)){
                    callback.onRefreshSuccess(value,tagid);
                }else{
                    callback.onLoadMoreSuccess(value,tagid);
                }
            }
            private void loadFailed(){
                if("1".equals(currentPage)){
                    callback.onRefreshFailed(tagid);
                }else{
                    callback.onLoadMoreFailed(tagid);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;
        Observable.create(new ObservableOnSubscribe<PublicNumberList>() {
            @Override
            public void subscribe(ObservableEmitter<PublicNumberList> emitter) {
                try {
                    // Arguments go in this order: token, page, page size, tag id.
                    PublicNumberList publicNumberList =DataInvokeUtil.getPublicNumberTypeByTagId(access_token, currentPage, reply_page,tagid, PublicNumberList.class);
                    emitter.onNext(publicNumberList);
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<PublicNumberList>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * 公号搜索
     *
     * @param access_token  token标识
     * @param currentPage  当前页
     * @param reply_page   每页回复数
     * @param tag_id       公号类型ID
     * @param keyword      关键字
     * @param callback     获取公号搜索类列表结果回调
     */
    public void searchPublicNumberType(final String access_token,
                          final String currentPage,
                          final String reply_page,
                          final String tag_id,
                          final String keyword,
                          final IGetSpecialNumberTypeCallback<SearchPublicNumber> callback) {
        // Same page logic as getPublicNumberTypeByTagId, but keyword, not tag_id, is passed back
        // to the callback.
        AttentionOrLikeObserver<SearchPublicNumber> observer = new AttentionOrLikeObserver<SearchPublicNumber>() {
            @Override
            public void onNext(SearchPublicNumber value) {
                if (!value.isState()) {
                    if (callback != null) {
                        loadFailed();
                        return;
                    }
                }
                if("1".equals(currentPage)){
                    callback.onRefreshSuccess(value,keyword);
                }else{
                    callback.onLoadMoreSuccess(value,keyword);
                }
            }
            private void loadFailed(){
                if("1".equals(currentPage)){
                    callback.onRefreshFailed(keyword);
                }else{
                    callback.onLoadMoreFailed(keyword);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;
        Observable.create(new ObservableOnSubscribe<SearchPublicNumber>() {
            @Override
            public void subscribe(ObservableEmitter<SearchPublicNumber> emitter) {
                try {
                    // keyword is passed before tag_id here, the reverse of this method's parameter
                    // order.
                    SearchPublicNumber searchPublicNumber =DataInvokeUtil.searchPublicNumberType(access_token, currentPage, reply_page,keyword,tag_id, SearchPublicNumber.class);
                    emitter.onNext(searchPublicNumber);
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<SearchPublicNumber>schedulersTransformer())
                .subscribe(observer);
    }

    /**
     * Takes int pages; page 1 is a refresh. The callbacks get null as their key because no tag or
     * keyword identifies this list.
     */
    public void getMyAttentionPublicNumberList(final String access_token,
                                               final int currentPage,
                                               final int reply_page,
                                               final IGetSpecialNumberTypeCallback<PublicNumberList> callback) {
        AttentionOrLikeObserver<PublicNumberList> observer = new AttentionOrLikeObserver<PublicNumberList>() {
            @Override
            public void onNext(PublicNumberList value) {
                if (!value.isState()) {
                    if (callback != null) {
                        loadFailed();
                        return;
                    }
                }
                if(currentPage==1){
                    callback.onRefreshSuccess(value,null);
                }else{
                    callback.onLoadMoreSuccess(value,null);
                }
            }
            private void loadFailed(){
                if(currentPage==1){
                    callback.onRefreshFailed(null);
                }else{
                    callback.onLoadMoreFailed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed();
            }
        };
        observer.actionStatus = false;
        Observable.create(new ObservableOnSubscribe<PublicNumberList>() {
            @Override
            public void subscribe(ObservableEmitter<PublicNumberList> emitter) {
                try {
                    // The ints become strings by concatenation, e.g. 2 → "2", before the blocking
                    // fetch.
                    PublicNumberList myAttentionPublicNumberList = DataInvokeUtil.getMyAttentionPublicNumberList(access_token,
                            "" + currentPage, "" + reply_page, PublicNumberList.class);
                    // Before emitting, on the fetch thread, writes each public number's follow
                    // status into SpiderCollection's status map, keyed by spider id: 1 if
                    // followed, 0 if not. This is skipped when the state is false or the data or
                    // meta is null. For a repeated spider id, the later entry wins.
                    if (myAttentionPublicNumberList.isState() &&
                            myAttentionPublicNumberList.getData() != null && myAttentionPublicNumberList.getData().getMeta() != null) {
                        List<PublicNumber> meta = myAttentionPublicNumberList.getData().getMeta();
                        for (int nIndex=0; nIndex< meta.size(); nIndex++){
                            PublicNumber publicNumber=meta.get(nIndex);
                            SpiderCollection.INSTANCE.getStatusMap().put(publicNumber.getSpiderId(),publicNumber.isAttention()?1:0);
                        }
                    }
                    emitter.onNext(myAttentionPublicNumberList);
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxUtils.<PublicNumberList>schedulersTransformer())
                .subscribe(observer);
    }


    /**
     * A non-static inner class, so it can reach cancelableSparseArrayCompat; every subscription
     * made through it is registered for destory.
     */
    abstract class AttentionOrLikeObserver<T> implements Observer<T> {

        /**
         * Set by each action method before subscribing; attention and like observers echo it to
         * the callback to say which way the change went.
         */
        public boolean actionStatus=false;

        @Override
        public void onSubscribe(Disposable d) {
            // Keyed by the current size, the same way as in getLanmeLorDetail.
            cancelableSparseArrayCompat.append(cancelableSparseArrayCompat.size(),d);
        }

        /**
         * Left empty; none of the streams that use this observer call onComplete.
         */
        @Override
        public void onComplete() {

        }
    }
}
