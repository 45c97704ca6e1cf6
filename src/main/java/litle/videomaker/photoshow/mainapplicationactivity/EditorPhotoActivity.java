/*
 * Runs an Android photo editor screen. It loads one picture, applies tone-curve filters from eight
 * asset packs through GPUImage, overlays downloaded image stickers and text stickers returned by a
 * text activity, hands the image to a crop activity, and renders the result to a JPEG. onCreate
 * reads the "value" extra into editMode, then either opens the gallery picker (mode 0) or loads
 * the image passed in the intent (mode 1). Results from the gallery (101), the text editor (1) and
 * the crop activity (2) all come back through onActivityResult. Saving runs SaveImageTask, which
 * hides every overlay's handles, renders the filtered bitmap off the UI thread, draws
 * fullImageLayout into a bitmap and writes it to AppDirs.galleryDir. Mode 0 then scans the file
 * and opens the gallery; mode 1 stores the file path in the application object under
 * selectedPosition.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.editorlib.filter.ArrayLisStickerCatagory;
import com.editorlib.filter.ArrayListStickerItem;
import com.editorlib.filter.TwoWayAdapterView;
import com.editorlib.filter.TwoWayGridView;
import com.editorlib.stickerView.StickerImageView;
import com.editorlib.stickerView.StickerTextView;
import com.editorlib.stickerView.StickerView;

import ads.config.loader.AdsManager;
import ads.config.loader.AppStateChecker;
import app.gallery.StickerCategoryAdapter;
import app.gallery.StickerItemAdapter;
import app.editor.core.adapter.ThumbnailAdapter;
import app.widget.ScreenMetrics;
import app.editor.core.task.StickerLoader;

import common.ui.fonts.FontHelper;
import common.assets.sticker.StickerAssets;
import common.storage.paths.AppDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

/**
 * Serves as the click listener for the five tool buttons and the sticker back button registered in
 * bindViews. Listeners created inside the class reach shared state through the static accessors
 * below, which take the activity explicitly.
 */
public class EditorPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    // Layout button
    public RelativeLayout addPhotoButton, addFilterButton, addStickerButton, addTextButton, cropButton;
    // Filter
    public GPUImageView gpuImageView;
    /**
     * Replaced by a freshly built filter on every tap in filterGrid, so only the last chosen curve
     * is ever active.
     */
    public GPUImageToneCurveFilter acvFilter;
    public ImageView tempImage;
    /**
     * Holds the most recently opened .acv asset stream; the filter tap handler closes it as soon
     * as the curve has been parsed.
     */
    public InputStream assetStream = null;
    /**
     * packGrid lists the eight pack covers, filterGrid lists the filters of the chosen pack, and
     * itemGrid lists the stickers of the chosen category.
     */
    public TwoWayGridView itemGrid, filterGrid, packGrid;
    public RelativeLayout filterRootLayout;
    public ImageView blurLayer;
    public AdsManager adsHelper;
    public ImageView filterBackButton;
    // URL
    public Uri imageUri;
    public String imagePath;
    // Show Text
    public FrameLayout textLayout;

    // Show Sticker
    public FrameLayout stickerLayout;
    /**
     * Every image sticker added so far, in insertion order. Sticker click handlers walk this list
     * to show the tapped sticker's handles and hide all the others.
     */
    public ArrayList<StickerImageView> stickerViews = new ArrayList<StickerImageView>();
    /**
     * Every text sticker added so far. Text and image click handlers walk this list the same way
     * as stickerViews.
     */
    public ArrayList<StickerTextView> textViews = new ArrayList<>();

    public TwoWayGridView categoryGrid;
    /**
     * Scratch reference that showStickerPanel overwrites on each loop pass before adding the
     * object to stickerCategories.
     */
    public ArrayLisStickerCatagory currentCategory;
    public ArrayList<ArrayLisStickerCatagory> stickerCategories = new ArrayList<ArrayLisStickerCatagory>();
    public ArrayList<ArrayListStickerItem> stickerItems = new ArrayList<ArrayListStickerItem>();
    public ArrayListStickerItem currentStickerItem;
    /**
     * The activity itself, kept as a Context so that anonymous listeners and the save task can
     * hand it to adapters, toasts and dialogs.
     */
    public Context context = this;
    // Activity Result
    public TextView idText;
    /**
     * The four text fields below hold the last values returned by the text activity. A null font
     * or a 0 colour or size means the StickerTextView default is kept.
     */
    public String textContent = null;
    public String fontName = null;
    public int textColor = 0;
    public int textSize = 0;
    /**
     * Incremented before each tap in itemGrid builds a sticker, so image sticker ids start at 1.
     * These ids are compared only within stickerViews.
     */
    public int stickerIdCounter = 0;
    /**
     * Pre-incremented for each new text sticker, so text ids start at 1. Because these ids are
     * compared only within textViews, overlap with sticker ids does not matter.
     */
    public int textIdCounter = 0;
    public RelativeLayout stickerRootLayout;
    public RelativeLayout fullImageLayout;
    public ImageView stickerBackButton;
    /**
     * Captured when the activity object is constructed. In video mode the save task records the
     * saved file path in it.
     */
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    // Toolbar
    public Toolbar toolbar;
    /**
     * Asset folder that holds the eight pack cover thumbnails.
     */
    public String thumbsDirCategory;
    /**
     * Index k holds the cover of pack k+1, matching packGrid positions 0 to 7.
     */
    public String[] categoryThumbs;
    /**
     * thumbsN[k] is the thumbnail of the curve at acvPathsN[k]; packs 1 to 7 have 10 entries and
     * pack 8 has 12.
     */
    public String[] thumbs1;
    public String[] thumbs2;
    public String[] thumbs3;
    public String[] thumbs4;
    public String[] thumbs5;
    public String[] thumbs6;
    public String[] thumbs7;
    public String[] thumbs8;
    public String[] acvPaths1;
    public String[] acvPaths2;
    public String[] acvPaths3;
    public String[] acvPaths4;
    public String[] acvPaths5;
    public String[] acvPaths6;
    public String[] acvPaths7;
    public String[] acvPaths8;
    /**
     * The acvPaths array of the last pack tapped in packGrid. It is null until a pack is chosen,
     * and filterGrid positions index into it.
     */
    public String[] currentAssetPaths;
    public String titleText = "";
    /**
     * 0 is standalone photo editing and 1 is editing a frame for the video maker. It decides how
     * the image is loaded, whether a confirmation dialog appears, the file prefix, and what
     * happens after the save.
     */
    public int editMode = 0;
    // position of the photo being edited
    public int selectedPosition = 0;
    /**
     * Row of tool buttons. It is hidden while the filter or sticker panel is open and shown again
     * by their back buttons.
     */
    public LinearLayout rootControlLayout;

    // Accessors used by the listeners and the save task


    public static TwoWayGridView getPackGrid(EditorPhotoActivity ui) {
        // Like every accessor below, this returns the field's own reference rather than a copy, so
        // changes made by listeners act on the activity's state.
        return ui.packGrid;
    }

    public static LinearLayout getControlLayout(EditorPhotoActivity ui) {
        return ui.rootControlLayout;
    }

    public static int getSelectedPosition(EditorPhotoActivity ui) {
        return ui.selectedPosition;
    }

    public static MA34859erMyApplication getApp(EditorPhotoActivity ui) {
        return ui.app;
    }

    /**
     * Returned as a raw ArrayList, so callers cast each element to ArrayListStickerItem.
     */
    public static ArrayList getStickerItems(EditorPhotoActivity ui) {
        return ui.stickerItems;
    }

    public static TwoWayGridView getCategoryGrid(EditorPhotoActivity ui) {
        return ui.categoryGrid;
    }

    public static TwoWayGridView getItemGrid(EditorPhotoActivity ui) {
        return ui.itemGrid;
    }

    public static FrameLayout getStickerLayout(EditorPhotoActivity ui) {
        return ui.stickerLayout;
    }

    public static TwoWayGridView getFilterGrid(EditorPhotoActivity ui) {
        return ui.filterGrid;
    }

    public static Context getAppContext(EditorPhotoActivity ui) {
        return ui.context;
    }

    /**
     * Raw list as well; callers cast each element to StickerImageView before touching its handles.
     */
    public static ArrayList getStickerViews(EditorPhotoActivity ui) {
        return ui.stickerViews;
    }

    public static ArrayList getTextViews(EditorPhotoActivity ui) {
        return ui.textViews;
    }

    public static RelativeLayout getFullImageLayout(EditorPhotoActivity ui) {
        return ui.fullImageLayout;
    }

    public static ImageView getTempImage(EditorPhotoActivity ui) {
        return ui.tempImage;
    }

    public static int getEditMode(EditorPhotoActivity ui) {
        return ui.editMode;
    }

    /**
     * Called only in photo mode from the done menu item, so the user confirms before the JPEG is
     * written.
     */
    public final void showSaveDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this, R.style.dialog);

        alertDialogBuilder.setTitle(R.string.app_name);
        ////
        String pathSaveFile = AppDirs.galleryDir.getAbsoluteFile() + "";
        String msgSavePhotoEditor = getString(R.string.title_save_photoeditor);
        // The gallery folder's absolute path is inserted into the string resource through
        // String.format.
        alertDialogBuilder.setMessage(String.format(msgSavePhotoEditor, pathSaveFile));
        alertDialogBuilder.setPositiveButton(getString(R.string.str_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A new task is built on each confirmation because an AsyncTask instance can
                // execute only once.
                EditorPhotoActivity.SaveImageTask saveImageTask = new EditorPhotoActivity.SaveImageTask();
                saveImageTask.execute();

            }
        });

        // The cancel button has no action of its own; the dialog closes and nothing is saved.
        alertDialogBuilder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alertDialogBuilder.create().show();
    }

    //
    // Add Photo + Filter + Sticker + Text
    //
    public void openTextEditor() {

        // Intent Request Code : 1
        //
        Intent newIntent = new Intent(getApplicationContext(),
                AARandom5834753457AddTextPhotoActivity.class);
        // Request code 1 sends the returned Text, Color, Size and Font extras to the text-sticker
        // branch of onActivityResult.
        startActivityForResult(newIntent, 1);
    }
    /**
     * Opens the system picker over external images. The chosen item returns under request code
     * 101, where it is decoded and shown.
     */
    public final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 101);
    }

    //
    // Actitity Result
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves before any branch runs, so the later RESULT_OK
        // checks are always true at that point.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Gallery branch: it needs a returned Uri so the file path can be looked up from the media
        // store.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK
                && null != data && null != data.getData()) {
            try {
                /*
                 get the filename
                 */
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Queries only the DATA column to get the picture's file path on disk. That path
                // is then decoded directly and kept for cropping.
                Cursor cursor = getContentResolver().query(data.getData(),
                        filePathColumn, null, null, null);
                // Only the first row is read; a pick returns a single image.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // Any failure from here on, including a null cursor, a missing DATA column or an
                // unreadable file, is shown to the user by the catch below.
                FileInputStream input = new FileInputStream(picturePath);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, which halves the memory of the
                // decoded photo.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                // BitmapFactory rounds a sample size down to a power of two, so 3 acts as 2. For
                // example, a 4000x3000 photo decodes at 2000x1500.
                opts.inSampleSize = 3;
                Bitmap bm = BitmapFactory.decodeStream(input, null, opts);
                input.close();
                // Recorded only after a successful decode, so the crop button sends a file that
                // could actually be read.
                imagePath = picturePath;
                // Scales to full screen width while keeping the aspect ratio. With a screen width
                // of 1080 and a 2000x1500 decode, the height is 1080*1500/2000 = 810. The
                // multiplication happens before the division so integer truncation happens only
                // once.
                bm = Bitmap.createScaledBitmap(bm, ScreenMetrics.screenWidth, ScreenMetrics.screenWidth * bm.getHeight() / bm
                        .getWidth(), true);
                // Shows the new photo in the GPU view, where the filter taps draw it.
                gpuImageView.setImage(bm);
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }

        // Text branch: it builds a StickerTextView from the extras returned by openTextEditor.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Make sure the request was successful

            //
            // get data from extra
            //
            this.textContent = data.getStringExtra("Text");
            // A missing extra yields 0, which is treated below as "not set". A colour of 0, which
            // is transparent black, is therefore treated the same way.
            this.textColor = data.getIntExtra("Color", 0);
            this.textSize = data.getIntExtra("Size", 0);
            this.fontName = data.getStringExtra("Font");

            final StickerTextView textView = new StickerTextView(
                    getApplicationContext());
            // Each text sticker gets a distinct id, and its click handler finds it in textViews by
            // that id.
            textView.setId(++this.textIdCounter);
            textView.setText(textContent);

            // check Text
            if (textColor != 0) {
                // Each property is applied only when the text activity returned a real value.
                textView.setTextColor(textColor);
            }
            if (textSize != 0) {
                textView.setTextSize(textSize);
            }
            if (fontName != null) {
                textView.setTextFamily(fontName);
            }
            // The sticker is added to the list before its listener runs, so the loop in the
            // handler always finds the sticker that was tapped.
            textViews.add(textView);
            // New text appears without handles until it is tapped.
            textView.setControlItemsHidden(true);

            // Set Event Text View
            textView.setOnStickerClickListener(new View.OnClickListener() {
                // A tap hides the handles if they are shown. Otherwise it shows this sticker's
                // handles, brings it to the front, and hides the handles of every other text and
                // image sticker, so at most one overlay is in edit state at a time.
                @Override
                public void onClick(View v) {
                    if (textView.isControlItemsShown()) {
                        textView.setControlItemsHidden(true);
                    } // hide
                    else {
                        // Text
                        for (int i = 0; i < getTextViews(EditorPhotoActivity.this).size(); i++) {
                            // The tapped view is matched by id. This relies on textIdCounter
                            // giving each text sticker its own id.
                            if (((StickerTextView) getTextViews(EditorPhotoActivity.this)
                                    .get(i)).getId() == v.getId()) {
                                ((StickerTextView) getTextViews(EditorPhotoActivity.this)
                                        .get(i)).setControlItemsHidden(false);
                                ((StickerTextView) getTextViews(EditorPhotoActivity.this)
                                        .get(i)).bringToFront();
                            } else {
                                ((StickerTextView) getTextViews(EditorPhotoActivity.this)
                                        .get(i)).setControlItemsHidden(true);
                            }
                        }

                        // Sticker
                        for (int i = 0; i < getStickerViews(EditorPhotoActivity.this).size(); i++) {
                            // Entries are checked for null before use.
                            StickerImageView sticker = (StickerImageView) getStickerViews(
                                    EditorPhotoActivity.this).get(i);
                            if (sticker != null) {
                                sticker.setControlItemsHidden(true);
                            }
                        }
                    }
                } // onclick

            }); // event

            // Text stickers live in textLayout and image stickers in stickerLayout. Both are drawn
            // when fullImageLayout is captured for saving.
            textLayout.addView(textView);

            //
            // Hide Sticker Layout
            //
            stickerItems.clear();
            // Adding text resets the sticker panel: both lists are emptied and both grids are
            // hidden. showStickerPanel rebuilds the categories when that panel is reopened.
            stickerCategories.clear();
            itemGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);
        }
        // Crop branch. The crop activity returns the new file path and its width and height as
        // string extras. A missing or non-numeric size makes Integer.parseInt throw.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("image");
            int width = Integer.parseInt(data.getStringExtra("myImageWight"));
            int height = Integer.parseInt(data.getStringExtra("myImageHight"));
            String msg= path+"";
            String msg1= "myImageWight: " + width + " myImageHight: "+height;
            // Loads the cropped file and resizes the canvas to the crop's aspect ratio.
            showCroppedImage(path,width,height);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only views registered in bindViews reach this
        // method.
        int id = v.getId();
        switch (id) {
            // Opens the gallery picker again. The chosen photo replaces the current image under
            // request code 101.
            case R.id.button_add_photo:
                pickImageFromGallery();
                break;
            // Swaps the tool row for the filter panel. The panel reopens showing whichever of
            // packGrid or filterGrid was visible when it was last closed.
            case R.id.button_add_filter:
                rootControlLayout.setVisibility(View.GONE);
                filterRootLayout.setVisibility(View.VISIBLE);
                stickerRootLayout.setVisibility(View.GONE);
                break;
            // Opens the sticker panel, which rebuilds its category list on every open.
            case R.id.button_add_sticker:
                rootControlLayout.setVisibility(View.GONE);
                filterRootLayout.setVisibility(View.GONE);
                stickerRootLayout.setVisibility(View.VISIBLE);
                showStickerPanel();
                break;
            // Keeps the tool row visible and opens the text activity; the new text sticker arrives
            // in onActivityResult.
            case R.id.button_add_text:
                rootControlLayout.setVisibility(View.VISIBLE);
                openTextEditor();
                break;
            // Sends the current file path and the position as strings under request code 2. When
            // video mode loaded the image from the ImageUri extra, imagePath stays null until a
            // photo is picked from the gallery.
            case R.id.button_crop:
                Intent i = new Intent(getApplication(), AARandom5834753457CropPhotoActivity.class);
                i.putExtra("image", imagePath);
                i.putExtra("pos", "" + selectedPosition);
                startActivityForResult(i, 2);
                break;
            // Because && binds tighter than ||, this reads "category grid visible, or both grids
            // hidden". In that case the whole sticker panel closes; otherwise the item grid is
            // showing and the back button returns to the categories.
            case R.id.ic_back_sticker:
                if (categoryGrid.getVisibility() == View.VISIBLE || categoryGrid.getVisibility() == View.GONE && itemGrid.getVisibility() == View.GONE) {
                    rootControlLayout.setVisibility(View.VISIBLE);
                    stickerRootLayout.setVisibility(View.GONE);
                } else {
                    itemGrid.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_photo_editor);
        // The mode and title have to be read before setupToolbar uses titleText.
        readEditMode();
        setupToolbar(titleText);
        // Binds every view and registers the button clicks. All the following steps use fields set
        // here.
        bindViews();
        initAds();
        // Photo mode starts by asking for a picture. selectedPosition becomes the current time
        // cast to int, which keeps only the low 32 bits and can be negative.
        if (editMode == 0) {
            pickImageFromGallery();
            selectedPosition = (int) System.currentTimeMillis();
        } else if (editMode == 1) { // edit for video maker
            // Video mode prefers a file path in the "image" extra, which also sets imagePath for
            // cropping. Otherwise it loads the Uri string from "ImageUri".
            if (getIntent().hasExtra("image")) {
                imagePath = getIntent().getStringExtra("image");
                Uri uri = Uri.fromFile(new File(imagePath));
                gpuImageView.setImage(uri);
            } else {
                imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
                gpuImageView.setImage(imageUri);
            }
            // The position arrives as a string and is parsed. It later keys updateImagePath and is
            // forwarded to the crop activity.
            if (getIntent().hasExtra("pos"))
                selectedPosition = Integer.parseInt(getIntent().getStringExtra("pos"));
        }

        // Fetches the blur view again, since bindViews already bound it, and gives it the
        // background drawable.
        blurLayer = findViewById(R.id.BackgroundBlurLayer);
        blurLayer.setImageResource(R.drawable.random_key_484537345_dong_imgae_blur_background);

        // At the pack list, back closes the filter panel and restores the tool row. At a pack's
        // filter list, back returns to the pack list.
        filterBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPackGrid(EditorPhotoActivity.this).getVisibility() == View.VISIBLE) {
                    getControlLayout(EditorPhotoActivity.this).setVisibility(View.VISIBLE);
                    filterRootLayout.setVisibility(View.GONE);
                } else {
                    getPackGrid(EditorPhotoActivity.this).setVisibility(View.VISIBLE);
                    getFilterGrid(EditorPhotoActivity.this).setVisibility(View.GONE);
                }

            }
        });

        // Builds a new tone-curve filter from the .acv asset at the tapped index of
        // currentAssetPaths. It then applies the filter and asks the view to redraw.
        filterGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int position,
                          long id) {
                acvFilter = new GPUImageToneCurveFilter();
                try {
                    // If opening or parsing the asset fails, the stack trace is printed and the
                    // newly created filter is still applied below.
                    assetStream = getApplicationContext().getAssets().open(
                            currentAssetPaths[position]);
                    acvFilter.setFromCurveFileInputStream(assetStream);
                    assetStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                gpuImageView.setFilter(acvFilter);
                // The GPU view redraws only on request, so the new filter appears after this call.
                gpuImageView.requestRender();
            }
        });

        // Run last so that packGrid is already bound when its adapter and listener are attached.
        setupFilterPacks();
    }

    public final void readEditMode() {
        // The "value" extra is required; without it equalsIgnoreCase throws and the activity fails
        // to start. Values other than "photo" or "video" leave editMode at 0 with an empty title.
        String value = getIntent().getStringExtra("value");
        if (value.equalsIgnoreCase("photo")) {
            editMode = 0;
            titleText = getString(R.string.title_photo_editor);
        }
        // The two checks are independent, but only one can match a given value.
        if (value.equalsIgnoreCase("video")) {
            editMode = 1;
            titleText = getString(R.string.title_photo_editor_for_video);
        }

    }

    /**
     * Builds the eight pack covers and, for each pack, parallel arrays of thumbnail and curve
     * paths. It then wires packGrid so that choosing a pack fills filterGrid.
     */
    public final void setupFilterPacks() {
        thumbsDirCategory = "filter/thumbpackacv/pack/";

        // Cover k comes from thumbsDirCategory; for example, index 2 is
        // "filter/thumbpackacv/pack/thumb_pack_3_1.jpg".
        categoryThumbs = new String[]{thumbsDirCategory + "thumb_pack_1_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_2_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_3_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_4_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_5_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_6_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_7_1" + ".jpg",
                thumbsDirCategory + "thumb_pack_8_1" + ".jpg"
        };

        // PACK 1
        String pathThumbs1 = "filter/thumbpackacv/pack1/";

        // Position k in filterGrid shows thumbs1[k] and applies acvPaths1[k], so both arrays must
        // keep the same order and length.
        thumbs1 = new String[]{pathThumbs1 + "thumb_pack_1_1" + ".jpg",
                pathThumbs1 + "thumb_pack_1_2" + ".jpg",
                pathThumbs1 + "thumb_pack_1_3" + ".jpg",
                pathThumbs1 + "thumb_pack_1_4" + ".jpg",
                pathThumbs1 + "thumb_pack_1_5" + ".jpg",
                pathThumbs1 + "thumb_pack_1_6" + ".jpg",
                pathThumbs1 + "thumb_pack_1_7" + ".jpg",
                pathThumbs1 + "thumb_pack_1_8" + ".jpg",
                pathThumbs1 + "thumb_pack_1_9" + ".jpg",
                pathThumbs1 + "thumb_pack_1_10" + ".jpg"
        };

        // PACK 2
        String pathThumbs2 = "filter/thumbpackacv/pack2/";

        thumbs2 = new String[]{pathThumbs2 + "thumb_pack_2_1" + ".jpg",
                pathThumbs2 + "thumb_pack_2_2" + ".jpg",
                pathThumbs2 + "thumb_pack_2_3" + ".jpg",
                pathThumbs2 + "thumb_pack_2_4" + ".jpg",
                pathThumbs2 + "thumb_pack_2_5" + ".jpg",
                pathThumbs2 + "thumb_pack_2_6" + ".jpg",
                pathThumbs2 + "thumb_pack_2_7" + ".jpg",
                pathThumbs2 + "thumb_pack_2_8" + ".jpg",
                pathThumbs2 + "thumb_pack_2_9" + ".jpg",
                pathThumbs2 + "thumb_pack_2_10" + ".jpg"
        };

        // PACK 3
        String pathThumbs3 = "filter/thumbpackacv/pack3/";

        thumbs3 = new String[]{pathThumbs3 + "thumb_pack_3_1" + ".jpg",
                pathThumbs3 + "thumb_pack_3_2" + ".jpg",
                pathThumbs3 + "thumb_pack_3_3" + ".jpg",
                pathThumbs3 + "thumb_pack_3_4" + ".jpg",
                pathThumbs3 + "thumb_pack_3_5" + ".jpg",
                pathThumbs3 + "thumb_pack_3_6" + ".jpg",
                pathThumbs3 + "thumb_pack_3_7" + ".jpg",
                pathThumbs3 + "thumb_pack_3_8" + ".jpg",
                pathThumbs3 + "thumb_pack_3_9" + ".jpg",
                pathThumbs3 + "thumb_pack_3_10" + ".jpg"
        };

        // PACK 4
        String pathThumbs4 = "filter/thumbpackacv/pack4/";

        thumbs4 = new String[]{pathThumbs4 + "thumb_pack_4_1" + ".jpg",
                pathThumbs4 + "thumb_pack_4_2" + ".jpg",
                pathThumbs4 + "thumb_pack_4_3" + ".jpg",
                pathThumbs4 + "thumb_pack_4_4" + ".jpg",
                pathThumbs4 + "thumb_pack_4_5" + ".jpg",
                pathThumbs4 + "thumb_pack_4_6" + ".jpg",
                pathThumbs4 + "thumb_pack_4_7" + ".jpg",
                pathThumbs4 + "thumb_pack_4_8" + ".jpg",
                pathThumbs4 + "thumb_pack_4_9" + ".jpg",
                pathThumbs4 + "thumb_pack_4_10" + ".jpg"
        };

        // PACK 5
        String pathThumbs5 = "filter/thumbpackacv/pack5/";

        thumbs5 = new String[]{pathThumbs5 + "thumb_pack_5_1" + ".jpg",
                pathThumbs5 + "thumb_pack_5_2" + ".jpg",
                pathThumbs5 + "thumb_pack_5_3" + ".jpg",
                pathThumbs5 + "thumb_pack_5_4" + ".jpg",
                pathThumbs5 + "thumb_pack_5_5" + ".jpg",
                pathThumbs5 + "thumb_pack_5_6" + ".jpg",
                pathThumbs5 + "thumb_pack_5_7" + ".jpg",
                pathThumbs5 + "thumb_pack_5_8" + ".jpg",
                pathThumbs5 + "thumb_pack_5_9" + ".jpg",
                pathThumbs5 + "thumb_pack_5_10" + ".jpg"
        };

        // PACK 6
        String pathThumbs6 = "filter/thumbpackacv/pack6/";

        thumbs6 = new String[]{pathThumbs6 + "thumb_pack_6_1" + ".jpg",
                pathThumbs6 + "thumb_pack_6_2" + ".jpg",
                pathThumbs6 + "thumb_pack_6_3" + ".jpg",
                pathThumbs6 + "thumb_pack_6_4" + ".jpg",
                pathThumbs6 + "thumb_pack_6_5" + ".jpg",
                pathThumbs6 + "thumb_pack_6_6" + ".jpg",
                pathThumbs6 + "thumb_pack_6_7" + ".jpg",
                pathThumbs6 + "thumb_pack_6_8" + ".jpg",
                pathThumbs6 + "thumb_pack_6_9" + ".jpg",
                pathThumbs6 + "thumb_pack_6_10" + ".jpg"
        };

        // PACK 7
        String pathThumbs7 = "filter/thumbpackacv/pack7/";

        thumbs7 = new String[]{pathThumbs7 + "thumb_pack_7_1" + ".jpg",
                pathThumbs7 + "thumb_pack_7_2" + ".jpg",
                pathThumbs7 + "thumb_pack_7_3" + ".jpg",
                pathThumbs7 + "thumb_pack_7_4" + ".jpg",
                pathThumbs7 + "thumb_pack_7_5" + ".jpg",
                pathThumbs7 + "thumb_pack_7_6" + ".jpg",
                pathThumbs7 + "thumb_pack_7_7" + ".jpg",
                pathThumbs7 + "thumb_pack_7_8" + ".jpg",
                pathThumbs7 + "thumb_pack_7_9" + ".jpg",
                pathThumbs7 + "thumb_pack_7_10" + ".jpg"
        };

        // PACK 8
        String pathThumbs8 = "filter/thumbpackacv/pack8/";

        // Pack 8 has twelve entries, matching the twelve curves in acvPaths8.
        thumbs8 = new String[]{pathThumbs8 + "thumb_pack_8_1" + ".jpg",
                pathThumbs8 + "thumb_pack_8_2" + ".jpg",
                pathThumbs8 + "thumb_pack_8_3" + ".jpg",
                pathThumbs8 + "thumb_pack_8_4" + ".jpg",
                pathThumbs8 + "thumb_pack_8_5" + ".jpg",
                pathThumbs8 + "thumb_pack_8_6" + ".jpg",
                pathThumbs8 + "thumb_pack_8_7" + ".jpg",
                pathThumbs8 + "thumb_pack_8_8" + ".jpg",
                pathThumbs8 + "thumb_pack_8_9" + ".jpg",
                pathThumbs8 + "thumb_pack_8_10" + ".jpg",
                pathThumbs8 + "thumb_pack_8_11" + ".jpg",
                pathThumbs8 + "thumb_pack_8_12" + ".jpg"
        };
/*
ACV
 */

        // PACK 1

        String pathAcv1 = "filter/filteracv/";

        // All curve files share one folder and are told apart by name. For example, acvPaths3[4]
        // is "filter/filteracv/pack3_5.acv".
        acvPaths1 = new String[]{pathAcv1 + "pack1_1" + ".acv",
                pathAcv1 + "pack1_2" + ".acv",
                pathAcv1 + "pack1_3" + ".acv",
                pathAcv1 + "pack1_4" + ".acv",
                pathAcv1 + "pack1_5" + ".acv",
                pathAcv1 + "pack1_6" + ".acv",
                pathAcv1 + "pack1_7" + ".acv",
                pathAcv1 + "pack1_8" + ".acv",
                pathAcv1 + "pack1_9" + ".acv",
                pathAcv1 + "pack1_10" + ".acv"
        };

        // PACK 2

        String pathAcv2 = "filter/filteracv/";

        acvPaths2 = new String[]{pathAcv2 + "pack2_1" + ".acv",
                pathAcv2 + "pack2_2" + ".acv",
                pathAcv2 + "pack2_3" + ".acv",
                pathAcv2 + "pack2_4" + ".acv",
                pathAcv2 + "pack2_5" + ".acv",
                pathAcv2 + "pack2_6" + ".acv",
                pathAcv2 + "pack2_7" + ".acv",
                pathAcv2 + "pack2_8" + ".acv",
                pathAcv2 + "pack2_9" + ".acv",
                pathAcv2 + "pack2_10" + ".acv"
        };

        // PACK 3

        String pathAcv3 = "filter/filteracv/";

        acvPaths3 = new String[]{pathAcv3 + "pack3_1" + ".acv",
                pathAcv3 + "pack3_2" + ".acv",
                pathAcv3 + "pack3_3" + ".acv",
                pathAcv3 + "pack3_4" + ".acv",
                pathAcv3 + "pack3_5" + ".acv",
                pathAcv3 + "pack3_6" + ".acv",
                pathAcv3 + "pack3_7" + ".acv",
                pathAcv3 + "pack3_8" + ".acv",
                pathAcv3 + "pack3_9" + ".acv",
                pathAcv3 + "pack3_10" + ".acv"
        };

        // PACK 4

        String pathAcv4 = "filter/filteracv/";

        acvPaths4 = new String[]{pathAcv4 + "pack4_1" + ".acv",
                pathAcv4 + "pack4_2" + ".acv",
                pathAcv4 + "pack4_3" + ".acv",
                pathAcv4 + "pack4_4" + ".acv",
                pathAcv4 + "pack4_5" + ".acv",
                pathAcv4 + "pack4_6" + ".acv",
                pathAcv4 + "pack4_7" + ".acv",
                pathAcv4 + "pack4_8" + ".acv",
                pathAcv4 + "pack4_9" + ".acv",
                pathAcv4 + "pack4_10" + ".acv"
        };

        // PACK 5

        String pathAcv5 = "filter/filteracv/";

        acvPaths5 = new String[]{pathAcv5 + "pack5_1" + ".acv",
                pathAcv5 + "pack5_2" + ".acv",
                pathAcv5 + "pack5_3" + ".acv",
                pathAcv5 + "pack5_4" + ".acv",
                pathAcv5 + "pack5_5" + ".acv",
                pathAcv5 + "pack5_6" + ".acv",
                pathAcv5 + "pack5_7" + ".acv",
                pathAcv5 + "pack5_8" + ".acv",
                pathAcv5 + "pack5_9" + ".acv",
                pathAcv5 + "pack5_10" + ".acv"
        };

        // PACK 6

        String pathAcv6 = "filter/filteracv/";

        acvPaths6 = new String[]{pathAcv6 + "pack6_1" + ".acv",
                pathAcv6 + "pack6_2" + ".acv",
                pathAcv6 + "pack6_3" + ".acv",
                pathAcv6 + "pack6_4" + ".acv",
                pathAcv6 + "pack6_5" + ".acv",
                pathAcv6 + "pack6_6" + ".acv",
                pathAcv6 + "pack6_7" + ".acv",
                pathAcv6 + "pack6_8" + ".acv",
                pathAcv6 + "pack6_9" + ".acv",
                pathAcv6 + "pack6_10" + ".acv"
        };

        // PACK 7

        String pathAcv7 = "filter/filteracv/";

        acvPaths7 = new String[]{pathAcv7 + "pack7_1" + ".acv",
                pathAcv7 + "pack7_2" + ".acv",
                pathAcv7 + "pack7_3" + ".acv",
                pathAcv7 + "pack7_4" + ".acv",
                pathAcv7 + "pack7_5" + ".acv",
                pathAcv7 + "pack7_6" + ".acv",
                pathAcv7 + "pack7_7" + ".acv",
                pathAcv7 + "pack7_8" + ".acv",
                pathAcv7 + "pack7_9" + ".acv",
                pathAcv7 + "pack7_10" + ".acv"
        };

        // PACK 8

        String pathAcv8 = "filter/filteracv/";

        // Twelve curves, kept aligned with thumbs8.
        acvPaths8 = new String[]{pathAcv8 + "pack8_1" + ".acv",
                pathAcv8 + "pack8_2" + ".acv",
                pathAcv8 + "pack8_3" + ".acv",
                pathAcv8 + "pack8_4" + ".acv",
                pathAcv8 + "pack8_5" + ".acv",
                pathAcv8 + "pack8_6" + ".acv",
                pathAcv8 + "pack8_7" + ".acv",
                pathAcv8 + "pack8_8" + ".acv",
                pathAcv8 + "pack8_9" + ".acv",
                pathAcv8 + "pack8_10" + ".acv",
                pathAcv8 + "pack8_11" + ".acv",
                pathAcv8 + "pack8_12" + ".acv"
        };

        // The pack grid shows the eight covers; each position selects one pack in the listener
        // below.
        packGrid.setAdapter(new ThumbnailAdapter(this, categoryThumbs));

        // Positions 0 to 7 select pack 1 to 8, setting the curve array that filter taps index into
        // and the matching thumbnails. Any other position leaves both unchanged but still switches
        // to the filter grid.
        packGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position,
                          long id) {

                if (position == 0) {
                    currentAssetPaths = acvPaths1;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs1));
                } else if (position == 1) {
                    currentAssetPaths = acvPaths2;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs2));
                } else if (position == 2) {
                    currentAssetPaths = acvPaths3;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs3));
                } else if (position == 3) {
                    currentAssetPaths = acvPaths4;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs4));
                } else if (position == 4) {
                    currentAssetPaths = acvPaths5;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs5));
                } else if (position == 5) {
                    currentAssetPaths = acvPaths6;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs6));
                } else if (position == 6) {
                    currentAssetPaths = acvPaths7;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs7));
                } else if (position == 7) {
                    currentAssetPaths = acvPaths8;
                    getFilterGrid(EditorPhotoActivity.this).setAdapter(new ThumbnailAdapter(EditorPhotoActivity.this, thumbs8));
                }
                // Only one of the two filter grids is visible at a time; the filter back button
                // relies on this to decide where to go.
                getPackGrid(EditorPhotoActivity.this).setVisibility(View.GONE);
                getFilterGrid(EditorPhotoActivity.this).setVisibility(View.VISIBLE);
            }
        });

    }

    public final void setupToolbar(String titleText) {
        // The toolbar exists only after setContentView, which onCreate runs first.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is the toolbar installed on the line above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // change text title of action bar
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(titleText);

        // Hides the built-in title because the custom toolbar_title TextView shows the text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, title);
    }

    /**
     * Sets up and shows the banner in rootAdsView. Any exception is shown as a toast instead of
     * stopping the screen.
     */
    public final void initAds() {
        try {
            // Ads Layout
            LinearLayout adsLayout = findViewById(R.id.rootAdsView);
            adsHelper = new AdsManager(this);
            adsHelper.showBanner(adsLayout);
        } // try
        catch (Exception e) {
            Toast.makeText(getApplication(),
                    getString(R.string.toast_error) + e, Toast.LENGTH_SHORT)
                    .show();
        } // catch
    }

    /**
     * Binds all views, registers the tool buttons, and applies label fonts. It must run before
     * anything that touches these fields.
     */
    public final void bindViews() {
        // Layout full image for save full size image
        fullImageLayout = findViewById(R.id.rlout_full_img);

        // Drawing cache is switched on for the layout that is later rendered to file;
        // SaveImageTask switches it off again after the render.
        fullImageLayout.setDrawingCacheEnabled(true);
        fullImageLayout.buildDrawingCache(true);
        tempImage = findViewById(R.id.imageTemp);
        //Grid view Category Sticker
        categoryGrid = findViewById(R.id.gridviewCatagory);
        //Grid view Item Sticker
        itemGrid = findViewById(R.id.gridviewItem);

        // Layout button
        rootControlLayout = findViewById(R.id.viewRootControl);
        // The screen opens with the tool row showing.
        rootControlLayout.setVisibility(View.VISIBLE);
        filterRootLayout = findViewById(R.id.viewRootFilter);
        stickerRootLayout = findViewById(R.id.viewRootSticker);
        addPhotoButton = findViewById(R.id.button_add_photo);
        addFilterButton = findViewById(R.id.button_add_filter);
        addStickerButton = findViewById(R.id.button_add_sticker);
        addTextButton = findViewById(R.id.button_add_text);
        cropButton = findViewById(R.id.button_crop);
        // All five tool buttons route to this activity's onClick.
        addPhotoButton.setOnClickListener(this);
        addFilterButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        // Frame layout for sticker and text
        textLayout = findViewById(R.id.TextLayout);
        stickerLayout = findViewById(R.id.StickerLayout);
        // Image
        gpuImageView = findViewById(R.id.img);
        // Starts in CENTER_CROP; showCroppedImage switches to CENTER_INSIDE once a crop has set
        // the canvas size.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        // back button for filter
        filterBackButton = findViewById(R.id.ic_back_filter);
        stickerBackButton = findViewById(R.id.ic_back_sticker);
        // The sticker back button goes through onClick, while the filter back button gets its own
        // listener in onCreate.
        stickerBackButton.setOnClickListener(this);
        // Filter grid
        filterGrid = findViewById(R.id.gridview);
        packGrid = findViewById(R.id.gridview1);

        // Bound here and bound again in onCreate, which also sets its drawable.
        blurLayer = findViewById(R.id.BackgroundBlurLayer);
        /**
         * set font
         */
        FontHelper.applyFont((Activity) context, FontHelper.labelFont, (TextView) findViewById(R.id.lbl1));
        // context is this activity, so the cast to Activity holds.
        FontHelper.applyFont((Activity) context, FontHelper.labelFont, (TextView) findViewById(R.id.lbl2));
        FontHelper.applyFont((Activity) context, FontHelper.labelFont, (TextView) findViewById(R.id.lbl3));
        FontHelper.applyFont((Activity) context, FontHelper.labelFont, (TextView) findViewById(R.id.lbl4));
        FontHelper.applyFont((Activity) context, FontHelper.labelFont, (TextView) findViewById(R.id.lbl5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dong_menu_crop, menu);
        // Returning true shows the inflated menu, which contains the action_done item.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ads set up in initAds.
        adsHelper.destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Photo mode asks for confirmation first; video mode saves straight away and returns to
        // the caller.
        if (id == R.id.action_done) {
            switch (editMode) {
                case 0: // for photo
                    showSaveDialog();
                    break;
                case 1: // for video
                    SaveImageTask saveImageTask = new SaveImageTask();
                    saveImageTask.execute();
                    break;
            }
            // The done item is consumed here and does not reach the superclass.
            return true;
        } else if (id == android.R.id.home) {
            // Up/home closes the editor without saving, then falls through to the default
            // handling.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the ad lifecycle in step with the activity.
        adsHelper.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        adsHelper.resumeAds();
    }

    /**
     * Rebuilds the category list from StickerAssets.categoryIcons on every open. It also
     * re-registers the category and item tap handlers.
     */
    public final void showStickerPanel() {
        categoryGrid.setVisibility(View.VISIBLE);
        stickerCategories.clear();
        stickerItems.clear();
        for (int i = 0; i < StickerAssets.categoryIcons.length; i++) {
            this.currentCategory = new ArrayLisStickerCatagory();
            this.currentCategory.setDrawableThumb(StickerAssets.categoryIcons[i]);
            this.currentCategory.setType(true);
            // The id is the loop index as a string, so categories carry ids "0", "1", and so on.
            this.currentCategory.setID(i + "");
            stickerCategories.add(this.currentCategory);
        }
        categoryGrid.setAdapter(new StickerCategoryAdapter(
                getApplicationContext(), stickerCategories));
        // - - - - - - - - - - [ Event Type categoryGrid ] - - - - - - - - - -
        categoryGrid
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    // A category tap clears the current items. When the device is online it starts
                    // StickerLoader for that position; otherwise it shows a toast.
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                        idText = view.findViewById(R.id.IDText);
                        stickerItems.clear();
                        if (AppStateChecker.isConnected(getAppContext(EditorPhotoActivity.this))) {
                            StickerLoader stickerLoader = new StickerLoader(new StickerLoader.Listener() {
                                @Override
                                public void onLoaded(int progress) {
                                    // The callback reads the shared StickerAssets.stickerUrls
                                    // list. Each pass adds one item, resets the adapter and swaps
                                    // the grids. With three URLs the adapter is set three times
                                    // and the last one holds all three; with none, the category
                                    // grid stays visible.
                                    for (int i = 0; i < StickerAssets.stickerUrls.size(); i++) {
                                        currentStickerItem = new ArrayListStickerItem();
                                        // Every downloaded item uses id "0" and type true, and
                                        // both the thumbnail and the full image come from the same
                                        // URL.
                                        currentStickerItem.setID("0");
                                        currentStickerItem.setType(true);
                                        currentStickerItem.setDrawableThumb(StickerAssets.stickerUrls.get(i));
                                        currentStickerItem.setDrawableOriginal(StickerAssets.stickerUrls.get(i));
                                        getStickerItems(EditorPhotoActivity.this).add(currentStickerItem);
                                        getCategoryGrid(EditorPhotoActivity.this).setVisibility(View.GONE);
                                        getItemGrid(EditorPhotoActivity.this).setAdapter(new StickerItemAdapter(getAppContext(EditorPhotoActivity.this), getStickerItems(EditorPhotoActivity.this))
                                        );
                                        getItemGrid(EditorPhotoActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            }, position);
                            stickerLoader.execute();
                        } else {
                            Toast.makeText(getAppContext(EditorPhotoActivity.this), "No internet connection!", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                });
        // An item tap creates a sticker only when the tapped item's type flag is true. The id
        // counter advances before that check either way.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                stickerIdCounter++;
                if (((ArrayListStickerItem) getStickerItems(EditorPhotoActivity.this).get(position)).getType()) {

                    // The new sticker gets the next id, starts with hidden handles, and loads its
                    // picture from the item's original URL.
                    final StickerImageView stickerImage = new StickerImageView(getApplicationContext());
                    stickerImage.setId(stickerIdCounter);
                    stickerImage.setControlItemsHidden(true);
                    stickerImage.setImageUrl(((ArrayListStickerItem) getStickerItems(EditorPhotoActivity.this).get(position)).getDrawableOriginal());
                    stickerImage.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This works like the text-sticker handler: it toggles off if shown,
                            // otherwise it hides every text's handles and shows only the tapped
                            // sticker's, matched by id.
                            if (stickerImage.isControlItemsShown()) {
                                // hide ControlItems Sticker
                                stickerImage.setControlItemsHidden(true);
                            } // true Condition
                            else {

                                // Text
                                for (int i = 0; i < getTextViews(EditorPhotoActivity.this).size(); i++) {
                                    StickerTextView textSticker = (StickerTextView) getTextViews(
                                            EditorPhotoActivity.this).get(i);

                                    if (textSticker != null) {
                                        textSticker.setControlItemsHidden(true);
                                    }
                                }

                                // Sticker
                                for (int i = 0; i < getStickerViews(EditorPhotoActivity.this).size(); i++) {
                                    if (((StickerImageView) getStickerViews(EditorPhotoActivity.this).get(i)).getId() == v
                                            .getId()) {
                                        ((StickerImageView) getStickerViews(EditorPhotoActivity.this).get(i))
                                                .setControlItemsHidden(false); // show
                                        ((StickerImageView) getStickerViews(EditorPhotoActivity.this).get(i)).bringToFront();
                                    } // if
                                    else {
                                        ((StickerImageView) getStickerViews(EditorPhotoActivity.this).get(i))
                                                .setControlItemsHidden(true); // hide
                                    } // else
                                } // for

                            } // else
                        } // onclick
                    }); // event
                    // The sticker is registered in the list first, so its own click handler can
                    // find it, and then attached to stickerLayout.
                    getStickerViews(EditorPhotoActivity.this).add(stickerImage);
                    getStickerLayout(EditorPhotoActivity.this).addView(stickerImage);
                }
            }
        });
    }

    /*
    capture view as image
     */
    public class SaveImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Shown from onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        /**
         * Runs off the UI thread and renders the current image with the active filter into a
         * bitmap. params are not read.
         */
        @Override
        public Bitmap doInBackground(String... params) {
            return gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        }

        /**
         * Runs on the UI thread before rendering and hides every sticker and text handle so that
         * none of them are drawn into the saved image.
         */
        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(getAppContext(EditorPhotoActivity.this),
                    null,
                    getString(R.string.progress_saveing),
                    true);
            // Dismissing this dialog does not cancel the task; the save still completes.
            progressDialog.setCancelable(true);
            for (int i = 0; i < getStickerViews(EditorPhotoActivity.this).size(); i++) {
                StickerImageView sticker = (StickerImageView) getStickerViews(
                        EditorPhotoActivity.this).get(i);
                if (sticker != null) {
                    sticker.setControlItemsHidden(true);
                }
            }

            for (int i = 0; i < getTextViews(EditorPhotoActivity.this).size(); i++) {
                StickerView textSticker = (StickerTextView) getTextViews(
                        EditorPhotoActivity.this).get(i);
                if (textSticker != null) {
                    textSticker.setControlItemsHidden(true);
                }
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            progressDialog.dismiss();
            // Runs on the UI thread with the filtered bitmap.
            getFullImageLayout(EditorPhotoActivity.this).setDrawingCacheEnabled(false);

            // Puts the filtered bitmap into tempImage before fullImageLayout is drawn, so the
            // capture includes the filter.
            tempImage.setImageBitmap(result);
            // Draws fullImageLayout and its children into a new bitmap.
            Bitmap captured = captureView(fullImageLayout);
            File directory = AppDirs.galleryDir;
            // mkdir creates only the last folder, so the parent of galleryDir must already exist.
            if (!directory.exists()) { //check if path is exist first
                directory.mkdir();
            }
            File imageFile = null;
            // Photo mode writes an IMG_ file for the gallery and video mode writes a temp_ file,
            // both named with the current milliseconds.
            switch (editMode) {
                case 0:
                    imageFile = new File(directory.getAbsolutePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                    break;
                case 1:
                    imageFile = new File(directory.getAbsolutePath() + File.separator + "temp_" + System.currentTimeMillis() + ".jpg");
                    break;
            }
            FileOutputStream fos = null;
            try {
                // If the file cannot be opened, a toast is shown and the method returns, leaving
                // the editor open with nothing saved.
                fos = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                return;
            }
            // Quality 100 is the highest JPEG quality setting.
            captured.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Photo mode registers the file with the media scanner, opens the gallery screen and
            // closes. Video mode stores the path for selectedPosition in the application object
            // and closes.
            switch (editMode) {
                case 0:
                    scanMediaFor(EditorPhotoActivity.this, imageFile);
                    Intent galleryIntent = new Intent(getAppContext(EditorPhotoActivity.this),
                            AARandom5834753457GalleryActivity.class);
                    startActivity(galleryIntent);
                    finish();
                    break;
                case 1:
                    getApp(EditorPhotoActivity.this).updateImagePath(getSelectedPosition(EditorPhotoActivity.this), imageFile.getAbsolutePath());
                    finish();
                    break;
            }
        }
    }

    /**
     * Static form of scanMediaFile, called from the save task with the activity.
     */
    public static void scanMediaFor(EditorPhotoActivity ui, File file) {
        ui.scanMediaFile(file);
    }


    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the new file so that the media store indexes
     * it and gallery apps list it.
     */
    public final void scanMediaFile(File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Renders the view and its descendants into a new ARGB_8888 bitmap of the view's current size.
     * A view with zero width or height makes createBitmap throw.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Wrapping the bitmap in a drawable and reading it back returns the same bitmap.
        return drawable.getBitmap();
    }

    /**
     * Fits the canvas to the crop's aspect ratio at full screen width, then shows the cropped
     * file.
     */
    public final void showCroppedImage(String pathImage, int cropWidth, int cropHeight) {
        Uri imageUri;
        // The size product is formed in int before the float division. With a screen width of 1080
        // and an 800x600 crop, this gives 1080*600/800 = 810.0, so height becomes 809.
        float scaledHeight = (float) (ScreenMetrics.screenWidth * cropHeight) / cropWidth;
        int height = (int) scaledHeight - 1;
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ScreenMetrics.screenWidth, height);
        // Centres the resized canvas in its parent.
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        fullImageLayout.setLayoutParams(layout);
        imageUri = Uri.fromFile(new File(pathImage));
        gpuImageView.setImage(imageUri);
        // CENTER_INSIDE fits the whole cropped image inside the resized canvas.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }


}
