/*
 * Sends question-and-answer requests and delivers the results through the callback interfaces
 * declared at the end. Each method follows the same steps: it fills a parameter map, gets an
 * Observable of JSON objects from DataInvokeUtil's API, parses each object into an entity class
 * with TransUtils.fastJSonTransform, applies RxUtils' scheduler transformer, and subscribes. On
 * success the parsed entity goes to the callback, and on any error the callback's failure method
 * runs. Results arrive asynchronously and no method returns a value. The write calls (adding a
 * question, answer or concern, and praising) also read the parsed body's state flag. A reply whose
 * state is false goes through the same failure method as a network or parse error.
 */
package com.torvarex.answer.api;

import android.util.Log;

import com.torvarex.answer.entity.AnswerDetailEntityResult;
import com.torvarex.answer.entity.AnswerEntityResult;
import com.torvarex.answer.entity.AnswerListEntityResult;
import com.torvarex.answer.entity.EmptyResult;
import com.torvarex.answer.entity.PraiseResponse;
import com.torvarex.answer.entity.PraiseResult;
import com.torvarex.answer.entity.QuestionDetailEntity;
import com.torvarex.answer.entity.ZhuHuEntityResult;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AnswerDataInvoker extends BaseDataInvoker {

    /**
     * Every request method assigns this field, so it holds only the subscription from the latest
     * call; earlier subscriptions are not kept here.
     */
    Disposable disposable;

    /**
     * 首页问题列表
     * @param title 条件 所需类型 (1 最优 2 最新 3 最热)
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getQuestionList(String title, String uid,int page, int perPage, final QuestionCallBack callBack){
        // The keys go to the API exactly as written; page and perPage are stored as boxed
        // Integers, and title carries the ranking type.
        Map<String,Object> map = new HashMap<>();
        map.put("title",title);
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        // The API yields JSONObjects, which fastJSonTransform turns into AnswerEntityResult. This
        // variable is a raw Observable, so the subscribe below compiles against an untyped stream.
        Observable observable = DataInvokeUtil.getLanmeLorApi().getQuestionList(map)
                .compose(TransUtils.<AnswerEntityResult>fastJSonTransform(AnswerEntityResult.class))
                .compose(RxUtils.<AnswerEntityResult>schedulersTransformer());
        // Network failures arrive here, and so do exceptions thrown while parsing, because RxJava
        // forwards an exception from map downstream as onError. If subscribe had no error
        // consumer, RxJava 2 would route the error to its global handler instead.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A null callback is allowed; the error is then dropped silently.
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        // If the chain is null, nothing is subscribed and no callback method ever runs.
        if (observable != null){
            Log.e("data",observable.toString());
            // Subscribing is what starts the request; the returned Disposable replaces whatever
            // the field held before.
            disposable = observable.subscribe(new Consumer<AnswerEntityResult>() {
                @Override
                public void accept(AnswerEntityResult answerEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerEntityResult);
                    if (callBack != null){
                        // The whole parsed wrapper is handed over without checking any status
                        // field, unlike the write methods further down.
                        callBack.onSuccess(answerEntityResult);
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 个人中心--提问列表
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getMyQuestionList(String uid,int page, int perPage, final QuestionCallBack callBack){
        // This is the same request as getQuestionList but has no title key, so only the user, page
        // size and page number are sent.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        // This chain is typed, unlike getQuestionList's raw Observable, but its result reaches the
        // callback the same way.
        Observable<AnswerEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getMyQuestionList(map)
                .compose(TransUtils.<AnswerEntityResult>fastJSonTransform(AnswerEntityResult.class))
                .compose(RxUtils.<AnswerEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<AnswerEntityResult>() {
                @Override
                public void accept(AnswerEntityResult answerEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(answerEntityResult);
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 个人中心--关注列表
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getMyConcernQuestionList(String uid,int page,int perPage,final QuestionCallBack callBack){
        // The map has the same three keys as getMyQuestionList; only the API endpoint called below
        // differs.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        Observable<AnswerEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getMyConcernQuestionList(map)
                .compose(TransUtils.<AnswerEntityResult>fastJSonTransform(AnswerEntityResult.class))
                .compose(RxUtils.<AnswerEntityResult>schedulersTransformer());
        // Failure reaches QuestionCallBack.onError with no argument, so the cause is not visible
        // to the caller.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<AnswerEntityResult>() {
                @Override
                public void accept(AnswerEntityResult answerEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(answerEntityResult);
                    }
                }
            },errorConsumer);
        }
    }


    /**
     * 回答列表
     * @param interactionId id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getAnswerList(int interactionId,int page,int perPage,final AnswerCallBack callBack){
        // The question is identified by the key interaction_id, which is the snake_case name the
        // API expects, although the parameter is camelCase.
        Map<String,Object> map = new HashMap<>();
        map.put("interaction_id",interactionId);
        map.put("perPage",perPage);
        map.put("page",page);
        // Answer lists parse into AnswerListEntityResult and go to AnswerCallBack, not
        // QuestionCallBack.
        Observable<AnswerListEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getAnswerList(map)
                .compose(TransUtils.<AnswerListEntityResult>fastJSonTransform(AnswerListEntityResult.class))
                .compose(RxUtils.<AnswerListEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               if (callBack != null){
                   callBack.onError();
               }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            // As in the other list calls, each emitted item is logged and then passed on
            // unchanged.
            disposable = observable.subscribe(new Consumer<AnswerListEntityResult>() {
                @Override
                public void accept(AnswerListEntityResult answerListEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerListEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(answerListEntityResult);
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 我赞过的回答
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getMyAgreeAnswerList(String uid,int page,int perPage,final AnswerCallBack callBack){
        // The map has the same uid/perPage/page keys as the question lists, but the result type is
        // the answer list.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        Observable<AnswerListEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getMyAgreeAnswerList(map)
                .compose(TransUtils.<AnswerListEntityResult>fastJSonTransform(AnswerListEntityResult.class))
                .compose(RxUtils.<AnswerListEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<AnswerListEntityResult>() {
                @Override
                public void accept(AnswerListEntityResult answerListEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerListEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(answerListEntityResult);
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 我回答过的
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getMyReplyList(String uid,int page,int perPage,final AnswerCallBack callBack){
        // This builds the same map as getMyAgreeAnswerList; only the endpoint differs, and the
        // result also goes to AnswerCallBack.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        Observable<AnswerListEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getMyReplyList(map)
                .compose(TransUtils.<AnswerListEntityResult>fastJSonTransform(AnswerListEntityResult.class))
                .compose(RxUtils.<AnswerListEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<AnswerListEntityResult>() {
                @Override
                public void accept(AnswerListEntityResult answerListEntityResult) throws Exception {
                    Log.w("APPTAG",""+answerListEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(answerListEntityResult);
                    }
                }
            },errorConsumer);
        }
    }
    /**
     * @param uid 用户id
     * @param page 页数
     * @param perPage 每页数量
     * @param callBack
     */
    public void getMyZhihuList(String uid,int page,int perPage,final ZhuHuCallBack callBack){
        // Same three keys as the other personal lists; the result parses into ZhuHuEntityResult
        // and goes to ZhuHuCallBack.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("perPage",perPage);
        map.put("page",page);
        Observable<ZhuHuEntityResult> observable = DataInvokeUtil.getLanmeLorApi().getMyZhihuList(map)
                .compose(TransUtils.<ZhuHuEntityResult>fastJSonTransform(ZhuHuEntityResult.class))
                .compose(RxUtils.<ZhuHuEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            // ZhuHuCallBack gets the parsed wrapper unchanged, with no state check.
            disposable = observable.subscribe(new Consumer<ZhuHuEntityResult>() {
                @Override
                public void accept(ZhuHuEntityResult zhuHuEntityResult) throws Exception {
                    Log.w("APPTAG",""+zhuHuEntityResult);
                    if (callBack != null){
                        callBack.onSuccess(zhuHuEntityResult);
                    }
                }
            },errorConsumer);
        }
    }


    /**
     * 问题详情
     * @param id
     * @param uid
     * @param callBack
     */
    public void getQuestionDetail(int id,String uid,final QuestionDetailCallBack callBack){
        // Starts empty because the question id is passed to questionDetail as its own argument,
        // not as a map entry.
        Map<String,Object> map = new HashMap<>();
        // When uid is null the key is left out entirely rather than sent as a null value, so an
        // anonymous request carries an empty map.
        if (uid!= null){
            map.put("uid",uid);
        }
        Observable<QuestionDetailEntity> observable = DataInvokeUtil.getLanmeLorApi().questionDetail(id,map)
               .compose(TransUtils.<QuestionDetailEntity>fastJSonTransform(QuestionDetailEntity.class))
                .compose(RxUtils.<QuestionDetailEntity>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    // Detail calls report through onDetailError and onDetailSuccess, not onError
                    // and onSuccess.
                    callBack.onDetailError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<QuestionDetailEntity>() {
                @Override
                public void accept(QuestionDetailEntity questionDetailEntity) throws Exception {
                    Log.w("APPTAG",""+questionDetailEntity);
                    if (callBack != null){
                        callBack.onDetailSuccess(questionDetailEntity);
                    }
                }
            },errorConsumer);
        }
    }

    /**
     *
     * @param interaction_id
     * @param id
     * @param uid
     * @param callBack
     */
    public void getAnswerDetail(int interaction_id,int id,String uid,final AnswerDetailCallBack callBack){
        // Unlike getQuestionDetail, this map always carries interaction_id, while the answer id
        // goes to answerDetail separately.
        Map<String,Object> map = new HashMap<>();
        map.put("interaction_id",interaction_id);
        // As in getQuestionDetail, uid is sent only when it is non-null.
        if (uid != null){
            map.put("uid",uid);
        }
        Observable<AnswerDetailEntityResult> observable = DataInvokeUtil.getLanmeLorApi().answerDetail(id,map)
                .compose(TransUtils.<AnswerDetailEntityResult>fastJSonTransform(AnswerDetailEntityResult.class))
                .compose(RxUtils.<AnswerDetailEntityResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               if (callBack != null){
                   callBack.onDetailError();
               }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<AnswerDetailEntityResult>() {
                @Override
                public void accept(AnswerDetailEntityResult questionDetailEntityResult) throws Exception {
                    Log.w("APPTAG",""+questionDetailEntityResult);
                    if (callBack != null){
                        // The callback gets the parsed AnswerDetailEntityResult as is.
                        callBack.onDetailSuccess(questionDetailEntityResult);
                    }
                }
            },errorConsumer);
        }
    }



    /**
     * 添加问题
     * @param uid
     * @param title
     * @param source_content
     * @param nickname
     * @param realyname
     * @param coverUrl
     * @param avatar
     * @param callBack
     */
    public void addQuestion(String uid, String title,String source_content,String nickname,String realyname,String coverUrl,String avatar,final AddQuestionCallBack callBack){
        // The text is wrapped in a styled div before sending. For example, "hi" becomes <div
        // style="font-size:18px;line-height:1.5;" id="editWrap">hi</div>. String concatenation
        // turns a null source_content into the text "null" inside the div.
        String content = "<div style=\"font-size:18px;line-height:1.5;\" id=\"editWrap\">" +source_content+ "</div>";
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("title",title);
        map.put("content",content);
        map.put("nickname",nickname);
        // The key is sent with the spelling realyname, exactly as written.
        map.put("realyname",realyname);
        map.put("avatar",avatar);
        // The reply only needs to be parsed into EmptyResult, whose state flag decides the outcome
        // below.
        Observable observable = DataInvokeUtil.getLanmeLorApi().addQuestion(map)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());
        // This covers transport and parse failures; a reply whose state is false is routed to the
        // same onError further down.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult zhuHuEntityResult) throws Exception {
                    Log.w("APPTAG",""+zhuHuEntityResult);
                    if (callBack != null){
                        // When state is true, the callback gets the fixed message "添加成功". When it
                        // is false, onError is called, so the caller cannot tell a rejected
                        // request from a failed one.
                        if (zhuHuEntityResult.state){
                            callBack.onSuccrss("添加成功");
                        }else {
                            callBack.onError();
                        }
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 添加回答
     * @param interaction_id
     * @param uid
     * @param content
     * @param nickname
     * @param avatar
     * @param callBack
     */
    public void addAnswer(int interaction_id,String uid,String content,String nickname,String avatar ,final AddQuestionCallBack callBack){
        // Answers get the same div wrapper and styling as questions, so the server sees both in
        // one format.
        String contents = "<div style=\"font-size:18px;line-height:1.5;\" id=\"editWrap\">" +content+ "</div>";
        Map<String,Object> map = new HashMap<>();
        // The question being answered is sent as interaction_id next to the author's uid, nickname
        // and avatar.
        map.put("interaction_id",interaction_id);
        map.put("uid",uid);
        map.put("content",contents);
        map.put("nickname",nickname);
        map.put("avatar",avatar);
        Observable observable = DataInvokeUtil.getLanmeLorApi().addAnswer(map)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());

        // Failures go to the same AddQuestionCallBack.onError used by addQuestion.
        Consumer<Throwable> errorConsumer  = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onError();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult zhuHuEntityResult) throws Exception {
                    Log.w("APPTAG",""+zhuHuEntityResult);
                    if (callBack != null){
                        // As in addQuestion, the state flag decides between the fixed success
                        // message and onError.
                        if (zhuHuEntityResult.state){
                            callBack.onSuccrss("添加成功");
                        }else {
                            callBack.onError();
                        }
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 添加关注
     * @param concern_id
     * @param uid
     * @param concern_type
     * @param callBack
     */
    public void addConcern(int concern_id,String uid,int concern_type,final ConcernCallBack callBack){
        // The API's parameter names differ from the Java ones here: concern_type is sent under the
        // key "type".
        Map<String,Object> map = new HashMap<>();
        map.put("concern_id",concern_id);
        map.put("uid",uid);
        map.put("type",concern_type);
        Observable observable = DataInvokeUtil.getLanmeLorApi().addConcern(map)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    // Network and parse failures reach onConcernFailed, the same method used when
                    // state is false.
                    callBack.onConcernFailed();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult zhuHuEntityResult) throws Exception {
                    Log.w("APPTAG",""+zhuHuEntityResult);
                    if (callBack != null){
                        // ConcernCallBack takes no data on success, so only the state flag in the
                        // reply matters.
                        if (zhuHuEntityResult.state){
                            callBack.onConcernSucess();
                        }else {
                            callBack.onConcernFailed();
                        }
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * 点赞
     * @param relationId
     * @param uid
     * @param nickname
     * @param avatar
     * @param callBack
     */
    public void doPraise(int relationId,String uid,String nickname,String avatar,final PraiseCallBack callBack){
        // The praised item is sent as relation_id.
        Map<String,Object> map = new HashMap<>();
        map.put("relation_id",relationId);
        map.put("uid", uid);
        // The nickname goes under the key "nick_name", not the "nickname" key used by addQuestion
        // and addAnswer.
        map.put("nick_name", nickname);
        map.put("avatar", avatar);
        // Unlike the other write calls, this reply parses into PraiseResponse, which carries a
        // result as well as the state flag.
        Observable observable = DataInvokeUtil.getLanmeLorApi().doPraise(map)
                .compose(TransUtils.<PraiseResponse>fastJSonTransform(PraiseResponse.class))
                .compose(RxUtils.<PraiseResponse>schedulersTransformer());
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null){
                    callBack.onPraiseFailed();
                }
            }
        };
        if (observable != null){
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<PraiseResponse>() {
                @Override
                public void accept(PraiseResponse praiseResponse) throws Exception {
                    Log.w("APPTAG",""+praiseResponse);
                    if (callBack != null){
                        if (praiseResponse.state){
                            // Only praiseResponse.result is passed on, not the whole response;
                            // when state is false the result is not delivered.
                            callBack.onPraiseSuccess(praiseResponse.result);
                        }else {
                            callBack.onPraiseFailed();
                        }
                    }
                }
            },errorConsumer);
        }
    }

    /**
     * Each callback interface pairs a success method that takes the parsed type with a failure
     * method that takes no arguments, so neither the cause nor the server message reaches the
     * caller.
     */
    public interface QuestionCallBack{
        public void onSuccess(AnswerEntityResult answerEntityResult);
        public void onError();
    }

    public interface AnswerCallBack{
        public void onSuccess(AnswerListEntityResult answerListEntityResult);
        public void onError();
    }

    public interface ZhuHuCallBack{
        public void onSuccess(ZhuHuEntityResult zhuHuEntityResult);
        public void onError();
    }

    public interface QuestionDetailCallBack{
        public void onDetailSuccess(QuestionDetailEntity entity);
        public void onDetailError();
    }

    public interface AnswerDetailCallBack{
        public void onDetailSuccess(AnswerDetailEntityResult entity);
        public void onDetailError();
    }

    /**
     * addQuestion and addAnswer both use this callback; its success argument is always the fixed
     * "添加成功" string.
     */
    public interface AddQuestionCallBack{
        public void onSuccrss(String msg);
        public void onError();
    }

    /**
     * Used only by addConcern; neither method takes an argument.
     */
    public interface ConcernCallBack{
        public void onConcernSucess();
        public void onConcernFailed();
    }

    /**
     * onPraiseSuccess receives the result taken from PraiseResponse, not the whole response.
     */
    public interface PraiseCallBack{
        public void onPraiseSuccess(PraiseResult result);
        public void onPraiseFailed();
    }

}
