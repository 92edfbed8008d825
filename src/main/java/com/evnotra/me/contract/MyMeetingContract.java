package com.evnotra.me.contract;

import android.content.Context;

import com.evnotra.interact.vo.me.AdPayOrderVO;
import com.evnotra.interact.vo.me.MyMeetingInfo;
import com.evnotra.nurse.ui.view.BaseView;

import java.util.ArrayList;

/**
 * Contract between the "my meetings" screen and its presenter. A taskType value goes with each
 * request so the view can tell which call a callback belongs to.
 */
public interface MyMeetingContract {

    interface Presenter {
        /**
         * 获取历史会议列表
         * @param context
         * @param taskName
         * @param mPage
         * @param mRows
         * @param taskType
         */
        void getMeetingList(Context context, String taskName, int mPage, int mRows, int taskType);

        /**
         * 获取会议订单信息
         * @param context
         * @param taskName
         * @param meetingId
         * @param taskType
         */
        void getOrderInfo(Context context, String taskName, String meetingId, int taskType);
    }

    interface View extends BaseView {

        /**
         * 显示error信息
         * @param string
         */
        public void showError(String string);

        /**
         * 显示loading信息
         * @param msg
         */
        public void showLoadingMsg(String msg);

        public void hideLoading();

        /**
         * 网络请求成功
         * @param taskType
         */
        public void netTaskSucceed(int taskType);

        /**
         * 网络请求失败
         * @param taskType
         */
        public void netTaskFailed(final int taskType);

        /**
         * 加载历史会议列表数据
         * @param list
         */
        void setListData(ArrayList<MyMeetingInfo> list);
        /**
         * Receives the order object parsed from a taskType 2 response, used to show the pay popup.
         */
        void showPayPopu(AdPayOrderVO payVO);


    }
}
