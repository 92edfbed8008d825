/*
 * Whenever hide() runs on this controller, every view passed to showOnce since the last hide is
 * set GONE and forgotten. Extra views therefore appear for only one showing of the bar.
 */
package com.evnotra.ijkplayer.widget.media;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

/**
 * The player's control bar: Android's MediaController, plus views shown with it once and hidden
 * with it.
 */
public class AndroidMediaController extends MediaController implements IMediaController {
    /**
     * Views shown through showOnce and not yet hidden. A view passed twice is listed twice, and
     * each hide() empties the list.
     */
    private final ArrayList<View> mShowOnceArray = new ArrayList<View>();

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void hide() {
        super.hide();
        for (View view : mShowOnceArray) {
            view.setVisibility(View.GONE);
        }
        mShowOnceArray.clear();
    }

    @Override
    public void showOnce(View view) {
        mShowOnceArray.add(view);
        view.setVisibility(View.VISIBLE);
        show();
    }
}
