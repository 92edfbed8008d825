/*
 * Runs the password login screen, reachable by route, and links to the forgot-password and
 * registration screens. login hands the two input fields to LoginInfoPresenter with the login URL,
 * and the results come back through the loading, error and success callbacks of
 * LoginInfoContract.View. On success the screen simply closes. setPresenter is called last in
 * setUpUI, so the presenter exists before any click handler uses it.
 */
package com.evnotra.login.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.model.PostTask
import com.evnotra.login.R
import com.evnotra.login.contract.LoginInfoContract
import com.evnotra.login.presenter.LoginInfoPresenter
import com.evnotra.login.utils.LoginApiUrls
import com.evnotra.login.utils.ViewUtils

@Route(path = "/login/activity/LoginPasswordActivity")
class LoginPasswordActivity : BaseActivity(), LoginInfoContract.View {

    private lateinit var rootView: View

    /**
     * Starts hidden and flips on each tap of btnPassword; ViewUtils applies the current value to
     * the password field and its toggle button.
     */
    private var isSeePassword = false

    private lateinit var infoTask: PostTask
    private var mPresenter: LoginInfoContract.Presenter? = null

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_login_password, null)
        setContentView(rootView)
        disableSlideBack()
        setTitleVisibility(View.GONE)
        setPresenter()
    }

    override fun setPresenter() {
        infoTask = PostTask.getInstance()
        mPresenter = LoginInfoPresenter(infoTask, this)
    }

    override fun showLoading() {
        // Always shows the same fixed logging-in message, since this callback receives no text.
        showLoading2("正在登录中")
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(msg: String?) {
        showToast(msg)
    }

    override fun netTaskSucceed() {
        // Closing returns the user to whatever screen was below this one.
        finish()
    }

    fun login(view: View?) {
        mPresenter!!.getUserInfo(this,
            LoginApiUrls.POST_ZWINI_LOGIN,
            findViewById<EditText>(R.id.edt_mobile),
            findViewById<EditText>(R.id.edt_password))
    }

    fun btnPassword(view: View?) {
        isSeePassword = !isSeePassword
        ViewUtils.setPasswordIsSee(isSeePassword,
            findViewById<EditText>(R.id.edt_password),
            findViewById<ImageButton>(R.id.btn_see_password))
    }

    fun forgotPassword(view: View?) {
        TransitionUtil.startActivity(this, ForgotPasswordActivity::class.java)
    }

    fun register(view: View?) {
        TransitionUtil.startActivity(this, RegisterActivity::class.java)
    }

}
