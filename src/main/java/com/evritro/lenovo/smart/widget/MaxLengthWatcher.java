/*
 * A TextWatcher that cuts the text of the EditText it was given to maxLen characters whenever an
 * edit makes it longer, then puts the cursor back where it was if that spot still exists, else at
 * the end. It must be added to that same EditText, since it reads and rewrites the field rather
 * than the text passed in.
 */
package com.evritro.lenovo.smart.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框的最大字符数，超出部分被截掉，光标尽量留在原位
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxLen;
    private EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        if (editable.length() > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            // setText calls this watcher again with the cut text, which is then within the limit.
            editText.setText(editable.toString().substring(0, maxLen));
            editable = editText.getText();
            if (selEndIndex > editable.length() || selEndIndex < 0) {
                selEndIndex = editable.length();
            }
            // E.g. max 5 and typing X into "abcde" after b: "abXcde" becomes "abXcd" with the
            // cursor kept at 3; a paste that ends past the limit puts it at the end.
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
