/*
 * Settings screen that shows the size of an image cache folder on external storage and offers four
 * actions: change password, clear the cache, open the about page and log out. setUpUI binds the
 * four rows to onClick and then posts mRunnable. mRunnable measures the folder, stores its path
 * and writes the formatted total into tv_cacheSize on the UI thread. The clear action later
 * deletes that stored path, and onDestroy drops any still-pending run.
 */
package com.evnotra.me.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.annotation.AnnotationScanner
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.me.R
import com.evnotra.nurse.ui.view.AlertDialog
import com.evnotra.nurse.utils.FileSizeUtil
import com.evnotra.nurse.utils.FileUtil

import java.io.File
import java.text.DecimalFormat

class SettingActivity : BaseActivity(), View.OnClickListener {
    //设置
    private var rl1: RelativeLayout? = null
    private var rl2: RelativeLayout? = null
    private var rl3: RelativeLayout? = null
    private var rl4: RelativeLayout? = null

    private var VERSION_NAME: String? = null// 版本号
    private var tvNewUpVersion: TextView? = null
    internal var tv_cacheSize: TextView? = null

    /**
     * Path of the image cache folder. It is set when mRunnable runs and read by the clear-cache
     * confirmation.
     */
    internal var imgFile: String? = null
    /**
     * Cache sizes that are summed for display. pptLong is only read in this class, so the total
     * shown is imgLong plus whatever pptLong holds.
     */
    internal var imgLong = 0.0
    internal var pptLong = 0.0

    /**
     * Created without an explicit looper, so posted work runs on the thread that built the
     * activity.
     */
    private val mHandler = Handler()
    private val mRunnable = object : Runnable {

        override fun run() {
            val dir = Environment.getExternalStorageDirectory()
            val imgCacheFile = File(dir, "zwini_com_images")
            imgFile = imgCacheFile.toString()
            // The result is displayed with an "M" suffix, so it is treated as megabytes.
            imgLong = FileSizeUtil.getFolderSize(imgCacheFile, 3)

            this@SettingActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    // The pattern gives at least one integer digit and exactly two decimals. For
                    // example, imgLong 1.5 and pptLong 0.0 display "1.50M", and 0.004 displays
                    // "0.00M".
                    val df = DecimalFormat("######0.00")
                    tv_cacheSize!!.text = df.format(imgLong + pptLong) + "M"
                }
            })
        }
    }

    override fun setUpUI(savedInstanceState: Bundle?) {
        val v = layoutInflater.inflate(R.layout.me_activity_settings, null)
        setContentView(v)
        setTitle("设置")

        // 清缓存
        tv_cacheSize = findViewById<TextView>(R.id.tv_cacheSize)
        rl1 = findViewById<RelativeLayout>(R.id.rl_1)
        rl2 = findViewById<RelativeLayout>(R.id.rl_2)
        rl3 = findViewById<RelativeLayout>(R.id.rl_3)
        rl4 = findViewById<RelativeLayout>(R.id.rl_4)
        tvNewUpVersion = findViewById<TextView>(R.id.tv_new_up_version)

        rl1!!.setOnClickListener(this)
        rl2!!.setOnClickListener(this)
        rl3!!.setOnClickListener(this)
        rl4!!.setOnClickListener(this)

        // Must run after tv_cacheSize is bound, because the posted runnable dereferences it with
        // !!.
        initData()
        AnnotationScanner.inject(this)
        initUpVersionData()
    }

    //读取版本号
    private fun initUpVersionData() {

        try {
            // This reads the version of the "com.evnotra.nurse" package. If that package is
            // missing, VERSION_NAME stays null.
            val pi = packageManager.getPackageInfo(
                "com.evnotra.nurse", 0)
            VERSION_NAME = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        mHandler.post(mRunnable)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_1 -> //修改密码
                ARouter.getInstance().build("/login/activity/ForgotPasswordActivity").navigation(this)
            R.id.rl_2 -> {
                //清除缓存
                val adClear = AlertDialog(this@SettingActivity)
                    .setDisplayMsg(" ", "您确定要清除缓存吗？", false)
                adClear.setNegative("取消") { adClear.dismiss() }
                adClear.setPositive("确定") {
                    adClear.dismiss()
                    // Deletes the folder whose path mRunnable stored, then shows zero directly
                    // instead of measuring the folder again.
                    FileUtil.deleteDir(File(imgFile!!))
                    tv_cacheSize!!.text = "0.0M"
                }
                adClear.show()
            }
            R.id.rl_3 -> //关于
                TransitionUtil.startActivity(this@SettingActivity, AboutZwiniActivity::class.java)
            R.id.rl_4 -> //退出登陆
                outLogin()
        }
    }


    //退出登陆
    private fun outLogin() {
        val OutLogin = AlertDialog(this@SettingActivity)
            .setDisplayMsg("温馨提示", "您确定要退出登录？", false)
        OutLogin.setNegative("取消") { OutLogin.dismiss() }
        OutLogin.setPositive("确定") {
            OutLogin.dismiss()
            // Push is stopped and the stored user info and login flag are cleared before the
            // screen closes, so later launches see a logged-out state.
            JPushInterface.stopPush(applicationContext)
            ZwiniCacheUtil.clearUserInfo()
            ZwiniCacheUtil.saveLoginState(false)
            finish()
        }
        OutLogin.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending cache measurement so it cannot update views after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable)
    }

}
