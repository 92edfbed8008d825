/*
 * Defines the contract between a paged meeting-list view and its presenter: the presenter fetches
 * one page of rows from a URL and reports back through the view's loading, success, failure, error
 * and list-data callbacks.
 */
package com.evnotra.meeting.contract;

import android.content.Context;

import com.evnotra.interact.vo.meeting.AdMeetingInfo;
import com.evnotra.nurse.ui.view.BaseView;

import java.util.ArrayList;

public interface HomeMeetingContract {

    interface View extends BaseView{
        void setListData(ArrayList<AdMeetingInfo> list);

        void showLoadingMsg(String msg);

        void netTaskFailed();

        void showError(String errorMsg);

        void netTaskSucceed();

        void hideLoading();
    }

    interface Presenter{
        void getMeetingList(Context context, String url, int page, int rows);
    }

}
