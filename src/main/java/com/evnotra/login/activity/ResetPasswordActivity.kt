/*
 * Lets the user set a new password for the mobile number passed in the "mobieNo" extra. Each of
 * the two password fields has a clear button and a visibility toggle. The finish button hands the
 * mobile number and both EditText views to ResetPasswordPresenter together with the reset URL. On
 * success the screen shows a toast and closes.
 */
package com.evnotra.login.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.model.PostTask
import com.evnotra.login.R
import com.evnotra.login.contract.ResetPasswordContract
import com.evnotra.login.presenter.ResetPasswordPresenter
import com.evnotra.login.utils.LoginApiUrls
import com.evnotra.login.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseActivity(), View.OnClickListener, ResetPasswordContract.View {
    private var rootView: View? = null
    private var mobieNo: String? = null
    private var mPresenter: ResetPasswordPresenter? = null
    private var infoTask: PostTask? = null
    // Both flags start false. Each tap flips the flag, and the new value is passed to
    // ViewUtils.setPasswordIsSee for that field.
    private var isSeePassword1 = false//是否显示密码
    private var isSeePassword2 = false//是否显示密码

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_reset_password, null)
        setContentView(rootView)
        title = "重置密码"
        // Null when the extra is missing, and it is passed on to the presenter as is.
        mobieNo = intent.getStringExtra("mobieNo")
        setViewStatus()
        setPresenter()
    }

    override fun setPresenter() {

        infoTask = PostTask.getInstance()
        mPresenter = ResetPasswordPresenter(infoTask, this)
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

    override fun netTaskSucceed() {
        showToast("重置密码成功")
        finish()
    }


    /**
     * initView 初始化View和绑定诊听器
     */
    private fun setViewStatus() {
        delBtn1.setOnClickListener(this)
        btn_see_password1.setOnClickListener(this)
        delBtn2.setOnClickListener(this)
        btn_see_password2.setOnClickListener(this)
        btn_finish.setOnClickListener(this)

        // These views are looked up by id but are the same EditTexts that the synthetic properties
        // edt_newPassword1/2 use in onClick.
        ViewUtils.setTextWatcher(findViewById(R.id.edt_newPassword1), delBtn1)
        ViewUtils.setTextWatcher(findViewById(R.id.edt_newPassword2), delBtn2)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.delBtn1 -> edt_newPassword1.setText("")
            R.id.btn_see_password1 -> {
                isSeePassword1=!isSeePassword1
                ViewUtils.setPasswordIsSee(isSeePassword1,edt_newPassword1,btn_see_password1)
            }
            R.id.delBtn2 -> edt_newPassword2.setText("")
            R.id.btn_see_password2 -> {
                isSeePassword2=!isSeePassword2
                ViewUtils.setPasswordIsSee(isSeePassword2,edt_newPassword2,btn_see_password2)
            }
            // The EditText views themselves are passed, so the presenter reads their text at the
            // moment of the tap.
            R.id.btn_finish ->
                mPresenter!!.toRsetPassword(this, LoginApiUrls.POST_ZWINI_RESETPASSWORD, mobieNo, edt_newPassword1, edt_newPassword2)

        }
    }

}
