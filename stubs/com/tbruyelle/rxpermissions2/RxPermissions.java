// Stand-in for RxPermissions 0.9.x (com.github.tbruyelle:rxpermissions, package com.tbruyelle.rxpermissions2),
// which no registry here serves. Only the members the project calls: the constructor and request(String...).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * request(...) emits true at once when every permission is already granted; otherwise it asks the
 * user (through a headless fragment that receives the answer) and emits whether all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // Unlike the library, this does not look for permissions revoked by device policy,
                // which the library reports as denied without asking.
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        FragmentManager manager = activity.getFragmentManager();
                        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
                        if (fragment == null) {
                            fragment = new PermissionsFragment();
                            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                            manager.executePendingTransactions();
                        }
                        // Asks for every listed permission, even ones already granted; the library
                        // requests only those not yet granted.
                        fragment.ask(permissions, emitter);
                    }
                });
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that forwards the system's answer to the waiting emitters. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++;
            pending.put(code, emitter);
            requestPermissions(permissions, code);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
