package com.evnotra.login.activity

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.model.GetTask
import com.evnotra.login.R
import com.evnotra.login.contract.UserRegisterProtocalContract
import com.evnotra.login.presenter.UserRegisterProtocalPresenter
import com.evnotra.login.utils.LoginApiUrls
import kotlinx.android.synthetic.main.activity_user_protocal.*

@Route(path = "/login/activity/UserRegisterProtocalActivity")
class UserRegisterProtocalActivity : BaseActivity(), UserRegisterProtocalContract.View {
    private var rootView: View? = null
    private var mPresenter: UserRegisterProtocalPresenter? = null
    private var infoTask: GetTask? = null
    // Must be read before setPresenter runs, because it decides which URL is requested.
    var type = ""

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_user_protocal, null)
        setContentView(rootView)
        type = bundle.getString("type", "")
        if (type == "1")
            title = "版权声明"
        else
            title = "用户协议"
        // Called after type is set, so the request matches the title.
        setPresenter()
    }

    override fun setPresenter() {

        infoTask = GetTask.getInstance()
        mPresenter = UserRegisterProtocalPresenter(infoTask, this)
        if (type == "1")
            mPresenter!!.getRegisterProtocal(this, LoginApiUrls.GET_USER_DISCLAIMER)
        else
            mPresenter!!.getRegisterProtocal(this, LoginApiUrls.GET_USER_PROTOCOL)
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

    // Success needs no action here, because the content arrives through setProtocal.
    override fun netTaskSucceed() {
    }

    override fun setProtocal(protocal: String?) {
        // The prefix opens the page, adds CSS that caps widths at 100% and breaks long words and
        // table cells, and opens a wrapper div. The protocal text is placed inside that div as
        // markup without escaping. Kotlin's toByteArray encodes in UTF-8, which matches the
        // declared charset.
        val content = "<!DOCTYPE html><html><head lang='en'><meta charset='UTF-8'><title></title><style>body{width:100%;}*{max-width:100%!important;margin:0;padding:0;box-sizing:border-box!important;word-wrap:break-word!important;word-break:break-all}.guidance-class-item_subject_detail{margin:0 20px 15px}p{clear:both;padding:0;margin:0;min-height:1em;white-space:normal}img,video{max-width:100%!important;height:auto!important}blockquote{margin:0;padding-left:10px;border-left:3px solid #dbdbdb}ol,ul,dl{*margin-right:0;padding:0 0 0 30px}hr{border:0;border-top:1px solid #ccc}td, th{word-wrap: break-word;word-break: break-all;border: 1px solid #DDD;}</style></head><body><div class='guidance-class-item_subject_detail' style='position:relative;'>"
        // A null protocal is inserted as the text "null". The charset is given in the MIME type;
        // the page goes base64-encoded, so the '#' of the styles' colours does not start a URL
        // fragment that would cut the page short.
        wb_protocal.loadData(Base64.encodeToString("$content$protocal</div></body></html>".toByteArray(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64")
    }
}
