/*
 * Shows a paged, filterable list of training courses for one category, starting from the category
 * passed in the launching intent. Every filter change follows the same path: it rewrites the
 * shared query fields (column, tableType, typeId, searchName), resets pageNum to 1, re-enables
 * load-more and calls getData. getData posts those fields and either replaces or extends
 * arrayList, which the list adapter shares. The category list loads in the background into
 * trainTypeData, and the title popup is built from it only when the title is tapped.
 */
package com.evnotra.train.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.explore.R
import com.evnotra.interact.vo.me.AdVedioFavoriteVO
import com.evnotra.interact.vo.train.AdFileType
import com.evnotra.nurse.ui.xlistview.XListView
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.train.adapter.AllTrainAdapter
import com.evnotra.train.adapter.TrainTypeAdapter
import com.evnotra.train.utils.TrainApiUrls
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.train_activity_all_list.*

class AllTrainActivity : BaseActivity(), View.OnClickListener {

    // One-based page index. Load-more raises it before the request, and a failed later page lowers
    // it back.
    private var pageNum = 1                            // 页码数
    // Sent as the rows parameter and also used as the last-page test: any page shorter than this
    // turns load-more off.
    private val pageSize = 10                          // 每页显示条数
    // Backing list handed to AllTrainAdapter, so appending to it and then notifying the adapter is
    // enough to show a new page.
    private var arrayList = ArrayList<AdVedioFavoriteVO>()   // 培训课程列表
    private var trainTypeData = ArrayList<AdFileType>()      // 分类列表

    // Category taken from the launching intent. It supplies the first title and typeId.
    private var trainType = AdFileType()   // 所选分类
    private var allTrainAdapter: AllTrainAdapter? = null
    private var trainTypeAdapter: TrainTypeAdapter? = null
    private var newTypePopup: PopupWindow? = null      // 最新分类
    private var priceTypePopup: PopupWindow? = null    // 价格分类
    private var trainTypePopup: PopupWindow? = null    // 课程分类
    // Sort column sent to the server. The default create_date matches the 最新 tab, which starts
    // highlighted.
    private var column = "create_date"                  // 列名
    // Sort direction, asc or desc, set only by the price popup. While it is empty the tabletype
    // parameter is left out.
    private var tableType = ""                         // 价格排序方式
    private var typeId = ""                              // 课程分类id
    private var searchName = ""                        // 搜索关键字
    private var rootView: View? = null
    private var tvCompoundTitleName: TextView? = null  // 标题名
    private var ivRight: ImageView? = null             // 右上角搜索按钮

    // initView must run before getData because it sets typeId from the intent extra. initListView
    // must also run first so the list listeners exist before the first request returns.
    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.train_activity_all_list, null)
        setContentView(rootView)

        initView()
        initListView()
        getData()
        getTrainTypeList()
        initNewTypePopup()
        initPriceTypePopup()
    }

    private fun initView() {
        // Precondition: the intent must carry a "trainType" extra of type AdFileType, or this cast
        // fails and the screen cannot open.
        trainType = intent.getSerializableExtra("trainType") as AdFileType
        title = " "
        compoundTitleLayout.visibility = View.VISIBLE
        tvCompoundTitleName = compoundTitleNameTxt
        tvCompoundTitleName!!.text = trainType.name.plus(" ")
        ivRight = rightImageView
        ivRight!!.visibility = View.VISIBLE
        typeId = trainType.id.toString()
        tv_guide0.setOnClickListener(this)
        tv_guide1.setOnClickListener(this)
        tv_guide2.setOnClickListener(this)
        ivRight!!.setOnClickListener {
            TransitionUtil.startActivity(this, SearchTrainCourseActivity::class.java)
        }

        // If the category fetch has not succeeded yet, this shows a toast and retries the fetch
        // instead of opening an empty popup. Otherwise it rebuilds the popup each time, so it
        // always reflects the latest trainTypeData.
        tvCompoundTitleName!!.setOnClickListener {
            if (BaseUtil.isEmpty(trainTypeData)) {
                showToast("获取失败，请稍后重试")
                getTrainTypeList()
            } else {
                initTrainTypePopup()
                if (trainTypePopup != null) {
                    trainTypePopup!!.showAsDropDown(tvCompoundTitleName)
                }
            }
        }
    }

    // Picking a category resets every other filter: the first tab is highlighted with its default
    // label, the column goes back to create_date, and the price sort and search term are cleared.
    // The new typeId then drives the reload.
    private fun initTrainTypePopup() {
        val popupView = layoutInflater.inflate(R.layout.train_popup_course_type, null)
        val lvTrainType = popupView.findViewById<ListView>(R.id.lv_train_type)
        trainTypeAdapter = TrainTypeAdapter(this, trainTypeData)
        lvTrainType.adapter = trainTypeAdapter
        lvTrainType.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, l ->
                    trainTypePopup!!.dismiss()
                    tv_guide0.setTextColor(this@AllTrainActivity.resources.getColor(R.color.zwini_main_color))
                    tv_guide1.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    tv_guide2.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    cursor0.visibility = View.VISIBLE
                    cursor1.visibility = View.INVISIBLE
                    cursor2.visibility = View.INVISIBLE
                    tv_guide0.text = "最新"
                    tv_guide1.text = "价格"
                    tvCompoundTitleName!!.text = trainTypeData[position].name.plus(" ")
                    typeId = trainTypeData[position].id.toString()
                    column = "create_date"
                    tableType = ""
                    searchName = ""
                    pageNum = 1
                    xlv_train_course.setPullLoadEnable(true)
                    getData()
                }
        // The transparent background and focusable setting let a touch outside the popup dismiss
        // it.
        trainTypePopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        trainTypePopup!!.isFocusable = true
        trainTypePopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Builds the popup for the first tab with two fixed options whose flag is used directly as the
    // sort column. For example, choosing 推荐 sets column to recommend_status and relabels the tab
    // "推荐 ".
    private fun initNewTypePopup() {
        val popupView = layoutInflater.inflate(R.layout.train_popup_course_type, null)
        val lvTrainType = popupView.findViewById<ListView>(R.id.lv_train_type)
        val items = ArrayList<AdFileType>()

        val data1 = AdFileType()
        data1.name = "最新"
        data1.flag = "create_date"
        items.add(data1)

        val data2 = AdFileType()
        data2.name = "推荐"
        data2.flag = "recommend_status"
        items.add(data2)

        trainTypeAdapter = TrainTypeAdapter(this, items)
        lvTrainType.adapter = trainTypeAdapter
        lvTrainType.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, l ->
                    newTypePopup!!.dismiss()
                    tv_guide0.setTextColor(this@AllTrainActivity.resources.getColor(R.color.zwini_main_color))
                    tv_guide1.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    tv_guide2.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    cursor0.visibility = View.VISIBLE
                    cursor1.visibility = View.INVISIBLE
                    cursor2.visibility = View.INVISIBLE
                    tv_guide1.text = "价格"
                    tv_guide0.text = items[position].name.plus(" ")
                    // The flag is always set for both items above, so the non-null assertion holds
                    // here.
                    column = items[position].flag!!
                    tableType = ""
                    searchName = ""
                    pageNum = 1
                    xlv_train_course.setPullLoadEnable(true)
                    getData()
                }
        newTypePopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        newTypePopup!!.isFocusable = true
        newTypePopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Builds the price popup. Either option sorts by the price column, and the option's flag (asc
    // or desc) becomes tableType. The first tab's label returns to 最新 because the sort is no
    // longer by date.
    private fun initPriceTypePopup() {
        val popupView = layoutInflater.inflate(R.layout.train_popup_course_type, null)
        val lvTrainType = popupView.findViewById<ListView>(R.id.lv_train_type)
        val items = ArrayList<AdFileType>()

        val data1 = AdFileType()
        data1.name = "价格从低到高"
        data1.flag = "asc"
        items.add(data1)

        val data2 = AdFileType()
        data2.name = "价格从高到底"
        data2.flag = "desc"
        items.add(data2)

        trainTypeAdapter = TrainTypeAdapter(this, items)
        lvTrainType.adapter = trainTypeAdapter
        lvTrainType.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, l ->
                    priceTypePopup!!.dismiss()
                    tv_guide0.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    tv_guide1.setTextColor(this@AllTrainActivity.resources.getColor(R.color.zwini_main_color))
                    tv_guide2.setTextColor(this@AllTrainActivity.resources.getColor(R.color.gray6))
                    cursor0.visibility = View.INVISIBLE
                    cursor1.visibility = View.VISIBLE
                    cursor2.visibility = View.INVISIBLE
                    tv_guide0.text = "最新"
                    tv_guide1.text = items[position].name.plus(" ")
                    column = "price"
                    tableType = items[position].flag!!
                    searchName = ""
                    pageNum = 1
                    xlv_train_course.setPullLoadEnable(true)
                    getData()
                }
        priceTypePopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        priceTypePopup!!.isFocusable = true
        priceTypePopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Pull-to-refresh reloads page 1. Load-more asks for the next page and adds it to what is
    // already shown.
    private fun initListView() {
        xlv_train_course.setPullLoadEnable(true)
        xlv_train_course.setPullRefreshEnable(true)
        xlv_train_course.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                pageNum = 1
                getData()
                // This turns load-more back on, because a short final page from an earlier load
                // may have switched it off.
                xlv_train_course.setPullLoadEnable(true)
            }

            override fun onLoadMore() {
                pageNum++
                getData()
            }
        })
    }

    // Builds the query from the current filter state. The column, tabletype and name parameters
    // are sent only when they are non-empty, while typeid is always sent. For example, after
    // choosing 价格从低到高 the first request carries page=1, rows=10, column=price and tabletype=asc,
    // plus the typeid.
    fun getData() {
        showLoading2("")
        val params = HashMap<String, String>()
        params["page"] = pageNum.toString()
        params["rows"] = pageSize.toString()
        if (!StringUtils.isEmpty(column)) {
            params["column"] = column
        }
        if (!StringUtils.isEmpty(tableType)) {
            params["tabletype"] = tableType
        }
        if (!StringUtils.isEmpty(searchName)) {
            params["name"] = searchName
        }
        params["typeid"] = typeId
        HttpUtil.sendPostRequest(this, TrainApiUrls.GET_TRAIN_ALL_LIST, params, false,
                object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                // A failed later page is asked for again by the next load-more.
                if (pageNum > 1) {
                    pageNum--
                }
                // Both the load-more and the refresh indicators are stopped here because either
                // gesture may have started this request.
                dismissProgressDialog()
                xlv_train_course.stopLoadMore()
                xlv_train_course.stopRefresh()
                showToast("培训列表获取失败")
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                xlv_train_course.stopLoadMore()
                xlv_train_course.stopRefresh()
                if (result.isSuccess) {
                    val list = result.toArray(AdVedioFavoriteVO::class.java, "result")
                    // A page with fewer than pageSize rows is taken as the last one. For example,
                    // 7 rows on page 3 turn off load-more, and so does an empty later page.
                    if (list.size < pageSize) {
                        xlv_train_course.setPullLoadEnable(false)
                    }

                    // Page 1 replaces the list and attaches a fresh adapter. An empty first page
                    // hides the list and shows the empty view instead.
                    if (pageNum == 1) {
                        arrayList.clear()
                        if (BaseUtil.isEmpty(list)) {
                            xlv_train_course.visibility = View.GONE
                            rl_data_empty.visibility = View.VISIBLE
                        } else {
                            xlv_train_course.visibility = View.VISIBLE
                            rl_data_empty.visibility = View.GONE
                            arrayList.addAll(list)
                            allTrainAdapter = AllTrainAdapter(this@AllTrainActivity, arrayList)
                            xlv_train_course.adapter = allTrainAdapter
                            allTrainAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        // Later pages append to the shared list, so the current adapter only needs
                        // to be notified.
                        arrayList.addAll(list)
                        allTrainAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // A failed later page keeps the rows already shown and is asked for again by
                    // the next load-more. Only a failed first page switches to the empty view.
                    if (pageNum == 1) {
                        xlv_train_course.visibility = View.GONE
                        rl_data_empty.visibility = View.VISIBLE
                    } else {
                        pageNum--
                    }
                    showToast(result.errMsg)
                }
            }
        })
    }

    // Fetches the categories with no parameters and replaces trainTypeData as a whole on success.
    // On failure the previous list stays, and the title tap retries while it is empty.
    private fun getTrainTypeList() {
        val params = HashMap<String, String>()
        HttpUtil.sendGetRequest(this, TrainApiUrls.GET_TRAIN_TYPE, params, false,
                object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                showToast("分类获取失败")
            }

            override fun onSucceed(result: BaseResult) {
                if (result.isSuccess) {
                    trainTypeData = result.toArray(AdFileType::class.java)
                } else {
                    showToast(result.errMsg)
                }
            }
        })
    }

    // The first two tabs only open their popups, anchored below search_cursor_layout, and their
    // state changes when an option is picked. The third tab applies its filter straight away.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_guide0 -> if (newTypePopup != null) {
                newTypePopup!!.showAsDropDown(search_cursor_layout)
            }
            R.id.tv_guide1 -> if (priceTypePopup != null) {
                priceTypePopup!!.showAsDropDown(search_cursor_layout)
            }
            R.id.tv_guide2 -> {
                tv_guide0.setTextColor(resources.getColor(R.color.gray6))
                tv_guide1.setTextColor(resources.getColor(R.color.gray6))
                tv_guide2.setTextColor(resources.getColor(R.color.zwini_main_color))
                cursor0.visibility = View.INVISIBLE
                cursor1.visibility = View.INVISIBLE
                cursor2.visibility = View.VISIBLE
                tv_guide0.text = "最新"
                tv_guide1.text = "价格"
                // Sorts by the learn_num column with no direction, and resets both other tabs to
                // their default labels.
                column = "learn_num"
                tableType = ""
                searchName = ""
                pageNum = 1
                xlv_train_course.setPullLoadEnable(true)
                getData()
            }
        }
    }
}
