/*
 * Lets the user add a new accompanying person to a follower list or edit an existing one, then
 * hands the whole list back to the caller. setUpUI reads the position and the follower list from
 * the launch data, and initView wires the sex toggles and, when a position was given, fills the
 * form from that entry. onClick keeps sexKey in step with the toggle styling. On submit it checks
 * name, mobile and post in that order, then writes the entry and returns the list as a JSON string
 * with result code 100.
 */
package com.evnotra.meeting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingFollower
import com.evnotra.meeting.R
import com.evnotra.nurse.utils.StringUtils

class AddPartnerActivity : BaseActivity(), View.OnClickListener {
    private lateinit var tvMan: TextView
    private lateinit var tvGirl: TextView
    private lateinit var tvSubmit: TextView

    //1=男；0=女
    private var sexKey = 1
    /**
     * A value of -1 means add mode; any other value is an index into adMeetingFollowerList and
     * switches the screen to editing that entry.
     */
    private var pos = -1 // 待修改的item的，位置
    private var adMeetingFollowerList = ArrayList<AdMeetingFollower>()
    /**
     * This object is used only in add mode. It is filled on submit and inserted once, since submit
     * finishes the activity right after.
     */
    private var adMeetingFollower = AdMeetingFollower()
    public override fun setUpUI(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.meeting_activity_add_partner, null)
        setContentView(view)

        pos = bundle.getInt("pos", -1)
        // The caller must pass this extra as an ArrayList; if it is missing or of another type,
        // the cast throws.
        adMeetingFollowerList = intent.getSerializableExtra("MeetingFollowerList") as ArrayList<AdMeetingFollower>
        setTitle("添加同行人")
        initView()
    }


    private fun initView() {
        tvMan = findViewById<TextView>(R.id.tv_man)
        tvGirl = findViewById<TextView>(R.id.tv_girl)
        tvMan.setOnClickListener(this)
        tvGirl.setOnClickListener(this)
        tvSubmit = findViewById<TextView>(R.id.tv_submit)
        tvSubmit.setOnClickListener(this)

        if (pos != -1) {
            findViewById<EditText>(R.id.et_name).setText(adMeetingFollowerList[pos].name)
            // Any sex value other than 1 is shown as the second option and stores sexKey 0, so the
            // form always starts with one of the two states selected.
            if (adMeetingFollowerList[pos].sex == 1) {
                tvMan.setTextColor(resources.getColor(R.color.white))
                tvGirl.setTextColor(resources.getColor(R.color.gray5))
                tvMan.setBackgroundResource(R.drawable.meeting_man_img2)
                tvGirl.setBackgroundResource(R.drawable.meeting_girl_img2)
                sexKey = 1
            } else {
                tvMan.setTextColor(resources.getColor(R.color.gray5))
                tvGirl.setTextColor(resources.getColor(R.color.white))
                tvMan.setBackgroundResource(R.drawable.meeting_man_img)
                tvGirl.setBackgroundResource(R.drawable.meeting_girl_img)
                sexKey = 0
            }
            findViewById<EditText>(R.id.et_mobile).setText(adMeetingFollowerList[pos].mobile)
            findViewById<EditText>(R.id.et_post).setText(adMeetingFollowerList[pos].getTitle())
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The two branches apply mirror-image styling so one toggle looks selected. sexKey
            // must change together with that styling, because submit reads only sexKey.
            R.id.tv_man -> {

                tvMan.setTextColor(resources.getColor(R.color.white))
                tvGirl.setTextColor(resources.getColor(R.color.gray5))
                tvMan.setBackgroundResource(R.drawable.meeting_man_img2)
                tvGirl.setBackgroundResource(R.drawable.meeting_girl_img2)
                sexKey = 1
            }
            R.id.tv_girl -> {
                tvMan.setTextColor(resources.getColor(R.color.gray5))
                tvGirl.setTextColor(resources.getColor(R.color.white))
                tvMan.setBackgroundResource(R.drawable.meeting_man_img)
                tvGirl.setBackgroundResource(R.drawable.meeting_girl_img)
                sexKey = 0
            }
            R.id.tv_submit -> {
                val nameStr = findViewById<EditText>(R.id.et_name).text.toString()
                // The checks run in the order name, mobile, post. Only the first failing field
                // gets a toast, and nothing is saved until all three pass.
                if (!StringUtils.isEmptyTrim(nameStr.trim { it <= ' ' })) {
                    val mobileStr = findViewById<EditText>(R.id.et_mobile).text.toString()
                    // The length test uses the trimmed text, the value that is saved.
                    if (StringUtils.isEmptyTrim(mobileStr.trim { it <= ' ' }) || mobileStr.trim { it <= ' ' }.length != 11) {
                        showToast("请输入手机号/手机号格式有误，请重新输入")
                        return
                    }
                    val postStr = findViewById<EditText>(R.id.et_post).text.toString()
                    if (!StringUtils.isEmptyTrim(postStr.trim { it <= ' ' })) {

                        if (pos != -1) {
                            // Edit mode changes the element in place, so the returned list keeps
                            // its size and order.
                            adMeetingFollowerList[pos].name = findViewById<EditText>(R.id.et_name).text.toString().trim()
                            adMeetingFollowerList[pos].sex = sexKey
                            adMeetingFollowerList[pos].mobile = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
                            adMeetingFollowerList[pos].setTitle(findViewById<EditText>(R.id.et_post).text.toString().trim())
                        } else {
                            adMeetingFollower.name = findViewById<EditText>(R.id.et_name).text.toString().trim()
                            adMeetingFollower.sex = sexKey
                            adMeetingFollower.mobile = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
                            adMeetingFollower.setTitle(findViewById<EditText>(R.id.et_post).text.toString().trim())
                            // New entries go to the front: a list of three becomes four, with the
                            // new follower at index 0.
                            adMeetingFollowerList.add(0, adMeetingFollower)
                        }
                        val intent = Intent()
                        // The list goes back as a JSON string under a different key from the one
                        // it arrived under. The caller must read it for result code 100.
                        intent.putExtra("adMeetingFollowerList", JSON.toJSON(adMeetingFollowerList).toString())
                        setResult(100, intent)
                        finish()
                    } else {
                        showToast("请输入职务/职务请控制在10个字以内")
                    }
                } else {
                    showToast("请输入姓名/姓名请控制在10个字以内")
                }
            }
        }
    }
}
