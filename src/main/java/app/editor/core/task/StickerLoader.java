/*
 * The asset listing runs off the main thread. The shared sticker URL list is then replaced in one
 * step on the main thread, so readers there never see it half filled. Progress is reported once as
 * 100, since no intermediate updates are published.
 */
package app.editor.core.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import common.assets.sticker.StickerAssets;
import litle.videomaker.photoshow.MA34859erMyApplication;

/**
 * Lists the stickers of one category (assets under stickers/pack{position + 1}) into
 * StickerAssets.stickerUrls in the background, then tells the listener on the main thread.
 */
public class StickerLoader extends AsyncTask<Void, Void, ArrayList<String>> {
    public interface Listener {
        void onLoaded(int progress);
    }

    public Listener listener;
    public int position;

    public StickerLoader(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> urls = new ArrayList<String>();
        // The position is zero-based while folders are numbered from one: position 0 reads
        // stickers/pack1, and position 2 reads stickers/pack3.
        String folder = "stickers/pack" + (position + 1);
        try {
            for (String name : MA34859erMyApplication.getInstance().getAssets().list(folder)) {
                urls.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            // On failure the list may be empty, and the shared list is still replaced with it.
            e.printStackTrace();
        }
        return urls;
    }

    @Override
    public void onPostExecute(ArrayList<String> urls) {
        StickerAssets.stickerUrls.clear();
        StickerAssets.stickerUrls.addAll(urls);
        listener.onLoaded(100);
    }
}
