/*
 * Shows a static about screen with a title, a customer-service phone line and two tappable rows.
 * The phone text is built as HTML so that the label and the number can carry different colors.
 * Each row click builds a Bundle of arguments. The first row opens the shared web view activity
 * with a page title and address. The second row routes by path string to a protocol screen.
 */
package com.evnotra.me.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.activity.webview.WebViewActivity
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.me.R

class AboutZwiniActivity : BaseActivity(), View.OnClickListener {


    private lateinit var rl1: RelativeLayout
    private lateinit var rl2: RelativeLayout

    override fun setUpUI(savedInstanceState: Bundle?) {

        val rootView = layoutInflater.inflate(R.layout.me_activity_about_zwini, null)
        setContentView(rootView)

        setTitle("关于我们")

        val tvPhone = findViewById<TextView>(R.id.tv_phone)
        // Html.fromHtml turns the font tags into styled spans, and only the number's span carries
        // the color attribute.
        tvPhone.text = Html.fromHtml("<font>客服电话：</font><font color=#5874F3>010-55501234</font>")

        rl1 = findViewById(R.id.rl_1)
        rl2 = findViewById(R.id.rl_2)

        rl1.setOnClickListener(this)
        rl2.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.rl_1 -> {
                val bundle = Bundle()
                bundle.putString("title", "示例研究院官网")
                bundle.putString("webUrl", "http://www.institute.example")
                TransitionUtil.startActivity(this, WebViewActivity::class.java, bundle)
            }
            R.id.rl_2 -> {
                val bundle = Bundle()
                bundle.putString("type", "1")
                // The route only starts on navigation(this); build and with just prepare it and
                // attach the arguments.
                ARouter.getInstance().build("/login/activity/UserRegisterProtocalActivity").with(bundle)
                    .navigation(this)
            }
        }
    }

}
