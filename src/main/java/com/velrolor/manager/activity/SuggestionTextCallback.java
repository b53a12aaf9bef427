/*
 * Shows the item picked from a list dialog in the suggestion screen's type view, replacing any
 * earlier choice.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.widget.ListDialogListener;

final class SuggestionTextCallback implements ListDialogListener {

    final SuggestionActivity activity;

    SuggestionTextCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(String text) {
        activity.typeView.setText(text);
    }

}
