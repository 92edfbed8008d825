/*
 * Shows the user's meetings as a paged pull-to-refresh list whose loading is handled by
 * MyMeetingPresenter. The presenter reports back through the contract methods: setListData with
 * each page, netTaskSucceed and netTaskFailed with a task type, and showPayPopu with an order to
 * pay. pageNum is shared by the list listener, the broadcast receiver and these callbacks, and
 * setListData reads it to decide between replacing and appending. setPresenter must run before
 * initListView, because initListView sends the first request through mPresenter. A local
 * "RELOAD_ORDER_STATE" broadcast reloads the first page, and the receiver is registered in setUpUI
 * and unregistered in onDestroy.
 */
package com.evnotra.me.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.evnotra.core.annotation.AbstractNoDataHandler
import com.evnotra.core.annotation.AnnotationScanner
import com.evnotra.core.annotation.NoData
import com.evnotra.core.annotation.NoDataVO
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.model.GetTask
import com.evnotra.core.utils.model.PostTask
import com.evnotra.interact.vo.me.AdPayOrderVO
import com.evnotra.interact.vo.me.MyMeetingInfo
import com.evnotra.me.R
import com.evnotra.me.adapter.MyMeetingAdapter
import com.evnotra.me.contract.MyMeetingContract
import com.evnotra.me.presenter.MyMeetingPresenter
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.pay.PayFragment
import kotlinx.android.synthetic.main.activity_my_meeting.*

@NoData
class MyMeetingActivity : BaseActivity(), MyMeetingContract.View {

    private var adapter: MyMeetingAdapter? = null
    private var infoTask: PostTask? = null
    private var orderInfoTask: GetTask? = null
    private var mPresenter: MyMeetingPresenter? = null
    private var manager: LocalBroadcastManager? = null
    private var rootView: View? = null
    // One-based page passed to the presenter. It is reset to 1 on refresh or broadcast and stepped
    // back when a later page fails.
    private var pageNum = 1;
    // Also the last-page threshold: a page of 15 rows keeps load more on, and 9 rows turn it off.
    private var pageSize = 15;
    // Created with the activity so that onDestroy unregisters the same instance that setUpUI
    // registered.
    private var statusReceiver: StatusReceiver = StatusReceiver()

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.activity_my_meeting, null)
        setContentView(rootView)
        setTitle("我的会议")

        // 获得实例对象
        manager = LocalBroadcastManager.getInstance(this)
        // 定义广播的意图
        manager!!.registerReceiver(statusReceiver, IntentFilter("RELOAD_ORDER_STATE"))

        // Must come before initListView, which calls getMeetingList and dereferences mPresenter.
        setPresenter()
        initListView()

        val noDataVO = NoDataVO()
        noDataVO.tips = R.string.empty_render_tips_26
        noDataVO.drawable = R.drawable.empty_render_08
        AnnotationScanner.injectWithNoDataVO(this, noDataVO)
    }

    override fun onDestroy() {
        manager?.unregisterReceiver(statusReceiver)
        super.onDestroy()
    }

    private fun initListView() {
        xlv_my_meeting!!.setPullRefreshEnable(true)
        xlv_my_meeting!!.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                pageNum = 1;
                getMeetingList()
            }

            override fun onLoadMore() {
                pageNum++
                getMeetingList()
            }
        })
        getMeetingList()
    }

    private fun getMeetingList() {
        mPresenter!!.getMeetingList(this@MyMeetingActivity, MeApiUrls.GET_MY_MEETING, pageNum, pageSize, 1)
    }

    override fun setPresenter() {
        infoTask = PostTask.getInstance()
        orderInfoTask = GetTask.getInstance()
        mPresenter = MyMeetingPresenter(infoTask, orderInfoTask, this)
    }

    override fun setListData(meetingList: ArrayList<MyMeetingInfo>?) {
        // Made visible on every result, so a list hidden after an empty or failed first page comes
        // back on the next good load.
        xlv_my_meeting!!.visibility = View.VISIBLE
        if (pageNum == 1) {
            if (!BaseUtil.isEmpty(meetingList))
                AbstractNoDataHandler.ViewHelper.hide(this)
            else {
                AbstractNoDataHandler.ViewHelper.show(this)
                xlv_my_meeting!!.visibility = View.GONE
            }
        }
        // meetingList is asserted non-null here, so a null list from the presenter throws.
        if (meetingList!!.size < pageSize) {
            xlv_my_meeting!!.setPullLoadEnable(false)
        } else {
            xlv_my_meeting!!.setPullLoadEnable(true)
        }
        // The first result creates the adapter, whatever the page. After that, page 1 replaces its
        // data and later pages add to it.
        if (adapter == null) {
            adapter = MyMeetingAdapter(this@MyMeetingActivity, meetingList)
            xlv_my_meeting.setAdapter(adapter)
        } else {
            if (pageNum == 1) {
                adapter!!.setDataList(meetingList);
            } else {
                adapter!!.addData(meetingList)
            }
        }
    }

    override fun showLoadingMsg(msg: String?) {
        showLoading2(msg)
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(msg: String?) {
        showToast(msg)
    }

    // Only task type 1 touches the list's refresh and load-more indicators; other task types are
    // ignored here.
    override fun netTaskSucceed(taskType: Int) {
        if (taskType == 1) {
            xlvStopDo()
        }
    }

    override fun netTaskFailed(taskType: Int) {
        if (taskType == 1) {
            xlvStopDo()
            // A failure on a later page keeps the loaded rows and steps the page back, so the
            // next load more asks for it again. Only the first page shows the no-data view.
            if (pageNum == 1) {
                AbstractNoDataHandler.ViewHelper.show(this)
                xlv_my_meeting!!.visibility = View.GONE
            } else {
                pageNum--
            }
        }
    }

    private fun xlvStopDo() {
        xlv_my_meeting!!.stopRefresh()
        xlv_my_meeting!!.stopLoadMore()
    }

    override fun showPayPopu(payOrder: AdPayOrderVO?) {
        // payOrder is asserted non-null, so a null order throws before the fragment is built.
        var payFragment = PayFragment.newInstance(payOrder!!.cost * 100, payOrder.id, 2,
                payOrder.meetingId, 2, 0, false);

        payFragment.show(fragmentManager, "PAY_FRAGMENT");
    }

    // Returns null until setPresenter has run.
    fun getmPresenter(): MyMeetingPresenter? {
        return mPresenter
    }

    // Reloads the first page when an order state change is broadcast
    inner class StatusReceiver : BroadcastReceiver() {
        /**
         * pageNum is reset before the request because setListData replaces the rows only when it
         * sees page 1.
         */
        override fun onReceive(context: Context, intent: Intent) {
            pageNum = 1;
            getMeetingList()
        }
    }
}
