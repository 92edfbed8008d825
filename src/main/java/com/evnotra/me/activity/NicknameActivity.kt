/*
 * Edits one field of the signed-in user, chosen by the "type" extra: type 1 edits the nickname (up
 * to 10 characters), any other value edits the unit name (up to 20). Saving posts the trimmed
 * text, with the cached user's id, to the update endpoint. On success the cached user gets the
 * same field and the screen closes. On failure it shows a message and stays open.
 */
package com.evnotra.me.activity

import android.text.InputFilter
import android.os.Bundle
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.login.AdUser
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.me.R
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.me_activity_nickname.*

class NicknameActivity : BaseActivity() {

    // 1 selects nickname; any other value, including the default 0 when the extra is absent,
    // selects unitname.
    private var type: Int = 0
    private var name: String = ""

    override fun setUpUI(savedInstanceState: Bundle?) {

        val view = layoutInflater.inflate(R.layout.me_activity_nickname, null)
        setContentView(view)

        type = intent.getIntExtra("type", 0)
        name = intent.getStringExtra("name")

        if (type == 1) {
            // The length filter caps what can be typed, so the save check below only has to reject
            // blank input; the toasts repeat the same 10 or 20 limit.
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            setTitle("呢称")
            et_nickname.filters = filterArray
        } else {
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            setTitle("所属医院")
            et_nickname.filters = filterArray
        }


        setRightText("保存")
        setRightTextClickListener { v ->
            val content = et_nickname.text.toString()

            // Trimming first means whitespace-only input counts as empty and is never sent.
            if (BaseUtil.isEmpty(content.trim())) {
                if (type == 1) {
                    showToast("不可为空，不超过10个字")
                } else {
                    showToast("不可为空，不超过20个字")
                }
            } else {
                updateUserInfo()
            }
        }

        // Set after the filters, so the prefilled name also passes through the length filter and a
        // longer stored value is cut to the limit.
        et_nickname.setText(name)

    }

    private fun updateUserInfo() {

        showLoading2("")
        val params = HashMap<String, String>()
        val vo: AdUser = ZwiniCacheUtil.getUserInfo()
        // Each request carries the id plus exactly one of nickname or unitname.
        params["id"] = vo.id.toString() + ""

        if (type == 1) {

            params["nickname"] = et_nickname.text.toString().trim()
        } else {
            params["unitname"] = et_nickname.text.toString().trim()
        }

        HttpUtil.sendPostRequest(this@NicknameActivity, MeApiUrls.UPDATE_USER_INFO, params, false,
                object : HttpStringCallback<String>() {

                    override fun onFailed(exception: HttpException?, msg: String?) {
                        dismissProgressDialog()
                        showToast(msg)
                    }

                    override fun onSucceed(result: BaseResult) {
                        dismissProgressDialog()
                        if (result.isSuccess) {
                            // The cached user is rewritten only after the server reports success,
                            // using the trimmed editor text.
                            if (type == 1) {
                                val vo = ZwiniCacheUtil.getUserInfo()
                                vo.nickname = et_nickname.text.toString().trim()
                                ZwiniCacheUtil.saveUserInfo(vo)
                            } else {
                                val vo = ZwiniCacheUtil.getUserInfo()
                                vo.unitname = et_nickname.text.toString().trim()
                                ZwiniCacheUtil.saveUserInfo(vo)
                            }
                            // The server's errMsg is shown on success too, as its confirmation
                            // text.
                            showToast(result.errMsg)
                            finish()
                        } else {
                            showToast(result.errMsg)
                        }
                    }
                })
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
