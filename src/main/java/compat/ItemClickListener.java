package compat;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.o0_2;

/**
 * Item click handler whose behaviour depends on actionId. Id 0 forwards to a dialog; any other id
 * drives a popup list.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final Object extra;
    public final int actionId;

    public ItemClickListener(Object owner, int actionId, Object extra) {
        this.actionId = actionId;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (this.actionId) {
            // Although it is listed first, this branch covers every id except 0.
            default: {
                o0_2 popup = (o0_2) this.owner;
                popup.N.setSelection(position);
                AdapterView listView = popup.N;
                if (listView.getOnItemClickListener() != null) {
                    // Selection is set first, and the click is re-dispatched only when the list
                    // has its own listener. The popup is dismissed either way.
                    listView.performItemClick(itemView, position, popup.K.getItemId(position));
                }

                popup.dismiss();
                return;
            }
            // Forwards the position to the dialog's click listener.
            case 0: {
                ((DialogParams) this.owner).onClickListener.onClick(((DialogController) this.extra).dialog, position);
                // Single-choice lists stay open after a pick; other lists close the dialog.
                if (!((DialogParams) this.owner).isSingleChoice) {
                    ((DialogController) this.extra).dialog.closeDialog();
                }

                return;
            }
        }
    }
}
