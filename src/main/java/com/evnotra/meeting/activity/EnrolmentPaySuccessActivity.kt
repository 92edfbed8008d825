/*
 * Shows the confirmation screen after a meeting enrolment payment. setUpUI takes meetingId and a
 * title from the launch bundle, falling back to "0" and a default title, then calls
 * getEnrolmentInfo. That method fetches the meeting summary, fills the welcome and description
 * texts, and shows the hotel button only when the response reports a hotel. Tapping the button
 * opens EnrolmentReserveHotelActivity for the same meeting and closes this screen.
 */
package com.evnotra.meeting.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.meeting.AdPaySuccessShow
import com.evnotra.meeting.R
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException

/**
 * 报名支付成功页
 */
@Route(path = "/meeting/activity/EnrolmentPaySuccessActivity")
class EnrolmentPaySuccessActivity : BaseActivity(), View.OnClickListener {
    private var titleName = ""
    private var meetingId = "0"
    private lateinit var tvReserveHotel: TextView

    public override fun setUpUI(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.meeting_activity_pay_success_enrolment, null)
        setContentView(view)

        meetingId = bundle.getString("meetingId", "0")
        titleName = bundle.getString("title", "支付成功")
        setTitle(titleName)

        val title = findViewById<TextView>(R.id.tv_title)
        title.setText(titleName)
        tvReserveHotel = findViewById<TextView>(R.id.tv_reserve_hotel)
        tvReserveHotel.setOnClickListener(this)
        getEnrolmentInfo()

    }

    //获取报名后的显示信息 查看是否有酒店预定
    private fun getEnrolmentInfo() {
        // Both callbacks dismiss the loading dialog, so it closes whether the request fails or
        // succeeds. When the result is not a success, the dialog still closes but the texts stay
        // as the layout set them.
        showLoading2("")
        val params = HashMap<String, String>()
        params["meetingId"] = meetingId
        HttpUtil.sendGetRequest(this, MeetingApiUrls.HOTEL_PAY_SHOW, params, false, object : HttpStringCallback<String>() {
            public override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            public override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    val vo = result.toObject(AdPaySuccessShow::class.java)
                    //是否有酒店
                    if (vo.hasHotel == 1) {
                        findViewById<TextView>(R.id.tv_reserve_hotel).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_reserve_hotel).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tv_name).text = "欢迎报名参加" + vo.name + "大会。"
                    findViewById<TextView>(R.id.tv_description).text = "请核实您的报名个人基本信息，如需修改，请登录示例机构官网（http://www.org.example/），在“个人中心-我的会议”中进行修改，修改截止日期" + vo.time + "（报名截止时间）！"
                }
            }
        })
    }

    public override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_reserve_hotel //预订酒店
            -> {
                val bundle = Bundle()
                bundle.putString("meetingId", meetingId)
                // The meetingId loaded in setUpUI is passed on. finish removes this page, so
                // pressing back from the hotel screen does not return here.
                TransitionUtil.startActivity(this, EnrolmentReserveHotelActivity::class.java, bundle)
                finish()
            }
        }
    }
}
