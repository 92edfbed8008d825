/*
 * Lists the user's collected items page by page in a pull-to-refresh list. Pull-down resets to
 * page 1 and pull-up asks for the next page, and both go through getData. getData posts the page
 * and row count, and its callback stops the pull indicators, then either rebuilds the list from
 * page 1 or appends later pages. A short page turns load-more off until the next refresh. An empty
 * first page or a first-page error result hides the list and shows the no-data view set up in
 * setUpUI.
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
import com.evnotra.interact.vo.me.AdVedioFavoriteVO
import com.evnotra.me.R
import com.evnotra.me.adapter.MyCollectionAdapter
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException

@NoData
class MyCollectionActivity : BaseActivity(), View.OnClickListener {

    private var myCollectionAdapter: MyCollectionAdapter? = null
    private var rootView: View? = null
    /**
     * Page index starts at 1. Refresh resets it to 1; load-more advances it before sending the
     * request, and a failed load-more steps it back.
     */
    private var pageNum = 1
    /**
     * Sent as the rows parameter and also used to spot the last page.
     */
    private val pageSize = 10
    private var arrayList = java.util.ArrayList<AdVedioFavoriteVO>()

    override fun setUpUI(savedInstanceState: Bundle?) {

        rootView = layoutInflater.inflate(R.layout.me_activity_my_collection, null)
        setContentView(rootView)

        setTitle("我的收藏")

        initListView()

        getData()

        val noDataVO = NoDataVO()
        noDataVO.setTips(R.string.empty_render_tips_09)
        noDataVO.setDrawable(R.drawable.empty_render_08)
        // Supplies the tips string and image for the no-data state that the callbacks show on an
        // empty or failed first page.
        AnnotationScanner.injectWithNoDataVO(this, noDataVO)


    }

    private fun initListView() {
        findViewById<XListView>(R.id.xlv_my_collection).setPullLoadEnable(true)
        findViewById<XListView>(R.id.xlv_my_collection).setPullRefreshEnable(true)
        findViewById<XListView>(R.id.xlv_my_collection).setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                pageNum = 1
                getData()
                // Re-enabled because an earlier short page may have turned load-more off.
                findViewById<XListView>(R.id.xlv_my_collection).setPullLoadEnable(true)
            }

            override fun onLoadMore() {
                pageNum += 1
                getData()
            }

        })
    }

    fun getData() {
        showLoading2("")
        var params = HashMap<String, String>()
        // Both values are sent as strings, so page 3 with the fixed size sends page=3 and rows=10.
        params.put("page", pageNum.toString() + "")
        params.put("rows", pageSize.toString() + "")
        HttpUtil.sendPostRequest(this, MeApiUrls.GET_MY_COLLECTION, params, false, object : HttpStringCallback<String>() {
            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                // Both indicators are stopped on every reply, whichever pull started the request.
                findViewById<XListView>(R.id.xlv_my_collection).stopLoadMore()
                findViewById<XListView>(R.id.xlv_my_collection).stopRefresh()
                if (result.isSuccess) {
                    // Reads the list under the result key; with rows=10, a reply of 10 items keeps
                    // load-more on, while 7 items turns it off.
                    val datas = result.toArray(AdVedioFavoriteVO::class.java, "result")
                    // A short page means there is nothing more to load
                    if (datas.size < pageSize) {
                        findViewById<XListView>(R.id.xlv_my_collection).setPullLoadEnable(false)
                    }
                    // Page 1 clears the old rows and installs a fresh adapter over the shared
                    // list, while later pages append to that same list and only notify the
                    // existing adapter.
                    if (pageNum == 1) {
                        arrayList.clear()
                        if (BaseUtil.isEmpty(datas)) {
                            findViewById<XListView>(R.id.xlv_my_collection).visibility = View.GONE
                            AbstractNoDataHandler.ViewHelper.show(this@MyCollectionActivity)

                        } else {
                            arrayList.addAll(datas)
                            myCollectionAdapter = MyCollectionAdapter(this@MyCollectionActivity, arrayList)
                            findViewById<XListView>(R.id.xlv_my_collection).setAdapter(myCollectionAdapter)
                            myCollectionAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        arrayList.addAll(datas)
                        myCollectionAdapter?.notifyDataSetChanged()
                    }

                } else {
                    // Only a first-page error hides the list for the empty state. Later-page
                    // errors keep the rows already shown, step the page back so the next
                    // load-more asks for it again, and show a toast.
                    if (pageNum == 1) {
                        findViewById<XListView>(R.id.xlv_my_collection).visibility = View.GONE
                        AbstractNoDataHandler.ViewHelper.show(this@MyCollectionActivity)
                    } else {
                        pageNum -= 1
                    }
                    showToast(result.getErrMsg())
                }
            }

            // Stops both pull indicators so the user can pull again; the rows already loaded are
            // kept, and a failed later page is asked for again by the next load-more.
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                // Page 1 is never stepped back, so the index stays at 1 or above.
                if (pageNum > 1) {
                    pageNum -= 1
                }
                findViewById<XListView>(R.id.xlv_my_collection).stopLoadMore()
                findViewById<XListView>(R.id.xlv_my_collection).stopRefresh()
                showToast("收藏列表获取失败")
            }
        })
    }

    override fun onClick(v: View) {

        when (v.id) {
            else -> {


            }
        }
    }


}
