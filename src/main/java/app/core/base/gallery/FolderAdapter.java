package app.core.base.gallery;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.core.base.project.FolderItem;
import app.gallery.ImageGridAdapter;
import app.model.GridItem;

/**
 * The My-folders grid: each FolderItem drawn as an ImageGridAdapter tile.
 */
public class FolderAdapter extends ImageGridAdapter {

    public FolderAdapter(Activity activity, List<FolderItem> folderItems) {
        // A List<FolderItem> is not a List<GridItem>, so the items are copied; later changes to
        // folderItems do not reach the grid.
        super(activity, new ArrayList<GridItem>(folderItems));
    }
}
