/*
 * Static helpers for login forms. One keeps a clear button's visibility in step with an EditText's
 * content. The other switches a password field between masked and plain text and swaps the
 * toggle's icon. Neither helper keeps state; each works only on the views passed in.
 */
package com.evnotra.login.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evnotra.login.R;

/**
 * View helpers of the login screens.
 */
public class ViewUtils {

    /**
     * Shows the clear button only while the field holds text.
     */
    public static void setTextWatcher(EditText editText, final View clearBtn) {
        // Set once here, so a field that already holds text shows the button before any edit fires
        // the watcher.
        clearBtn.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every change, including setText and deleting the
                // last character, so the button hides as soon as the text is empty.
                clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the password in clear text when isSee, else masks it; the button's icon follows.
     */
    public static void setPasswordIsSee(boolean isSee, EditText editText, ImageView btn) {
        if (isSee) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            btn.setImageResource(R.drawable.login_ic_password_shown);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btn.setImageResource(R.drawable.login_ic_password_hidden);
        }
        // Puts the cursor at the end of the text after the swap, so typing continues after the
        // last character.
        editText.setSelection(editText.length());
    }
}
