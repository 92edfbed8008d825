/*
 * Shows one course's detail page with video playback on top of the player base activity. setUpUI
 * reads the launch extras and posts the course id, and a successful reply fills adVedio, which
 * every later builder dereferences with !!, so those builders run only from that callback. Collect
 * and score flags start from the server reply and are then flipped by their own request callbacks.
 * Playback events from the base class hide the play icon, bring the screen back to portrait near
 * the end and show the buy overlay when the preview limit is hit. onResume and onActivityResult
 * reload the whole page.
 */
package com.evnotra.train.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.explore.R
import com.evnotra.ijkplayer.activities.IjkPlayerBaseActivity
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.interact.vo.train.AdVedio
import com.evnotra.interact.vo.train.AdVedioPeriod
import com.evnotra.interact.vo.train.AdVedioPriceVO
import com.evnotra.interact.vo.train.DiscoverCourseDetailRespDTO
import com.evnotra.interact.vo.train.DiscoverResourceRespDTO
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.CommonUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.pay.PayFragment
import com.evnotra.train.adapter.ClassifyTrainCourseBuyAdapter
import com.evnotra.train.adapter.TrainCourseFileAdapter
import com.evnotra.train.ui.AlertRatingBarDialog
import com.evnotra.train.utils.TrainApiUrls
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport
import com.lidroid.xutils.exception.HttpException
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.train_activity_train_course_buy.*

@Route(path = "/train/activity/TrainCourseBuyActivity")
class TrainCourseBuyActivity: IjkPlayerBaseActivity(), View.OnClickListener {
    // Sent as the "id" parameter of every request here; defaults to 0 when the launching bundle
    // has no "courseId".
    private var courseId: Long = 0L
    // Read from the launching bundle, defaulting to true when absent.
    private var addReadNumber: Boolean =  true

    // Taken from the bundle with 5 as the fallback when no "classType" is supplied.
    var classType:Int = 0
    private var courseVersion: Long = 0L
    private lateinit var rootView: View
    private var trainCourseFileAdapter:TrainCourseFileAdapter? = null
    private var courseDetailRespDTO: DiscoverCourseDetailRespDTO? =  null
    private var promotionTimer: CountDownTimerSupport? = null
    // Mirrors the server's favourite flag and picks whether collectOrNot adds or cancels the
    // favourite.
    private var isCollect:Boolean = false
    // Once true, the rating dialog's confirm button only dismisses and sends nothing.
    private var isScore:Boolean = false
    // Stays true until the first window focus, so the onResume that follows onCreate skips a
    // reload that would repeat the one started in setUpUI.
    private var firstInit:Boolean = true
    // Null until the course detail request succeeds; it is replaced on each reload.
    private var adVedio: AdVedio? = null
    // Flattened rows for the lesson list, with one header row (layoutType 0) per chapter followed
    // by its lessons (layoutType 1). The same list instance is handed to the adapter.
    private val courseList = ArrayList<AdVedioPeriod>()
    // The screen is kept on for video playback. The extras are read before getData because the
    // request posts courseId.
    override fun setUpUI(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val bundle = bundle
        courseId= bundle.getLong("courseId", 0)
        addReadNumber = bundle.getBoolean("addReadNumber", true)
        classType = bundle.getInt("classType", 5)
        courseVersion = bundle.getLong("courseVersion", 0)
        rootView = layoutInflater.inflate(R.layout.train_activity_train_course_buy, null)
        setContentView(rootView)
        setTitleVisibility(View.GONE)
        getData()
    }

    override fun assignVideoViewId(): Int {
        return R.id.video_view
    }

    override fun assignBufferingPromptId(): Int {
        return R.id.buffering_prompt
    }

    override fun assignHudViewId(): Int {
        return R.id.hud_view
    }


    // Single reload entry point used by setUpUI, onResume and onActivityResult.
    private fun getData() {
        getCourseData()
    }

    private fun getCourseData() {
        showLoading2("")
        val params = HashMap<String, String>()
        params["id"] = courseId.toString()
        // On success the reply is parsed into AdVedio and the page is built. On failure a "course
        // not found" toast is shown and the page stays empty with no click handlers attached.
        HttpUtil.sendPostRequest(this, TrainApiUrls.GET_COURSE_DETAIL, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(
                        exception: HttpException?,
                        msg: String?
                    ) {
                        dismissProgressDialog()
                        showToast("找不到课程啦~")
                    }

                    override fun onSucceed(result: BaseResult) {
                        dismissProgressDialog()
                        if (result.isSuccess) {
                            adVedio = result.toObject(AdVedio().javaClass)
                            // Click handlers are attached only after data arrives, so taps before
                            // a successful load do nothing.
                            initCourseView()
                            initClicks()
                            initBottomInfo()
                        } else {
                            showToast(result.errMsg)
                        }
                    }
                })
    }

    private fun initCourseView() {
        if (adVedio != null) {
            if (!StringUtils.isEmpty(adVedio!!.vName)) {
                tv_course_name.text  = adVedio!!.vName
            }
            // A discount of 0 hides the tag, and any other value shows it.
            if (adVedio!!.discount == 0) {
                tv_discount_tag.visibility = View.GONE
            } else {
                tv_discount_tag.visibility = View.VISIBLE
            }
            // The score text shows the raw value, while the rating bar gets half of it; for
            // example, a score of 8 gives 4 stars.
            tv_score.text = Html.fromHtml("<small><small><font>评分  </font></small></small><font color=#5874F3>" + adVedio!!
                    .score + "</font>")
            rating_bar.rating = (adVedio!!.score / 2).toFloat()

            // Only a price of exactly 0.0 shows "免费". Any other price is shown as "￥" plus the
            // formatted amount.
            if (adVedio!!.price == 0.0) {
                tv_truly_buy_price.text  = "免费"
            } else {
                tv_truly_buy_price.text  = "￥" + StringUtils
                        .formatMoneyNumber(adVedio!!.price!!)
            }
            tv_study_amount .text = "" + adVedio!!.learnNum + "人已学"
            tv_course_intro .text = adVedio!!.content
            // The capture image is loaded only when picId starts with "http", ignoring case. Any
            // other value leaves the image unchanged.
            if (!BaseUtil.isEmpty(adVedio!!.picId)) {
                val picId: String = adVedio!!.picId
                if (picId.startsWith("http", true)) {
                    val imageLoader: ImageLoader = ImageLoader.getInstance()
                    imageLoader.displayImage(adVedio!!.picId, iv_video_capture)
                }
            }
            initCourseFileList()
            initCourseList()
        }
    }

    // 初始化课程文件列表
    private fun initCourseFileList() {
        // Cleared first so that a reload rebuilds the rows instead of appending duplicates.
        courseList.clear()
        if(!BaseUtil.isEmpty(adVedio!!.chapters)) {
            for (chapterVO in adVedio!!.chapters) {
                // A chapter with no lessons gets no header row either. For example, a chapter with
                // cNum 2 and cName "X" produces the header "第2章 X" followed by its lessons.
                if(chapterVO.avplist.size > 0) {
                    val course = AdVedioPeriod()
                    course.layoutType = 0
                    course.vChapter = "第" + chapterVO.cNum + "章 " + chapterVO.cName
                    courseList.add(course)
                    for (courseVO in chapterVO.avplist) {
                        // Marks the lesson objects taken from adVedio as lesson rows in place.
                        courseVO.layoutType = 1
                        courseList.add(courseVO)
                    }
                }

            }
        }
        // The adapter is created on the first load only; later loads pass the rebuilt list and
        // course to resetData.
        if (trainCourseFileAdapter == null) {
            trainCourseFileAdapter = TrainCourseFileAdapter(this, courseList
                , adVedio!! )
            lv_course_file .adapter = trainCourseFileAdapter
            trainCourseFileAdapter!!.notifyDataSetChanged()
            lv_course_file .onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                    }
        } else {
            trainCourseFileAdapter!!.resetData(courseList, adVedio!!)
            trainCourseFileAdapter!!.notifyDataSetChanged()
        }
        iv_play_video.visibility = View.VISIBLE
    }

    // The first progress tick hides the play icon. The remaining time is duration minus position:
    // with a duration of 60000 and a position of 58500, 1500 falls in 0..2000, so a playing video
    // returns to portrait. While playing, the buy overlay that limitAlert shows is hidden again.
    override fun videoTimeCallback(currentMilliseconds: Int) {
        super.videoTimeCallback(currentMilliseconds)
        if (iv_play_video.visibility == View.VISIBLE) {
            iv_play_video.visibility = View.GONE
        }

        if (mVideoView != null) {
            val playTime = mVideoView.getDuration() - mVideoView.getCurrentPosition()
            if (playTime in 0..2000) {
                if (mVideoView.isPlaying()) {
                    toPortrait()
                }

            }
            if (mVideoView.isPlaying()) {
                rl_buy_on_screen.visibility = View.GONE
            }
        }
    }

    // The recommendation list is shown in its own list view with a new adapter on every load. The
    // local courseList shadows the field and is unrelated to the lesson rows.
    private fun initCourseList() {
        lv_course.visibility = View.VISIBLE
        val courseList  = adVedio!!.recommendList
        val courseAdapter =  ClassifyTrainCourseBuyAdapter(this, courseList)
        lv_course.adapter = courseAdapter
    }

    override fun onResume() {
        super.onResume()
        if (! firstInit) {
            getData()
        }

    }

    // Lets the lesson adapter save playback progress whenever the page leaves the foreground,
    // provided the list has been built.
    override fun onPause() {
        super.onPause()
        if (trainCourseFileAdapter != null) {
            trainCourseFileAdapter!!.saveVideoProgressForActivity()
        }
    }

    private fun initClicks() {
        iv_play_video.setOnClickListener(this)
        tv_buy_on_screen.setOnClickListener(this)
        tv_play_not_wifi.setOnClickListener(this)
        tv_get_vip_link.setOnClickListener(this)
        tv_switch_video_full.setOnClickListener(this)
        tv_intro_expend.setOnClickListener(this)
        ll_collect.setOnClickListener(this)
        ll_judge_score.setOnClickListener(this)
        ll_buy_train_wrapper.setOnClickListener(this)
    }

    // 初始化底部信息
    private fun initBottomInfo() {
        isCollect =  adVedio!!.isHasFavorite
        if (adVedio!!.isHasFavorite) {
            iv_collect.setBackgroundResource(R.drawable.collect_ed)
        } else {
            iv_collect.setBackgroundResource(R.drawable.collect_ing)
        }
        isScore = adVedio!!.isHasScore
        if (adVedio!!.isHasScore) {
            iv_judge_score.setBackgroundResource(R.drawable.score_ed)
            tv_judge_score.text = "已评分"
            ll_judge_score.isEnabled = false
        } else {
            iv_judge_score.setBackgroundResource(R.drawable.score_ing)
            tv_judge_score.text = "评分"
        }
        if (adVedio!!.payResult == 2) {
            tv_buy_tip.text = "免费课程"
            ll_buy_train_wrapper.setBackgroundColor(resources.getColor(R.color.font_orange))
            ll_buy_train_wrapper.isEnabled = false
        } else if (adVedio!!.payResult == 0) {
            tv_buy_tip.text = "购买课程"
            ll_buy_train_wrapper.setBackgroundColor(resources.getColor(R.color.zwini_main_color))
        } else if (adVedio!!.payResult == 1) {
            tv_buy_tip.text = "已购买"
            ll_buy_train_wrapper.setBackgroundColor(resources.getColor(R.color.graya5))
            ll_buy_train_wrapper.isEnabled = false
        }
    }

    // A user who is not logged in is sent to the login route with a reminder toast. Otherwise the
    // payable price is fetched first.
    private fun createPayDialog() {
        if (!ZwiniCacheUtil.getLoginState()) {
            ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(this)
            showToast(R.string.no_login_remind)
        } else {
            getPayPrice()
        }
    }

    // Posts the course id with system "android". On success, a PayFragment is opened with the
    // returned endPrice, discount and isOld plus the course id from adVedio; the other arguments
    // are fixed literals.
    private fun getPayPrice() {
        showLoading2("")
        val params = HashMap<String, String>()
        params["id"] = courseId.toString()
        params["system"] = "android"
        HttpUtil.sendPostRequest(this, TrainApiUrls.POST_COURSE_PAY_PRICE, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(
                        exception: HttpException?,
                        msg: String?
                    ) {
                        dismissProgressDialog()
                        showToast("请求失败")
                    }

                    override fun onSucceed(result: BaseResult) {
                        dismissProgressDialog()
                        if (result.isSuccess) {
                            val advedioPrice = result.toObject(AdVedioPriceVO().javaClass)
                            val payFragment = PayFragment.newInstance(advedioPrice.endPrice,adVedio!!.id.toString(), 0, "2", 1,advedioPrice.discount, advedioPrice.isOld)
                            payFragment.show(fragmentManager,"PAY_FRAGMENT")
                        } else {
                            showToast(result.errMsg)
                        }
                    }
                })
    }

    // Only clears firstInit on the first focus gain, so every onResume after that reloads the
    // course.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus && firstInit) {

            if (courseDetailRespDTO != null) {
                val course = courseDetailRespDTO!!.course
                if (course.resource.size > 0 && trainCourseFileAdapter != null && mVideoView == null) {
                }
            }
            firstInit = false
        }
    }

    // Landscape sets the fullscreen and no-limits window flags, and portrait removes them. The AND
    // with the inverted flag clears only the fullscreen bit and keeps the others.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横竖屏切换
            val attrs = window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = attrs
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val attrs = window.attributes
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    // Acts only in landscape, and goes through switchFullScreen so that the video size is restored
    // together with the orientation.
    private fun toPortrait() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横竖屏切换
            switchFullScreen()
        }
    }

    // Override of the player base's limit hook. It shows the buy overlay and returns to portrait
    // so the overlay appears in the normal layout.
    override fun limitAlert() {
        showToast("购买课程可以观看完整视频哦~")
        rl_buy_on_screen.visibility = View.VISIBLE
        toPortrait()
    }

    // The on-screen buy button forwards to the bottom bar's performClick, so both buttons go
    // through createPayDialog.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_play_video -> playIconPlay()
            R.id.tv_buy_on_screen -> ll_buy_train_wrapper.performClick()
            R.id.tv_play_not_wifi -> playVideoNotWifi()
            R.id.tv_get_vip_link-> {
            }
            R.id.ll_collect -> collectOrNot()
            R.id.tv_switch_video_full -> switchFullScreen()
            R.id.tv_intro_expend -> expendIntro()
            R.id.ll_buy_train_wrapper -> createPayDialog()
            R.id.ll_judge_score -> showRatingBar()
            else -> {
            }
        }
    }
    // Login is checked first. Tapping confirm with fewer than one whole star shows a toast and
    // returns before dismiss, so the dialog stays open; for example, 0.5 stars becomes 0 after
    // toInt and is rejected.
    private fun showRatingBar() {
        if (!ZwiniCacheUtil.getLoginState()) {
            ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(this)
            showToast(R.string.no_login_remind)
        } else {
            val alertDialog = AlertRatingBarDialog(this)
            alertDialog.setNegative("取消",
                    View.OnClickListener { alertDialog.dismiss() })
            alertDialog.setPositive("确定", View.OnClickListener {
                if (!isScore) {
                    if (alertDialog.getRatingBar().rating.toInt() < 1) {
                        showToast("请至少选择一颗星星")
                        return@OnClickListener
                    }
                    // The rating is sent as the float's string form, such as "4.0".
                    courseScore(alertDialog.getRatingBar().rating.toString())
                }
                alertDialog.dismiss()
            })
            alertDialog.show()
        }
    }
    // 评分
    private fun courseScore(score: String) {
        val params = HashMap<String, String>()
        params["id"] = courseId.toString()
        params["score"] = score
        HttpUtil.sendPostRequest(this, TrainApiUrls.POST_COURSE_SCORE, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(exception: HttpException, msg: String) {
                        showToast("请求失败")
                    }

                    override fun onSucceed(result: BaseResult) {
                        if (result.isSuccess) {
                            isScore = true
                            showToast(result.errMsg)
                            iv_judge_score.setBackgroundResource(R.drawable.score_ed)
                            tv_judge_score.text = "已评分"
                            ll_judge_score.isEnabled = false
                        } else {
                            showToast(result.errMsg)
                        }
                    }
                })
    }
    // 播放
    private fun playIconPlay() {
        iv_play_video.visibility = View.GONE
        // Row 0 is always a chapter header whenever the list has rows, so position 1 is the first
        // lesson. Playing is the row's own click handler.
        lv_course_file.getChildAt(1)?.performClick()
    }
    // 课程介绍展开
    private fun expendIntro() {
        // The toggle switches on whether its label contains "展开". Expanding allows up to 100
        // lines, and if the intro still fits in 3 lines, the toggle is hidden because there is
        // nothing more to reveal.
        if (tv_intro_expend.text.contains("展开")) {
            tv_intro_expend.text = "收起  "
            val drawable = ActivityCompat.getDrawable(this, R.drawable.arrow_up_gray)!!
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界
            tv_intro_expend.setCompoundDrawables(null, null, drawable, null)
            tv_course_intro.maxLines = 100
            if (tv_course_intro.lineCount <= 3) {
                tv_intro_expend.visibility = View.GONE
                showToast("没有更多了哦~")
            }
        } else {
            tv_intro_expend.text = "全部展开  "
            val drawable = ActivityCompat.getDrawable(this, R.drawable.arrow_down_gray)!!
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界
            tv_intro_expend.setCompoundDrawables(null, null, drawable, null)
            tv_course_intro.maxLines = 3
        }
    }



    // 切换横竖屏，视频区域在全屏与200dp高度之间切换，全屏时隐藏底部栏
    private fun switchFullScreen() {
        if (mVideoView != null) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            val limitHeight = CommonUtil.dip2px(this@TrainCourseBuyActivity, 200f)
            val videoLp = mVideoView.getLayoutParams() as RelativeLayout.LayoutParams
            val curtainLp = v_curtain.getLayoutParams() as RelativeLayout.LayoutParams
            val videoCaptureLp = iv_video_capture.getLayoutParams() as RelativeLayout.LayoutParams
            if (limitHeight <= videoLp.height + 10) {
                ll_bottom!!.visibility = View.GONE
                videoLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                curtainLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                videoCaptureLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ll_bottom!!.visibility = View.VISIBLE
                videoLp.height = limitHeight
                curtainLp.height = limitHeight
                videoCaptureLp.height = limitHeight
            }
            mVideoView.setLayoutParams(videoLp)
            v_curtain.setLayoutParams(curtainLp)
            iv_video_capture.setLayoutParams(videoCaptureLp)
        }
    }

    // Hides the Wi-Fi alert and plays the last selected row's newUrl from position 0. When no row
    // is selected, row 0 is used.
    private fun playVideoNotWifi() {
        if (trainCourseFileAdapter != null) {
            if (trainCourseFileAdapter!!.data != null) {
                rl_wifi_alert.visibility = View.GONE
                var currentSelection = 0
                for((index, item) in trainCourseFileAdapter!!.data.withIndex()){
                    if (item.isSelected) {
                        currentSelection = index
                    }
                }
                setUpVideoPlayer(trainCourseFileAdapter!!.data[currentSelection].newUrl, 0)
            }
        }
    }

    // Hides the capture image once the player has been set up.
    override fun onSetUp() {
        super.onSetUp()
        iv_video_capture.visibility = View.GONE
    }

    // Login is checked first; isCollect then decides whether the favourite is cancelled or added.
    private fun collectOrNot() {
        if (!ZwiniCacheUtil.getLoginState()) {
            ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(this)
            showToast(R.string.no_login_remind)
        } else {
            if (isCollect) {
                cancelCollect()
            } else {
                addCollect()
            }
        }
    }

    // 取消收藏
    private fun cancelCollect() {
        val params = HashMap<String, String>()
        params["id"] = courseId.toString()
        HttpUtil.sendPostRequest(this, TrainApiUrls.POST_COURSE_DEL_COLLECTION, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(exception: HttpException, msg: String) {
                        showToast("请求失败")
                    }

                    override fun onSucceed(result: BaseResult) {
                        if (result.isSuccess) {
                            isCollect = false
                            showToast(result.getErrMsg())
                            iv_collect.setBackgroundResource(R.drawable.collect_ing)
                        } else {
                            showToast(result.getErrMsg())
                        }
                    }
                })
    }

    // 添加收藏
    private fun addCollect() {
        val params = HashMap<String, String>()
        params["id"] = courseId.toString()
        HttpUtil.sendPostRequest(this, TrainApiUrls.POST_COURSE_ADD_COLLECTION, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(exception: HttpException, msg: String) {
                        showToast("请求失败")
                    }

                    override fun onSucceed(result: BaseResult) {
                        if (result.isSuccess) {
                            isCollect = true
                            showToast(result.getErrMsg())
                            iv_collect.setBackgroundResource(R.drawable.collect_ed)
                        } else {
                            showToast(result.getErrMsg())
                        }
                    }
                })
    }

    // Public accessors for the Wi-Fi alert and on-screen buy overlays.
    fun getRlWifiAlert(): RelativeLayout {
        return rl_wifi_alert
    }

    fun getRlBuyOnScreen(): RelativeLayout {
        return rl_buy_on_screen
    }

    // The course is reloaded only when both the request code and the result code are 888.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 888 && resultCode == 888) {
            getData()
        }

    }

    // Stops the promotion countdown timer if one has been set.
    override fun onDestroy() {
        super.onDestroy()
        if (promotionTimer != null) {
            promotionTimer!!.stop()
        }
    }


}
