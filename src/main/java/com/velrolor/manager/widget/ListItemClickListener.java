package com.velrolor.manager.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a clicked row position to the string in the dialog's items, passes it to the dialog's
 * listener, then dismisses the dialog.
 */
final class ListItemClickListener implements
        AdapterView.OnItemClickListener {

    final ListDialog dialog;
    
    ListItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    public final void onItemClick(AdapterView<?> parent, View view,
            int index, long id) {

        // listener is used without a null check, so ListDialog must be given a non-null one.
        dialog.listener.onItemSelected(dialog.items.get(index));
        dialog.dismiss();
    }
}
