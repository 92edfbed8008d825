/*
 * Presenter fetches user info from a username plus username and password widgets; the view only
 * shows or hides loading, reports success without data, or shows an error string.
 */
package com.evnotra.login.contract;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.nurse.ui.view.BaseView;

public interface LoginInfoContract {
	interface Presenter{
		void getUserInfo(Context mContext, String username, EditText edittext, EditText edittext_pwd);
	}
	interface  View extends BaseView{
		void showLoading();
		void hideLoading();
		void netTaskSucceed();
		void showError(String error);
	}
}
