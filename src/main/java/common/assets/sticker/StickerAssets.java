package common.assets.sticker;

import java.util.ArrayList;

import litle.videomaker.photoshow.R;

/**
 * The sticker categories shipped with the app and the sticker URLs of the category loaded last.
 */
public class StickerAssets {
    /**
     * One icon per shipped sticker category; the array length is the number of categories.
     */
    public static int[] categoryIcons = {R.drawable.dong_sticker_category_1, R.drawable.dong_sticker_category_2,
            R.drawable.dong_sticker_category_3, R.drawable.dong_sticker_category_4};
    // filled by app.editor.core.task.StickerLoader
    public static ArrayList<String> stickerUrls = new ArrayList<String>();
}
