/*
 * Renders the account home screen: a header with avatar and name, plus five rows that lead to
 * account pages. The header is rebuilt from the cached login state and user info in onResume, and
 * again whenever a local broadcast with the reload action arrives. Row clicks are gated on login,
 * so a logged-out user gets a toast and is routed to the password login screen instead. The
 * broadcast receiver is registered in setUpUI and unregistered in onDestroy through the same
 * manager and the same instance.
 */
package com.evnotra.me.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.me.R
import com.evnotra.nurse.ui.view.RoundImageView
import com.evnotra.nurse.utils.StaticHolder
import com.evnotra.nurse.utils.StringUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class HomeMeActivity : BaseActivity(), View.OnClickListener {


    private var rl1: RelativeLayout? = null
    private var rl2: RelativeLayout? = null
    private var rl3: RelativeLayout? = null
    private var rl4: RelativeLayout? = null
    private var rl5: RelativeLayout? = null
    private var rlUserHead: RelativeLayout? = null
    private var rootView: View? = null
    private var manager: LocalBroadcastManager? = null
    /**
     * Kept as one instance so that onDestroy unregisters exactly the receiver that was registered.
     */
    private val reloadNurseInfo = ReloadNurseInfo()

    override fun setUpUI(savedInstanceState: Bundle?) {

        rootView = layoutInflater.inflate(R.layout.me_activity_home_me, null)

        setContentView(rootView)

        setTitleVisibility(View.GONE)

        initViews()

        initReceivers()
    }

    private fun initReceivers() {

        manager = LocalBroadcastManager.getInstance(this)
        // Only broadcasts sent through the local broadcast manager with this exact action string
        // reach the receiver.
        manager?.registerReceiver(reloadNurseInfo, IntentFilter("RELOAD_NURSE_INFO"))

    }

    /**
     * Must run after setContentView, or the lookups return null and the !! calls throw.
     */
    fun initViews() {
        rlUserHead = findViewById<RelativeLayout>(R.id.rl_user_head)
        rl1 = findViewById<RelativeLayout>(R.id.rl_1)
        rl2 = findViewById<RelativeLayout>(R.id.rl_2)
        rl3 = findViewById<RelativeLayout>(R.id.rl_3)
        rl4 = findViewById<RelativeLayout>(R.id.rl_4)
        rl5 = findViewById<RelativeLayout>(R.id.rl_5)
        rlUserHead!!.setOnClickListener(this@HomeMeActivity)
        rl1!!.setOnClickListener(this@HomeMeActivity)
        rl2!!.setOnClickListener(this@HomeMeActivity)
        rl3!!.setOnClickListener(this@HomeMeActivity)
        rl4!!.setOnClickListener(this@HomeMeActivity)
        rl5!!.setOnClickListener(this@HomeMeActivity)
    }

    /**
     * Reads the cache on each call rather than keeping a copy. When logged in with user info, it
     * loads the avatar if a picture id is set and then shows the name. When logged in without user
     * info, it leaves the header as it is. When logged out, it resets to the default avatar and
     * the placeholder name.
     */
    private fun reRenderNurseInfo() {
        if (ZwiniCacheUtil.getLoginState()) {
            if (ZwiniCacheUtil.getUserInfo() != null) {
                if (!StringUtils.isEmpty(ZwiniCacheUtil.getUserInfo()?.picId)) {
                    // Relative picture ids are resolved against the image host prefix
                    val imgUrl =
                        if (ZwiniCacheUtil.getUserInfo()?.picId?.startsWith("http") == true)
                            // A picId that starts with http is used unchanged, while avatar/7.png
                            // becomes imagePrefix followed by avatar/7.png.
                            ZwiniCacheUtil.getUserInfo()?.picId
                        else
                            StaticHolder.getSupport().imagePrefix + ZwiniCacheUtil.getUserInfo()?.picId

                    // The listener callbacks are all empty, so a failed load leaves whatever image
                    // the view already held.
                    ImageLoader.getInstance().displayImage(imgUrl, findViewById<RoundImageView>(R.id.user_head), object : ImageLoadingListener {
                        override fun onLoadingStarted(s: String, view: View) {
                        }

                        override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {
                        }

                        override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {
                        }

                        override fun onLoadingCancelled(s: String, view: View) {}
                    })
                }

                findViewById<TextView>(R.id.tv_nurse_name).text = ZwiniCacheUtil.getUserInfo()?.name

            }

        } else {
            findViewById<RoundImageView>(R.id.user_head).setImageResource(R.drawable.default_nurse_avatar1)
            findViewById<TextView>(R.id.tv_nurse_name).text = "未登录"
        }
    }

    override fun onClick(v: View?) {
        // The login check runs on every click, so the rows need no separate enabling when the
        // login state changes.
        if (ZwiniCacheUtil.getLoginState()) {
            when (v?.id) {
                R.id.rl_user_head -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, ModifyPersonalInfoActivity::class.java)
                }
                R.id.rl_1 -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, MyMeetingActivity::class.java)
                }
                R.id.rl_2 -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, MyOrdersActivity::class.java)
                }
                R.id.rl_3 -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, SettingActivity::class.java)
                }
                R.id.rl_4 -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, MyCourseActivity::class.java)
                }
                R.id.rl_5 -> {
                    TransitionUtil.startActivity(this@HomeMeActivity, MyCollectionActivity::class.java)
                }
            }
        } else {
            showToast("请先登录！")
            ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(this)
        }
    }

    /**
     * Re-rendering here covers returning from the edit or login screens even when no reload
     * broadcast was sent.
     */
    override fun onResume() {
        super.onResume()
        reRenderNurseInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        manager?.unregisterReceiver(reloadNurseInfo)
    }

    /**
     * Inner so that onReceive can call the enclosing activity's reRenderNurseInfo.
     */
    inner class ReloadNurseInfo : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reRenderNurseInfo()
        }
    }
}
