/*
 * Builds a platform AlertDialog from values collected by a chainable Builder. The title is set
 * only when it is not empty, and the message is always set. Each button is added only when its
 * text was given: the left one as the negative button and the right one as the positive button.
 */
package com.fenralia.appcloud.project.gxapp.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The confirm dialog of the app: an optional title, a message, a left (cancel) and a right
 * (confirm) button; a button without listener just closes it.
 */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String msg;
        private String leftText;
        private String rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;

        /**
         * This must be called before create, because create builds the dialog with this context.
         */
        public Builder builder(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setLeftButton(String text) {
            // With a null listener, pressing the button only dismisses the dialog.
            return setLeftButton(text, null);
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        /**
         * The right button has no text-only overload; passing a null listener makes it simply
         * close the dialog.
         */
        public Builder setRightBotton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(msg);
            if (leftText != null) {
                dialog.setButton(BUTTON_NEGATIVE, leftText, leftListener);
            }
            if (rightText != null) {
                dialog.setButton(BUTTON_POSITIVE, rightText, rightListener);
            }
            return dialog;
        }
    }
}
