/*
 * Presenter fetches text for a type string, which the view receives through setProtocal alongside
 * loading, success and error callbacks.
 */
package com.evnotra.login.contract;

import android.content.Context;

import com.evnotra.nurse.ui.view.BaseView;

public interface UserRegisterProtocalContract {
	interface Presenter{
		void getRegisterProtocal(Context mContext, String type);
	}
	interface View extends BaseView{
		void setProtocal(String msg);
		void showLoadingMsg(String msg);
		void hideLoading();
		void netTaskSucceed();
		void showError(String error);
	}
}
