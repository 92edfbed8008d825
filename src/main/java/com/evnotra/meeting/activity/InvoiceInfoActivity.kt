/*
 * Collects invoice details in a form and either hands them back to the calling screen or posts
 * them to the server. setUpUI reads meetingId, invoiceType and content from the bundle. When
 * meetingId is "0" it edits an AdMeetingInvoice passed as an extra and prefills the form from it;
 * otherwise it prefills the form from the cached user info. onClick keeps the shared type field in
 * step with the two selector views, and on next it validates the form and copies it into invoice.
 * It then finishes with result 200 and the invoice as JSON, or calls openInvoice, which posts it
 * and finishes with result 100 on success.
 */
package com.evnotra.meeting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.interact.vo.meeting.AdMeetingInvoice
import com.evnotra.meeting.R
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException

import java.util.HashMap

/**
 * 新增/修改发票
 *
 */
@Route(path = "/meeting/activity/InvoiceInfoActivity")
class InvoiceInfoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var tvPersons: TextView
    private lateinit var tvPerson: TextView
    private lateinit var tvNext: TextView// 下一步
    /**
     * Holds the incoming invoice only when sourceId is "0"; in the other mode it stays a fresh
     * empty object and is never read.
     */
    private var meetingInvoice: AdMeetingInvoice = AdMeetingInvoice()
    /**
     * Set to 1 or 0 by the prefill and by the two selector branches, never to null, so the unwrap
     * in onClick cannot throw.
     */
    private var type: Int? = 1 //发票类型
    /**
     * This is the object that gets submitted. When an invoice is edited it is the invoice passed
     * in, so the fields that onClick does not set (such as invoiceType) are carried over.
     */
    private var invoice: AdMeetingInvoice = AdMeetingInvoice()
    /**
     * "0" means the screen is editing an existing invoice and returns it to the caller; any other
     * value is sent to the server as the source id.
     */
    private var sourceId = "0"
    /**
     * Copied onto invoice only on the server path.
     */
    private var invoiceType: Int = 0
    /**
     * Prefills the description field only when a new invoice is created.
     */
    private var content: String = ""// 开发票的内容

    override fun setUpUI(savedInstanceState: Bundle?) {
        val contentView: View = layoutInflater.inflate(R.layout.meeting_activity_invoice_info, null)
        setContentView(contentView)
        // With these defaults, a bundle without meetingId puts the screen into edit mode.
        sourceId = bundle.getString("meetingId", "0")
        invoiceType = bundle.getInt("invoiceType", 0)
        content = bundle.getString("content", "")
        if (sourceId == "0") {
            // In edit mode the caller must pass an AdMeetingInvoice under this key; a missing
            // extra makes this non-null cast throw.
            meetingInvoice = intent.getSerializableExtra("AdMeetingInvoice") as AdMeetingInvoice
            // Both fields now refer to the same object, so the writes in onClick also change
            // meetingInvoice.
            invoice = meetingInvoice
        }

        setTitle("发票")
        // 发票类型选中
        tvPersons = findViewById<TextView>(R.id.tv_persons)
        tvPerson = findViewById<TextView>(R.id.tv_person)
        tvNext = findViewById<TextView>(R.id.tv_next)

        tvPerson.setOnClickListener(this)
        tvPersons.setOnClickListener(this)
        tvNext.setOnClickListener(this)


        if (sourceId == "0") {
            findViewById<EditText>(R.id.et_name).setText(meetingInvoice.title)
            findViewById<EditText>(R.id.et_person_identifier).setText(meetingInvoice.invoiceTaxIdCode)
            findViewById<EditText>(R.id.et_sign).setText(meetingInvoice.acceptName)
            findViewById<EditText>(R.id.et_tel_phone).setText(meetingInvoice.invoiceTelphone)
            findViewById<TextView>(R.id.et_description).setText(meetingInvoice.content)
            findViewById<EditText>(R.id.et_email).setText(meetingInvoice.acceptAddress)
            //发票类型
            if (meetingInvoice.type == 1) {
                // selectedDrawable1 is the icon for the chosen option and selectedDrawable2 the
                // one for the other option. Both take their bounds from selectedDrawable1's
                // minimum size, so the two icons are drawn at the same size; setCompoundDrawables
                // needs these bounds to be set.
                val selectedDrawable1 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced1)
                selectedDrawable1.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)
                val selectedDrawable2 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced)
                selectedDrawable2.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)

                findViewById<TextView>(R.id.tv_persons).setCompoundDrawables(selectedDrawable1, null, null, null)
                findViewById<TextView>(R.id.tv_person).setCompoundDrawables(selectedDrawable2, null, null, null)
                type = 1
            } else {
                val selectedDrawable1 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced1)
                selectedDrawable1.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)
                val selectedDrawable2 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced)
                selectedDrawable2.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)

                findViewById<TextView>(R.id.tv_persons).setCompoundDrawables(selectedDrawable2, null, null, null)
                findViewById<TextView>(R.id.tv_person).setCompoundDrawables(selectedDrawable1, null, null, null)
                type = 0
            }
            findViewById<EditText>(R.id.et_remark).setText(meetingInvoice.remark)
        } else {
            // A new invoice starts with the title from the unit name, the phone from the username
            // and the recipient from the user's name; the tax id, email and remark fields start
            // empty.
            findViewById<EditText>(R.id.et_name).setText(ZwiniCacheUtil.getUserInfo().unitname)
            findViewById<EditText>(R.id.et_tel_phone).setText(ZwiniCacheUtil.getUserInfo().username)
            findViewById<TextView>(R.id.et_description).setText(content)
            findViewById<EditText>(R.id.et_sign).setText(ZwiniCacheUtil.getUserInfo().name)
        }
    }

    /**
     * Only delegates to the base class; there is nothing here to release.
     */
    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_next -> {
                // Fields are checked in a fixed order: title, tax id, recipient, phone, email,
                // remark. The first failure shows its toast and returns before invoice is touched.
                val castName = findViewById<EditText>(R.id.et_name).text.toString()
                if (StringUtils.isEmptyTrim(castName.trim())) {
                    showToast("请输入抬头/抬头请控制在30个字以内")
                    return
                }
                val taxIdCode = findViewById<EditText>(R.id.et_person_identifier).text.toString()
                if (StringUtils.isEmptyTrim(taxIdCode.trim())) {
                    showToast("请输入纳税人识别号")
                    return
                }
                val executePerson = findViewById<EditText>(R.id.et_sign).text.toString()
                if (StringUtils.isEmptyTrim(executePerson.trim())) {
                    showToast("请输入收件人/收件人请控制在10个字以内")
                    return
                }
                val phoneNum = findViewById<EditText>(R.id.et_tel_phone).text.toString()
                // The length is checked on the trimmed text, the value that is stored.
                if (StringUtils.isEmptyTrim(phoneNum.trim()) || phoneNum.trim().length != 11) {
                    showToast("请输入手机号/手机号格式有误，请重新输入")
                    return
                }
                val email = findViewById<EditText>(R.id.et_email).text.toString()
                // The email is checked after trimming, so surrounding spaces do not cause a
                // rejection.
                if (!StringUtils.isEmail(email.trim())) {
                    showToast("请输入邮箱/邮箱格式有误，请重新输入")
                    return
                }
                val remark = findViewById<EditText>(R.id.et_remark).text
                // The remark length is measured before trimming, so 495 characters plus 6 trailing
                // spaces (501) are rejected even though only 495 would be stored.
                if (remark.toString().length > 500) {
                    showToast("备注内容请控制在500个字内")
                    return
                }

                // Each value is read from its view again and trimmed, so a title typed as "  Acme
                // " is stored as "Acme".
                invoice.title = findViewById<EditText>(R.id.et_name).text.toString().trim() //抬头/公司名称
                invoice.content = findViewById<TextView>(R.id.et_description).text.toString().trim() //发票内容
                invoice.invoiceTaxIdCode = findViewById<EditText>(R.id.et_person_identifier).text.toString().trim() //纳税人识别号
                invoice.acceptName = findViewById<EditText>(R.id.et_sign).text.toString().trim() //收件人
                invoice.invoiceTelphone = findViewById<EditText>(R.id.et_tel_phone).text.toString().trim() //收件人电话
                invoice.acceptAddress = findViewById<EditText>(R.id.et_email).text.toString().trim() //收件人Email
                // Per the note on this line, 0 is a special invoice and 1 a single-copy ordinary
                // invoice.
                invoice.type = type!! //发票类型0 专票,1单联普票
                invoice.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim() //备注

                // A real meeting id sends the invoice to the server; edit mode returns it to the
                // caller without a request.
                if (sourceId != "0") {
                    invoice.invoiceType = invoiceType
                    openInvoice()
                } else {
                    showToast("操作成功")
                    val intent = Intent()
                    // fastjson serializes the whole invoice, including fields carried over from
                    // the incoming object, and the caller reads it under "adMeetingInvoice" with
                    // result code 200.
                    intent.putExtra("adMeetingInvoice", JSON.toJSON(invoice).toString())
                    setResult(200, intent)
                    this.finish()
                }
            }
            // Selects the single-copy ordinary invoice. Only the icons and type change here; the
            // value reaches invoice when next is pressed.
            R.id.tv_persons //单联普票
            -> {
                val selectedDrawable1 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced1)
                selectedDrawable1.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)
                val selectedDrawable2 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced)
                selectedDrawable2.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)

                findViewById<TextView>(R.id.tv_persons).setCompoundDrawables(selectedDrawable1, null, null, null)
                findViewById<TextView>(R.id.tv_person).setCompoundDrawables(selectedDrawable2, null, null, null)
                type = 1
            }
            // Selects the special invoice, the mirror image of the branch above, with the icons
            // swapped and type set to 0.
            R.id.tv_person //专票
            -> {
                val selectedDrawable1 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced1)
                selectedDrawable1.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)
                val selectedDrawable2 = resources.getDrawable(R.drawable.meeting_invoice_choice_seletced)
                selectedDrawable2.setBounds(0, 0, selectedDrawable1.minimumWidth, selectedDrawable1.minimumHeight)

                findViewById<TextView>(R.id.tv_persons).setCompoundDrawables(selectedDrawable2, null, null, null)
                findViewById<TextView>(R.id.tv_person).setCompoundDrawables(selectedDrawable1, null, null, null)
                type = 0
            }
        }
    }

    /**
     * 开具发票
     */

    private fun openInvoice() {
        // Both callbacks below dismiss this dialog, so it closes whether the request fails or
        // succeeds.
        showLoading2("")
        val contentDataMap = HashMap<String, String>()
        // The invoice is sent as one JSON string under "data", and sourceId names the meeting it
        // belongs to.
        contentDataMap["data"] = JSONArray.toJSON(invoice).toString()
        contentDataMap["sourceId"] = sourceId
        HttpUtil.sendPostRequest(this, MeetingApiUrls.ADD_INVOICE, contentDataMap, false, object : HttpStringCallback<String>() {

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                // On success the server's message is shown and the screen closes with result 100.
                // On a rejected request it stays open with the form intact, so the user can
                // correct the form and send it again.
                if (result.isSuccess) {
                    showToast(result.errMsg)
                    setResult(100)
                    finish()
                } else {
                    showToast(result.errMsg)
                }
            }
        })

    }
}
