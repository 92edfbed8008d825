/*
 * Fetches the registration agreement text with a GetTask and hands it to the view.
 * getRegisterProtocal does no input checks, and onSuccess hides loading and, when the result
 * reports success, signals the view and passes the result data on.
 */
package com.evnotra.login.presenter;

import android.content.Context;

import com.evnotra.core.utils.model.GetTask;
import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.login.contract.UserRegisterProtocalContract;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class UserRegisterProtocalPresenter implements UserRegisterProtocalContract.Presenter,LoadTasksCallBack<AdUser> {

	private UserRegisterProtocalContract.View mView;
	private GetTask getTask;

	public UserRegisterProtocalPresenter(GetTask getTask, UserRegisterProtocalContract.View view){
		this.getTask = getTask;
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
			// netTaskSucceed is called before setProtocal, so the view is signalled before it
			// receives the text.
			mView.netTaskSucceed();
			mView.setProtocal(result.getData());
		}else {
			mView.showError(result.getErrMsg());
		}
	}

	@Override
	public void getRegisterProtocal(Context context, String url) {
		mView.showLoadingMsg("");
		Map<String, String> params = new HashMap<>();
		// The params map stays empty, so the request depends on the url alone.
		getTask.excute(context, url, params, this);
	}


}
