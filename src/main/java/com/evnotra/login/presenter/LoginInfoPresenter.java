/*
 * Handles the login screen. getUserInfo checks the phone number and password fields, hashes the
 * password and posts both, and onSuccess stores the returned user as the logged-in session before
 * telling the view. A transport failure only shows the error text, while a login the server
 * rejects also records a logged-out state.
 */
package com.evnotra.login.presenter;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.core.utils.model.PostTask;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.login.contract.LoginInfoContract;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class LoginInfoPresenter implements LoginInfoContract.Presenter, LoadTasksCallBack<AdUser>{

	private PostTask postTask;

	private LoginInfoContract.View mView;

	public  LoginInfoPresenter(PostTask postTask, LoginInfoContract.View view){
		this.postTask = postTask;
		this.mView = view;
	}

	@Override
	public void onFailed(HttpException exception, String errMsg) {
		mView.hideLoading();
		mView.showError(errMsg);
	}

	@Override
	public void onSuccess(BaseResult result) {
		mView.hideLoading();
		if(result.isSuccess()){
			// The token from the returned AdUser is written to both CommonCacheUtil and
			// ZwiniCacheUtil. The login flag and the user are cached before the view is told, so
			// whatever the view does next can already read them.
			AdUser userInfo = result.toObject(AdUser.class);
			CommonCacheUtil.saveToken(userInfo.getAppToken());
			ZwiniCacheUtil.saveLoginState(true);
			ZwiniCacheUtil.saveZwiniToken(userInfo.getAppToken());
			ZwiniCacheUtil.saveUserInfo(userInfo);
			mView.netTaskSucceed();
		}else {
			// A rejected login clears only the CommonCacheUtil login flag and leaves
			// ZwiniCacheUtil untouched.
			CommonCacheUtil.saveLoginState(false);
			mView.showError(result.getErrMsg());
		}
	}

	/**
	 * 获取用户信息请求(登录请求)
	 * @param context
	 * @param url
	 * @param etPhoneNumber
	 * @param etPassword
	 */
	@Override
	public void getUserInfo(Context context, String url, EditText etPhoneNumber, EditText etPassword) {
		String mobileNo = etPhoneNumber.getText().toString();
		String password = etPassword.getText().toString();
		if (!StringUtils.isEmptyTrim(mobileNo) && mobileNo.length() == 11) {
			if (StringUtils.isEmptyTrim(password)) {
				mView.showError("请输入密码");
			} else {
				mView.showLoading();
				Map<String, String> params = new HashMap<>();
				params.put("login", mobileNo);
				// The password is sent as the MD5 string from MD5Util, not as typed.
				params.put("password", MD5Util.getMD5Str(password));
				postTask.excute(context, url, params, this);
			}
		} else {
			mView.showError("请您输入11位手机号");
		}
	}
}
