/*
 * Shows meeting attachments in a list where each row's download control follows the item's
 * downloadStatus: 0 shows the download button, 1 shows a progress ring, 3 hides both, and -1 and 2
 * only clear the button listener. When the adapter is built and whenever setDataList runs, each
 * item is marked 3 or 0 depending on whether its local file exists, and a HEAD request is sent to
 * fill in its size. downloadFile checks free storage and the network, asks for confirmation when
 * not on wifi, then starts the download. The download callbacks write status and progress back
 * onto the shared item and redraw the list, and pauseDownloadFile cancels through the handle
 * stored on that item. Tapping a file name opens it according to its type.
 */
package com.evnotra.meeting.adapter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evnotra.core.activity.PdfViewerActivity
import com.evnotra.core.activity.webview.WebViewActivity
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpFileCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.meeting.AdMeetingFile
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.AlertDialog
import com.evnotra.nurse.ui.view.BedNumView2
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.CommonUtil
import com.evnotra.nurse.utils.FileSizeUtil
import com.lidroid.xutils.exception.HttpException
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response

import java.io.File
import java.io.IOException
import java.util.ArrayList

import org.xutils.common.Callback.CancelledException

class MeetingFileAdapter(var activity: BaseActivity?, var data: ArrayList<AdMeetingFile>) : BaseAdapter() {

    init {
        initDate()
    }

    /**
     * Status here depends only on whether the local file exists, so a partly written file at
     * fileNameLocal also counts as cached. queryHeadInfo returns before its response arrives, so
     * vo.size may still be unset when the row is first drawn.
     */
    fun initDate() {
        for (vo in data) {
            val fileNameLocal = vo.fileNameLocal
            val file = File(fileNameLocal)
            this.queryHeadInfo(vo)
            if (file.exists()) {
                vo.downloadStatus = 3
            } else {
                vo.downloadStatus = 0
            }
        }
    }

    /**
     * Replaces the list object, then re-derives statuses and re-sends HEAD requests before
     * redrawing.
     */
    fun setDataList(dataList: ArrayList<AdMeetingFile>) {
        data = dataList
        initDate()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingFile {
        return data[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder?
        var v = convertView
        val vo = getItem(position)
        // A new row view is inflated only when there is nothing to recycle, and its holder is
        // stored in the tag for later reuse.
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.item_file, null)
            holder.tvFileType = v!!.findViewById<TextView>(R.id.tv_file_type)
            holder.tvFileName = v.findViewById<TextView>(R.id.tv_file_name)
            holder.ivFileDown = v.findViewById<ImageView>(R.id.iv_file_down)
            holder.tvDownProgress = v.findViewById<BedNumView2>(R.id.tv_progress)
            v.tag = holder
        } else {
            holder = v!!.tag as ViewHolder
        }
        holder!!.tvFileType!!.text = vo.fileType
        holder.tvFileName!!.text = vo.fileName
        // Statuses -1 and 2 leave visibility as they find it, so the row keeps whatever the
        // recycled view last showed.
        when (vo.downloadStatus) {
            -1 -> {
                holder.ivFileDown!!.setOnClickListener(null)
            }
            0 -> {
                holder.ivFileDown!!.visibility = View.VISIBLE
                holder.tvDownProgress!!.visibility = View.GONE
                holder.ivFileDown!!.setOnClickListener { v -> downloadFile(v, vo) }
            }
            1 -> {
                holder.ivFileDown!!.visibility = View.GONE
                holder.ivFileDown!!.setOnClickListener(null)
                holder.tvDownProgress!!.visibility = View.VISIBLE
                holder.tvDownProgress!!.setOnClickListener { v -> pauseDownloadFile(v, vo) }
                // downloadProgress is a fraction from 0 to 1, so 0.25 gives a 90 degree sweep.
                holder.tvDownProgress!!.setSweepAngle((360 * vo.downloadProgress).toInt())
            }
            2 -> {
                holder.ivFileDown!!.setOnClickListener(null)
            }
            3 -> {
                holder.ivFileDown!!.setOnClickListener(null)
                holder.ivFileDown!!.visibility = View.GONE
                holder.tvDownProgress!!.visibility = View.GONE
            }
        }
        holder.tvFileName!!.setOnClickListener {
            // The type match ignores case, so "PDF" and "pdf" both open the PDF viewer with the
            // remote url.
            if ("pdf".equals(vo.fileType, ignoreCase = true)) {//是pdf就打开pdf查看器
                val bundle = Bundle()
                bundle.putString("name", vo.fileName)
                bundle.putString("url", vo.url)
                TransitionUtil.startActivity(activity, PdfViewerActivity::class.java, bundle)
            } else if ("doc".equals(vo.fileType, ignoreCase = true) || "docx".equals(vo.fileType, ignoreCase = true) || "ppt".equals(vo.fileType, ignoreCase = true) || "pptx".equals(vo.fileType, ignoreCase = true) || "xls".equals(vo.fileType, ignoreCase = true) || "xlsx".equals(vo.fileType, ignoreCase = true)) {//是office文件就转到浏览器打开
                //office文件的处理
                val bundle = Bundle()
                // The remote url is appended to the Office online viewer query as is, so these
                // types are viewed from the server rather than from the cached copy.
                bundle.putString("webUrl", "https://view.officeapps.live.com/op/view.aspx?src=" + vo.url)
                bundle.putString("title", vo.fileName)
                bundle.putBoolean("goBackEnable", false)
                TransitionUtil.startActivity(activity, WebViewActivity::class.java, bundle)
            } else if ("txt".equals(vo.fileType, ignoreCase = true)) {//是txt文件就调出系统的txt查看器打开
                try {
                    // Text files open from the local path whether or not the download has
                    // finished; if starting the activity throws, a toast is shown instead.
                    activity!!.startActivity(getTextFileIntent(vo.fileNameLocal))
                } catch (e: Exception) {
                    activity!!.showToast("没有找到打开该文件的应用程序")
                }

            } else {
                activity!!.showToast("文件格式有误")
            }
        }
        return v
    }

    private fun downloadFile(v: View, vo: AdMeetingFile) {
        // Wrapping the download in a lambda lets the wifi path and the dialog's confirm button
        // start the same download.
        val download = {
            activity!!.showToast("准备缓存中，请耐心等待")
            vo.cancelable = HttpUtil.downloadFile(activity, vo.url, vo.fileNameLocal, false, object : HttpFileCallback<File>() {
                override fun onFailed(exception: HttpException?, msg: String?) {
                    activity!!.showToast("下载失败")
                    // Back to status 0, so the row shows the download button again.
                    vo.downloadStatus = 0
                    notifyDataSetChanged()
                }

                override fun onWaiting() {

                }

                override fun onCancelled(e: CancelledException) {
                    // Cancelling removes the partial temp file and returns the row to 0, so the
                    // next tap starts over from the beginning.
                    val tmpFile = File(vo.tmpFileNameLocal)
                    if (tmpFile.exists()) tmpFile.delete()
                    if (vo.cancelable != null) vo.cancelable.cancel()
                    vo.downloadStatus = 0
                    notifyDataSetChanged()
                }

                override fun onSucceed(result: File) {
                    activity!!.showToast(vo.fileName + " 已缓存完成，请前往zwini_download/meeting/file文件夹下查看")
                    vo.downloadStatus = 3
                    notifyDataSetChanged()
                }

                override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
                    // With total 2000 and current 500, progress is 0.25 and the status becomes 1.
                    // When current reaches total, the status is set to 3 here, before onSucceed
                    // sets it again.
                    vo.downloadProgress = current.toDouble() / total
                    if (vo.downloadStatus != 1) {
                        vo.downloadStatus = 1
                    }
                    if (current.toDouble() / total >= 1) {
                        vo.downloadStatus = 3
                    }
                    notifyDataSetChanged()
                }
            })
        }
        val file = Environment.getExternalStorageDirectory()
        //手机可用空间小于文件大小，提醒
        if (file.usableSpace < vo.size * 1024) {
            activity!!.showToastLong("手机存储空间不足，请清理缓存")
        } else if (CommonUtil.isNetworkOpened()) {
            if ("wifi".equals(CommonUtil.getNetworkType(activity), ignoreCase = true)) {
                download()
            } else {
                var alertString = "当前处于非wifi网络，缓存文件会消耗流量，确定继续下载吗？"
                // The traffic estimate is added only when a size is known; otherwise the generic
                // warning is shown.
                if (vo.size > 0) {
                    alertString = "当前处于非wifi网络，缓存文件会消耗\n流量（" + FileSizeUtil.formatFileSize(vo.size * 1024, 3) + "MB），确定继续下载吗？"
                }
                val alertDialog = AlertDialog(activity)
                alertDialog.setDisplayMsg("温馨提示", alertString, false)
                alertDialog.setNegative("取消下载") { alertDialog.dismiss() }
                // The download starts only when the user confirms; cancelling just closes the
                // dialog.
                alertDialog.setPositive("继续下载") {
                    download()
                    alertDialog.dismiss()
                }
                alertDialog.show()
            }
        } else {
            activity!!.showToast("无网络连接")
        }
    }

    /**
     * Nothing happens unless a download was started. Status -1 is shown until the cancel callback
     * sets it back to 0. A file already at 3 keeps that status.
     */
    private fun pauseDownloadFile(v: View, vo: AdMeetingFile) {
        if (vo.cancelable != null) {
            vo.cancelable.cancel()
            activity!!.showToastLong("下载任务取消中")
            if (vo.downloadStatus != 3) {
                vo.downloadStatus = -1
                notifyDataSetChanged()
            }
        }
    }

    private fun queryHeadInfo(vo: AdMeetingFile) {
        // Only non-empty http or https urls are queried, and request failures are ignored.
        if (!BaseUtil.isEmpty(vo.url) && vo.url.startsWith("http")) {
            HttpUtil.sendHeadRequest(vo.url, object : Callback {
                override fun onFailure(request: Request?, e: IOException?) {

                }

                override fun onResponse(response: Response?) {
                    if (response != null) {
                        val headers = response.headers()
                        var i = 0
                        // The loop scans the header names without regard to case and stops at the
                        // first Content-Length.
                        val len = headers.size() - 1
                        while (i <= len) {
                            if (headers.name(i).equals("Content-Length", ignoreCase = true)) {
                                try {
                                    if (headers.value(i).toLong() > 0) {
                                        // The byte count is stored as whole KB, for example
                                        // 5242880 becomes 5120. Non-positive or unparsable values
                                        // leave size unchanged, and no redraw is triggered.
                                        vo.size = headers.value(i).toLong() / 1024
                                    }
                                } catch (e: Exception) {

                                }

                                break
                            }
                            i++
                        }
                    }
                }

            })
        }
    }

    /**
     * android 获取一个用于打开TXT文本文件的intent
     */
    fun getTextFileIntent(path: String): Intent {
        // Builds a view intent for a file URI typed text/plain. The new-task flag lets it start
        // from any context.
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromFile(file)
        intent.setDataAndType(uri, "text/plain")
        return intent
    }


    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    inner class ViewHolder {
        var tvFileType: TextView? = null
        var tvFileName: TextView? = null
        var ivFileDown: ImageView? = null
        var tvDownProgress: BedNumView2? = null
    }
}
