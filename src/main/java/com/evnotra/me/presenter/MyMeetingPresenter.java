/*
 * Drives the meeting history screen. Each request method stores the caller's task type, shows
 * loading, builds form parameters and hands itself to a post or get task as the callback. The task
 * later calls onSuccess or onFailed, which report back to the view using whichever task type the
 * latest request stored. A successful result is parsed as a meeting list for type 1 or as a
 * payment order for type 2.
 */
package com.evnotra.me.presenter;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.evnotra.core.utils.model.GetTask;
import com.evnotra.core.utils.model.LoadTasksCallBack;
import com.evnotra.core.utils.model.PostTask;
import com.evnotra.interact.vo.me.AdPayOrderVO;
import com.evnotra.interact.vo.me.MyMeetingInfo;
import com.evnotra.me.contract.MyMeetingContract;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class MyMeetingPresenter implements MyMeetingContract.Presenter, LoadTasksCallBack<MyMeetingInfo> {

    private PostTask postTask;
    private GetTask getTask;
    private MyMeetingContract.View mView;
    /**
     * Shared by both request methods and both callbacks, and set before each request is sent.
     */
    private int taskType;

    public MyMeetingPresenter(PostTask postTask, GetTask getTask, MyMeetingContract.View mView) {
        this.postTask = postTask;
        this.getTask = getTask;
        this.mView = mView;
    }

    @Override
    public void onFailed(HttpException error, String msg) {
        LogUtils.e("================msg" + msg);
        mView.netTaskFailed(taskType);
        mView.hideLoading();
        mView.showError(msg);
    }

    @Override
    public void onSuccess(BaseResult result) {

        mView.hideLoading();
        // A successful result with a task type other than 1 or 2 only triggers netTaskSucceed.
        if (result.isSuccess()) {
            mView.netTaskSucceed(taskType);
            if(taskType==1) {
                // The list is read from the result field named "result".
                mView.setListData(result.toArray(MyMeetingInfo.class, "result"));
            }else if(taskType==2){
                mView.showPayPopu(result.toObject(AdPayOrderVO.class));
            }
        } else {
            mView.showError(result.getErrMsg());
            mView.netTaskFailed(taskType);
        }
    }

    /**
     * 获取历史会议列表
     *
     * @param context
     * @param taskName
     * @param mPage
     * @param mRows
     * @param taskType
     */
    @Override
    public void getMeetingList(Context context, String taskName, int mPage, int mRows, int taskType) {
        this.taskType = taskType;
        mView.showLoadingMsg("");
        Map<String,String> params = new HashMap<>();
        // Page and row count are sent as strings; for example, page 1 with 10 rows sends page=1
        // and rows=10.
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(mRows));
        postTask.excute(context, taskName, params, this);
    }

    /**
     * 获取会议订单信息
     *
     * @param context
     * @param taskName
     * @param meetingId
     * @param taskType
     */
    @Override
    public void getOrderInfo(Context context, String taskName, String meetingId, int taskType) {
        this.taskType = taskType;
        mView.showLoadingMsg("");
        Map<String, String> params = new HashMap<>();
        params.put("meetingId", meetingId);
        getTask.excute(context, taskName, params, this);
    }


}
