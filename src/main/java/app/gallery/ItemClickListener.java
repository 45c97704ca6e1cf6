package app.gallery;

import android.view.View;

/**
 * Told when an item of a list is clicked.
 */
public interface ItemClickListener<T> {
    /**
     * item is the list element shown by the clicked view.
     */
    void onItemClick(View view, T item);
}
