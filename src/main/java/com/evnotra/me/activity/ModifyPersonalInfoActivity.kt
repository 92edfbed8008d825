/*
 * Shows the signed-in user's profile and lets them change the avatar, position, unit and nickname.
 * Each onResume calls getData, which posts the user id to GET_ME_INFO, caches the returned AdUser
 * through ZwiniCacheUtil, and then initData fills the labels from that cache. An avatar change
 * runs as a chain of results: imgPopup starts the camera or the gallery, and either result goes to
 * startPhotoZoom. The crop result (PHOTO_RESOULT) is saved to a file and uploaded with a token
 * from getQiniuImageToken, and its key is then posted to UPDATE_USER_INFO. The position row opens
 * postPopup, the unit and nickname rows open NicknameActivity, and every popup dims the window to
 * alpha 0.7 until it is dismissed.
 */
package com.evnotra.me.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.NetworkConfigUtil
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpAsStringCallback
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.login.AdUser
import com.evnotra.interact.vo.login.ListConstantUtil
import com.evnotra.interact.vo.login.ProductAttributeDTO
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.me.R
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.view.RoundImageView
import com.evnotra.nurse.ui.xlistview.CommonAdapter
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.CommonCacheUtil
import com.evnotra.nurse.utils.FileUtil
import com.evnotra.nurse.utils.StaticHolder
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException
import com.nostra13.universalimageloader.core.ImageLoader
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler

import java.io.File
import java.util.UUID

import org.json.JSONObject

/**
 * 修改个人信息
 */
class ModifyPersonalInfoActivity : BaseActivity(), View.OnClickListener {
    private var rootView: View? = null
    /**
     * Built once by initImgPopup during setUpUI and reused; onClick dereferences it with !!, so
     * initImgPopup must have run before the header row can be tapped.
     */
    private var imgPopup: PopupWindow? = null
    //职称
    private var postPopup: PopupWindow? = null
    /**
     * The four rows are assigned in initViews and all route their clicks to this activity's
     * onClick.
     */
    private var rlPost: RelativeLayout? = null
    //单位
    private var rlhosp: RelativeLayout? = null
    private var rlHeaderLayout: RelativeLayout? = null
    private var rlNickname: RelativeLayout? = null

    /**
     * setContentView must come before initViews, because findViewById only finds views in the
     * inflated content; no data is loaded here, as onResume's getData fills the labels.
     */
    override fun setUpUI(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(R.layout.me_activity_modify_personal_info, null)
        setContentView(rootView)

        setTitle("个人信息")
        initViews()
        initImgPopup()
    }

    /**
     * Both callback paths dismiss the loading dialog; on failure the labels keep whatever they
     * showed before, and on success the server copy replaces the cached user before initData reads
     * it back.
     */
    private fun getData() {
        showLoading2("")
        var params = HashMap<String, String>()
        var userInfo = ZwiniCacheUtil.getUserInfo()
        // The numeric id is sent as text, so an id of 42 is posted as "42".
        params.put("id", "" + userInfo.getId())

        HttpUtil.sendPostRequest(this@ModifyPersonalInfoActivity, MeApiUrls.GET_ME_INFO,
                params, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    var vo: AdUser = result.toObject(AdUser::class.java)

                    ZwiniCacheUtil.saveUserInfo(vo)
                    initData()
                } else {
                    showToast(result.errMsg)
                }
            }
        })
    }

    /**
     * Every label is read from the cached user, so this must run after the cache holds the current
     * profile, as it does at the end of getData.
     */
    private fun initData() {
        var tvName = findViewById<TextView>(R.id.tv_name);
        tvName.setText(ZwiniCacheUtil.getUserInfo().name)
        // An empty picId leaves the avatar view as the layout has it; a value starting with "http"
        // is used as a full URL, and anything else is treated as a key and appended to
        // getImagePrefix(), such as the 32-character key produced by the upload below.
        if (!BaseUtil.isEmpty(ZwiniCacheUtil.getUserInfo().picId)) {
            if (ZwiniCacheUtil.getUserInfo().picId.startsWith("http")) {
                ImageLoader.getInstance()
                        .displayImage(ZwiniCacheUtil.getUserInfo().picId, findViewById<RoundImageView>(R.id.user_head))
            } else {
                ImageLoader.getInstance()
                        .displayImage(StaticHolder.getSupport().getImagePrefix() + ZwiniCacheUtil
                                .getUserInfo().picId, findViewById<RoundImageView>(R.id.user_head))
            }
        }
        findViewById<TextView>(R.id.tv_nickname).text = ZwiniCacheUtil.getUserInfo().nickname
        // The stored identity is a position id, which is mapped to its display name here.
        findViewById<TextView>(R.id.tv_post).text = ListConstantUtil.getPositionName(ZwiniCacheUtil.getUserInfo()
                .identity)
        findViewById<TextView>(R.id.tv_hosp).text = ZwiniCacheUtil.getUserInfo().unitname
        findViewById<TextView>(R.id.tv_mobile).text = ZwiniCacheUtil.getUserInfo().username
    }

    /**
     * All four rows share one listener, and onClick tells them apart by view id.
     */
    fun initViews() {
        rlPost = findViewById<RelativeLayout>(R.id.rl_post)
        rlhosp = findViewById<RelativeLayout>(R.id.rl_hosp)
        rlHeaderLayout = findViewById<RelativeLayout>(R.id.rl_header_layout)
        rlNickname = findViewById<RelativeLayout>(R.id.rl_nickname)
        rlPost!!.setOnClickListener(this)
        rlhosp!!.setOnClickListener(this)
        rlHeaderLayout!!.setOnClickListener(this)
        rlNickname!!.setOnClickListener(this)
    }

    private fun initImgPopup() {
        // The null check means repeated calls keep the same popup and the listeners attached to
        // it.
        if (imgPopup == null) run {
            val popupView = layoutInflater.inflate(R.layout.me_popup_take_image_ios, null)
            imgPopup = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            imgPopup!!.setFocusable(true)
            imgPopup!!.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            imgPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            imgPopup!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // Whichever way the popup closes (any of its three buttons or a tap outside), this
            // resets the window alpha to 1, undoing the 0.7 dim that onClick applies when it shows
            // the popup.
            imgPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {

                override fun onDismiss() {
                    val lp = getWindow().getAttributes()
                    lp.alpha = 1f
                    getWindow().setAttributes(lp)
                }
            })
            popupView.findViewById<View>(R.id.takePictureFromCamera).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The camera writes the full photo to temp.jpg at the root of external
                    // storage; onActivityResult rebuilds the same path, so the two must stay in
                    // step.
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(Environment
                            .getExternalStorageDirectory(), "temp.jpg")))
                    startActivityForResult(intent, Const.PHOTO_GRAPH)

                    imgPopup!!.dismiss()
                }
            })
            popupView.findViewById<View>(R.id.takePictureFromLib).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Const.IMAGE_UNSPECIFIED)
                    startActivityForResult(intent, Const.PHOTO_ZOOM)
                    imgPopup!!.dismiss()
                }
            })
            popupView.findViewById<View>(R.id.takePictureCancel).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    imgPopup!!.dismiss()
                }
            })
        }
    }

    /**
     * A new popup is built on every call, and a previous one that is still showing is dismissed
     * first. productType chooses what a pick does: only 1 (positions) sends an update, while any
     * other value just closes the popup.
     */
    private fun showPostPopupWindow(v: View?, list: List<ProductAttributeDTO>, productType: Int) {
        if (postPopup != null) {
            if (postPopup!!.isShowing) {
                postPopup!!.dismiss()
                postPopup = null
            }
        }
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_select, null)

        postPopup = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        postPopup!!.setFocusable(true)
        postPopup!!.setHeight(WindowManager.LayoutParams.MATCH_PARENT)
        postPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        postPopup!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val lvSelect = popupView.findViewById<ListView>(R.id.lv_select)

        // Each row shows only the item's name; its id is read from the same list when the row is
        // picked.
        val selectAdapter = object : CommonAdapter<ProductAttributeDTO>(list, R.layout
        .item_product_attribute) {
            override fun bindView(holder: CommonAdapter.ViewHolder, obj: ProductAttributeDTO) {
                holder.setText(R.id.tv_product_name, obj.name)
            }
        }

        lvSelect.adapter = selectAdapter
        //选择点击事件
        lvSelect.onItemClickListener = object : AdapterView.OnItemClickListener {
            // i is the row position and indexes the same list the adapter shows, so the picked
            // item's name and id are the ones passed to updateUserInfo.
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                when (productType) {
                    1 -> {
                        updateUserInfo(list.get(i).name, list.get(i).id)
                    }
                }
                postPopup!!.dismiss()
            }
        }
        //取消点击事件
        popupView.findViewById<View>(R.id.btn_select_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                postPopup!!.dismiss()
            }
        })
        postPopup!!.setAnimationStyle(R.style.popupWindowAnimationToDown)
        // The popup is shown at the bottom of the clicked row's window, and the window behind it
        // is dimmed to 0.7.
        postPopup!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        var lp = window.getAttributes()
        lp.alpha = 0.7f
        window.attributes = lp
        // Registered after showing, this listener resets alpha to 1 whether the popup closes
        // through a pick, the cancel button or an outside tap.
        postPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = window.getAttributes()
                lp.alpha = 1f
                window.setAttributes(lp)
            }
        })
    }

    /**
     * Posts the user id with identity set to the chosen position id. On success only the tv_post
     * label is set to name, and the cached user is left as it was until the next getData on resume
     * replaces it. The server's errMsg is shown for both outcomes.
     */
    private fun updateUserInfo(name: String, id: Long) {
        showLoading2("")
        var params = HashMap<String, String>()
        var userInfo = ZwiniCacheUtil.getUserInfo()
        params.put("id", "" + userInfo.getId())
        params.put("identity", "" + id)
        HttpUtil.sendPostRequest(this@ModifyPersonalInfoActivity, MeApiUrls.UPDATE_USER_INFO,
                params, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess) {
                    findViewById<TextView>(R.id.tv_post).text = name
                    showToast(result.errMsg)
                } else {
                    showToast(result.errMsg)
                }
            }
        })
    }

    /**
     * Camera results come first and before the null check on data. With EXTRA_OUTPUT set, the
     * camera writes to temp.jpg and may return no intent, so this branch reads the file instead;
     * it runs only when a photo was taken (RESULT_OK). The other branches need data, which a
     * cancelled screen does not return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Const.PHOTO_GRAPH && resultCode == RESULT_OK) {
            val picture = File(Environment.getExternalStorageDirectory()
                    .toString() + "/temp.jpg")
            val uri = Uri.fromFile(picture)
            startPhotoZoom(uri)
        }
        if (data == null) {
            return
        }
        // A gallery pick goes through the same crop step as a camera photo.
        if (requestCode == Const.PHOTO_ZOOM) {
            val uri = data.data
            startPhotoZoom(uri)
        }
        // Because the crop intent asks for return-data, the cropped bitmap arrives inline under
        // the "data" extra rather than as a file.
        if (requestCode == Const.PHOTO_RESOULT) {
            val bundle = data.extras
            if (bundle != null) {
                // The saved file is named after the user id from CommonCacheUtil.
                val fileName = CommonCacheUtil.getUserId()
                val photo = bundle.getParcelable<Bitmap>("data")
                val file = FileUtil.saveImgFile(this@ModifyPersonalInfoActivity, photo, fileName)
                // A random UUID has 36 characters; removing its 4 dashes leaves a 32-character hex
                // key. This key is both the upload key and the picId sent to the server, so
                // initData later loads it through getImagePrefix().
                val fileKey = UUID.randomUUID().toString().replace("-", "")
                NetworkConfigUtil.getQiniuImageToken(this@ModifyPersonalInfoActivity, object : HttpAsStringCallback() {
                    override fun onSucceed(result: String) {
                        // The upload token is the "uptoken" field of the JSON that the token
                        // request returns.
                        val token = JSON.parseObject(result).getString("uptoken")
                        StaticHolder.getSupport()
                                .uploadManager
                                .put(file, fileKey, token, object : UpCompletionHandler {
                                    // picId is posted and cached only after the upload succeeds.
                                    // The cached user is updated only when the server reports
                                    // success. A failure may be reported off the main thread.
                                    override fun complete(s: String?, responseInfo: ResponseInfo?, jsonObject: JSONObject?) {
                                        if (!responseInfo!!.isOK) {
                                            runOnUiThread { showToast("头像上传失败") }
                                            return
                                        }
                                        var params = HashMap<String, String>()
                                        params.put("picId", fileKey)
                                        var userInfo = ZwiniCacheUtil.getUserInfo()
                                        params.put("id", "" + userInfo.getId())
                                        HttpUtil.sendPostRequest(this@ModifyPersonalInfoActivity, MeApiUrls.UPDATE_USER_INFO,
                                                params, false, object : HttpStringCallback<String>() {
                                            // This request shows no loading dialog, so neither
                                            // callback has one to dismiss.
                                            override fun onFailed(error: HttpException, msg: String) {
                                                showToast(msg)
                                            }

                                            override fun onSucceed(result: BaseResult) {
                                                if (result.isSuccess) {
                                                    // The view is given the cropped bitmap directly
                                                    // instead of reloading the image by its key.
                                                    findViewById<RoundImageView>(R.id.user_head).setImageBitmap(photo)
                                                    var userInfo = ZwiniCacheUtil.getUserInfo()
                                                    userInfo.setPicId(fileKey)
                                                    ZwiniCacheUtil.saveUserInfo(userInfo)
                                                    showToast(result.errMsg)
                                                } else {
                                                    showToast(result.errMsg)
                                                }
                                            }
                                        })
                                    }
                                }, null)
                    }

                    override fun onFailed(error: HttpException, msg: String) {
                        showToast(msg)
                    }
                })
            }

        }
        // super runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Both the camera and the gallery path end here. The crop is asked for a 1:1 selection scaled
     * to 200×200 pixels, returned inline, and delivered back under PHOTO_RESOULT.
     */
    private fun startPhotoZoom(uri: Uri) {

        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, Const.IMAGE_UNSPECIFIED)
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        // Returning the bitmap inline in the result intent is why the small 200×200 output size
        // matters.
        intent.putExtra("return-data", true)
        startActivityForResult(intent, Const.PHOTO_RESOULT)
    }

    /**
     * Dispatches on the clicked row's id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_header_layout -> {
                // The dim applied here is reset by imgPopup's dismiss listener.
                imgPopup!!.animationStyle = R.style.popupWindowAnimationToDown
                imgPopup!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
                val lp = window.attributes
                lp.alpha = 0.7f
                window.attributes = lp
            }
            R.id.rl_post -> {
                // Type 1 makes a pick from this list call updateUserInfo.
                val positionList = ListConstantUtil.getPositionList()
                showPostPopupWindow(v, positionList, 1)
            }
            R.id.rl_hosp -> {
                val bHosp = Bundle()
                // NicknameActivity receives "type" 0 together with the current unit name, while
                // the nickname row below sends type 1 with the current nickname.
                bHosp.putInt("type", 0)
                bHosp.putString("name", ZwiniCacheUtil.getUserInfo().unitname)
                TransitionUtil.startActivity(this@ModifyPersonalInfoActivity, NicknameActivity::class.java, bHosp)
            }
            R.id.rl_nickname -> {
                val bNick = Bundle()
                bNick.putInt("type", 1)
                bNick.putString("name", ZwiniCacheUtil.getUserInfo().nickname)
                TransitionUtil.startActivity(this@ModifyPersonalInfoActivity, NicknameActivity::class.java, bNick)
            }
        }
    }

    /**
     * Because getData runs on every resume, returning from NicknameActivity or from the camera,
     * gallery and crop screens reloads the profile from the server and refreshes the labels.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * PHOTO_GRAPH, PHOTO_ZOOM and PHOTO_RESOULT are the request codes that onActivityResult uses
     * to tell results apart, so their values must stay distinct; IMAGE_UNSPECIFIED is the image
     * MIME type given to both the pick and the crop intents.
     */
    object Const {
        val PHOTO_GRAPH = 1// 拍照
        val PHOTO_ZOOM = 2 // 缩放
        val PHOTO_RESOULT = 3// 结果
        val IMAGE_UNSPECIFIED = "image/*"
        val POST = 4
        val SKILL = 5
        val MOBILE = 6
    }
}
