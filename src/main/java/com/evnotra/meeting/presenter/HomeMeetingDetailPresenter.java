/*
 * Drives the meeting detail view: each request shows a loading message, hands only the meeting id
 * to getTask.excute, and gets the reply back in onSuccess or onFailed. Both request methods write
 * one shared taskType field, which onSuccess reads to parse the body as an AdMeetingRespDTO for
 * the detail view (1) or an AdPayOrderVO for the pay popup (2); any other value only signals
 * success. Because the field is overwritten on each call, two overlapping requests route both
 * replies by the later type.
 */
package com.evnotra.meeting.presenter;

import android.content.Context;

import com.evnotra.core.utils.model.GetTask;
import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.interact.vo.me.AdPayOrderVO;
import com.evnotra.interact.vo.meeting.AdMeetingRespDTO;
import com.evnotra.meeting.contract.HomeMeetingDetailContract;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class HomeMeetingDetailPresenter implements HomeMeetingDetailContract.Presenter, LoadTasksCallBack<AdMeetingRespDTO> {

    private HomeMeetingDetailContract.View mView;
    private GetTask getTask;
    private int taskType;

    public HomeMeetingDetailPresenter(GetTask getTask, HomeMeetingDetailContract.View view) {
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
        // A reply with isSuccess false still ends the request: loading is already hidden, then the
        // server's message is shown and failure reported.
        if (baseResult.isSuccess()) {
            mView.netTaskSucceed();
            // 1: meeting detail, 2: pay order info
            if (taskType == 1){
                mView.setMeetingDeatilData(baseResult.toObject(AdMeetingRespDTO.class));
            }else if (taskType == 2){
                mView.showPayPopu(baseResult.toObject(AdPayOrderVO.class));
            }

        } else {
            mView.showError(baseResult.getErrMsg());
            mView.netTaskFailed();
        }
    }

    @Override
    public void getMeetingDetail(Context context, String url, String meetingId, int taskType) {
        // Must be stored before excute so the reply is parsed as the matching type.
        this.taskType = taskType;
        mView.showLoadingMsg("");
        Map<String, String> param = new HashMap<>();
        param.put("meetingId", meetingId);
        getTask.excute(context, url, param, this);
    }

    @Override
    public void getOrderInfo(Context context, String url, String meetingId, int taskType) {
        this.taskType = taskType;
        mView.showLoadingMsg("");
        Map<String, String> param = new HashMap<>();
        param.put("meetingId", meetingId);
        getTask.excute(context, url, param, this);
    }

}
