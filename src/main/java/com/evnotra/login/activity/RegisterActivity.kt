/*
 * Runs the first registration step. The user requests a verification code for a mobile number,
 * then submits the number and code, and on acceptance moves to RegisterSetUserInfoActivity.
 * Requests go through RegisterInfoPresenter tagged with task numbers 1 and 2. netTaskSucceed uses
 * the same numbers to decide whether to start the resend countdown or to advance. setUpUI builds
 * the layout, then the countdown button, then the presenter that the click handlers dereference,
 * so those handlers depend on it having run.
 */
package com.evnotra.login.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.model.PostTask
import com.evnotra.login.R
import com.evnotra.login.contract.RegisterInfoContract
import com.evnotra.login.presenter.RegisterInfoPresenter
import com.evnotra.login.utils.LoginApiUrls
import com.evnotra.nurse.ui.view.TimeCountButton

class RegisterActivity : BaseActivity(),
    RegisterInfoContract.View {

    private lateinit var rootView: View
    private lateinit var infoTask: PostTask
    private var mPresenter: RegisterInfoContract.Presenter? = null
    private var timer: TimeCountButton? = null

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register, null)
        setContentView(rootView)
        setTitle("注册")
        // Needs the content view already set to find the send button, and is started only after a
        // code request succeeds.
        timer = TimeCountButton(this.findViewById<Button>(R.id.btn_send_verifycode),
            60000,
            1000,
            R.drawable.bg_btn_verify,
            R.drawable.bg_btn_verify)
        setPresenter()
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
        // Numbers other than 1 and 2 fall through with no effect.
        when (taskType) {
            // verification code sent
            1 -> {
                showToast("已发送验证码短信")
                timer!!.start()
            }
            // registration step accepted
            2 -> {
                val bundle = Bundle()
                // Passed on trimmed under the key mobieNo, and read from the field at the time of
                // the reply rather than at submission.
                bundle.putString("mobieNo", findViewById<EditText>(R.id.edit_mobile).text.toString().trim())
                TransitionUtil.startActivity(this, RegisterSetUserInfoActivity::class.java, bundle)
                // Closing this screen keeps Back on the next step from returning to code entry.
                finish()
            }
        }
    }

    override fun setPresenter() {
        infoTask = PostTask.getInstance()
        mPresenter = RegisterInfoPresenter(infoTask, this)
    }

    fun toRegister(view: View?) {
        mPresenter!!.toRegister(this, LoginApiUrls.POST_ZWINI_REGISTER,
            findViewById<EditText>(R.id.edit_mobile),
            findViewById<EditText>(R.id.edit_verify_code),
            2)
    }

    fun getVerifyCode(view: View?) {
        mPresenter!!.getVerifyCode(this, LoginApiUrls.GET_ZWINI_VERIFYCODE,
            findViewById<EditText>(R.id.edit_mobile), 1)
    }

    fun userRegisterProtocol(view: View?) {
        TransitionUtil.startActivity(this, UserRegisterProtocalActivity::class.java)
    }
}
