package com.lanmelor.controler;

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;

/**
 * 举报控制器：获取举报原因列表，提交举报
 */
public class LanmeLorJuBaoController extends BaseController {

    /**
     * 举报原因列表按动态类型获取
     */
    public static final String REPORT_TYPE_DYNAMIC = "dynamic";

    public interface GetJuBaoListListener<T> {
        void getJuBaoDataResult(T result);

        void getJuBaoDataError(String error);
    }

    public interface SubmitJuBaoListListener<T> {
        void submitReportResult(T result);

        void submitReportError(String error_msg);
    }

    /**
     * 获取举报原因列表
     */
    public <T> void getReportTypeList(final GetJuBaoListListener<T> listener, Class<T> classRef) {
        checkClassRef(classRef);
        DataInvokeUtil.getLanmeLorApi().getReportTypeList(REPORT_TYPE_DYNAMIC)
                .compose(TransUtils.fastJSonTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        listener.getJuBaoDataResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.getJuBaoDataError(e.getMessage());
                    }
                });
    }

    /**
     * 提交举报
     *
     * @param reportedContent    举报原因文字，逗号分隔
     * @param reportedId         举报原因 id，逗号分隔
     * @param reportedIdentifier 被举报的内容或用户 id
     * @param reportedType       被举报的类型（dynamic、cms、user）
     * @param uid                举报人 id
     */
    public <T> void submitReport(String reportedContent, String reportedId, String reportedIdentifier,
                                 String reportedType, String uid,
                                 final SubmitJuBaoListListener<T> listener, Class<T> classRef) {
        checkClassRef(classRef);
        DataInvokeUtil.getLanmeLorApi().submitReport(reportedContent, reportedId, reportedIdentifier, reportedType, uid)
                .compose(TransUtils.fastJSonTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        listener.submitReportResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.submitReportError(e.getMessage());
                    }
                });
    }
}
