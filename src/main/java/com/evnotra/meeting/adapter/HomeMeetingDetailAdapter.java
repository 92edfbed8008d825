/*
 * Feeds a ListView with the sections of a meeting detail page, one row per AdMeetingRespDTO. Each
 * row's item type value, 0 to 6, picks a layout and a view holder class: details, payment rules,
 * introduction, schedule, lecturers, files or contacts. getItemViewType returns that same value,
 * so the list only recycles a row view into a row of the same type. This lets getView fetch the
 * holder it stored on that view earlier. The holder then fills the view from the part of the DTO
 * its section needs.
 */
package com.evnotra.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.interact.vo.meeting.AdMeetingRespDTO;
import com.evnotra.meeting.R;
import com.evnotra.meeting.viewHolder.MeetingContactsHolder;
import com.evnotra.meeting.viewHolder.MeetingDetailHolder;
import com.evnotra.meeting.viewHolder.MeetingFileHolder;
import com.evnotra.meeting.viewHolder.MeetingIntroduceHolder;
import com.evnotra.meeting.viewHolder.MeetingItemHolder;
import com.evnotra.meeting.viewHolder.MeetingLecturerHolder;
import com.evnotra.meeting.viewHolder.MeetingPayHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeMeetingDetailAdapter extends BaseAdapter {
    /**
     * Initialized to an empty list, but the constructor replaces it with the caller's list itself,
     * so later changes to that list show up once the adapter is notified.
     */
    private List<AdMeetingRespDTO> data = new ArrayList<>();
    private BaseActivity activity;

    public HomeMeetingDetailAdapter(BaseActivity activity, List<AdMeetingRespDTO> list) {
        this.activity = activity;
        data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AdMeetingRespDTO getItem(int position) {
        // Returns null only when the list is null.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    /**
     * These values must match the item type values carried by the DTOs and stay within 0 to
     * getViewTypeCount() - 1, as the list requires of view types.
     */
    private static final int MEETING_DETAIL = 0;
    private static final int MEETING_PAY = 1;
    private static final int MEETING_INTRODUCE = 2;
    private static final int MEETING_ITEM = 3;
    private static final int MEETING_LECTURER = 4;
    private static final int MEETING_FILE = 5;
    private static final int MEETING_CONTACTS = 6;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdMeetingRespDTO meetingItemInfo = data.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        MeetingDetailHolder meetingDetailHolder;
        MeetingPayHolder meetingPayHolder;
        MeetingIntroduceHolder meetingIntroduceHolder;
        MeetingItemHolder meetingItemHolder;
        MeetingLecturerHolder meetingLecturerHolder;
        MeetingFileHolder meetingFileHolder;
        MeetingContactsHolder meetingContactsHolder;

        // Selects the section by the row's item type; convertView, when given, comes from a row of
        // the same type, so the tag under that section's key holds the matching holder.
        switch (meetingItemInfo.getItemType().getValue()) {
            case MEETING_DETAIL:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_detail, null);
                    meetingDetailHolder = new MeetingDetailHolder(activity, convertView);
                    // The holder is stored under a resource id key, as View.setTag(int, Object)
                    // requires, so later recycles of this view reuse it without building a new
                    // holder.
                    convertView.setTag(R.id.MEETING_DETAIL, meetingDetailHolder);
                } else {
                    meetingDetailHolder = (MeetingDetailHolder) convertView.getTag(R.id.MEETING_DETAIL);
                }
                // The detail section gets the whole DTO; each section below receives only its own
                // field.
                meetingDetailHolder.refreshUI(meetingItemInfo);
                break;
            case MEETING_PAY:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_pay, null);
                    meetingPayHolder = new MeetingPayHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_PAY, meetingPayHolder);
                } else {
                    meetingPayHolder = (MeetingPayHolder) convertView.getTag(R.id.MEETING_PAY);
                }
                // The payment section gets both the rule map and the rule list.
                meetingPayHolder.refreshUI(meetingItemInfo.getAdMeetingOnlinePayRuleMap(), meetingItemInfo.getAdMeetingOnlinePayRuleList());
                break;
            case MEETING_INTRODUCE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_introduce, null);
                    meetingIntroduceHolder = new MeetingIntroduceHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_INTRODUCE, meetingIntroduceHolder);
                } else {
                    meetingIntroduceHolder = (MeetingIntroduceHolder) convertView.getTag(R.id.MEETING_INTRODUCE);
                }
                meetingIntroduceHolder.refreshUI(meetingItemInfo.getAdMeetingRemark());
                break;
            case MEETING_ITEM:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_schedule, null);
                    meetingItemHolder = new MeetingItemHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_ITEM, meetingItemHolder);
                } else {
                    meetingItemHolder = (MeetingItemHolder) convertView.getTag(R.id.MEETING_ITEM);
                }
                // The schedule layout is filled from the hall list.
                meetingItemHolder.refreshUI(meetingItemInfo.getAdMeetingNewHallList());
                break;
            case MEETING_LECTURER:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_lecturer, null);
                    meetingLecturerHolder = new MeetingLecturerHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_LECTURER, meetingLecturerHolder);
                } else {
                    meetingLecturerHolder = (MeetingLecturerHolder) convertView.getTag(R.id.MEETING_LECTURER);
                }
                meetingLecturerHolder.refreshUI(meetingItemInfo.getAdMeetingLecturerList());
                break;
            case MEETING_FILE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_file, null);
                    meetingFileHolder = new MeetingFileHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_FILE, meetingFileHolder);
                } else {
                    meetingFileHolder = (MeetingFileHolder) convertView.getTag(R.id.MEETING_FILE);
                }
                meetingFileHolder.refreshUI(meetingItemInfo.getAdMeetingFileList());
                break;
            case MEETING_CONTACTS:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_meeting_contacts, null);
                    meetingContactsHolder = new MeetingContactsHolder(activity, convertView);
                    convertView.setTag(R.id.MEETING_CONTACTS, meetingContactsHolder);
                } else {
                    meetingContactsHolder = (MeetingContactsHolder) convertView.getTag(R.id.MEETING_CONTACTS);
                }
                meetingContactsHolder.refreshUI(meetingItemInfo.getAdMeetingContactInfoList());
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to BaseAdapter's default type 0 when the list is null or the position is past
        // its end. For example, a list of detail, pay and introduce rows gives type 1 at position
        // 1, so that row uses the pay layout.
        return data != null && position < data.size() ? data.get(position).getItemType().getValue() : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of section constants above, seven, since the list keeps one
        // recycle pool per type.
        return 7;
    }
}
