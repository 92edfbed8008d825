/*
 * Loads one page of meetings for the list view: getMeetingList shows a loading message and passes
 * page and rows to getTask with this presenter as the callback. onSuccess hides loading and, on a
 * successful result, converts the array under the "result" key into AdMeetingInfo objects for
 * setListData; a failed result or transport error shows the message and calls netTaskFailed.
 */
package com.evnotra.meeting.presenter;

import android.content.Context;

import com.evnotra.core.utils.model.GetTask;
import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.interact.vo.meeting.AdMeetingInfo;
import com.evnotra.meeting.contract.HomeMeetingContract;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class HomeMeetingPresenter implements HomeMeetingContract.Presenter, LoadTasksCallBack<AdMeetingInfo> {

    private HomeMeetingContract.View mView;
    private GetTask getTask;

    public HomeMeetingPresenter(GetTask getTask, HomeMeetingContract.View view) {
        this.getTask = getTask;
        this.mView = view;
    }

    @Override
    public void onFailed(HttpException e, String s) {
        mView.netTaskFailed();
        mView.hideLoading();
        mView.showError(s);
    }

    @Override
    public void onSuccess(BaseResult baseResult) {
        mView.hideLoading();
        if (baseResult.isSuccess()) {
            mView.netTaskSucceed();
            mView.setListData(baseResult.<AdMeetingInfo>toArray(AdMeetingInfo.class,"result"));
        } else {
            mView.showError(baseResult.getErrMsg());
            mView.netTaskFailed();
        }

    }

    @Override
    public void getMeetingList(Context context, String url, int page, int rows) {
        mView.showLoadingMsg("");
        Map<String, String> param = new HashMap<>();
        // Parameters are strings, so page 2 with 10 rows is sent as "2" and "10".
        param.put("page", String.valueOf(page));
        param.put("rows", String.valueOf(rows));
        getTask.excute(context, url, param, this);

    }

}
