/*
 * Presenter takes phone and code as strings but the new password and its repeat as EditText
 * widgets; the view signals loading, success or an error message.
 */
package com.evnotra.login.contract;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.nurse.ui.view.BaseView;

public interface ResetPasswordContract {
	interface Presenter{
		void toRsetPassword(Context mContext, String phone, String code, EditText pwd,EditText again_pwd);
	}
	interface View extends BaseView{
		void showLoadingMsg(String msg);
		void hideLoading();
		void netTaskSucceed();
		void showError(String error);
	}
}
