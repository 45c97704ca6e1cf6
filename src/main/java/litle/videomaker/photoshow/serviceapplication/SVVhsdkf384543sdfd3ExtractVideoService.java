/*
 * Runs on IntentService's worker queue, handling one intent at a time off the main thread: it
 * reads a file name, a method code that defaults to 0, a command array and a ResultReceiver from
 * the extras, and logs the file name. When the intent is null, it logs that instead and stops the
 * service.
 */
package litle.videomaker.photoshow.serviceapplication;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;

import core.app.common.log.Logger;

public class SVVhsdkf384543sdfd3ExtractVideoService extends IntentService {

    public static boolean isActive;
    public String fileName;


    /**
     * The system needs this no-argument constructor to create the service; the class name becomes
     * the worker thread's name.
     */
    public SVVhsdkf384543sdfd3ExtractVideoService() {
        this(SVVhsdkf384543sdfd3ExtractVideoService.class.getName());

    }

    public SVVhsdkf384543sdfd3ExtractVideoService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Kept in a field, so the value stays until a later intent overwrites it.
            fileName = intent.getStringExtra("file");
            int method = intent.getIntExtra("KEY_METHOD", 0);
            String[] command = intent.getStringArrayExtra("command");
            Logger.log("File: " + fileName);
            ResultReceiver receiver = intent.getParcelableExtra("result");
            
        } else {
            Logger.log("INTENT SERVICE NULL ");
            stopSelf();
        }
    }


}
