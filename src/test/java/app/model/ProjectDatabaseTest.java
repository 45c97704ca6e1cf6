/*
 * Checks that projects written straight into the SQLite file come back from
 * ProjectDatabase.getAllProjects newest first, with every TextItem field intact. The insertProject
 * helper builds each row itself: texts are serialized to the JSON shape the reader expects, and
 * image paths to a JSON array string. That way the test exercises only the reading side. Being
 * public and static, the helper can seed rows from other test classes too.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.video.text.model.Keyframe;
import app.video.text.model.TextItem;

@RunWith(RobolectricTestRunner.class)
public class ProjectDatabaseTest {

    /** Writes one project row the way a saved project is stored (test helper). */
    public static void insertProject(Context context, long timestamp, List<String> images, String music, List<TextItem> texts) throws Exception {
        // Creates the table (deleting no row), then closes the database again.
        new ProjectDatabase(context, "dataProjects.sqlite").deleteProject("-1");
        // Each text becomes one JSON object whose keys mirror the TextItem getters. Keyframes keep
        // only their x and y, and the three integer lists become JSON arrays.
        JSONArray textArray = new JSONArray();
        for (TextItem t : texts) {
            JSONArray keyframes = new JSONArray();
            for (Keyframe k : t.getKeyframes()) {
                keyframes.put(new JSONObject().put("x", k.getX()).put("y", k.getY()));
            }
            // JSONObject.put with a null value removes the key, so a text with no font path is
            // stored with no fontPath entry at all. That is the case the final assertion reads
            // back.
            textArray.put(new JSONObject().put("text", t.getText()).put("startFrame", t.getStartFrame())
                    .put("endFrame", t.getEndFrame()).put("x", t.getX()).put("y", t.getY())
                    .put("textSize", t.getTextSize()).put("textColor", t.getTextColor())
                    .put("shadowColor", t.getShadowColor()).put("shadowRadius", t.getShadowRadius())
                    .put("shadowDx", t.getShadowDx()).put("shadowDy", t.getShadowDy())
                    .put("fontPath", t.getFontPath()).put("theme", t.getTheme()).put("style", t.getStyle())
                    .put("keyframes", keyframes).put("scaleList", new JSONArray(t.getScaleList()))
                    .put("colorList", new JSONArray(t.getColorList()))
                    .put("shadowColorList", new JSONArray(t.getShadowColorList())));
        }
        // The timestamp is stored as a number, images and texts as JSON text, and music as a plain
        // path.
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("images", new JSONArray(images).toString());
        values.put("music", music);
        values.put("texts", textArray.toString());
        // The helper opens the same file by name rather than through ProjectDatabase.
        // insertOrThrow makes a failed insert throw and fail the test instead of returning -1.
        SQLiteDatabase db = context.openOrCreateDatabase("dataProjects.sqlite", Context.MODE_PRIVATE, null);
        db.insertOrThrow("projects", null, values);
        db.close();
    }

    @Test
    public void readsProjectsBackNewestFirstWithTheirTextItemsWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database starts with no rows in this test's environment, so the three projects below
        // are the only ones read back.
        assertEquals(0, new ProjectDatabase(context, "dataProjects.sqlite").getAllProjects().size());

        TextItem text = new TextItem();
        text.setText("Hello");
        text.setStartFrame(3);
        text.setEndFrame(40);
        text.setX(12.5f);
        text.setTextColor(0xFF00FF00);
        text.setShadowDy(4.5f);
        text.setFontPath("fonts/my_font_custom_text_002.ttf");
        text.setTheme(6);
        text.setStyle(1);
        Keyframe keyframe = new Keyframe();
        keyframe.setX(1.5f);
        keyframe.setY(2.5f);
        text.getKeyframes().add(keyframe);
        text.getScaleList().addAll(Arrays.asList(10, 20));
        text.getColorList().add(0xFFFF0000);
        text.getShadowColorList().add(0xFF0000FF);
        // The rows go in as 1000, 1700000000000, 5000, an order that is neither ascending nor
        // descending. Sorted numerically, newest first, they are 1700000000000, 5000, 1000. Sorted
        // as strings, descending, they would be 5000, 1700000000000, 1000, so the asserted order
        // shows the timestamp is compared as a number.
        insertProject(context, 1000L, Arrays.asList("/a.jpg", "/b.jpg"), "/old.mp3", Collections.<TextItem>emptyList());
        insertProject(context, 1700000000000L, Arrays.asList("/c.jpg"), "/new.mp3", Collections.singletonList(text));
        insertProject(context, 5000L, Arrays.asList("/d.jpg"), "/mid.mp3", Collections.singletonList(new TextItem()));

        ArrayList<Project> projects = new ProjectDatabase(context, "dataProjects.sqlite").getAllProjects();
        assertEquals(3, projects.size());
        // Timestamps come back as strings holding the stored number.
        assertEquals("1700000000000", projects.get(0).getTimestamp());
        assertEquals("5000", projects.get(1).getTimestamp());
        assertEquals("1000", projects.get(2).getTimestamp());
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), projects.get(2).getImagePaths());
        assertEquals("/new.mp3", projects.get(0).getMusicPath());
        // An empty text list reads back as an empty list, not null.
        assertEquals(0, projects.get(2).getTextItems().size());

        TextItem back = projects.get(0).getTextItems().get(0);
        assertEquals("Hello", back.getText());
        assertEquals(3, back.getStartFrame());
        assertEquals(40, back.getEndFrame());
        assertEquals(12.5f, back.getX(), 0f);
        // Fields the test never set are compared with the original's own defaults, so the check
        // holds whatever those defaults are.
        assertEquals(text.getY(), back.getY(), 0f);
        assertEquals(text.getTextSize(), back.getTextSize());
        assertEquals(0xFF00FF00, back.getTextColor());
        assertEquals(text.getShadowColor(), back.getShadowColor());
        assertEquals(text.getShadowRadius(), back.getShadowRadius(), 0f);
        assertEquals(text.getShadowDx(), back.getShadowDx(), 0f);
        assertEquals(4.5f, back.getShadowDy(), 0f);
        assertEquals("fonts/my_font_custom_text_002.ttf", back.getFontPath());
        assertEquals(6, back.getTheme());
        assertEquals(1, back.getStyle());
        assertEquals(1.5f, back.getKeyframes().get(0).getX(), 0f);
        assertEquals(2.5f, back.getKeyframes().get(0).getY(), 0f);
        // Integer lists come back in order and as Integer values, so they equal lists built from
        // int literals.
        assertEquals(Arrays.asList(10, 20), back.getScaleList());
        assertEquals(Arrays.asList(0xFFFF0000), back.getColorList());
        assertEquals(Arrays.asList(0xFF0000FF), back.getShadowColorList());
        // A text without a font reads back without one (not the word "null").
        assertNull(projects.get(1).getTextItems().get(0).getFontPath());
    }
}
