/*
 * Shows a report dialog that loads report reasons from the server, lets the user toggle any number
 * of them, and submits the chosen ones for one list item. show() requests the reasons through the
 * controller when the reason layout is empty, and addJuBaoData turns each Report into a clickable
 * text view tagged with that Report. onClick handles both the submit button and taps on reasons,
 * keeping reportReason in step with each view's selected state. dismiss() closes any progress
 * dialog and destroys the controller, which show() recreates, so the controller lives only between
 * a show and the next dismiss.
 */
package com.lanmelor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.BaseMode;
import com.lanmelor.details.been.report.Report;
import com.lanmelor.details.been.report.ReportMode;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.ArrayList;
import java.util.List;

public class LanmeLorJuBaoDialog extends Dialog implements View.OnClickListener {

    View submitReport;
    WrapLinearLayout jubao_yuanyinlist;
    Context mContext;
    SimpleDialog simpleDialog;
    /**
     * Reasons currently selected, in the order they were tapped; their values and ids are joined
     * in that order on submit.
     */
    List<Report> reportReason;
    LanmeLorJuBaoController lanmeLorJuBaoController;
    LanmeLorListItem lanmeLorListItem;

    /**
     * Reasons loaded from the server; the field is static, but the constructor replaces it with a
     * new empty list, so each new dialog starts without them and fetches again.
     */
    static List<Report> serverJuBaoReason;

    public LanmeLorJuBaoDialog(Context context, LanmeLorListItem lanmeLorListItem) {
        super(context, R.style.ProgressDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_lanmelor_jubao);
        submitReport = findViewById(R.id.submitReport);
        jubao_yuanyinlist = findViewById(R.id.jubao_yuanyinlist);
        lanmeLorJuBaoController = new LanmeLorJuBaoController();
        serverJuBaoReason = new ArrayList<>();
        reportReason = new ArrayList<>();
        submitReport.setOnClickListener(this);
        this.lanmeLorListItem = lanmeLorListItem;
    }

    @Override
    public void show() {
        super.show();
        if (lanmeLorJuBaoController == null) {
            lanmeLorJuBaoController = new LanmeLorJuBaoController();
        }
        // When shown again, the items already in the layout and their selection are kept.
        if (jubao_yuanyinlist.getChildCount() > 0) {
            return;
        }
        // An empty list means no reasons have been loaded for this dialog yet, so they are
        // requested; otherwise the stored list is laid out without a request.
        if (serverJuBaoReason.size() == 0) {
            lanmeLorJuBaoController.getReportTypeList(new LanmeLorJuBaoController.GetJuBaoListListener<ReportMode>() {
                @Override
                public void getJuBaoDataResult(ReportMode reportMode) {
                    if (reportMode.isState()) {
                        serverJuBaoReason.addAll(reportMode.getData().getMeta().getDynamic());
                        addJuBaoData(reportMode.getData().getMeta().getDynamic());
                    } else {
                        // Here this is the anonymous listener, so a failed state goes through the
                        // same toast path as a request error.
                        this.getJuBaoDataError(mContext.getString(R.string.nojubaolist));
                    }
                }

                @Override
                public void getJuBaoDataError(String string) {
                    // The response can arrive after the dialog has been dismissed, in which case
                    // no toast is shown.
                    if (isShowing()) {
                        ToastUtil.show(mContext, string);
                    }
                }
            }, ReportMode.class);
        } else {
            addJuBaoData(serverJuBaoReason);
        }
    }

    /**
     * Each reason becomes one inflated text view showing its value and tagged with its Report so
     * onClick can read it back; the item layout's root must be an AppCompatTextView or the cast
     * throws.
     */
    public void addJuBaoData(List<Report> list) {
        for (Report reason : list) {
            TextView textView = (AppCompatTextView) LayoutInflater.from(mContext).inflate(R.layout.lanmelor_jubao_dialogitem, null);
            textView.setText(reason.getValue());
            jubao_yuanyinlist.addView(textView);
            textView.setTag(reason);
            textView.setOnClickListener(LanmeLorJuBaoDialog.this);
        }
    }


    @Override
    public void dismiss() {
        if (simpleDialog != null && simpleDialog.isShowing()) {
            simpleDialog.dismiss();
        }
        // The controller is nulled after being destroyed, so no request may be started until the
        // dialog is shown again.
        if (lanmeLorJuBaoController != null) {
            lanmeLorJuBaoController.destory();
            lanmeLorJuBaoController = null;
        }
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        if (v == submitReport) {
            // Submitting with nothing selected only shows a prompt; no progress dialog or request
            // is started.
            if (reportReason.size() > 0) {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                simpleDialog = new SimpleDialog(mContext);
                // The non-cancelable progress dialog stays up until one of the submit callbacks
                // dismisses it.
                simpleDialog.setCancelable(false);
                simpleDialog.updateText(R.string._submit_ing);
                simpleDialog.show();
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder idbuider = new StringBuilder();
                for (Report report : reportReason) {
                    stringBuilder.append(report.getValue());
                    stringBuilder.append(",");
                }
                for (Report report : reportReason) {
                    idbuider.append(report.getId());
                    idbuider.append(",");
                }
                // The size check means each builder ends with a comma to drop; for values A and B
                // with ids 3 and 7, the request gets "A,B" and "3,7".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                idbuider.deleteCharAt(idbuider.length() - 1);
                // Dynamic types above 4 are sent as "cms" and the rest as "dynamic", so type 5
                // gives "cms" and type 4 gives "dynamic".
                lanmeLorJuBaoController.submitReport(stringBuilder.toString(),
                        idbuider.toString(), lanmeLorListItem.getDynamicId(),
                        lanmeLorListItem.getDynamicType() > 4 ? "cms" : "dynamic",
                        userInfo.getUserid(), new LanmeLorJuBaoController.SubmitJuBaoListListener<BaseMode>() {
                            @Override
                            public void submitReportResult(BaseMode baseMode) {
                                simpleDialog.dismiss();
                                if (baseMode.isState()) {
                                    ToastUtil.show(mContext, R.string.report_sucess);
                                } else {
                                    ToastUtil.show(mContext, R.string.report_failed);
                                }
                                // Closing this dialog also destroys the controller, so both a
                                // successful and a failed submit end the dialog.
                                dismiss();
                            }

                            @Override
                            public void submitReportError(String error_msg) {
                                ToastUtil.show(mContext, R.string.report_failed);
                                simpleDialog.dismiss();
                                dismiss();
                            }
                        }, BaseMode.class);
            } else {
                ToastUtil.show(mContext, R.string.please_choose_reportreason);
            }
        } else {
            // A second tap on the same reason deselects it; membership in reportReason is decided
            // by the list's contains and remove, so it relies on Report's equals.
            v.setSelected(!v.isSelected());
            Report report = (Report) v.getTag();
            if (reportReason.contains(report)) {
                reportReason.remove(report);
            } else {
                reportReason.add(report);
            }
        }
    }

}
