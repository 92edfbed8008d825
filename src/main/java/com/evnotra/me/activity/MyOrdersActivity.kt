package com.evnotra.me.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.evnotra.core.annotation.AbstractNoDataHandler
import com.evnotra.core.annotation.AnnotationScanner
import com.evnotra.core.annotation.NoData
import com.evnotra.core.annotation.NoDataVO
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.me.AdPayOrderVO
import com.evnotra.me.R
import com.evnotra.me.adapter.MyOrdersAdapter
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.me_activity_my_orders.*

@NoData
class MyOrdersActivity : BaseActivity(), View.OnClickListener {

    // Public so that an order's count-down (MyCountDownTimer) can reload from the first page.
    var pageNum = 1
    private val pageSize = 10
    private var rootView: View? = null
    private var myOrdersAdapter: MyOrdersAdapter? = null
    private lateinit var manager: LocalBroadcastManager
    private val orderStatusReceiver = OrderStatusReceiver()

    override fun setUpUI(savedInstanceState: Bundle?) {

        rootView = layoutInflater.inflate(R.layout.me_activity_my_orders, null)
        setContentView(rootView)
        setTitle("订单列表")

        initListView()
        getData()
        // The receiver is registered here and unregistered in onDestroy, so manager must be set
        // before the activity can be destroyed.
        manager = LocalBroadcastManager.getInstance(this)
        manager.registerReceiver(orderStatusReceiver,
                IntentFilter("RELOAD_ORDER_STATE"))

        /**
         * 注册空视图
         */
        val noDataVO = NoDataVO()
        noDataVO.setTips(R.string.empty_render_tips_22)
        noDataVO.setDrawable(R.drawable.empty_render_08)
        AnnotationScanner.injectWithNoDataVO(this, noDataVO)
    }

    private fun initListView() {
        xlv_my_orders.setPullLoadEnable(true)
        xlv_my_orders.setPullRefreshEnable(true)
        xlv_my_orders.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                // Refresh restarts from page 1 and re-enables load-more, since an earlier short
                // page may have disabled it.
                pageNum = 1
                getData()
                xlv_my_orders.setPullLoadEnable(true)
            }

            override fun onLoadMore() {
                pageNum++
                getData()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 100 reloads from the first page, which replaces the list.
        if (resultCode == 100) {
            pageNum = 1
            getData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    fun getData() {

        showLoading2("")
        val params = HashMap<String, String>()
        // Pages are numbered from 1, and rows gives the page size.
        params["page"] = pageNum.toString() + ""
        params["rows"] = pageSize.toString() + ""
        HttpUtil.sendGetRequest(this@MyOrdersActivity, MeApiUrls.GET_MY_ORDERS, params, false,
                object : HttpStringCallback<String>() {

                    override fun onFailed(exception: HttpException?, msg: String?) {
                        dismissProgressDialog()
                        // A failed later page is asked for again by the next load-more.
                        if (pageNum > 1) {
                            pageNum--
                        }
                        xlv_my_orders.stopLoadMore()
                        xlv_my_orders.stopRefresh()
                        showToast("订单数据获取失败")
                    }

                    override fun onSucceed(result: BaseResult) {
                        dismissProgressDialog()
                        xlv_my_orders.stopLoadMore()
                        xlv_my_orders.stopRefresh()

                        if (result.isSuccess) {

                            val list = result.toArray(AdPayOrderVO::class.java, "result")
                            // A page shorter than pageSize (e.g. 7 of 10 rows) is the last one, so
                            // load-more is turned off. A full page turns it back on, as a first page
                            // reloaded without a pull-to-refresh (a payment, a result, a count-down's
                            // end) may follow a short last page.
                            if (list.size < pageSize) {
                                xlv_my_orders.setPullLoadEnable(false)
                            } else {
                                xlv_my_orders.setPullLoadEnable(true)
                            }

                            // Page 1 replaces the list and rebuilds the adapter. Later pages
                            // append to the same list and only notify the existing adapter.
                            if (pageNum == 1) {
                                arrayList.clear()
                                if (BaseUtil.isEmpty(list)) {
                                    xlv_my_orders.visibility = View.GONE
                                    AbstractNoDataHandler.ViewHelper.show(this@MyOrdersActivity)
                                } else {
                                    // Shown again, as an earlier empty or failed first page may
                                    // have hidden it.
                                    xlv_my_orders.visibility = View.VISIBLE
                                    AbstractNoDataHandler.ViewHelper.hide(this@MyOrdersActivity)
                                    arrayList.addAll(list)
                                    myOrdersAdapter = MyOrdersAdapter(this@MyOrdersActivity, arrayList)
                                    xlv_my_orders.setAdapter(myOrdersAdapter)
                                    myOrdersAdapter!!.resetSystemTime()
                                    myOrdersAdapter!!.notifyDataSetChanged()
                                }
                            } else {
                                arrayList.addAll(list)
                                myOrdersAdapter?.notifyDataSetChanged()
                            }

                        } else {
                            // A failed response hides the list only on the first page. Later pages
                            // keep the rows already shown and step the page back, so the next
                            // load-more asks for it again.
                            if (pageNum == 1) {
                                xlv_my_orders.visibility = View.GONE
                                AbstractNoDataHandler.ViewHelper.show(this@MyOrdersActivity)
                            } else {
                                pageNum--
                            }
                            showToast(result.errMsg)
                        }
                    }
                })
    }

    private var arrayList = ArrayList<AdPayOrderVO>()

    override fun onClick(v: View) {
        when (v.id) {

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter exists once a first page returned rows; its timers run even when a later
        // reload emptied the list.
        if (myOrdersAdapter != null) {
            myOrdersAdapter!!.cancelAllTimers()
            myOrdersAdapter!!.removeSystemTimer()
        }
        manager.unregisterReceiver(orderStatusReceiver)

    }

    inner class OrderStatusReceiver : BroadcastReceiver() {


        override fun onReceive(context: Context, intent: Intent) {
            val payState = intent.getIntExtra("payState", 404)

            // Only payState 200 triggers a reload. A broadcast without the extra falls back to 404
            // and is ignored.
            if (payState == 200) {
                pageNum = 1
                getData()
            }
        }
    }


}
