/*
 * Starts the app behind a black screen. It may start an ads config request and clears a temp
 * folder in external storage. It then makes sure write access to external storage is held before
 * opening the launcher activity and closing itself. On API 23 and up, requestStoragePermission
 * either reports the permission as held or asks the system for it. The answer returns through
 * onRequestPermissionsResult, which opens the launcher on a grant. On a denial it shows either a
 * dialog that can ask again or one that leads to the app's settings page, and Cancel in either
 * dialog closes the activity.
 */
package litle.videomaker.photoshow;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.config.loader.AppStateChecker;
import ads.config.loader.AdsConfigLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738LauncherActivity;

public class MainHomeCheckMultipleMarshmallow extends AppCompatActivity{
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int REQUEST_PERMISSION = 1;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RelativeLayout rootLayout = new RelativeLayout(this);
        // The ads config request runs only when AppStateChecker reports a connection; otherwise
        // startup goes on without it.
        if(AppStateChecker.isConnected(this)) {
            new AdsConfigLoader(this).startRequest();
        }
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout);

        String storagePath = Environment.getExternalStorageDirectory().toString();
        // The folder is created if absent, and deleteRecursively then removes its contents and the
        // folder itself.
        File tempFolder = new File(storagePath + "/datatempsnapshort/");
        tempFolder.mkdirs();
        deleteRecursively(tempFolder);
        // Below API 23, storage access is granted at install time, so the launcher opens at once.
        // On newer versions it opens here only if the permission is already held, and otherwise
        // after the user answers the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkStoragePermission(MainHomeCheckMultipleMarshmallow.this)){
                openLauncherActivity();
            }
        }else {
            openLauncherActivity();
        }
    }

    public static boolean checkStoragePermission(MainHomeCheckMultipleMarshmallow activity) {
        return activity.requestStoragePermission();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts the
     * system prompt and returns false, and the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public final boolean requestStoragePermission() {
        int permissionWriteStorage = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If grantResults is empty, as when the prompt is interrupted, no branch runs and this
        // activity stays open on its black screen.
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // The map starts with WRITE_EXTERNAL_STORAGE marked as granted, and the returned
                // results overwrite that entry. If the results do not list the permission, it is
                // treated as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for WRITE_EXTERNAL_STORAGE
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openLauncherActivity();
                        finish();
                    } else {
                        // After a plain denial this is true, so the user gets a dialog that can
                        // ask again. When it is false, as after the user chose not to be asked
                        // again, the dialog points to the settings page instead.
                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showAlertDialog("Service Permissions are required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Asks again; the new answer comes back through this
                                                    // same method.
                                                    checkStoragePermission(MainHomeCheckMultipleMarshmallow.this);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    finish();
                                                    break;
                                            }
                                        }});
                        }else {
                            showSettingsDialog("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                        }
                    }
                }
            }
        }
    }

    public final void openLauncherActivity() {
        Intent intent = new Intent(this, ARanDom7485738LauncherActivity.class);
        startActivity(intent);
        finish();
    }

    public final void showAlertDialog(String message,DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .create()
                .show();
    }

    public final void showSettingsDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, while this activity stays open
                // behind it.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Returns the result of deleting file itself; failures of inner deletes are ignored.
     */
    public boolean deleteRecursively(File file)
    {
        if (file.exists())
        {
            File[] files = file.listFiles();
            if (files == null)
            {
               return true;
            }
            for (int i = 0; i < files.length; i++)
            {
                // Subdirectories are emptied first by recursion, because File.delete fails on a
                // directory that still has entries.
                if (files[i].isDirectory())
                {
                    deleteRecursively(files[i]);
                }
                else
                {
                    files[i].delete();
                }
            }
        }
        // For a path that does not exist, this returns false.
        return file.delete();
    }

}
