package com.evnotra.ijkplayer.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * The first seven methods share the names and signatures of android.widget.MediaController, so a
 * subclass of it satisfies them directly. showOnce is the addition.
 */
public interface IMediaController {

    /**
     * Hide the controller.
     */
    void hide();

    /**
     * Check whether the controller is presently visible.
     *
     * @return whether the controller is currently visible
     */
    boolean isShowing();

    /**
     * Set the view that the media controls are anchored to.
     *
     * @param view the anchor view
     */
    void setAnchorView(View view);

    /**
     * Enable or disable the controls.
     *
     * @param enabled whether the controls are enabled
     */
    void setEnabled(boolean enabled);

    /**
     * Set the media player the controls act on.
     *
     * @param mPlayer the controlled player
     */
    void setMediaPlayer(MediaController.MediaPlayerControl mPlayer);

    /**
     * Show the controller on screen.
     */
    void show();

    /**
     * Show the controller on screen for the given timeout.
     *
     * @param timeout timeout in milliseconds
     */
    void show(int timeout);

    /**
     *
     * @param view the view contains available controller content
     */
    void showOnce(View view);
}
