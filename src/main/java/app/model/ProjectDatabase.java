/*
 * Each public call opens the connection on demand and closes it before returning, so no connection
 * is held between calls. getAllProjects turns each row back into a Project by parsing the two JSON
 * columns and rebuilding every TextItem field by field, including its keyframes and per-frame
 * lists. Rows are keyed by save time, so two saves in the same millisecond share one key.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.video.text.model.Keyframe;
import app.video.text.model.TextItem;

/**
 * The saved projects, one row each in the table "projects" of the given SQLite database file:
 * the save time in milliseconds, the image paths and the text items as JSON arrays, and the
 * music path.
 */
public class ProjectDatabase {
    private Context context;
    private String dbName;
    /**
     * This is null until the first open. After close the object is kept but no longer open, which
     * open checks for.
     */
    private SQLiteDatabase database;

    public ProjectDatabase(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Opens the database file, creating it when it does not exist, and creates the projects
     * table when it is missing.
     */
    public void createDatabase() {
        this.database = this.context.openOrCreateDatabase(this.dbName, Context.MODE_PRIVATE, null);
        // The timestamp is the INTEGER PRIMARY KEY, so it is both the row key and the sort column.
        // images and texts hold JSON array text.
        this.database.execSQL("CREATE TABLE IF NOT EXISTS projects (timestamp INTEGER PRIMARY KEY, images TEXT NOT NULL, music TEXT NOT NULL, texts TEXT NOT NULL)");
    }

    /**
     * Reconnects when no connection was ever made, or when an earlier call closed it, which every
     * read and delete here does.
     */
    public void open() {
        if (this.database == null || !this.database.isOpen()) {
            createDatabase();
        }
    }

    private void close() {
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * Every project, newest first.
     */
    public ArrayList<Project> getAllProjects() throws JSONException {
        open();
        ArrayList<Project> projects = new ArrayList<>();
        // Columns come back in the listed order, so indices 0 to 3 below are timestamp, images,
        // music and texts.
        Cursor cursor = this.database.rawQuery("SELECT timestamp, images, music, texts FROM projects ORDER BY timestamp DESC", null);
        try {
            while (cursor.moveToNext()) {
                JSONArray images = new JSONArray(cursor.getString(1));
                ArrayList<String> imagePaths = new ArrayList<>();
                for (int i = 0; i < images.length(); i++) {
                    imagePaths.add(images.getString(i));
                }
                JSONArray texts = new JSONArray(cursor.getString(3));
                ArrayList<TextItem> textItems = new ArrayList<>();
                for (int i = 0; i < texts.length(); i++) {
                    textItems.add(readTextItem(texts.getJSONObject(i)));
                }
                // The INTEGER timestamp is read as a string, so 12345 becomes "12345". This is the
                // same string form that deleteProject takes back.
                projects.add(new Project(cursor.getString(0), imagePaths, cursor.getString(2), textItems));
            }
        } finally {
            cursor.close();
            // Because this runs in finally, a malformed JSON row still releases the cursor and the
            // connection. That row throws JSONException out of the loop, and the projects parsed
            // before it are lost with the exception.
            close();
        }
        return projects;
    }

    public void deleteProject(String timestamp) {
        open();
        // The timestamp is bound as a parameter rather than concatenated into the SQL. A value
        // that matches no row deletes nothing.
        this.database.delete("projects", "timestamp = ?", new String[]{timestamp});
        close();
    }

    private static TextItem readTextItem(JSONObject json) throws JSONException {
        TextItem item = new TextItem();
        item.setText(json.getString("text"));
        item.setStartFrame(json.getInt("startFrame"));
        item.setEndFrame(json.getInt("endFrame"));
        item.setX((float) json.getDouble("x"));
        item.setY((float) json.getDouble("y"));
        item.setTextSize(json.getInt("textSize"));
        item.setTextColor(json.getInt("textColor"));
        item.setShadowColor(json.getInt("shadowColor"));
        item.setShadowRadius((float) json.getDouble("shadowRadius"));
        item.setShadowDx((float) json.getDouble("shadowDx"));
        item.setShadowDy((float) json.getDouble("shadowDy"));
        // isNull is true both for a missing key and for a JSON null, so either gives a null font
        // path instead of the string "null".
        item.setFontPath(json.isNull("fontPath") ? null : json.getString("fontPath"));
        item.setTheme(json.getInt("theme"));
        item.setStyle(json.getInt("style"));
        // Each keyframe object contributes only its x and y; any other keys in it are ignored.
        JSONArray keyframes = json.getJSONArray("keyframes");
        ArrayList<Keyframe> keyframeList = new ArrayList<>();
        for (int i = 0; i < keyframes.length(); i++) {
            Keyframe keyframe = new Keyframe();
            keyframe.setX((float) keyframes.getJSONObject(i).getDouble("x"));
            keyframe.setY((float) keyframes.getJSONObject(i).getDouble("y"));
            keyframeList.add(keyframe);
        }
        item.setKeyframes(keyframeList);
        // A missing key among these arrays throws JSONException, which fails the load of the whole
        // project list.
        item.setScaleList(readInts(json.getJSONArray("scaleList")));
        item.setColorList(readInts(json.getJSONArray("colorList")));
        item.setShadowColorList(readInts(json.getJSONArray("shadowColorList")));
        return item;
    }

    /**
     * getInt converts numeric strings and truncates decimals. A value it cannot convert throws.
     */
    private static ArrayList<Integer> readInts(JSONArray array) throws JSONException {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }
}
