/*
 * Shows one meeting's details as a list of typed rows and drives the bottom sign-up bar from the
 * meeting's sign-up status. The presenter loads the meeting and calls setMeetingDeatilData, which
 * fills the bottom bar first and then rebuilds the row list and adapter. Tapping the bottom button
 * either opens EnrolmentActivity or asks the presenter for order info, and showPayPopu opens
 * PayFragment. A local broadcast carrying a pay state then updates signStatus, the button and the
 * sign-up count without reloading the meeting.
 */
package com.evnotra.meeting.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.Html
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.model.GetTask
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.interact.vo.me.AdPayOrderVO
import com.evnotra.interact.vo.meeting.AdMeetingRespDTO
import com.evnotra.interact.vo.meeting.ItemType
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.HomeMeetingDetailAdapter
import com.evnotra.meeting.contract.HomeMeetingDetailContract
import com.evnotra.meeting.presenter.HomeMeetingDetailPresenter
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import com.evnotra.pay.PayFragment
import kotlinx.android.synthetic.main.activity_home_meeting_detail.*

import java.util.ArrayList

/**
 * ARouter route path that other modules use to open this screen; callers must pass the meeting id
 * in the "meetingId" extra.
 */
@Route(path = "/meeting/activity/HomeMeetingDetailActicity")
class HomeMeetingDetailActicity : BaseActivity(), HomeMeetingDetailContract.View {

    private var mPresenter: HomeMeetingDetailPresenter? = null //接口实例化
    private val dataList = ArrayList<AdMeetingRespDTO>() //会议详情数据
    private var rootView: View? = null //根布局
    private var meetingDetailAdapter: HomeMeetingDetailAdapter? = null
    private var infoTask: GetTask? = null
    private var meetingId: String? = null
    private var phone: String? = null
    private var phoneAreaCode: String? = null
    /**
     * Sign-up status from the server; setApplyBtnStatus handles 0, 1, 2, 3, 5 and 6, and
     * meetingApply acts only on 0, 5 and 6.
     */
    private var signStatus: Int? = null
    /**
     * Set only by setApplyBtnStatus; meetingApply ignores taps while it is false.
     */
    private var isCanApply: Boolean = false
    /**
     * Each row is rebuilt on every load and carries one section of the response under its own
     * itemType.
     */
    private var payRow: AdMeetingRespDTO? = null
    private var introduceRow: AdMeetingRespDTO? = null
    private var agendaRow: AdMeetingRespDTO? = null
    private var lecturerRow: AdMeetingRespDTO? = null
    private var fileRow: AdMeetingRespDTO? = null
    private var contactsRow: AdMeetingRespDTO? = null
    private var hasPayRule: Int? = null                //报名方式：0：不能报名1：可以报名
    private var signUpNum: Int? = null                  //会议-已报名人数
    private var signUpQuota: Int? = null                //会议-报名总人数
    private var manager: LocalBroadcastManager? = null          //广播管理器
    /**
     * Created with the activity; registered in setUpUI and unregistered in onDestroy.
     */
    private var statusReceiver: StatusReceiver = StatusReceiver()  //广播接收器


    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.activity_home_meeting_detail, null)
        setContentView(rootView)
        // A missing extra leaves meetingId null, and it is passed through to the requests
        // unchanged.
        meetingId = intent.getStringExtra("meetingId")
        title = "会议详情"
        //注册广播，接收支付状态返回
        manager = LocalBroadcastManager.getInstance(this@HomeMeetingDetailActicity)
        val counterActionFilter = IntentFilter("RELOAD_ORDER_STATE")
        // Registration has to happen before any payment starts; otherwise the RELOAD_ORDER_STATE
        // result would be missed.
        manager!!.registerReceiver(statusReceiver, counterActionFilter)
        // setPresenter must come before initDetailInfo, because getMeetingDetailInfo dereferences
        // mPresenter with !!.
        setPresenter()
        initDetailInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        manager?.unregisterReceiver(statusReceiver)
    }

    /**
     * 初始化会议详情view
     */
    private fun initDetailInfo() {
        // Pull-to-refresh and load-more are turned off, so the detail is loaded once per screen.
        xlv_home_meeting_detail.setPullRefreshEnable(false)
        xlv_home_meeting_detail.setPullLoadEnable(false)
        getMeetingDetailInfo()
    }

    /**
     * 网络请求获取会议详情
     */
    private fun getMeetingDetailInfo() {
        mPresenter!!.getMeetingDetail(this@HomeMeetingDetailActicity, MeetingApiUrls.GET_MEETING_INFO, meetingId, 1)
    }

    override fun setPresenter() {
        infoTask = GetTask.getInstance()
        mPresenter = HomeMeetingDetailPresenter(infoTask, this)
    }

    @SuppressLint("SetTextI18n")
    override fun setMeetingDeatilData(meetingInfo: AdMeetingRespDTO?) {
        // A null meetingInfo throws here, before any list or view is touched.
        phone = meetingInfo!!.phone
        phoneAreaCode = meetingInfo!!.phoneAreaCode
        // Clearing first stops a second load from appending duplicate rows.
        dataList.clear()
        // The bottom bar is filled from the raw response before its itemType is overwritten.
        initBootomView(meetingInfo)
        // The response object itself becomes the header row; the sections after it are copied into
        // new row objects.
        meetingInfo.itemType = ItemType.MEETING_DETAIL
        dataList.add(meetingInfo)
        // Rows are added in a fixed order: header, pay, introduction, agenda, lecturer, file,
        // contacts. Each section is skipped when its data is empty.
        if (!meetingInfo.adMeetingOnlinePayRuleMap.isEmpty()) {
            payRow = AdMeetingRespDTO()
            payRow!!.itemType = ItemType.MEETING_PAY
            payRow!!.adMeetingOnlinePayRuleMap = meetingInfo!!.adMeetingOnlinePayRuleMap
            payRow!!.adMeetingOnlinePayRuleList = meetingInfo!!.adMeetingOnlinePayRuleList
            dataList.add(payRow!!)
        }
        // Only null is checked here, so an empty remark still produces an introduction row.
        if (meetingInfo.adMeetingRemark != null) {
            introduceRow = AdMeetingRespDTO()
            introduceRow!!.itemType = ItemType.MEETING_INTRODUCE
            introduceRow!!.adMeetingRemark = meetingInfo.adMeetingRemark
            dataList.add(introduceRow!!)
        }
        if (!BaseUtil.isEmpty(meetingInfo.adMeetingNewHallList)) {
            agendaRow = AdMeetingRespDTO()
            agendaRow!!.itemType = ItemType.MEETING_ITEM
            agendaRow!!.adMeetingNewHallList = meetingInfo.adMeetingNewHallList
            dataList.add(agendaRow!!)
        }
        if (!BaseUtil.isEmpty(meetingInfo.adMeetingLecturerList)) {
            lecturerRow = AdMeetingRespDTO()
            lecturerRow!!.itemType = ItemType.MEETING_LECTURER
            lecturerRow!!.adMeetingLecturerList = meetingInfo.adMeetingLecturerList
            dataList.add(lecturerRow!!)
        }
        if (!BaseUtil.isEmpty(meetingInfo.adMeetingFileList)) {
            fileRow = AdMeetingRespDTO()
            fileRow!!.itemType = ItemType.MEETING_FILE
            fileRow!!.adMeetingFileList = meetingInfo.adMeetingFileList
            dataList.add(fileRow!!)
        }
        if (!BaseUtil.isEmpty(meetingInfo.adMeetingContactInfoList)) {
            contactsRow = AdMeetingRespDTO()
            contactsRow!!.itemType = ItemType.MEETING_CONTACTS
            contactsRow!!.adMeetingContactInfoList = meetingInfo.adMeetingContactInfoList
            dataList.add(contactsRow!!)
        }

        // A new adapter is built and set on every load instead of notifying the old one.
        meetingDetailAdapter = HomeMeetingDetailAdapter(this@HomeMeetingDetailActicity, dataList)
        xlv_home_meeting_detail.adapter = meetingDetailAdapter
    }

    /**
     * 会议支付弹框
     */
    override fun showPayPopu(payOrder: AdPayOrderVO?) {
        // The cost is scaled by 100 before it is handed to PayFragment; for example, a cost of 12
        // gives 1200.
        var per = payOrder!!.cost * 100
        val payFragment = PayFragment.newInstance(per, payOrder!!.id, 2, payOrder!!.meetingId, 2, 0, false)
        payFragment.show(fragmentManager, "PAY_FRAGMENT")
    }

    /**
     * 初始化底部布局
     */
    private fun initBootomView(meetingInfo: AdMeetingRespDTO?) {
        if (meetingInfo != null) {
            signStatus = meetingInfo!!.signStatus
            hasPayRule = meetingInfo!!.hasPayRule
            signUpNum = meetingInfo!!.signUpNum
            signUpQuota = meetingInfo!!.signUpQuota

            // The deadline is formatted with DateUtil.CHINESE_PATTEN and followed by a suffix.
            tv_meeting_endtime.text = DateUtil.formatDate(DateUtil.CHINESE_PATTEN, meetingInfo!!.signUpDeadline) + "截止"
            // Renders the sign-up count in red and the quota in gray; with 12 and 50 it reads
            // "已报名：12/50". A null count or quota is concatenated as the text "null".
            tv_meeting_applynum.text = Html.fromHtml("<font color=#333333>已报名：</font><font color=#F0493D>" + meetingInfo!!.signUpNum + "</font><font color=#333333>/" + meetingInfo.signUpQuota + "</font>")
            // signStatus is copied from the response just above and must be non-null for the !! to
            // pass.
            setApplyBtnStatus(signStatus!!)
            // The bottom bar becomes visible only once detail data has arrived.
            ll_detail_bottom.visibility = View.VISIBLE
        }
    }

    /**
     * Statuses 5 and 6 look the same and both allow a tap. Any status without a branch, such as 4,
     * leaves the button text, colour and isCanApply unchanged.
     */
    private fun setApplyBtnStatus(signStatus: Int) {
        when (signStatus) {
            0 -> {
                isCanApply = true
                btn_meeting_apply.text = "报名"
                btn_meeting_apply.setBackgroundResource(R.color.zwini_main_color)
            }
            1 -> {
                isCanApply = false
                btn_meeting_apply.text = "已报名"
                btn_meeting_apply.setBackgroundResource(R.color.graya5)
            }
            2 -> {
                isCanApply = false
                btn_meeting_apply.text = "报名已满"
                btn_meeting_apply.setBackgroundResource(R.color.graya5)
            }
            3 -> {
                isCanApply = false
                btn_meeting_apply.text = "报名已结束"
                btn_meeting_apply.setBackgroundResource(R.color.graya5)
            }
            5 -> {
                isCanApply = true
                btn_meeting_apply.text = "完成报名"
                btn_meeting_apply.setBackgroundResource(R.color.pay_yellow_color)
            }
            6 -> {
                isCanApply = true
                btn_meeting_apply.text = "完成报名"
                btn_meeting_apply.setBackgroundResource(R.color.pay_yellow_color)
            }
        }
    }

    /**
     * 底部报名按钮
     */
    fun meetingApply(view: View?) {
        // The login check comes first; a user who is not logged in is sent to the password login
        // route no matter what the status is.
        if (ZwiniCacheUtil.getLoginState()) {
            if (isCanApply) {
                // Status 0 or 6 leads to enrolment, which also needs hasPayRule to be 1.
                if (signStatus != null && signStatus == 0 || (signStatus != null && signStatus == 6)) {
                    if (hasPayRule != null && hasPayRule == 1) {
                        var bundle = Bundle()
                        bundle.putString("meetingId", meetingId)
                        bundle.putString("phone", phone)
                        bundle.putString("phoneAreaCode", phoneAreaCode)
                        TransitionUtil.startActivity(this@HomeMeetingDetailActicity, EnrolmentActivity::class.java, bundle)
                    } else {
                        showToast("当前没有可选票种，无法报名")
                    }
                } else if (signStatus != null && signStatus == 5) {
                    // Status 5 asks the presenter for this meeting's order info instead of opening
                    // enrolment.
                    mPresenter!!.getOrderInfo(this@HomeMeetingDetailActicity, MeetingApiUrls.GET_MEETING_ORDER_INFO, meetingId, 2)
                }
            }
        } else {
            showToast("请先登录！")
            ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(this)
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

    /**
     * Success and failure both stop the list's refresh and load-more indicators.
     */
    override fun netTaskSucceed() {
        xlvStopDo()
    }

    override fun netTaskFailed() {
        xlvStopDo()
    }

    private fun xlvStopDo() {
        xlv_home_meeting_detail.stopRefresh()
        xlv_home_meeting_detail.stopLoadMore()
    }

    inner class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the payState extra is missing, it defaults to 404 and is treated as signed up but
            // unpaid, which sets status 5.
            val payState = intent.getIntExtra("payState", 404)
            when {
                payState == 404 -> { //已报名，未支付
                    signStatus = 5
                    setApplyBtnStatus(5)
                }
                payState == 200 -> { //报名支付成功
                    signStatus = 1
                    setApplyBtnStatus(1)
                }
                // A cancelled payment (300) sets status 1, the same as a successful one (200).
                payState == 300 -> { //报名支付已取消
                    signStatus = 1
                    setApplyBtnStatus(1)
                }
            }
            // For any payState, including unmatched ones, the count shows the loaded signUpNum
            // plus one, for example 12 becomes "13/50". The field itself is not incremented, so
            // repeated broadcasts keep showing 13. It needs detail data already loaded, or
            // signUpNum!! throws.
            tv_meeting_applynum.text = Html.fromHtml("<font color=#333333>已报名：</font><font color=#F0493D>" + (signUpNum!!+1) + "</font><font color=#333333>/" + signUpQuota + "</font>")
        }
    }

}
