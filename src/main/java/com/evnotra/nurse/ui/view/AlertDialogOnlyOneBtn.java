package com.evnotra.nurse.ui.view;

import android.content.Context;

import com.evnotra.nurse.ui.R;

/**
 * AlertDialog with a title, a message and one positive button.
 */
public class AlertDialogOnlyOneBtn extends AlertDialog {

    public AlertDialogOnlyOneBtn(Context context) {
        super(context, R.layout.dialog_base_only_one_btn);
    }

    @Override
    public AlertDialogOnlyOneBtn setDisplayMsg(CharSequence title, CharSequence msg, boolean cancelable) {
        super.setDisplayMsg(title, msg, cancelable);
        return this;
    }
}
