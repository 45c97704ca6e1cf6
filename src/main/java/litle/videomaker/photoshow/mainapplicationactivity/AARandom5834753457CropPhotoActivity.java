/*
 * Crops a single image whose file path arrives in the "image" extra, then returns the cropped
 * file's path and size to the caller. Once storage permission is granted, loadImage loads the file
 * into the crop view. The toolbar buttons switch the crop mode or rotate the image, and the Done
 * menu item runs cropAndSave on an IO thread. That chain records the bitmap size and registers a
 * MediaStore entry through saveBitmap, which also sets the static outputFilePath. It then writes
 * the crop there and finishes with the path, width and height as string extras. Every Rx
 * subscription goes into one CompositeDisposable that is disposed in onDestroy, and the progress
 * overlay changes only through the main-thread Handler.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.libshsj492385.libcropview.LoadRequest;
import com.libshsj492385.libcropview.SaveRequest;
import com.libshsj492385.libcropview.Util34593485CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.storage.paths.AppDirs;
import common.ui.fonts.FontHelper;
import core.app.common.log.Logger;

import ads.config.loader.AdsManager;

import litle.videomaker.photoshow.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AARandom5834753457CropPhotoActivity extends AppCompatActivity {
    /**
     * Set by saveBitmap during each save and read by the success callback of cropAndSave. It is
     * static, so it is shared across instances.
     */
    public static String outputFilePath;
    public Toolbar toolbar;
    public Activity activity = this;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Util34593485CropImageView cropView;
    /**
     * Used both to compress the saved bitmap and to choose the file extension and MIME type in
     * saveBitmap.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Passed to the loader as the initial frame rectangle.
     */
    public RectF cropRect = null;
    /**
     * The source file URI. crop reads from it, and loadImage reassigns it to the URI it loads.
     */
    public Uri outputUri = null;
    public String imagePath;
    /**
     * Size of the cropped bitmap. It is written on the IO thread in cropAndSave and read when the
     * result is returned.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    public LinearLayout progressLayout;
    public AdsManager adManager;
    /**
     * Created by initHandler during onCreate, so its messages run on the main looper and may
     * change views.
     */
    public Handler handler = null;

    /**
     * Creates the crop folder if it is absent and returns its path only when the folder is
     * writable. Otherwise it returns an empty string, which saveBitmap still joins with "/" and
     * the file name.
     */
    public static String getOutputDirectory() {
        File dirOut = new File(AppDirs.cropFolder.getAbsolutePath());
        if (!dirOut.exists()) {
            dirOut.mkdirs();
        }
        if (dirOut.canWrite()) {
            return dirOut.getPath();
        }
        return "";
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_crop_photo);
        initViews();
        initAds();
        // initHandler must run before any load or crop, because showProgress and hideProgress post
        // to this handler.
        initHandler();
        // Without an "image" path there is nothing to crop, so the screen closes at once.
        if (getIntent().getStringExtra("image") != null) {
            this.imagePath = getIntent().getStringExtra("image");
            this.outputUri = Uri.fromFile(new File(this.imagePath));
            this.disposables.add(loadImage(this.outputUri));
            return;
        }
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dong_menu_crop, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any load or crop still in flight, so their callbacks no longer fire
        // after the activity is destroyed.
        this.disposables.dispose();
        this.adManager.destroyAds();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            // Returning true here skips the superclass handling for Done.
            this.disposables.add(cropAndSave());
            return true;
        }
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        this.adManager.pauseAds();
    }

    public void onResume() {
        super.onResume();
        this.adManager.resumeAds();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void initViews() {
        setupToolbar(getString(R.string.toolbar_crop_image));
        this.progressLayout = findViewById(R.id.viewProgressbar);
        this.progressLayout.setVisibility(View.GONE);
        this.cropView = findViewById(R.id.cropImageView);
        // 3:2 is the starting ratio, the same one the button3_2 tool sets.
        this.cropView.setCustomRatio(3, 2);
        // toolClickListener is set by a field initializer at construction, so it is already
        // non-null here even though it is declared further down.
        findViewById(R.id.buttonFitImage).setOnClickListener(this.toolClickListener);
        findViewById(R.id.button3_2).setOnClickListener(this.toolClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(this.toolClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this.toolClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this.toolClickListener);
        findViewById(R.id.button16_9).setOnClickListener(this.toolClickListener);
    }

    public final void initHandler() {
        if (this.handler == null) {
            // Handler() with no Looper binds to the calling thread's looper, and initHandler is
            // called from onCreate on the main thread.
            this.handler = new Handler() {
                // what 1 shows the progress view, what 2 hides it
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        AARandom5834753457CropPhotoActivity.this.progressLayout.setVisibility(View.VISIBLE);
                    } else if (msg.what == 2) {
                        AARandom5834753457CropPhotoActivity.this.progressLayout.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    /**
     * Crop, record the size, then save. The crop Single yields the bitmap on the IO scheduler, and
     * flatMap stores its width and height and turns it into a save Single. Results are delivered
     * on the main thread. The progress view appears on subscribe, and doFinally hides it after
     * success, error or disposal.
     */
    public final Disposable cropAndSave() {
        return cropView.crop(this.outputUri)
                .executeAsSingle()
                .flatMap(new Function<Bitmap, SingleSource<Uri>>() {
                    public SingleSource<Uri> apply(Bitmap bitmap) throws Exception {
                        AARandom5834753457CropPhotoActivity.this.imageWidth = bitmap.getWidth();
                        AARandom5834753457CropPhotoActivity.this.imageHeight = bitmap.getHeight();
                        SaveRequest saveRequest = AARandom5834753457CropPhotoActivity.this.cropView.save(bitmap);
                        saveRequest.compressFormat(AARandom5834753457CropPhotoActivity.this.compressFormat);
                        // saveBitmap runs here, before the save starts, so the MediaStore entry
                        // exists and outputFilePath is set before the success callback reads it.
                        return saveRequest.executeAsSingle(AARandom5834753457CropPhotoActivity.this.saveBitmap(AARandom5834753457CropPhotoActivity.this.activity, AARandom5834753457CropPhotoActivity.this.compressFormat));
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        AARandom5834753457CropPhotoActivity.this.showProgress();
                    }
                })
                .doFinally(new Action() {
                    public void run() throws Exception {
                        AARandom5834753457CropPhotoActivity.this.hideProgress();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    public void accept(Uri uri) throws Exception {
                        // The emitted Uri is ignored; the static file path and the recorded size
                        // are returned instead.
                        AARandom5834753457CropPhotoActivity.this.finishWithResult(AARandom5834753457CropPhotoActivity.outputFilePath, AARandom5834753457CropPhotoActivity.this.imageWidth, AARandom5834753457CropPhotoActivity.this.imageHeight);
                    }
                }, new Consumer<Throwable>() {
                    // Crop or save errors are shown to the user; the screen stays open for another
                    // try.
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getApplication(), getString(R.string.toast_error) + throwable, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void hideProgress() {
        // Each call starts a new thread that only posts the message, and the handler applies it on
        // the main thread, so this may be called from any thread.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                AARandom5834753457CropPhotoActivity.this.handler.sendMessage(msg);
            }
        }.start();
    }

    public final void initAds() {
        try {
            LinearLayout adsRoot = findViewById(R.id.rootAdsView);
            this.adManager = new AdsManager(this);
            this.adManager.showBanner(adsRoot);
        } catch (Exception ex) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same posting pattern as hideProgress, but with what 1, which shows the overlay.
     */
    public void showProgress() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                AARandom5834753457CropPhotoActivity.this.handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Width and height are sent as decimal strings under the keys myImageWight and myImageHight,
     * next to the path under "image".
     */
    public void finishWithResult(String outputFileAbsolutePath, int width, int height) {
        Intent intent = new Intent();
        intent.putExtra("image", outputFileAbsolutePath);
        intent.putExtra("myImageWight", "" + width);
        intent.putExtra("myImageHight", "" + height);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void setupToolbar(String title) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitle = this.toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, toolbarTitle);
    }

    /**
     * Each button maps to one crop view call. 3:2 goes through setCustomRatio while 16:9 uses a
     * built-in CropMode, and any other id is ignored.
     */
    public final View.OnClickListener toolClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonFitImage:
                    AARandom5834753457CropPhotoActivity.this.cropView.setCropMode(Util34593485CropImageView.CropMode.FIT_IMAGE);
                    return;
                case R.id.buttonFree:
                    AARandom5834753457CropPhotoActivity.this.cropView.setCropMode(Util34593485CropImageView.CropMode.FREE);
                    return;
                case R.id.buttonRotateLeft:
                    AARandom5834753457CropPhotoActivity.this.cropView.rotateImage(Util34593485CropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case R.id.buttonRotateRight:
                    AARandom5834753457CropPhotoActivity.this.cropView.rotateImage(Util34593485CropImageView.RotateDegrees.ROTATE_90D);
                    return;
                case R.id.button3_2:
                    AARandom5834753457CropPhotoActivity.this.cropView.setCustomRatio(3, 2);
                    return;
                case R.id.button16_9:
                    AARandom5834753457CropPhotoActivity.this.cropView.setCropMode(Util34593485CropImageView.CropMode.RATIO_16_9);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Requests WRITE_EXTERNAL_STORAGE first. The filter drops a denial, so in that case nothing
     * loads and no toast appears. On a grant, the file is loaded into the crop view as a
     * thumbnail, and the success Action does nothing.
     */
    public final Disposable loadImage(final Uri loadFileUri) {
        this.outputUri = loadFileUri;
        return new RxPermissions(this.activity).request("android.permission.WRITE_EXTERNAL_STORAGE").filter(new Predicate<Boolean>() {
            public boolean test(Boolean granted) throws Exception {
                return granted.booleanValue();
            }
        }).flatMapCompletable(new Function<Boolean, CompletableSource>() {
            public CompletableSource apply(Boolean granted) throws Exception {
                LoadRequest loader = AARandom5834753457CropPhotoActivity.this.cropView.load(loadFileUri);
                loader.useThumbnail(true);
                loader.initialFrameRect(AARandom5834753457CropPhotoActivity.this.cropRect);
                return loader.executeAsCompletable();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            public void run() throws Exception {
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + throwable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a target file in the crop folder named "temp" plus a yyyyMMdd_HHmmss timestamp and
     * the format extension. It records the absolute path in outputFilePath and inserts a
     * MediaStore row that describes the file. cropAndSave uses the returned content URI as the
     * save target. Two saves within the same second produce the same name.
     */
    public Uri saveBitmap(Context context, Bitmap.CompressFormat format) {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        String directory = getOutputDirectory();
        String name = "temp" + title + "." + getFormatExtension(format);
        String path = directory + "/" + name;
        File file = new File(path);
        outputFilePath = file.getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_display_name", name);
        values.put("mime_type", "image/" + getFormatExtension(format));
        values.put("_data", path);
        // MediaStore date columns are in seconds, so the millisecond clock is divided by 1000.
        values.put("date_added", Long.valueOf(dateTaken / 1000));
        values.put("date_modified", Long.valueOf(dateTaken / 1000));
        // The size column is filled only when a file already exists at this path.
        if (file.exists()) {
            values.put("_size", Long.valueOf(file.length()));
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Logger.log("SaveUri = " + uri);
        return uri;
    }

    /**
     * Only JPEG maps to "jpeg" and every other format maps to "png"; saveBitmap uses the result in
     * the MIME type as well as the file name.
     */
    public static String getFormatExtension(Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }
}
