/*
 * Collects profile details for a mobile number that has just been registered and submits them
 * through RegisterSetUserInfoPresenter. setUpUI copies the "mobieNo" intent extra into a single
 * RegisterDTO, wires the listeners and then creates the presenter. The position row opens a bottom
 * popup list, and a choice there writes the position id into that same DTO. The register button
 * fills in the remaining text fields and passes the DTO with the perfect-info URL to the
 * presenter. The presenter reports back through the contract methods, and on success the activity
 * shows a toast and closes.
 */
package com.evnotra.login.activity

import android.app.ActionBar
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.model.PostTask
import com.evnotra.interact.vo.login.ListConstantUtil
import com.evnotra.interact.vo.login.ProductAttributeDTO
import com.evnotra.interact.vo.login.RegisterDTO
import com.evnotra.login.R
import com.evnotra.login.contract.RegisterSetUserInfoContract
import com.evnotra.login.presenter.RegisterSetUserInfoPresenter
import com.evnotra.login.utils.LoginApiUrls
import com.evnotra.login.utils.ViewUtils
import com.evnotra.nurse.ui.xlistview.CommonAdapter
import kotlinx.android.synthetic.main.activity_register_set_userinfo.*

class RegisterSetUserInfoActivity : BaseActivity(), View.OnClickListener, RegisterSetUserInfoContract.View {

    private var rootView: View? = null
    // Holds the "mobieNo" intent extra, or null when that extra is absent; it becomes
    // userInfo.userName.
    private var mobieNo: String? = null
    // Assigned only in setPresenter, which setUpUI calls, so onClick's !! depends on setUpUI
    // having run first.
    private var mPresenter: RegisterSetUserInfoPresenter? = null
    private var infoTask: PostTask? = null
    // Holds at most one popup; showSelectPopupWindow replaces it each time it opens the list.
    private var selectPopupWindow: PopupWindow? = null
    // One DTO lives for the whole screen. The popup writes positonId into it and the register
    // button overwrites the text fields on every tap, so a second submit sends the latest values
    // together with the last chosen position.
    private var userInfo = RegisterDTO()

    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_set_userinfo, null)
        setContentView(rootView)
        mobieNo = intent.getStringExtra("mobieNo")
        userInfo.userName = mobieNo
        title = "完善信息"
        setViewStatus()
        // The presenter is created after the listeners are bound; a click before this point would
        // reach a null mPresenter.
        setPresenter()
    }

    override fun setPresenter() {

        infoTask = PostTask.getInstance()
        mPresenter = RegisterSetUserInfoPresenter(infoTask, this)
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

    override fun netTaskSucceed() {
        showToast("恭喜你，账号注册成功，请登录！")
        finish()
    }


    /**
     * initView 初始化View和绑定诊听器
     */
    private fun setViewStatus() {
        delBtn0.setOnClickListener(this)
        delBtn1.setOnClickListener(this)
        delBtn3.setOnClickListener(this)
        delBtn4.setOnClickListener(this)
        delBtn5.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        rl_register_position.setOnClickListener(this)
        ViewUtils.setTextWatcher(edt_user_name, delBtn0)
        ViewUtils.setTextWatcher(edt_user_nick, delBtn1)
        ViewUtils.setTextWatcher(edt_user_hospital, delBtn3)
        ViewUtils.setTextWatcher(edt_password1, delBtn4)
        ViewUtils.setTextWatcher(edt_password2, delBtn5)


    }

    override fun onClick(v: View?) {
        // The view is dereferenced with !!, so this listener expects a non-null view.
        when (v!!.id) {

            R.id.delBtn0 -> edt_user_name.setText("")
            R.id.delBtn1 -> edt_user_nick.setText("")
            R.id.delBtn3 -> edt_user_hospital.setText("")
            R.id.delBtn4 -> edt_password1.setText("")
            R.id.delBtn5 -> edt_password2.setText("")
            R.id.rl_register_position -> {
                // Passes 1 as productType, the only value the popup's item listener acts on.
                showSelectPopupWindow(v, ListConstantUtil.getOfficeList(), 1)
            }
            R.id.btn_register -> {
                userInfo.name = edt_user_name.text.toString()
                userInfo.userNickName = edt_user_nick.text.toString()
                //职位
                userInfo.userPosition = tv_register_position.text.toString()
                userInfo.userHospital = edt_user_hospital.text.toString()
                userInfo.userPassword1 = edt_password1.text.toString()
                userInfo.userPassword2 = edt_password2.text.toString()

                // The presenter receives the DTO itself rather than a copy of its fields.
                mPresenter!!.toSetUserInfo(this, LoginApiUrls.POST_ZWINI_PERFECTINFO, userInfo)
            }
        }
    }

    /**
     * 显示类型选择框
     *
     * @param parent
     */
    private fun showSelectPopupWindow(parent: View,list:List<ProductAttributeDTO>, productType: Int) {
        // A popup that is still showing is dismissed first, which also runs its dismiss listener
        // and restores the window alpha. A hidden old instance is simply replaced below.
        if (selectPopupWindow != null) {
            if (selectPopupWindow!!.isShowing) {
                selectPopupWindow!!.dismiss()
                selectPopupWindow = null
            }
        }

        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_select, null)
        var height = WindowManager.LayoutParams.MATCH_PARENT
        var width = ActionBar.LayoutParams.MATCH_PARENT
        selectPopupWindow = PopupWindow(popupView, width, height)
        // Focusable lets the popup's ListView receive touches and takes focus away from the
        // activity while it is open.
        selectPopupWindow!!.isFocusable = true// 加上这个popupwindow中的ListView才可以接收点击事件

        height = WindowManager.LayoutParams.MATCH_PARENT
        selectPopupWindow!!.height = height

        selectPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))

        // When the keyboard appears, the popup is resized instead of being covered.
        selectPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        val lvSelect = popupView.findViewById<ListView>(R.id.lv_select)
        val selectTypeAdapter = object : CommonAdapter<ProductAttributeDTO>(list, R.layout.item_product_attribute) {
            override fun bindView(holder: ViewHolder, obj: ProductAttributeDTO) {
                holder.setText(R.id.tv_product_name, obj.name)
            }
        }
        lvSelect.adapter = selectTypeAdapter
        lvSelect.onItemClickListener = object : android.widget.AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: android.widget.AdapterView<*>, view: View, position: Int, id: Long) {
                // Example: tapping row 2 with type 1 shows list[2].name in tv_register_position
                // and stores list[2].id. Any other type only dismisses the popup.
                when (productType) {

                    1 -> {
                        tv_register_position.text = list[position].name
                        userInfo.positonId = list[position].id
                    }
                }
                selectPopupWindow!!.dismiss()
            }
        }

        popupView.findViewById<View>(R.id.btn_select_cancel).setOnClickListener { selectPopupWindow!!.dismiss() }

        selectPopupWindow!!.animationStyle = R.style.popupWindowAnimationToDown

        // Anchored to the bottom of the parent's window with no offset.
        selectPopupWindow!!.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        //设置背景半透明
        val lp = window.attributes
        // Dims the whole activity window to 70% opacity while the popup is up. The dismiss
        // listener below sets it back to full opacity.
        lp.alpha = 0.7f
        window.attributes = lp

        // Item clicks, the cancel button and the replacement of an open popup all go through
        // dismiss, so each path restores the alpha.
        selectPopupWindow!!.setOnDismissListener {
            //当PopupWindow消失时，恢复背景透明度
            val params = window.attributes
            params.alpha = 1.0f
            window.attributes = params
        }
    }

}
