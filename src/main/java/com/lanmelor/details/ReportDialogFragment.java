/*
 * Shows a report dialog. It loads report reasons from a LanmeLorJuBaoController, lets the user
 * toggle any number of them, and submits them as a report of type "user" against the author id.
 * The caller must call setJuBaoController and setAuthorId before the view is created, because
 * onCreateView loads the reasons at once and loadReasons does nothing without a controller. Chosen
 * reasons live in reportReason and are matched to the tapped views through each view's tag. A
 * single onClick handles both the submit button and the reason items.
 */
package com.lanmelor.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.BaseMode;
import com.lanmelor.details.been.report.Report;
import com.lanmelor.details.been.report.ReportMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报用户的对话框：选择举报原因后提交，被举报的是 setAuthorId 给出的用户
 */
public class ReportDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Report type sent with every submission from this dialog.
     */
    public static final String REPORT_TYPE_USER = "user";

    private LanmeLorJuBaoController juBaoController;
    /**
     * 控制器由调用方共用时为 true，对话框销毁时不释放它
     */
    private boolean sharedController;
    private String authorId;
    private View submitReport;
    private WrapLinearLayout reasonList;
    private final List<Report> reportReason = new ArrayList<>();

    /**
     * mainColor is kept in the fragment arguments, so it survives recreation; onCreateView applies
     * it as the submit button background.
     */
    public static ReportDialogFragment newInstance(int mainColor) {
        Bundle bundle = new Bundle();
        bundle.putInt("mainColor", mainColor);
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The one-argument form marks the controller as owned by this dialog, so onDestroy destroys
     * it.
     */
    public void setJuBaoController(LanmeLorJuBaoController juBaoController) {
        setJuBaoController(juBaoController, false);
    }

    public void setJuBaoController(LanmeLorJuBaoController juBaoController, boolean shared) {
        this.juBaoController = juBaoController;
        this.sharedController = shared;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ProgressDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lanmelor_jubao, container, false);
        submitReport = view.findViewById(R.id.submitReport);
        reasonList = view.findViewById(R.id.jubao_yuanyinlist);
        if (getArguments() != null) {
            submitReport.setBackgroundColor(getArguments().getInt("mainColor"));
        }
        submitReport.setOnClickListener(this);
        // The selection is cleared each time the view is built, because the reason views it
        // pointed to are replaced.
        reportReason.clear();
        loadReasons();
        return view;
    }

    private void loadReasons() {
        if (juBaoController == null) {
            return;
        }
        juBaoController.getReportTypeList(new LanmeLorJuBaoController.GetJuBaoListListener<ReportMode>() {
            @Override
            public void getJuBaoDataResult(ReportMode reportMode) {
                // A false state, or any missing level in data.meta.dynamic, counts as no list and
                // leads to the nojubaolist message.
                if (reportMode.isState() && reportMode.getData() != null && reportMode.getData().getMeta() != null
                        && reportMode.getData().getMeta().getDynamic() != null) {
                    addReasons(reportMode.getData().getMeta().getDynamic());
                } else if (isAdded()) {
                    // isAdded guards getString, which needs the fragment to be attached.
                    getJuBaoDataError(getString(R.string.nojubaolist));
                }
            }

            @Override
            public void getJuBaoDataError(String error) {
                if (isAdded()) {
                    ToastUtil.show(getContext(), error);
                }
            }
        }, ReportMode.class);
    }

    /**
     * Does nothing when there is no view yet or the fragment is detached. Otherwise each reason
     * becomes a TextView tagged with its Report, which onClick reads back to toggle the selection.
     */
    private void addReasons(List<Report> list) {
        if (reasonList == null || getContext() == null) {
            return;
        }
        // Old items are removed first, so a second load does not add duplicates.
        reasonList.removeAllViews();
        for (Report reason : list) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.lanmelor_jubao_dialogitem, reasonList, false);
            textView.setText(reason.getValue());
            textView.setTag(reason);
            textView.setOnClickListener(this);
            reasonList.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitReport) {
            if (reportReason.isEmpty()) {
                ToastUtil.show(getContext(), R.string.please_choose_reportreason);
                return;
            }
            // Values and ids are joined with commas in selection order, so the nth value matches
            // the nth id. For example, picking A (id 3) and then B (id 7) sends "A,B" and "3,7".
            StringBuilder values = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (Report report : reportReason) {
                if (values.length() > 0) {
                    values.append(",");
                    ids.append(",");
                }
                values.append(report.getValue());
                ids.append(report.getId());
            }
            // The button stays disabled until a result arrives, which blocks a second submission;
            // both callbacks enable it again.
            submitReport.setEnabled(false);
            // The reporting user's id comes from UserInfo for the current context.
            UserInfo userInfo = UserInfo.getUserInfo(getContext());
            juBaoController.submitReport(values.toString(), ids.toString(), authorId, REPORT_TYPE_USER,
                    userInfo.getUserid(), new LanmeLorJuBaoController.SubmitJuBaoListListener<BaseMode>() {
                        @Override
                        public void submitReportResult(BaseMode result) {
                            // A result that arrives after the fragment is detached is dropped,
                            // because getContext and dismiss need an attached fragment.
                            if (!isAdded()) {
                                return;
                            }
                            submitReport.setEnabled(true);
                            // A false state still ends the request: the report_failed message
                            // shows and the dialog closes.
                            ToastUtil.show(getContext(), result.isState() ? R.string.report_sucess : R.string.report_failed);
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void submitReportError(String error_msg) {
                            if (!isAdded()) {
                                return;
                            }
                            submitReport.setEnabled(true);
                            // The server's error_msg is not shown; the fixed report_failed text is
                            // used instead.
                            ToastUtil.show(getContext(), R.string.report_failed);
                            dismissAllowingStateLoss();
                        }
                    }, BaseMode.class);
        } else {
            // A reason tapped again is deselected and left out of the report.
            v.setSelected(!v.isSelected());
            Report report = (Report) v.getTag();
            // The tag holds the same Report instance every time, so a second tap on a view removes
            // exactly what the first tap added.
            if (reportReason.contains(report)) {
                reportReason.remove(report);
            } else {
                reportReason.add(report);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an owned controller is destroyed; a shared one stays usable by its caller.
        if (juBaoController != null && !sharedController) {
            juBaoController.destory();
        }
    }
}
