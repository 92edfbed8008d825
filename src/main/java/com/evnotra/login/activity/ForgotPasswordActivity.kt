/*
 * Drives the forgot-password screen. The user requests a code for the entered mobile number, then
 * submits the number and code, and on success moves on to ResetPasswordActivity. Each request goes
 * through ForgotPasswordPresenter with a task number. The presenter reports back through the
 * ForgotPasswordContract.View callbacks, where netTaskSucceed branches on that number. setUpUI
 * must run before the click handlers, since it sets the content view the lookups need and creates
 * the presenter they dereference.
 */
package com.evnotra.login.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.model.PostTask
import com.evnotra.login.R
import com.evnotra.login.contract.ForgotPasswordContract
import com.evnotra.login.presenter.ForgotPasswordPresenter
import com.evnotra.login.utils.LoginApiUrls
import com.evnotra.nurse.ui.view.TimeCountButton

@Route(path = "/login/activity/ForgotPasswordActivity")
class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.View {
    private lateinit var rootView: View
    private lateinit var infoTask: PostTask
    private var mPresenter: ForgotPasswordPresenter? = null
    private var timer: TimeCountButton? = null

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_forget_password, null)
        setContentView(rootView)
        // Built after setContentView so the send button can be found, and started only when a code
        // request succeeds.
        timer = TimeCountButton(this.findViewById<Button>(R.id.btn_send_verifycode),
            60000,
            1000,
            R.drawable.bg_btn_verify,
            R.drawable.bg_btn_verify)
        setPresenter()
    }

    override fun setPresenter() {
        infoTask = PostTask.getInstance()
        mPresenter = ForgotPasswordPresenter(infoTask, this)
    }


    override fun showLoadingMsg(loadingMsg: String?) {
        showLoading2(loadingMsg)
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(msg: String?) {
        showToast(msg)
    }

    override fun netTaskSucceed(taskType: Int) {
        // Task 1 matches the number getVerifyCode passes and task 2 the one toVerify passes; any
        // other number is ignored.
        when (taskType) {
            // verification code sent
            1 -> {
                showToast("已发送验证码短信")
                timer!!.start()
            }
            // verification code accepted
            2 -> {
                val bundle = Bundle()
                // The number is read from the field when the reply arrives, not when the request
                // was sent, and is passed on trimmed under the key mobieNo.
                bundle.putString("mobieNo", findViewById<EditText>(R.id.edit_mobile).text.toString().trim())
                TransitionUtil.startActivity(this, ResetPasswordActivity::class.java, bundle)
                // Finishing removes this screen from the back stack, so Back from the reset screen
                // does not return here.
                finish()
            }
        }
    }

    fun toVerify(view: View?) {
        mPresenter!!.verifyCode(this, LoginApiUrls.POST_ZWINI_VERIFY_RESETPASSWORD,
            findViewById<EditText>(R.id.edit_mobile),
            findViewById<EditText>(R.id.edit_verify_code),
            2)
    }

    fun getVerifyCode(view: View?) {
        mPresenter!!.getVerifyCode(this, LoginApiUrls.GET_ZWINI_VERIFYCODE,
            findViewById<EditText>(R.id.edit_mobile), 1)
    }
}
