/*
 * Defines the contract for one meeting's detail screen: the presenter loads either the meeting
 * detail or its pay order for a meeting id, and the view receives the result through
 * setMeetingDeatilData or showPayPopu, plus the shared loading and error callbacks.
 */
package com.evnotra.meeting.contract;

import android.content.Context;

import com.evnotra.interact.vo.me.AdPayOrderVO;
import com.evnotra.interact.vo.meeting.AdMeetingRespDTO;
import com.evnotra.nurse.ui.view.BaseView;

public interface HomeMeetingDetailContract {

    interface View extends BaseView {
        void setMeetingDeatilData(AdMeetingRespDTO respDTO);

        void showLoadingMsg(String msg);

        void netTaskFailed();

        void showError(String errorMsg);

        void netTaskSucceed();

        void hideLoading();

        void showPayPopu(AdPayOrderVO adPayOrder);
    }

    interface Presenter {
        void getMeetingDetail(Context context, String url, String meetingId, int taskType);
        void getOrderInfo(Context context, String url, String meetingId, int taskType);

    }

}
