/*
 * Lists every THEMES value as a tile and lets the user switch the preview's theme. The chosen
 * theme and the theme mode live in the application singleton. A tile is checked only when
 * themeMode is 2 and the tile matches selectedTheme. Switching clears the prepared video images,
 * deletes the old theme's files on a background thread, starts the image creator service for the
 * new theme and asks the preview activity to reset and refresh.
 */
package app.gallery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.domasktovideo.THEMES;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738PreviewActivity;
import litle.videomaker.photoshow.serviceapplication.SVhsdkf3823432ImageCreatorService;
import common.storage.paths.AppDirs;

public class ThemeAdapter2 extends RecyclerView.Adapter<ThemeAdapter2.ThemeHolder> {
    public ArrayList<THEMES> themes;
    public LayoutInflater inflater;
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    public ARanDom7485738PreviewActivity activity;

    public ThemeAdapter2(ARanDom7485738PreviewActivity activity) {
        this.activity = activity;
        // Copies the enum constants in declaration order, so tile positions follow the order in
        // which THEMES declares them.
        themes = new ArrayList<THEMES>(Arrays.asList(THEMES.values()));
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutParams for view
        View v = inflater.inflate(R.layout.kingdom_key_38473827_item_movie_theme, parent, false);
        int s = (int) (ScreenMetrics.minSize / 5.2f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(s, s);
        int m = s / 20;
        p.setMargins(m, m, m, m);
        v.setLayoutParams(p);
        return new ThemeHolder(v);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, final int position) {
        final THEMES theme = themes.get(position);

        Glide.with(app).load(Integer.valueOf(theme.getThemeDrawable()))
                .into(holder.thumb);
        holder.title.setText(theme.toString());


        // Any other theme mode leaves every tile unchecked, including the one that selectedTheme
        // still names.
        if (app.themeMode == 2) {
            holder.checkBox.setChecked(theme == app.selectedTheme);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.clickable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the current theme does nothing; selectedTheme is dereferenced next, so
                // it must already hold a theme.
                if (themes.get(position) != app.selectedTheme) {
                    // The files are deleted by name before selectedTheme is overwritten, so the
                    // name passed is the outgoing theme's.
                    deleteThemeFilesAsync(app.selectedTheme.toString());
                    app.videoImages.clear();
                    app.themeMode = 2;
                    app.selectedTheme = themes.get(position);
                    app.setCurrentTheme(app.selectedTheme.toString());
                    activity.resetPreview();
                    // The service receives the theme name as read back through getCurrentTheme,
                    // after setCurrentTheme has stored it.
                    Intent intent = new Intent(app, SVhsdkf3823432ImageCreatorService.class);
                    intent.putExtra("selected_theme", app.getCurrentTheme());
                    app.startService(intent);
                    // A full refresh is used because both the old and the new tile change their
                    // checked state.
                    notifyDataSetChanged();
                    activity.refreshPreview();
                }
            }
        });
    }


    /**
     * Runs the deletion on a new thread that nothing waits for, so it may still be running after
     * the service for the new theme has started.
     */
    public final void deleteThemeFilesAsync(final String name) {
        new Thread() {
            @Override
            public void run() {
                AppDirs.deleteThemeFiles(name);
            }
        }
                .start();
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView thumb;
        public TextView title;
        public View clickable, root;

        public ThemeHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.cbSelect);
            thumb = v.findViewById(R.id.ivThumb);
            title = v.findViewById(R.id.tvThemeName);
            clickable = v.findViewById(R.id.clickableView);
            root = v;
        }

    }
}
