/*
 * Base for the contract views: each view implements a no-argument setPresenter.
 */
package com.evnotra.nurse.ui.view;

public interface BaseView {
    void setPresenter();
}
