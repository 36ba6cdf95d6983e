/*
 * A RecyclerView holder that only passes the item view to its superclass, for adapters to extend.
 */
package io.aida.plato.activities.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
