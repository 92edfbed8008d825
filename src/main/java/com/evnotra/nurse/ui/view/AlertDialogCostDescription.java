/*
 * A title-less dialog, styled with alert_dialog, that shows the cost description layout; callers
 * attach their own handler to its close icon and choose whether back presses and outside taps
 * dismiss it.
 */
package com.evnotra.nurse.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evnotra.nurse.ui.R;

public class AlertDialogCostDescription extends Dialog {
    private Context context;
    private ImageView ivClose;

    public AlertDialogCostDescription(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        initView();
    }

    /**
     * ivClose is found in the constructor, so this works right after construction; the listener
     * replaces any earlier one and nothing here dismisses the dialog.
     */
    public void setClose(View.OnClickListener listener){
        ivClose.setOnClickListener(listener);
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(
                R.layout.meeting_popup_cost_description, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        ivClose = v.findViewById(R.id.iv_close);
    }

    public void setCancel(boolean canCanceledOnTouchOutside) {
        this.setCancelable(canCanceledOnTouchOutside);
        this.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
    }


}
