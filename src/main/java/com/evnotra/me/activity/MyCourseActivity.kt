/*
 * Shows the user's courses as a paged list with pull to refresh and load more, fetched by a POST
 * request that sends the page number and page size. The listener callbacks and the response
 * handlers share pageNum. A response for page 1 clears arrayList and builds a new adapter over it,
 * while a later page appends to the same list and notifies the existing adapter. An empty or
 * failed first page hides the list and shows the no-data view set up in setUpUI.
 */
package com.evnotra.me.activity

import android.os.Bundle
import android.view.View
import com.evnotra.core.annotation.AbstractNoDataHandler
import com.evnotra.core.annotation.AnnotationScanner
import com.evnotra.core.annotation.NoData
import com.evnotra.core.annotation.NoDataVO
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.me.AdVedioWatchVO
import com.evnotra.me.R
import com.evnotra.me.adapter.MyCourseAdapter
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.me_activity_my_course.*

@NoData
class MyCourseActivity : BaseActivity(), View.OnClickListener {

    // Stays null until page 1 returns at least one row, so later pages reach it through a safe
    // call.
    private var myCourseAdapter: MyCourseAdapter? = null

    private lateinit var rootView: View

    // One-based page sent as "page". It is reset to 1 on refresh and stepped back when a later
    // page fails.
    private var pageNum = 1
    // Sent as "rows" and also used to detect the last page: a reply with 7 rows is under 10, so
    // load more is turned off.
    private val pageSize = 10
    // Handed to the adapter as its data, so clearing it or appending to it and then notifying
    // updates the rows on screen.
    private var arrayList: ArrayList<AdVedioWatchVO> = ArrayList()

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.me_activity_my_course, null)
        setContentView(rootView)
        setTitle("我的课程")

        initListView()
        getData()

        // Sets the tip text and image used whenever the list is replaced by the no-data view.
        val noDataVO = NoDataVO()
        noDataVO.tips = R.string.empty_render_tips_08
        noDataVO.drawable = R.drawable.empty_render_08
        AnnotationScanner.injectWithNoDataVO(this, noDataVO)
    }

    private fun initListView() {
        xlv_my_course!!.setPullLoadEnable(true)
        xlv_my_course!!.setPullRefreshEnable(true)
        xlv_my_course!!.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                pageNum = 1
                getData()
                // A short page may have turned load more off, so a refresh turns it back on.
                xlv_my_course!!.setPullLoadEnable(true)
            }

            override fun onLoadMore() {
                // The page number is advanced before the request, and stepped back when it
                // fails. The response handler reads pageNum to decide whether to replace the list
                // or append to it.
                pageNum++
                getData()
            }
        })
    }


    fun getData() {
        showLoading2("")
        val params = HashMap<String, String>()
        params["page"] = "" + pageNum
        params["rows"] = "" + pageSize

        HttpUtil.sendPostRequest(this, MeApiUrls.GET_MY_COURSE, params, false, object : HttpStringCallback<String>() {
            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                // Both indicators are stopped whichever gesture started the request, since only
                // one of them is running.
                xlv_my_course.stopLoadMore()
                xlv_my_course.stopRefresh()

                if (result.isSuccess) {
                    var list = result.toArray(AdVedioWatchVO::class.java, "result");
                    if (list.size < pageSize)
                        xlv_my_course.setPullLoadEnable(false)
                    if (pageNum == 1) {
                        arrayList.clear()
                        if (BaseUtil.isEmpty(list)) {
                            xlv_my_course!!.visibility = View.GONE
                            AbstractNoDataHandler.ViewHelper.show(this@MyCourseActivity)
                        } else {
                            arrayList.addAll(list);

                            // Every successful first page builds a fresh adapter, so a refresh
                            // replaces the old one rather than reusing it.
                            myCourseAdapter = MyCourseAdapter(this@MyCourseActivity, arrayList)
                            xlv_my_course.setAdapter(myCourseAdapter)
                            myCourseAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        arrayList.addAll(list);
                        myCourseAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // An error on a later page keeps the rows already shown and steps the page
                    // back, so the next load more asks for it again. Only page 1 falls back to the
                    // no-data view.
                    if (pageNum == 1) {
                        xlv_my_course.visibility = View.GONE
                        AbstractNoDataHandler.ViewHelper.show(this@MyCourseActivity)
                    } else {
                        pageNum--
                    }
                    showToast(result.errMsg)
                }
            }

            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                // Page 1 is never stepped below 1, and unlike an error reply a network failure
                // leaves the list visible.
                if (pageNum > 1) {
                    pageNum--
                }
                xlv_my_course.stopLoadMore()
                xlv_my_course.stopRefresh()
                showToast("课程列表获取失败")
            }
        }
        )
    }

    // No view ids are matched, so clicks routed here do nothing.
    override fun onClick(v: View) {
        when (v.id) {
        }
    }
}
