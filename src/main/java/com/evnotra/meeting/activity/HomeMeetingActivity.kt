/*
 * Shows a paged, pull-to-refresh list of meetings. HomeMeetingPresenter does the network work, and
 * its results come back through the HomeMeetingContract.View callbacks. pageNum is the shared
 * state: refresh resets it to 1 and load more advances it. setListData and netTaskFailed read it
 * to decide whether to replace or append rows, and what to show when the first page is empty or
 * fails.
 */
package com.evnotra.meeting.activity

import android.os.Bundle
import android.view.View

import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.model.GetTask
import com.evnotra.interact.vo.meeting.AdMeetingInfo
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.HomeMeetingAdapter
import com.evnotra.meeting.contract.HomeMeetingContract
import com.evnotra.meeting.presenter.HomeMeetingPresenter
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil

import kotlinx.android.synthetic.main.activity_home_meeting.*

import java.util.ArrayList

class HomeMeetingActivity : BaseActivity(), HomeMeetingContract.View {

    private var rootView: View? = null

    /**
     * Page currently requested, where 1 means the list is rebuilt from scratch.
     */
    private var pageNum = 1
    private var pageSize = 15

    private var infoTask: GetTask? = null
    private var mPresenter: HomeMeetingPresenter? = null

    private var adapter: HomeMeetingAdapter? = null

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.activity_home_meeting, null)
        setContentView(rootView)
        setTitleVisibility(View.GONE)

        // The presenter must exist before initListView, which requests the first page right away.
        setPresenter()

        initListView()
    }

    private fun initListView(){
        xlv_home_meeting.setPullRefreshEnable(true)
        xlv_home_meeting.setXListViewListener(object : XListView.IXListViewListener{

            override fun onRefresh() {
                pageNum = 1
                getMeetingList()
            }

            override fun onLoadMore() {
                ++pageNum
                getMeetingList()
            }
        })
        getMeetingList()
    }

    private fun getMeetingList(){
        mPresenter!!.getMeetingList(this,MeetingApiUrls.GET_MEETING_LIST, pageNum, pageSize)
    }

    override fun setPresenter() {
        infoTask= GetTask.getInstance()
        mPresenter= HomeMeetingPresenter(infoTask, this)
    }

    override fun setListData(meetingList: ArrayList<AdMeetingInfo>?) {
        xlv_home_meeting.visibility = View.VISIBLE
        if (pageNum==1) {
            if(!BaseUtil.isEmpty(meetingList)){
                ll_empty_layout.visibility=View.GONE
            }else{
                ll_empty_layout.visibility=View.VISIBLE
                xlv_home_meeting.visibility=View.GONE
            }
        }
        // A page shorter than pageSize is taken as the last one. With 15 per page, 15 rows keep
        // load more on, while 9 rows turn it off.
        if (meetingList!!.size < pageSize)
            xlv_home_meeting.setPullLoadEnable(false)
        else
            xlv_home_meeting.setPullLoadEnable(true)

        // The first reply creates the adapter. Later replies replace the rows for page 1 and
        // append them for any other page.
        if (adapter==null){
            adapter= HomeMeetingAdapter(this,meetingList)
            xlv_home_meeting.adapter=adapter
        }else if (pageNum==1)
            adapter!!.setDataList(meetingList)
        else
            adapter!!.addData(meetingList)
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

    override fun netTaskSucceed() {
        xlvStopDo()
    }

    /**
     * A failed first page shows the empty layout. A failed later page keeps the rows already
     * shown, and the next load more asks for it again.
     */
    override fun netTaskFailed() {
        xlvStopDo()
        if (pageNum==1) {
            ll_empty_layout.visibility=View.VISIBLE
            xlv_home_meeting.visibility=View.GONE
        } else --pageNum
    }

    /**
     * Both the refresh and the load-more indicators are stopped, whichever one started the
     * request.
     */
    private fun xlvStopDo(){
        xlv_home_meeting.stopRefresh()
        xlv_home_meeting.stopLoadMore()
    }

}
