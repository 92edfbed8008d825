package com.evnotra.interact.vo.meeting;

/**
 * A hotel of a meeting, as the hotel list answers it.
 */
public class AdMeetingHotelVO extends AdMeetingHotel {
}
