/*
 * Runs a two-step meeting sign-up screen. Step one collects the registrant's details and
 * companions and saves them. Step two shows price rules and submits the payment choice and the
 * invoice. setUpUI reads the meeting id and consult phone from the bundle, binds the views,
 * registers a local broadcast receiver and calls initData. initData prefills the form from the
 * cached user and then from the server's saved enrolment. The Next button validates the form and
 * calls nextSubmit with type "1"; on success getPayCostList splits the rules by payType, selects
 * the rule matching the attendee count and shows the total, and the confirm button then calls
 * paySubmit with type "2", which either opens PayFragment or broadcasts and opens the success
 * page.
 */
package com.evnotra.meeting.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.login.AdUser
import com.evnotra.interact.vo.login.ListConstantUtil
import com.evnotra.interact.vo.login.ProductAttributeDTO
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.interact.vo.meeting.AdMeetingFollower
import com.evnotra.interact.vo.meeting.AdMeetingHotelSuccessVO
import com.evnotra.interact.vo.meeting.AdMeetingInvoice
import com.evnotra.interact.vo.meeting.AdMeetingOnlinePayRule
import com.evnotra.interact.vo.meeting.AdMeetingSignUp
import com.evnotra.interact.vo.meeting.SaveEnrollReqDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingPartnerAdapter
import com.evnotra.meeting.adapter.MeetingPayCostAdapter
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.ui.view.MyGridView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.pay.PayFragment
import com.lidroid.xutils.exception.HttpException

//报名参会
@Route(path = "/meeting/activity/EnrolmentActivity")
class EnrolmentActivity : BaseActivity(), View.OnClickListener {

    private var tvConsultativeMobile: TextView? = null
    private var tvMan: TextView? = null
    private var tvGirl: TextView? = null
    private var rlAddPartner: RelativeLayout? = null
    private var tvLvAddPartner: TextView? = null
    private var tvNext: TextView? = null
    private var tvUp: TextView? = null
    private var tvConfirmPay: TextView? = null  //确认支付
    private var tvScenePay: TextView? = null  // 现场支付
    private var tvTime: TextView? = null
    private var tvRequiredInvoice: TextView? = null        //是否需要发票
    private var rlInvoiceInfo: RelativeLayout? = null        //发票信息
    private var rlProvince: RelativeLayout? = null        //省
    private var meetingPartnerAdapter: MeetingPartnerAdapter? = null        //参会人员adapter
    private var meetingPayCostAdapter: MeetingPayCostAdapter? = null        //支付费用adapter
    /**
     * Starts false. getPayCostList sets it true only when no time-period rules come back, and the
     * scene and time buttons switch it. tv_confirm_pay turns it into paySubmit(0) for on-site
     * payment or paySubmit(1) for online payment.
     */
    private var isScenePay: Boolean? = false        //是否现场支付 true 是 false否
    /**
     * Starts true, so the invoice check in tv_confirm_pay applies until the user taps
     * tv_required_invoice. paySubmit sends it as invoice 1 or 0.
     */
    private var isRequiredInvoice: Boolean? = true        //是否需要发票 true 是 false否
    /**
     * Holds the id returned by the enrol-info request; nextSubmit sends it back as
     * AdMeetingSignUp.id. It stays empty if that request fails.
     */
    private var strId: String = ""
    /**
     * Is 1 for the male option and 0 for the female option when clicked; initData sets it from the
     * server's value.
     */
    private var sexKey: Int = 1                                      //性别
    private var selectPopupWindow: PopupWindow? = null                   //选中popwindow
    /**
     * getPayCostList replaces this list with the server's rules and then refills it with one
     * subset. The scene and time handlers later clear and refill this same object in place before
     * notifying the pay adapter.
     */
    private var payList: ArrayList<AdMeetingOnlinePayRule>? = ArrayList()
    /**
     * Holds the rules with payType 1 (on-site). It is rebuilt on each successful getPayCostList.
     */
    private val scenePayList = arrayListOf<AdMeetingOnlinePayRule>()  //现场支付数组
    /**
     * Holds the rules with payType 2 (time period). The tv_time label is taken from its first
     * entry.
     */
    private val linePayList = arrayListOf<AdMeetingOnlinePayRule>()  //时间段支付数组
    /**
     * Holds the companions only. Every attendee count in this class is this size plus one for the
     * registrant.
     */
    private val adMeetingFollowerList = arrayListOf<AdMeetingFollower>()  //参会人员
    /**
     * One instance is shared by both submits. nextSubmit fills the contact fields, and paySubmit
     * adds cost, invoice flag, rule and payType to it.
     */
    private val AdMeetingSignUp: AdMeetingSignUp = AdMeetingSignUp() //提交报名
    /**
     * Filled from the form after step one and from the selected rule's keyName and keyId. It is
     * replaced wholesale by the object InvoiceInfoActivity returns.
     */
    private var AdMeetingInvoice: AdMeetingInvoice? = AdMeetingInvoice()
    /**
     * Sent as JSON by both submits. Its type field distinguishes step one ("1") from step two
     * ("2").
     */
    val saveEnrollReqDTO: SaveEnrollReqDTO? = SaveEnrollReqDTO() //提交订单
    /**
     * Defaults to "0" when the bundle has no meetingId.
     */
    private var meetingId = "0"
    private var phone = ""
    private var phoneAreaCode = ""
    private var manager: LocalBroadcastManager? = null
    /**
     * Is registered in setUpUI and unregistered in onDestroy.
     */
    private var statusReceiver: StatusReceiver = StatusReceiver()

    override fun setUpUI(savedInstanceState: Bundle?) {
        setContentView(layoutInflater.inflate(R.layout.meeting_activity_enrolment, null))
        meetingId = bundle.getString("meetingId", "0")
        phoneAreaCode = bundle.getString("phoneAreaCode", "")
        phone = bundle.getString("phone", "")
        title = "报名参会"
        // initViews must run before initData, because initData's success callback dereferences
        // tvMan and tvGirl with !!.
        initViews()
        // Joins area code and phone with a hyphen and shows the number in the accent colour;
        // tapping it dials the same string.
        findViewById<TextView>(R.id.tv_consultative_mobile).text = Html.fromHtml(
            "<font>报名咨询电话：</font><font color=#5874F3>" + phoneAreaCode + "-" + phone + "</font>")

        // Registers for RELOAD_ORDER_STATE so that a payment result broadcast can close this
        // screen.
        manager = LocalBroadcastManager.getInstance(this)
        //实例化广播监听
        manager!!.registerReceiver(statusReceiver, IntentFilter("RELOAD_ORDER_STATE"))
        // The partner adapter wraps the same adMeetingFollowerList instance that initData and
        // onActivityResult clear and refill. Calling notifyDataSetChanged is therefore enough to
        // refresh it.
        meetingPartnerAdapter = MeetingPartnerAdapter(this, adMeetingFollowerList)
        findViewById<ListView>(R.id.lv_partner).adapter = meetingPartnerAdapter
        // With no companions yet, this sizes the list to zero height.
        setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.lv_partner), meetingPartnerAdapter)
        initData()
    }

    /**
     * Shows the add-partner row when there are no companions and the partner list otherwise. It
     * then resizes the non-scrolling ListView to fit its rows.
     */
    fun renewUI(){
        if (adMeetingFollowerList.size > 0) {
            findViewById<RelativeLayout>(R.id.rl_add_partner).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_partner_list).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_add_partner).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_partner_list).visibility = View.GONE
        }
        setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.lv_partner), meetingPartnerAdapter)
    }

    private fun initData() {
        // Fills the form from the cached user first, with the position name looked up from
        // identity and the mobile from username. The form is therefore filled even if the request
        // below fails, and a successful response overwrites these fields.
        var user: AdUser = ZwiniCacheUtil.getUserInfo()
        findViewById<EditText>(R.id.et_name).setText(user.name)
        findViewById<EditText>(R.id.et_post).setText(ListConstantUtil.getPositionName(user.identity))
        findViewById<EditText>(R.id.et_mobile).setText(user.username)

        showLoading2("")
        val params = HashMap<String, String>()
        params["meetingId"] = meetingId
        // Asks for any enrolment already saved for this meeting. On a non-success result nothing
        // is shown and the cached values stay.
        HttpUtil.sendPostRequest(this, MeetingApiUrls.GET_MEETING_ENROLL_INFO, params, false, object : HttpStringCallback<String>() {

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    var vo: SaveEnrollReqDTO = result.toObject(SaveEnrollReqDTO::class.java)
                    // Keeps the saved enrolment id so that nextSubmit updates it.
                    strId = vo.id
                    findViewById<EditText>(R.id.et_name).setText(vo.name)
                    sexKey = vo.sex
                    // The highlight follows the server's sex value: 1 highlights the male
                    // option, and any other value highlights the female one.
                    if (vo.sex == 1) {
                        tvMan!!.setTextColor(resources.getColor(R.color.white))
                        tvGirl!!.setTextColor(resources.getColor(R.color.gray5))
                        tvMan!!.setBackgroundResource(R.drawable.meeting_man_img2)
                        tvGirl!!.setBackgroundResource(R.drawable.meeting_girl_img2)

                    } else {
                        tvMan!!.setTextColor(resources.getColor(R.color.gray5))
                        tvGirl!!.setTextColor(resources.getColor(R.color.white))
                        tvMan!!.setBackgroundResource(R.drawable.meeting_man_img)
                        tvGirl!!.setBackgroundResource(R.drawable.meeting_girl_img)
                    }
                    findViewById<TextView>(R.id.tv_province).text = vo.province
                    findViewById<EditText>(R.id.et_company_name).setText(vo.workUnit)
                    findViewById<EditText>(R.id.et_post).setText(vo.post)
                    findViewById<EditText>(R.id.et_mobile).setText(vo.mobile)
                    findViewById<EditText>(R.id.et_mailbox).setText(vo.email)
                    // Replaces the companions only when the server returns a non-empty list.
                    // Otherwise the local list and its layout are left as they are.
                    if (!BaseUtil.isEmpty(vo.adMeetingFollowerList)) {
                        adMeetingFollowerList.clear()
                        adMeetingFollowerList.addAll(vo.adMeetingFollowerList)
                        meetingPartnerAdapter!!.notifyDataSetChanged()
                        renewUI()
                    }
                    findViewById<EditText>(R.id.et_remark).setText(vo.remark)
                }
            }
        })
    }

    /**
     * Caches the views that later code dereferences with !! and routes all their clicks to
     * onClick. It must run after setContentView.
     */
    private fun initViews() {
        tvConsultativeMobile = findViewById<TextView>(R.id.tv_consultative_mobile)
        tvMan = findViewById<TextView>(R.id.tv_man)
        tvGirl = findViewById<TextView>(R.id.tv_girl)
        rlAddPartner = findViewById<RelativeLayout>(R.id.rl_add_partner)
        tvLvAddPartner = findViewById<TextView>(R.id.tv_lv_add_partner)
        tvNext = findViewById<TextView>(R.id.tv_next)
        tvUp = findViewById<TextView>(R.id.tv_up)
        tvConfirmPay = findViewById<TextView>(R.id.tv_confirm_pay)
        tvScenePay = findViewById<TextView>(R.id.tv_scene_pay)
        tvTime = findViewById<TextView>(R.id.tv_time)
        tvRequiredInvoice = findViewById<TextView>(R.id.tv_required_invoice)
        rlInvoiceInfo = findViewById<RelativeLayout>(R.id.rl_invoice_info)
        rlProvince = findViewById<RelativeLayout>(R.id.rl_province)

        tvConsultativeMobile!!.setOnClickListener(this)
        tvMan!!.setOnClickListener(this)
        tvGirl!!.setOnClickListener(this)
        rlAddPartner!!.setOnClickListener(this)
        tvLvAddPartner!!.setOnClickListener(this)
        tvNext!!.setOnClickListener(this)
        tvUp!!.setOnClickListener(this)
        rlInvoiceInfo!!.setOnClickListener(this)
        rlProvince!!.setOnClickListener(this)
        tvConfirmPay!!.setOnClickListener(this)
        tvTime!!.setOnClickListener(this)
        tvScenePay!!.setOnClickListener(this)
        tvRequiredInvoice!!.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Dismisses the popup before the window goes away. The receiver registered in setUpUI is
        // released after super.onDestroy.
        selectPopupWindow?.dismiss()
        super.onDestroy()
        manager?.unregisterReceiver(statusReceiver)
    }

    /**
     * 下拉框操作
     */
    private fun showSelectPopupWindow(v: View, list: List<ProductAttributeDTO>, productType: Int) {
        // Only a popup that is showing is dismissed and cleared; a hidden one is simply replaced
        // by the new instance below.
        if (this.selectPopupWindow != null) {
            if (this.selectPopupWindow!!.isShowing) {
                this.selectPopupWindow!!.dismiss()
                this.selectPopupWindow = null
            }
        }

        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_select, null)
        // 创建一个PopupWindow
        this.selectPopupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.selectPopupWindow!!.isFocusable = true
        this.selectPopupWindow!!.height = WindowManager.LayoutParams.MATCH_PARENT
        // 点击其他地方消失
        this.selectPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.selectPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // 下拉选项列表的适配器
        class SelectAdapter(private val data: List<ProductAttributeDTO>, private val layoutId: Int) : BaseAdapter() {
            override fun getCount(): Int = data.size

            override fun getItem(position: Int): Any = data[position]

            override fun getItemId(position: Int): Long = position.toLong()

            /**
             * Reuses convertView when one is given. It fills tv_product_name from list, which is
             * the same list passed in as data.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val itemView = convertView ?: LayoutInflater.from(this@EnrolmentActivity).inflate(layoutId, parent, false)
                itemView.findViewById<TextView>(R.id.tv_product_name).text = list[position].name
                return itemView
            }
        }

        val lvSelect = popupView.findViewById<ListView>(R.id.lv_select)
        val selectAdapter = SelectAdapter(list, R.layout.item_product_attribute)
        lvSelect.adapter = selectAdapter

        // productType selects which field receives the choice. Only 1 (province) is handled; any
        // other value just closes the popup.
        lvSelect.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (productType) {
                1 -> findViewById<TextView>(R.id.tv_province).text = list[position].name

            }
            selectPopupWindow!!.dismiss()
        }

        popupView.findViewById<View>(R.id.btn_select_cancel).setOnClickListener { selectPopupWindow!!.dismiss() }
        this.selectPopupWindow!!.animationStyle = R.style.popupWindowAnimationToDown
        this.selectPopupWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        // Dims the activity window to 70% opacity while the popup is up. The dismiss listener
        // below restores full opacity, so every way of closing the popup undoes the dimming.
        var lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        this.selectPopupWindow!!.setOnDismissListener {
            var lp: WindowManager.LayoutParams = window.attributes
            lp.alpha = 1f
            window.attributes = lp

        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_consultative_mobile ->{
                // ACTION_DIAL only fills the dialer with "area-phone"; the user still places the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneAreaCode-$phone"))
                startActivity(intent)
            }
            // Highlights the male option and records sexKey 1. tv_girl does the reverse with
            // sexKey 0, matching the value initData reads back from the server.
            R.id.tv_man -> {
                tvMan!!.setTextColor(resources.getColor(R.color.white))
                tvGirl!!.setTextColor(resources.getColor(R.color.gray5))
                tvMan!!.setBackgroundResource(R.drawable.meeting_man_img2)
                tvGirl!!.setBackgroundResource(R.drawable.meeting_girl_img2)
                sexKey = 1
            }
            R.id.tv_girl -> {
                tvMan!!.setTextColor(resources.getColor(R.color.gray5))
                tvGirl!!.setTextColor(resources.getColor(R.color.white))
                tvMan!!.setBackgroundResource(R.drawable.meeting_man_img)
                tvGirl!!.setBackgroundResource(R.drawable.meeting_girl_img)
                sexKey = 0
            }
            // Opens the province picker over the area list; productType 1 routes the choice into
            // tv_province.
            R.id.rl_province -> showSelectPopupWindow(view, ListConstantUtil.getAreaList(), 1)
            // Both add-partner entries open AddPartnerActivity with the current companions and
            // request code 100. The edited list comes back in onActivityResult under result code
            // 100.
            R.id.rl_add_partner -> {
                var bundle = Bundle()
                bundle.putSerializable("MeetingFollowerList", adMeetingFollowerList)
                TransitionUtil.startActivityForResult(this, AddPartnerActivity::class.java, bundle, 100)
            }
            R.id.tv_lv_add_partner -> {
                var bundle = Bundle()
                bundle.putSerializable("MeetingFollowerList", adMeetingFollowerList)
                TransitionUtil.startActivityForResult(this, AddPartnerActivity::class.java, bundle, 100)
            }
            R.id.tv_next -> {
                // Before validating, resets the payment choice to time period. When this block
                // finishes, tv_scene_pay shows the unfocused icon, tv_time shows the selected
                // icon, and isScenePay is false.
                var drawable = resources.getDrawable(R.drawable.meeting_btn_img)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                var drawableFocus = resources.getDrawable(R.drawable.meeting_btn_unfocus_img)
                drawableFocus.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawableFocus, null, null, null)
                findViewById<TextView>(R.id.tv_time).setCompoundDrawables(drawable, null, null, null)
                isScenePay = false
                // The checks run in order and stop at the first failure. Name, company and post
                // must not be blank, the trimmed mobile must be exactly 11 characters, and the
                // email must pass StringUtils.isEmail. For example, a 10-digit mobile shows the
                // mobile message.
                if (StringUtils.isEmptyTrim(findViewById<EditText>(R.id.et_name).text.toString().trim())) {
                    showToast("请输入姓名/姓名请控制在10个字以内")
                } else if (StringUtils.isEmptyTrim(findViewById<EditText>(R.id.et_company_name).text.toString().trim())) {
                    showToast("请输入单位名称/单位名称请控制在10个字以内")
                } else if (StringUtils.isEmptyTrim(findViewById<EditText>(R.id.et_post).text.toString().trim())) {
                    showToast("请输入职务/职务请控制在10个字以内")
                } else if (StringUtils.isEmptyTrim(findViewById<EditText>(R.id.et_mobile).text.toString().trim()) || findViewById<EditText>(R.id.et_mobile).text.toString().trim().length != 11) {
                    showToast("请输入手机号/手机号格式有误，请重新输入")
                } else if (!StringUtils.isEmail(findViewById<EditText>(R.id.et_mailbox).text.toString().trim())) {
                    showToast("请输入邮箱/邮箱格式有误，请重新输入")
                } else {
                    // The button stays disabled while the request is pending, so a second tap
                    // cannot send it twice. nextSubmit re-enables it on failure, on success and on
                    // a rejected result.
                    findViewById<TextView>(R.id.tv_next).isEnabled = false
                    nextSubmit()
                }


            }
            // Goes back to step one. It shows tv_enrolment1 and the Next button, hides step two
            // and la_up, and sends nothing.
            R.id.tv_up -> {
                findViewById<LinearLayout>(R.id.tv_enrolment1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.tv_enrolment2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.la_up).visibility = View.GONE
            }
            R.id.rl_invoice_info -> {
                // Passes the current invoice, already prefilled after step one, to
                // InvoiceInfoActivity with request code 200.
                var bundle = Bundle()
                bundle.putSerializable("AdMeetingInvoice", AdMeetingInvoice)
                TransitionUtil.startActivityForResult(this, InvoiceInfoActivity::class.java, bundle, 200)
            }
            R.id.tv_confirm_pay -> {
                if (isRequiredInvoice!!) {
                    // The placeholder "完善发票信息" in tv_invoice_info means no invoice was entered.
                    // onActivityResult replaces it with the invoice title, which lets payment
                    // proceed.
                    if (findViewById<TextView>(R.id.tv_invoice_info).text.toString() == "完善发票信息") {
                        showToast("您选择需要发票，请完善发票信息")
                        return
                    }
                }
                // paySubmit receives 0 for on-site payment and 1 for online payment; only 1 opens
                // the payment sheet.
                if (isScenePay!!) {
                    paySubmit(0)
                } else {
                    paySubmit(1)
                }


            }
            R.id.tv_scene_pay -> {
                //选择现场支付
                var drawable = resources.getDrawable(R.drawable.meeting_btn_img)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                var drawableFocus = resources.getDrawable(R.drawable.meeting_btn_unfocus_img)
                drawableFocus.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                findViewById<TextView>(R.id.tv_time).setCompoundDrawables(drawableFocus, null, null, null)
                isScenePay = true
                // The pay adapter exists only after getPayCostList has succeeded. Before that,
                // this tap changes only the icons and isScenePay.
                if (meetingPayCostAdapter != null) {
                    payList!!.clear()
                    payList!!.addAll(scenePayList)
                    if (!BaseUtil.isEmpty(payList)) {

                        // A rule becomes clickable once the attendee count reaches its numMin. For
                        // example, with 2 companions the count is 3, so rules with numMin 1 to 3
                        // are clickable.
                        for (i in payList!!) {

                            i.setClick(i.numMin <= adMeetingFollowerList.size + 1)
                        }
                        // Takes the first rule that matches the count and stops. numMax -1 is
                        // open-ended from numMin upward (the inner test count > -1 always holds),
                        // numMin = numMax = 1 matches a lone registrant, and any other rule
                        // matches numMin..numMax inclusive. For example, count 3 against rules
                        // 1-1, 2-4 and 5/-1 selects 2-4 and shows price*3, while count 6 selects
                        // the open rule.
                        for (i in payList!!) {
                            i.isSelected = false
                            if (i.numMax == -1 && adMeetingFollowerList.size + 1 >= i.numMin) {
                                if (adMeetingFollowerList.size + 1 > i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                                    break
                                }
                            } else if (i.numMax == 1 && i.numMin == 1) {
                                if (adMeetingFollowerList.size + 1 == i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 1)
                                    break
                                }
                            } else {
                                if (adMeetingFollowerList.size + 1 >= i.numMin && adMeetingFollowerList.size + 1 <= i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 1)
                                    break
                                }
                                i.isSelected = false
                            }
                        }
                    }

                    // Only the open-ended match passed type 2 above, so the confirm label is set
                    // here for every on-site case.
                    findViewById<TextView>(R.id.tv_confirm_pay).text = "完成报名"
                    meetingPayCostAdapter!!.notifyDataSetChanged()
                    // Copies the selected rule's keyName and keyId into the invoice's content and
                    // invoiceType. With no rule selected, the invoice keeps its earlier values.
                    for (i in payList!!) {
                        if (i.isSelected) {
                            AdMeetingInvoice!!.content = i.keyName
                            AdMeetingInvoice!!.invoiceType = i.keyId
                        }
                    }
                }
            }
            R.id.tv_time -> {
                //选择时间段支付
                var drawable = resources.getDrawable(R.drawable.meeting_btn_img)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                var drawableFocus = resources.getDrawable(R.drawable.meeting_btn_unfocus_img)
                drawableFocus.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawableFocus, null, null, null)
                findViewById<TextView>(R.id.tv_time).setCompoundDrawables(drawable, null, null, null)
                isScenePay = false

                findViewById<TextView>(R.id.tv_confirm_pay).text = "¥" + 0 + "  确定支付"
                if (meetingPayCostAdapter != null) {
                    payList!!.clear()
                    payList!!.addAll(linePayList)
                    if (!BaseUtil.isEmpty(payList)) {
                        // The label shows only the first time-period rule's start and end dates.
                        findViewById<TextView>(R.id.tv_time).text = DateUtil.formatDate("", payList!![0].startTime) + "-" + DateUtil.formatDate("", payList!![0].endTime)

                        for (i in payList!!) {
                            i.setClick(i.numMin <= adMeetingFollowerList.size + 1)
                        }
                        // Uses the same first-match selection as the on-site case, but every match
                        // passes type 2. The confirm label therefore shows the adapter's getPaySum
                        // total.
                        for (i in payList!!) {
                            i.isSelected = false
                            if (i.numMax == -1 && adMeetingFollowerList.size + 1 >= i.numMin) {
                                if (adMeetingFollowerList.size + 1 > i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                                    break
                                }
                            } else if (i.numMax == 1 && i.numMin == 1) {
                                if (adMeetingFollowerList.size + 1 == i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                                    break
                                }
                            } else {
                                if (adMeetingFollowerList.size + 1 >= i.numMin && adMeetingFollowerList.size + 1 <= i.numMax) {
                                    i.isSelected = true
                                    setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                                    break
                                }
                                i.isSelected = false
                            }
                        }
                    }

                    meetingPayCostAdapter!!.notifyDataSetChanged()
                    for (i in payList!!) {
                        if (i.isSelected) {
                            AdMeetingInvoice!!.content = i.keyName
                            AdMeetingInvoice!!.invoiceType = i.keyId
                        }
                    }
                }
            }
            R.id.tv_required_invoice -> {
                // Toggles the flag and its icon. When the invoice is required, tapping shows
                // meeting_invoice_choice_seletced_img and clears the flag; otherwise it shows
                // meeting_invoice_choice_seletced_img1 and sets the flag.
                if (isRequiredInvoice!!) {
                    var drawable = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced_img)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    findViewById<TextView>(R.id.tv_required_invoice).setCompoundDrawables(drawable, null, null, null)
                    isRequiredInvoice = false
                } else {
                    var drawable = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced_img1)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    findViewById<TextView>(R.id.tv_required_invoice).setCompoundDrawables(drawable, null, null, null)
                    isRequiredInvoice = true
                }

            }


        }
    }

    /**
     * 设置共计
     * @param sum
     */
    fun setSum(sum: Int, type: Int) {

        // Counts the companions plus one. For example, 2 companions and sum 600 show "共3人参会，总费用
        // ¥600" with the amount large and red. paySubmit later splits this text on "¥" to read the
        // amount back.
        findViewById<TextView>(R.id.tv_sum).text = Html.fromHtml("<small><small><font color=#333333>共</font>" + (adMeetingFollowerList.size + 1) + "<font color=#333333>人参会，总费用  </font></small></small><font color=#FF593C size=50px>¥" + sum + "</font>")
        // Type 1 updates only the total. Type 2 also rewrites the confirm label, using getPaySum
        // from the adapter rather than sum, and does so only once the adapter exists.
        if (meetingPayCostAdapter != null && type == 2) {
            if (isScenePay!!) {
                findViewById<TextView>(R.id.tv_confirm_pay).text = "完成报名"
            } else {
                findViewById<TextView>(R.id.tv_confirm_pay).text = "¥" + meetingPayCostAdapter!!.getPaySum() + "确定支付"
            }
        }
    }

    /**
     * 下一步提交
     */
    private fun nextSubmit() {
        // Step one fills the shared AdMeetingSignUp from the form and sends it with the companions
        // as type "1".
        AdMeetingSignUp.meetingId = meetingId
        AdMeetingSignUp.id = strId
        AdMeetingSignUp.name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        AdMeetingSignUp.sex = sexKey
        AdMeetingSignUp.province = findViewById<TextView>(R.id.tv_province).text.toString().trim()
        AdMeetingSignUp.workUnit = findViewById<EditText>(R.id.et_company_name).text.toString().trim()
        AdMeetingSignUp.post = findViewById<EditText>(R.id.et_post).text.toString().trim()
        AdMeetingSignUp.mobile = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
        AdMeetingSignUp.email = findViewById<EditText>(R.id.et_mailbox).text.toString().trim()
        AdMeetingSignUp.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim()
        saveEnrollReqDTO!!.type = "1"
        saveEnrollReqDTO!!.adMeetingFollowerList = adMeetingFollowerList
        saveEnrollReqDTO!!.adMeetingSignUp = AdMeetingSignUp
        // attendNum counts the registrant plus each companion.
        saveEnrollReqDTO!!.attendNum = adMeetingFollowerList.size + 1
        showLoading2("")
        val params = HashMap<String, String>()
        // Sends the whole DTO as one JSON string under the "data" key.
        params["data"] = JSONArray.toJSON(saveEnrollReqDTO).toString()
        HttpUtil.sendPostRequest(this, MeetingApiUrls.MEETING_ENROLL, params, false, object : HttpStringCallback<String>() {

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
                findViewById<TextView>(R.id.tv_next).isEnabled = true
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    // On success, the form switches to step two, and the Next button is hidden
                    // while la_up, the way back to step one, is shown.
                    findViewById<TextView>(R.id.tv_next).isEnabled = true
                    findViewById<LinearLayout>(R.id.tv_enrolment1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.tv_enrolment2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_next).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.la_up).visibility = View.VISIBLE
                    // Prefills the invoice from step one: company as title, name as receiver,
                    // mobile as phone, and email in acceptAddress.
                    AdMeetingInvoice!!.title = findViewById<EditText>(R.id.et_company_name).text.toString().trim()
                    AdMeetingInvoice!!.acceptName = findViewById<EditText>(R.id.et_name).text.toString().trim()
                    AdMeetingInvoice!!.invoiceTelphone = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
                    AdMeetingInvoice!!.acceptAddress = findViewById<EditText>(R.id.et_mailbox).text.toString().trim()
                    // Loads the price rules only after the enrolment is saved, so step two stays
                    // empty until that request returns.
                    getPayCostList()
                } else {
                    findViewById<TextView>(R.id.tv_next).isEnabled = true
                    showToast(result.errMsg)
                }
            }
        })
    }

    /**
     * 获取支付费用列表
     */
    private fun getPayCostList() {
        // Cleared up front, so if the request fails, payList stays empty and the pay adapter is
        // not rebuilt.
        payList!!.clear()
        showLoading2("")
        val params = HashMap<String, String>()
        params["meetingId"] = meetingId
        HttpUtil.sendPostRequest(this, MeetingApiUrls.GET_PAY_COST_LIST, params, false, object : HttpStringCallback<String>() {

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    // Replaces payList with a new list from the response. The loop below splits it
                    // by payType; rules with any other payType land in neither list.
                    payList = result.toArray(AdMeetingOnlinePayRule::class.java)
                    if (!BaseUtil.isEmpty(payList)) {
                        scenePayList.clear()
                        linePayList.clear()
                        for (i in payList!!) {
                            /**
                             * payType支付方式(1：现场支付，2：时间段支付)
                             */
                            if (i.payType == 1) {
                                scenePayList.add(i)
                            } else if (i.payType == 2) {
                                linePayList.add(i)
                            }
                        }
                        //没有现场支付 现场支付不显示,选择时间段
                        if (BaseUtil.isEmpty(scenePayList)) {
                            //现场支付
                            findViewById<TextView>(R.id.tv_scene_pay).visibility = View.GONE
                        }
                        //没有时间段支付 时间段支付不显示,选择现场支付
                        if (BaseUtil.isEmpty(linePayList)) {
                            // With no time-period rules, on-site becomes the preset choice: its
                            // icon is selected, tv_time is unfocused and hidden, and isScenePay is
                            // true.
                            var drawable = resources.getDrawable(R.drawable.meeting_btn_img)
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                            findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                            var drawableFocus = resources.getDrawable(R.drawable.meeting_btn_unfocus_img)
                            drawableFocus.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                            findViewById<TextView>(R.id.tv_scene_pay).setCompoundDrawables(drawable, null, null, null)
                            findViewById<TextView>(R.id.tv_time).setCompoundDrawables(drawableFocus, null, null, null)
                            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                            payList!!.clear()
                            payList!!.addAll(scenePayList)
                            isScenePay = true

                        } else {
                            // Otherwise time period is the preset even when on-site rules exist
                            // too. The on-site button stays visible so the user can switch.
                            isScenePay = false
                            payList!!.clear()
                            payList!!.addAll(linePayList)
                        }
                        if (!BaseUtil.isEmpty(payList)) {
                            findViewById<TextView>(R.id.tv_time).text = DateUtil.formatDate("", payList!![0].startTime) + "-" + DateUtil.formatDate("", payList!![0].endTime)


                            for (i in payList!!) {

                                i.setClick(i.numMin <= adMeetingFollowerList.size + 1)
                            }
                            // Unlike in the button handlers, only the open-ended rule stops this
                            // loop. Ranged rules each take isSelected from their own test, so more
                            // than one can be marked when ranges overlap. The setSum call here
                            // runs before the adapter exists, so it sets only the total.
                            for (i in payList!!) {
                                i.isSelected = false
                                if (i.numMax == -1 && adMeetingFollowerList.size + 1 >= i.numMin) {
                                    if (adMeetingFollowerList.size + 1 > i.numMax) {
                                        i.isSelected = true
                                        setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                                        break
                                    }
                                } else if (i.numMax == 1 && i.numMin == 1) {
                                    i.isSelected = adMeetingFollowerList.size + 1 == i.numMax
                                } else {
                                    i.isSelected = adMeetingFollowerList.size + 1 >= i.numMin && adMeetingFollowerList.size + 1 <= i.numMax
                                }
                            }
                        }
                        // Builds the adapter over payList with the attendee count. The selected
                        // rules are then replayed through setSum with type 2 now that the adapter
                        // exists, so the confirm label gets its amount; when several rules are
                        // selected, the last one wins.
                        meetingPayCostAdapter = MeetingPayCostAdapter(this@EnrolmentActivity, payList!!, adMeetingFollowerList.size + 1)
                        findViewById<MyGridView>(R.id.gv_pay).adapter = meetingPayCostAdapter
                        for (i in payList!!) {
                            if (i.isSelected) {
                                setSum(i.price * (adMeetingFollowerList.size + 1), 2)
                            }
                        }
                        // Copies the selected rule's keyName and keyId into the invoice, as the
                        // button handlers do.
                        for (i in payList!!) {
                            if (i.isSelected) {
                                AdMeetingInvoice!!.content = i.keyName
                                AdMeetingInvoice!!.invoiceType = i.keyId
                            }
                        }
                    }
                } else {
                    showToast(result.errMsg)
                }
            }
        })
    }

    /**
     * 支付提交
     */
    private fun paySubmit(payType: Int) {
        // Takes cost and payRuleId from the adapter, so getPayCostList must have succeeded first.
        // The contact fields are read again because the user may have gone back to step one and
        // edited them.
        AdMeetingSignUp.cost = meetingPayCostAdapter!!.getPaySum()
        if (isRequiredInvoice!!) {
            AdMeetingSignUp.invoice = 1
        } else {
            AdMeetingSignUp.invoice = 0
        }
        AdMeetingSignUp.attendNum = adMeetingFollowerList.size + 1
        AdMeetingSignUp.payRuleId = meetingPayCostAdapter!!.getPayRuleId()
        AdMeetingSignUp.payType = payType
        AdMeetingSignUp.name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        AdMeetingSignUp.sex = sexKey
        AdMeetingSignUp.province = findViewById<TextView>(R.id.tv_province).text.toString().trim()
        AdMeetingSignUp.workUnit = findViewById<EditText>(R.id.et_company_name).text.toString().trim()
        AdMeetingSignUp.post = findViewById<EditText>(R.id.et_post).text.toString().trim()
        AdMeetingSignUp.mobile = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
        AdMeetingSignUp.email = findViewById<EditText>(R.id.et_mailbox).text.toString().trim()
        AdMeetingSignUp.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim()
        // Type "2" also carries the invoice and the payType chosen on the confirm tap.
        saveEnrollReqDTO!!.type = "2"
        saveEnrollReqDTO!!.adMeetingFollowerList = adMeetingFollowerList
        saveEnrollReqDTO!!.adMeetingSignUp = AdMeetingSignUp
        saveEnrollReqDTO!!.adMeetingInvoice = AdMeetingInvoice
        saveEnrollReqDTO!!.payType = payType
        showLoading2("")
        val params = HashMap<String, String>()
        params["data"] = JSONArray.toJSON(saveEnrollReqDTO).toString()
        HttpUtil.sendPostRequest(this, MeetingApiUrls.MEETING_ENROLL, params, false, object : HttpStringCallback<String>() {

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    var vo: AdMeetingHotelSuccessVO = result.toObject(AdMeetingHotelSuccessVO::class.java)
                    if (payType == 1) {
                        // For online payment, the amount is read back from tv_sum after "¥" and
                        // multiplied by 100; for example, "…¥600" gives 60000.0. It is passed with
                        // the returned sourceId and meetingId, and the screen stays open until a
                        // broadcast closes it.
                        var payFragment = PayFragment.newInstance(findViewById<TextView>(R.id.tv_sum).text.toString().split("¥")[1].toDouble() * 100, vo.sourceId, 2, meetingId, 1, 0, false)
                        payFragment.show(fragmentManager, "PAY_FRAGMENT")
                    } else {
                        // For on-site payment, broadcasts payState 300, which this activity's own
                        // receiver ignores, then opens the success page and finishes.
                        showToast(result.errMsg)
                        manager = LocalBroadcastManager.getInstance(this@EnrolmentActivity)
                        //发送广播改变订单状态
                        var intent = Intent()
                        intent.action = "RELOAD_ORDER_STATE"
                        intent.putExtra("payState", 300)
                        manager!!.sendBroadcast(intent)
                        //跳转报名成功页面
                        var bundle = Bundle()
                        bundle.putString("title", "报名成功")
                        bundle.putString("meetingId", meetingId)
                        TransitionUtil.startActivity(this@EnrolmentActivity, EnrolmentPaySuccessActivity::class.java, bundle)
                        finish()
                    }
                } else {
                    showToast(result.errMsg)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branches on resultCode. Code 100 brings the companions as a JSON string under
        // "adMeetingFollowerList", and code 200 brings the invoice under "adMeetingInvoice"; any
        // other code changes nothing.
        if (resultCode == 100) {//返回
            if (data!!.extras.get("adMeetingFollowerList").toString() != null) {
                var result: BaseResult = BaseResult()
                adMeetingFollowerList.clear()
                // Parses the string through a fresh BaseResult. The list is refilled in place, so
                // the partner adapter's reference stays valid.
                adMeetingFollowerList.addAll(result.jsonToArray(data.extras.get("adMeetingFollowerList").toString(), AdMeetingFollower::class.java))
                if (meetingPartnerAdapter != null) {
                    meetingPartnerAdapter!!.notifyDataSetChanged()
                    setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.lv_partner), meetingPartnerAdapter)
                }
               // Applies the same visibility rule as renewUI.
               if (adMeetingFollowerList.size > 0) {
                    findViewById<RelativeLayout>(R.id.rl_add_partner).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_partner_list).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_add_partner).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_partner_list).visibility = View.GONE
                }
            }
        }
        if (resultCode == 200) {//发票回显
            if (data!!.extras.get("adMeetingInvoice").toString() != null) {
                var result: BaseResult = BaseResult()
                var jsonObject = data.extras.get("adMeetingInvoice").toString()
                // Replaces the whole invoice object, so the rule-derived content and invoiceType
                // survive only if the returned JSON carries them.
                AdMeetingInvoice = result.jsonToObject(jsonObject, AdMeetingInvoice!!.javaClass)
                // Showing the title replaces the placeholder that blocks the confirm button while
                // an invoice is required.
                findViewById<TextView>(R.id.tv_invoice_info).text = AdMeetingInvoice!!.title
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 设置listView高度
     * @param listView
     * @param  listAdapter
     */
    fun setListViewHeightBasedOnChildren(listView: ListView, listAdapter: BaseAdapter?) {
        if (listAdapter == null) {
            // pre-condition
            return
        }

        // Sums each row's height measured unconstrained, then adds one divider between each pair
        // of rows. For example, 3 rows of 60px with 2px dividers give 180 + 2*2 = 184; an empty
        // adapter gives 0.
        var totalHeight = 0
        for (i in 0..listAdapter.count - 1) {
            var listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0) // 计算子项View 的宽高
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }

        var params = listView.layoutParams
        params.height = totalHeight + listView.dividerHeight * maxOf(listAdapter.count - 1, 0)
        listView.layoutParams = params
    }
    /**
     * Listens for RELOAD_ORDER_STATE. payState 200, or a missing extra (which defaults to 404),
     * closes the screen; any other value, such as the 300 sent by paySubmit, is ignored.
     */
    inner class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var payState = intent.getIntExtra("payState", 404)
            if (payState == 404) {
                finish()
            }
            if (payState == 200) {
                finish()
            }


        }
    }

}
