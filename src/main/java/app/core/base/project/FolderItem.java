package app.core.base.project;

import app.model.GridItem;

/**
 * A My-folders tile: the grid item's icon and title plus the id the screen switches on.
 */
public class FolderItem extends GridItem {
    public int id;

    /**
     * thumb is a drawable resource id; title is the tile's label.
     */
    public FolderItem(int id, int thumb, String title) {
        this.id = id;
        this.thumb = thumb;
        this.title = title;
    }
}
