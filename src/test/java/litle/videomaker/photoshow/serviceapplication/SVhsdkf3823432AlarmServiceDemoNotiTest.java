package litle.videomaker.photoshow.serviceapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738VideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class SVhsdkf3823432AlarmServiceDemoNotiTest {

    @Test
    public void notificationOpensThePlayerOnTheNewestVideo() throws Exception {
        AppDirs.deleteFile(AppDirs.videoDir);
        AppDirs.videoDir.mkdirs();
        File older = new File(AppDirs.videoDir, "older.mp4");
        File newest = new File(AppDirs.videoDir, "newest.mp4");
        older.createNewFile();
        newest.createNewFile();
        older.setLastModified(1000000L);
        newest.setLastModified(2000000L);

        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(SVhsdkf3823432AlarmServiceDemoNoti.class, new Intent().putExtra("name", "Your video is ready"))
                .create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your video is ready", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ARanDom7485738VideoPlayActivity.class.getName(), open.getComponent().getClassName());

        ARanDom7485738VideoPlayActivity player = Robolectric.buildActivity(ARanDom7485738VideoPlayActivity.class, open).setup().get();
        ShadowVideoView video = Shadow.extract(player.videoView);
        assertEquals(newest.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        Button button = player.findViewById(R.id.buttonPlayPause);
        assertEquals(player.getString(R.string.player_pause), button.getText().toString());
        button.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(player.getString(R.string.player_play), button.getText().toString());
        button.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
