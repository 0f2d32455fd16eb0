/*
 * Shows the "more" menus for a tip-off list item and the report dialog. Two overloads build a menu
 * of localized labels, either as an ActionSheet with a cancel button or as a bottom sheet tagged
 * with the item, and pass the choice to the caller's listener. The report dialog and its
 * controller are static singletons that are created on first use and reused afterwards.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.baoyz.actionsheet.ActionSheet;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.ReportDialogFragment;

public class  BaoLiaoItemMoreHandler {



    /**
     * Offers block and report, in that order. The listener tells them apart by button index, so
     * reordering the array changes what each index means.
     */
    public static void showMoreAction(Context context, ActionSheet.ActionSheetListener listener){


        String  abc[] = {
                context.getResources().getString(R.string.block_baoliao_item),
                context.getResources().getString(R.string.jubaolable)

        };

        // The host activity is looked up from the context and must expose
        // getSupportFragmentManager for the sheet to attach.
        ActionSheet.createBuilder(ViewUtils.searchTintContextHostActivity(context), ViewUtils.searchTintContextHostActivity(context).getSupportFragmentManager()).
                setCancelButtonTitle(context.getResources().getString(R.string.cancel))
                .setOtherButtonTitles(abc)
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * Three entries (shield, block, report). The list item is attached as tag data so the click
     * listener can tell which item was acted on.
     */
    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener listener, BaoNiaoListItem baoNiaoListItem){


        String  abc[] = {
                context.getResources().getString(R.string.baoliao_shield),
                context.getResources().getString(R.string.block_baoliao_item),
                context.getResources().getString(R.string.jubaolable)

        };

        SimpleBottomSheetDialog ctrl = new SimpleBottomSheetDialog(context, listener);
        ctrl.setTagData(baoNiaoListItem);
        ctrl.show(abc);
    }



    /**
     * Static and kept across calls, so one controller and one dialog serve every screen.
     */
    private static LanmeLorJuBaoController juBaoController;
    private static ReportDialogFragment mReportDialogFragment;
    public static void showReportDialog(Context context, String author_id, FragmentManager supportFragmentManager){
        if (juBaoController==null){
            juBaoController  = new LanmeLorJuBaoController();
        }
        if (mReportDialogFragment == null) {
            // The main color is read only when the dialog is first created. Later config changes
            // do not reach the reused dialog.
            mReportDialogFragment = ReportDialogFragment.newInstance(  AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
            mReportDialogFragment.setJuBaoController(juBaoController, true);
        }
        // Set on every call before showing, because the dialog instance is shared between authors.
        mReportDialogFragment.setAuthorId(author_id);
        mReportDialogFragment.show(supportFragmentManager, ReportDialogFragment.class.getName());

    }
}
