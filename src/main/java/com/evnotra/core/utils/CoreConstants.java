/*
 * Holds shared integer codes for list item layout types and the external folder used for
 * downloads. The ITEM_* position names alias the first four codes, so ITEM_ONLY_ONE is 0 and
 * ITEM_FOOT is 3.
 */
package com.evnotra.core.utils;

import android.os.Environment;

public class CoreConstants {

    public static final int ITEM_ONLY_ONE = CoreConstants.ITEM_LAYOUT_TYPE_ZERO; // 唯一item  
    public static final int ITEM_HEAD = CoreConstants.ITEM_LAYOUT_TYPE_ONE;// 头部  
    public static final int ITEM_BODY = CoreConstants.ITEM_LAYOUT_TYPE_TWO;// 身体  
    public static final int ITEM_FOOT = CoreConstants.ITEM_LAYOUT_TYPE_THREE; // 底部  

    public static final int ITEM_LAYOUT_TYPE_ZERO = 0;
    public static final int ITEM_LAYOUT_TYPE_ONE = 1;
    public static final int ITEM_LAYOUT_TYPE_TWO = 2;
    public static final int ITEM_LAYOUT_TYPE_THREE = 3;
    public static final int ITEM_LAYOUT_TYPE_FOUR = 4;
    public static final int ITEM_LAYOUT_TYPE_FIVE = 5;
    public static final int ITEM_LAYOUT_TYPE_SIX = 6;
    public static final int ITEM_LAYOUT_TYPE_SEVEN = 7;
    public static final int ITEM_LAYOUT_TYPE_EIGHT = 8;

    /**
     * Built once, when the class is initialised, from the external storage directory; a later
     * change to that directory is not seen.
     */
    public static final String CARE_NURSE_DOWNLOAD_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/zwini_download";

}
