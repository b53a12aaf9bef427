/*
 * Normalizes numeric EditText fields around focus. On gaining focus, a value that reads as 0 is
 * cleared so typing starts fresh. On losing focus, the text is rewritten as the parsed int, or as
 * "0" when it parses to zero. Views other than EditText are ignored.
 */
package com.velrolor.manager.input;

import android.view.View;
import android.widget.EditText;

import com.velrolor.manager.util.DataUtils;

public final class ZeroFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v instanceof EditText) {
                EditText tv = (EditText) v;
                if (DataUtils.toInt(tv.getText(), 0) == 0) {
                    tv.setText("");
                }
            }
        } else {
            if (v instanceof EditText) {
                EditText tv = (EditText) v;
                int n = DataUtils.toInt(tv.getText(), 0);
                if (n == 0) {
                    tv.setText("0");
                } else {
                    tv.setText("" + n);
                }
            }
        }
    }

}
