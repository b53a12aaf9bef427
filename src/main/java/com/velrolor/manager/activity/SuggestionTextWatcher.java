/*
 * Calls the suggestion activity's updateRemains after every edit to the watched text. The two
 * earlier callbacks do nothing, so the update always sees the text after the change.
 */
package com.velrolor.manager.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SuggestionTextWatcher implements TextWatcher {

    final SuggestionActivity activity;

    SuggestionTextWatcher(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateRemains();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
