/*
 * Runs the first registration step. getVerifyCode asks for an SMS code for a phone number and
 * toRegister submits the number with that code, both through the shared PostTask. Each call stores
 * its type in taskType before posting, and onSuccess passes that value back to the view so it can
 * tell which request completed.
 */
package com.evnotra.login.presenter;

import android.content.Context;
import android.widget.EditText;

import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.core.utils.model.PostTask;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.login.contract.RegisterInfoContract;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class RegisterInfoPresenter implements RegisterInfoContract.Presenter, LoadTasksCallBack<AdUser> {

	private RegisterInfoContract.View mView;
	private PostTask postTask;
	/**
	 * Holds the type of the latest request, so it must be set before excute is called for
	 * onSuccess to report the right one.
	 */
	private int taskType;

	public RegisterInfoPresenter(PostTask postTask, RegisterInfoContract.View view) {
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
		if (result.isSuccess()) {
			mView.netTaskSucceed(taskType);
			// A type of 2 skips the code-sent message, and every other value shows it.
			if (taskType != 2){
				mView.showError("获取验证码成功");
			}
		} else {
			mView.showError(result.getErrMsg());
		}
	}

	@Override
	public void toRegister(Context context, String url, EditText etPhoneNumber, EditText etVerifyCode, int type) {
		this.taskType = type;
		String mobileNo = etPhoneNumber.getText().toString();
		String verifyCode = etVerifyCode.getText().toString();
		// The phone check comes first, so an empty code with a bad number reports only the number
		// problem.
		if (!StringUtils.isEmptyTrim(mobileNo) && mobileNo.length() == 11) {
			if (StringUtils.isEmptyTrim(verifyCode)) {
				mView.showError("请输入验证码");
			} else {
				mView.showLoadingMsg("验证中...");
				Map<String, String> params = new HashMap<>();
				params.put("mobile", mobileNo);
				params.put("verifyCode", verifyCode);
				postTask.excute(context, url, params, this);
			}
		} else {
			mView.showError("请您输入11位手机号");
		}
	}

	@Override
	public void getVerifyCode(Context context, String url, EditText etPhoneNumber, int type) {
		this.taskType = type;
		String mobileNo = etPhoneNumber.getText().toString();
		if (!StringUtils.isEmptyTrim(mobileNo) && mobileNo.length() == 11) {
			mView.showLoadingMsg("验证码获取中...");
			Map<String, String> params = new HashMap<>();
			params.put("mobile", mobileNo);
			// Uses type register, where the recovery screen sends reset.
			params.put("type", "register");
			postTask.excute(context, url, params, this);
		} else {
			mView.showError("请您输入11位手机号");
		}
	}
}
