/*
 * Lets the user search training courses by name, showing saved search terms as tappable chips
 * until a search runs, then a paged result list. A search from the bar or a chip saves the term,
 * resets to page 1 and posts a request. Load-more bumps the page and posts again. Page 1 either
 * shows the no-data view or builds a fresh adapter, and later pages append to it. The screen
 * switches between history and results by toggling the visibility of the history title row, the
 * flex chip area and the list.
 */
package com.evnotra.train.activity

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evnotra.core.annotation.AbstractNoDataHandler
import com.evnotra.core.annotation.AnnotationScanner
import com.evnotra.core.annotation.NoData
import com.evnotra.core.annotation.NoDataVO
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.explore.R
import com.evnotra.interact.vo.me.AdVedioFavoriteVO
import com.evnotra.nurse.ui.standard.UISearchBarView
import com.evnotra.nurse.ui.view.AlertDialog
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.CommonUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.train.adapter.ExpertOtherCourseAdapter
import com.evnotra.train.utils.ExploreCacheUtil
import com.evnotra.train.utils.TrainApiUrls
import com.google.android.flexbox.FlexboxLayout
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.explore_activity_search_train_course.*

@NoData
class SearchTrainCourseActivity : BaseActivity(), View.OnClickListener {
    // Trimmed term of the last accepted search. Page requests send this value, not the live bar
    // text, so load-more keeps querying the same term after the bar is edited.
    private var searchContent: String = ""
    // One-based page index. Each new search resets it to 1, load-more increments it, and a
    // server-reported failure on a later page rolls it back.
    private var pageNum: Int = 1
    private val pageSize: Int = 10

    // Built when page 1 returns items; later pages append to this same instance.
    private var expertOtherCourseAdapter: ExpertOtherCourseAdapter? = null

    private var alertDialog: AlertDialog? = null

    private lateinit var rootView: View

    override fun setUpUI(savedInstanceState: Bundle?) {
        // The no-data placeholder is configured last, once the content view is set and the views
        // are initialised.
        rootView = layoutInflater.inflate(R.layout.explore_activity_search_train_course, null)
        setContentView(rootView)
        setTitleVisibility(View.GONE)
        initAlertDialog()
        initView()
        val noDataVO = NoDataVO()
        noDataVO.drawable = R.drawable.empty_render_02
        noDataVO.tips = R.string.empty_render_tips_08
        AnnotationScanner.injectWithNoDataVO(this, noDataVO)
    }

    private fun initView() {
        initListView()
        // The screen opens on the history view with the result list hidden.
        addHistoryContent()
        BaseUtil.showSoftInput(this, findViewById<UISearchBarView>(R.id.ui_search_bar))
        iv_delete.setOnClickListener(this)
        ibtn_back.setOnClickListener(this)
        ui_search_bar.setSearchBtnListener(View.OnClickListener {
            // Trimming makes whitespace-only input count as empty, which is rejected with a toast
            // instead of being saved or sent.
            searchContent = ui_search_bar.searchContent.trim()
            //没有搜索内容
            if (StringUtils.isEmpty(searchContent)) {
                showToast("搜索内容不能为空")
            } else {
                ExploreCacheUtil.saveSearchTrainCourseHistory(searchContent)
                rl_history_title.visibility = View.GONE
                fbl_history.visibility = View.GONE
                xlv_search.visibility = View.VISIBLE
                // Resetting to page 1 makes the response handler replace the adapter rather than
                // append to the old results.
                pageNum = 1
                getData()
            }
        })
    }


    private fun initListView() {
        // Pull-to-refresh is off, which is why onRefresh is empty; paging happens only through
        // load-more.
        xlv_search.setPullRefreshEnable(false)
        xlv_search.setPullLoadEnable(true)
        xlv_search.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                // The page is advanced before the request; onSucceed undoes this if the server
                // reports failure.
                pageNum++
                getData()
            }

        })
    }


    private fun getData() {
        rl_history_title.visibility = View.GONE
        fbl_history.visibility = View.GONE
        xlv_search.visibility = View.VISIBLE
        getTrainCourseData()
    }

    private fun getTrainCourseData() {
        // The loading indicator is dismissed at the start of both callbacks.
        showLoading2("")
        val params = HashMap<String, String>()
        // The map holds strings, so numbers are concatenated; the second page sends page "2" and
        // rows "10".
        params["page"] = "" + pageNum
        params["rows"] = "" + pageSize
        params["name"] = searchContent
        HttpUtil.sendPostRequest(this, TrainApiUrls.GET_TRAIN_ALL_LIST, params, false, object : HttpStringCallback<String>() {
            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                // Ends the load-more footer state whatever the outcome.
                xlv_search.stopLoadMore()
                if (result.isSuccess()) {
                    val trainCourseList = result.toArray(AdVedioFavoriteVO::class.java, "result")
                    // A short page means there is nothing further. For example, 7 items disables
                    // load-more, while exactly 10 keeps it on, so the next page may come back
                    // empty and then disable it.
                    if (trainCourseList.size < pageSize) {
                        xlv_search.setPullLoadEnable(false)
                    } else {
                        xlv_search.setPullLoadEnable(true)
                    }
                    // Only the first page decides between the no-data view and a new adapter.
                    if (pageNum == 1) {
                        if (BaseUtil.isEmpty(trainCourseList)) {
                            AbstractNoDataHandler.ViewHelper.show(this@SearchTrainCourseActivity)
                            xlv_search.setPullLoadEnable(false)
                        } else {
                            AbstractNoDataHandler.ViewHelper.hide(this@SearchTrainCourseActivity)
                            xlv_search.visibility = View.VISIBLE
                            expertOtherCourseAdapter = ExpertOtherCourseAdapter(this@SearchTrainCourseActivity, trainCourseList)
                            xlv_search.adapter = expertOtherCourseAdapter
                        }
                    } else {
                        // Load-more stays disabled after an empty first page, so appending happens
                        // only after page 1 has built the adapter.
                        expertOtherCourseAdapter!!.addData(trainCourseList)
                    }
                } else {
                    // A failed later page is asked for again by the next load-more.
                    if (pageNum > 1) {
                        pageNum--
                    }
                    showToast(result.errMsg)
                }
            }

            // A transport failure leaves the result list and returns the screen to the history
            // view.
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
                xlv_search.stopLoadMore()
                rl_history_title.visibility = View.VISIBLE
                fbl_history.visibility = View.VISIBLE
                xlv_search.visibility = View.GONE
            }

        })
    }

    // One dialog is built up front and reused; onClick shows it only when it is not already
    // visible.
    private fun initAlertDialog() {
        alertDialog = AlertDialog(this)
        alertDialog!!.setDisplayMsg("温馨提醒", "确认删除全部历史记录？", false)
        alertDialog!!.setNegative("取消", object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog!!.dismiss()
            }
        })
        alertDialog!!.setPositive("确定", object : View.OnClickListener {
            override fun onClick(v: View?) {
                ExploreCacheUtil.deleteSearchTrainCourseHistory()
                alertDialog!!.dismiss()
                // Rebuilding from the cache refreshes the chip area, and an empty history also
                // hides the delete icon.
                addHistoryContent()
            }
        })
    }

    // The chip area is cleared first, so repeated calls (on start and after deletion) do not
    // duplicate chips.
    private fun addHistoryContent() {
        val histories = ExploreCacheUtil.getSearchTrainCourseHistory()
        if (BaseUtil.isEmpty(histories)) {
            iv_delete.visibility = View.GONE
        } else {
            iv_delete.visibility = View.VISIBLE
        }
        fbl_history.removeAllViews()
        for (str in histories) {
            fbl_history.addView(generateTextView(str))
        }
        rl_history_title.visibility = View.VISIBLE
        fbl_history.visibility = View.VISIBLE
        xlv_search.visibility = View.GONE
    }

    // Each chip is wrapped in a LinearLayout carrying FlexboxLayout params, so the flex container
    // sizes and wraps chips by their content width.
    private fun generateTextView(str: String): LinearLayout {
        val layout = LinearLayout(this)
        val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.layoutParams = lp
        val padding = CommonUtil.dip2px(this, 15f)
        val leftAndRightMargin = CommonUtil.dip2px(this, 5f)
        val tv = TextView(this)
        val tvLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvLp.leftMargin = leftAndRightMargin
        tvLp.rightMargin = leftAndRightMargin

        // Integer arithmetic on pixels: if padding is 45 px, the bottom margin is 30 px and the
        // vertical padding below is 22 px.
        tvLp.bottomMargin = padding * 2 / 3
        tv.layoutParams = tvLp
        tv.gravity = Gravity.CENTER
        tv.setPadding(padding, padding / 2, padding, padding / 2)
        tv.text = str
        tv.setSingleLine(true)
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setTextColor(ActivityCompat.getColor(this, R.color.gray5))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.background = resources.getDrawable(R.drawable.bg_gray_rect)
        tv.setOnClickListener(View.OnClickListener {
            // Filling the bar and clicking its search button sends a chip through the same path as
            // typed input: trim, save, reset to page 1 and fetch.
            ui_search_bar.searchContent = tv.text.toString()
            ui_search_bar.searchBtn.performClick()
        })
        layout.addView(tv)
        return layout
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_delete -> {
                // Prevents a second show call while the dialog is already open.
                if (!alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            }
            R.id.ibtn_back -> onBackPressed()
        }
    }
}
