/*
 * Pairs a presenter that requests and then checks a phone verification code with a view driven
 * through loading, success and error callbacks. Presenter methods take EditText widgets, so
 * implementations read input from them directly.
 */
package com.evnotra.login.contract;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.nurse.ui.view.BaseView;

public interface ForgotPasswordContract {
	interface Presenter{
		void getVerifyCode(Context mContext, String phone, EditText editText,int new_flag);
		void verifyCode(Context mContext, String phone, EditText phone_et,EditText code_et,int new_flag);
	}
	interface View extends BaseView{
		void showLoadingMsg(String msg);
		void hideLoading();
		void netTaskSucceed(int new_flag);
		void showError(String error);
	}
}
