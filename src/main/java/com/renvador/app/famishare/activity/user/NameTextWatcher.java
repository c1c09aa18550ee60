/*
 * Keeps the name field within a byte-length check and enables submitText only for names that pass
 * a second length check. nameHint holds the last text that passed the first check. An edit that
 * fails that check is replaced by nameHint, with the cursor placed at its end.
 */
package com.renvador.app.famishare.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.TextUtil;

class NameTextWatcher implements TextWatcher {
    final ChangeUNameActivity activity;

    NameTextWatcher(ChangeUNameActivity changeunameactivity)
    {
        activity = changeunameactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // TextUtil.isByteLengthBetween is called with 20 and 0 here and with 99 and 3 below.
        // Failing this first call reverts the field.
        if(!TextUtil.isByteLengthBetween(editable.toString(), 20, 0))
        {
            activity.nameEdit.setText(activity.nameHint);
            activity.nameEdit.setSelection(activity.nameHint.length());
        } else
        {
            if(!TextUtil.isByteLengthBetween(activity.nameEdit.getText().toString(), 99, 3))
            {
                activity.submitText.setEnabled(false);
            } else
            {
                activity.submitText.setEnabled(true);
            }
            // Only text that passed the first check is stored as the fallback for the next
            // rejected edit.
            activity.nameHint = editable.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
