/*
 * Sets a new password for a phone number the caller already holds. toRsetPassword validates the
 * two new-password fields and posts the number with the hashed password, and the callbacks hide
 * loading and report success or the error to the view.
 */
package com.evnotra.login.presenter;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.core.utils.model.PostTask;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.login.contract.ResetPasswordContract;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.nurse.utils.RegexUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter,LoadTasksCallBack<AdUser> {

	private PostTask postTask;
	private ResetPasswordContract.View mView;

	public ResetPasswordPresenter(PostTask postTask, ResetPasswordContract.View view){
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
		if (result.isSuccess()){
			mView.netTaskSucceed();
		}else {
			mView.showError(result.getErrMsg());
		}
	}

	/**
	 * The phone number arrives as a string rather than an EditText, so it is not checked here and
	 * is posted as given.
	 */
	@Override
	public void toRsetPassword(Context context, String url, String phoneNumber,
		EditText edtNewPassword1, EditText edtNewPassword2) {
		String newPassword1 = edtNewPassword1.getText().toString();
		String newPassword2 = edtNewPassword2.getText().toString();
		// Same rule order as registration: blank, length 6 to 16 inclusive, allowed characters,
		// blank confirmation, then match.
		if (BaseUtil.isEmptyTrim(newPassword1)) {
			mView.showError("请您输入新密码");
		}else if (newPassword1.length() < 6 || newPassword1.length() > 16){
			mView.showError("密码长度6到20位，必须是字母+数字组合");
		}else if (!RegexUtil.checkPasswd(newPassword1)){
			mView.showError("密码只支持字母和数字！");
		}else if (BaseUtil.isEmptyTrim(newPassword2)) {
			mView.showError("请再次输入确认密码！");
		}else if (!newPassword1.equals(newPassword2)) {
			mView.showError("两次密码输入不一致，请重新输入!");
		}else {
			mView.showLoadingMsg("密码重置中...");
			Map<String, String> params = new HashMap<>();
			params.put("mobile", phoneNumber);
			// Only the MD5 string of the first entry is sent, and the confirmation entry is used
			// only for the equality check.
			params.put("password", MD5Util.getMD5Str(newPassword1));
			postTask.excute(context, url, params, this);
		}
	}

}
