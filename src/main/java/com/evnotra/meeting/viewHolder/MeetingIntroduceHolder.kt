package com.evnotra.meeting.viewHolder

import android.util.Base64
import android.view.View
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingRemark
import com.evnotra.meeting.R
import com.tencent.smtt.sdk.WebView

class MeetingIntroduceHolder(var activity: BaseActivity, var convertView: View?) {

    private var wbMeetingIntroduce: WebView? = null

    init {
        if (convertView != null) {
            this.wbMeetingIntroduce = convertView!!.findViewById<WebView>(R.id.wb_meeting_introduce)
        }
    }

    fun refreshUI(meetingIntroduce: AdMeetingRemark) {
        val contentBuilder = StringBuilder()
        // Wraps the fragment in a page whose CSS caps every element at 100% width and breaks long
        // words. Images and text then fit the WebView width without horizontal scrolling.
        val content = ("<!DOCTYPE html><html><head lang='en'><meta charset='UTF-8'>" +
                "<title></title>" +
                "<style>body{width:100%;}*{max-width:100%!important;margin:0;padding:0;box-sizing:border-box!important;word-wrap:break-word!important;word-break:break-all}.guidance-class-item_subject_detail{margin:0 20px 15px}p{clear:both;padding:0;margin:0;min-height:1em;white-space:normal}img,video{max-width:100%!important;height:auto!important}blockquote{margin:0;padding-left:10px;border-left:3px solid #dbdbdb}ol,ul,dl{*margin-right:0;padding:0 0 0 30px}hr{border:0;border-top:1px solid #ccc}td, th{word-wrap: break-word;word-break: break-all;border: 1px solid #DDD;}</style>" +
                "</head>" +
                "<body>" +
                "<div class='guidance-class-item_subject_detail' style='position:relative;'>")
        contentBuilder.append(content)
        // The introduce value is inserted as raw HTML, not escaped, so its markup renders inside
        // the styled div.
        contentBuilder.append(meetingIntroduce.introduce)
        contentBuilder.append("</div>" +
                "</body></html>")
        // The charset in the MIME type makes the WebView decode the page as UTF-8, keeping Chinese
        // text readable. The page goes base64-encoded, so the '#' of the CSS colours is not read as
        // the start of a URL fragment that would cut the page short.
        wbMeetingIntroduce!!.loadData(Base64.encodeToString(contentBuilder.toString().toByteArray(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64")
    }
}
