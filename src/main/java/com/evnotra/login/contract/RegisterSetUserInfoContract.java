/*
 * Presenter submits a RegisterDTO for a phone number without passing any widgets; the view shows a
 * loading message, hides it, reports success or shows an error string.
 */
package com.evnotra.login.contract;

import android.content.Context;

import com.evnotra.interact.vo.login.RegisterDTO;
import com.evnotra.nurse.ui.view.BaseView;

public interface RegisterSetUserInfoContract {
	interface Presenter{
		void toSetUserInfo(Context context, String phone, RegisterDTO registerDTO);
	}
	interface View extends BaseView{
		void showLoadingMsg(String msg);
		void hideLoading();
		void netTaskSucceed();
		void showError(String error);
	}
}
