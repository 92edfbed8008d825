/*
 * Submits the final registration details. toSetUserInfo runs the RegisterDTO through a chain of
 * checks and, only if all of them pass, posts the fields with the password hashed. The first
 * failing check shows its message and stops, so the user sees one problem at a time. When the
 * PostTask calls back, the view is told of success or shown the server's error.
 */
package com.evnotra.login.presenter;

import android.content.Context;

import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.core.utils.model.PostTask;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.interact.vo.login.RegisterDTO;
import com.evnotra.login.contract.RegisterSetUserInfoContract;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.nurse.utils.RegexUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class RegisterSetUserInfoPresenter implements RegisterSetUserInfoContract.Presenter,LoadTasksCallBack<AdUser> {

	private PostTask postTask;
	private RegisterSetUserInfoContract.View mView;

	public RegisterSetUserInfoPresenter(PostTask postTask, RegisterSetUserInfoContract.View view){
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
			 mView.netTaskSucceed();
		}else {
			mView.showError(result.getErrMsg());
		}
	}

	@Override
	public void toSetUserInfo(Context context, String url, RegisterDTO userInfo) {
		// Checks run in this order: name, nickname, position, hospital, then the password rules
		// and the confirmation.
		if (BaseUtil.isEmptyTrim(userInfo.getName())) {
			mView.showError("请您输入姓名");
		}else if (BaseUtil.isEmptyTrim(userInfo.getUserNickName())){
			mView.showError("请您输入昵称");
		}else if (BaseUtil.isEmptyTrim(userInfo.getUserPosition())) {
			mView.showError("请您选择职务");
		}else if (BaseUtil.isEmptyTrim(userInfo.getUserHospital())) {
			mView.showError("请输入您所属的医院");
		}else if (BaseUtil.isEmptyTrim(userInfo.getUserPassword1())) {
			mView.showError("请您输入密码");
		}else if (userInfo.getUserPassword1().length() < 6 || userInfo.getUserPassword1().length() > 16){
			mView.showError("密码长度6到20位，必须是字母+数字组合");
		}else if (!RegexUtil.checkPasswd(userInfo.getUserPassword1())){
			mView.showError("密码只支持字母和数字！");
		}else if (BaseUtil.isEmptyTrim(userInfo.getUserPassword2())) {
			mView.showError("请再次输入确认密码！");
		}else if (!userInfo.getUserPassword1().equals(userInfo.getUserPassword2())) {
			mView.showError("两次密码输入不一致，请重新输入!");
		}else {
			mView.showLoadingMsg("注册信息提交中...");
			Map<String, String> params = new HashMap<>();
			params.put("name",userInfo.getName());
			// The username is sent as it is and is not among the checked fields.
			params.put("username", userInfo.getUserName());
			params.put("nickname", userInfo.getUserNickName());
			// The numeric position id is sent as text through String.valueOf, rather than the
			// position name checked above.
			params.put("identity", String.valueOf(userInfo.getPositonId()));
			params.put("unitname", userInfo.getUserHospital());
			params.put("password", MD5Util.getMD5Str(userInfo.getUserPassword1()));
			postTask.excute(context, url, params, this);
		}
	}

}
