/*
 * Shows the app's shared list of saved projects as a grid of thumbnail tiles and lets the user
 * open or delete each one. Opening rebuilds the app's selected images from the project's paths.
 * Only when every image and the music file exist does it copy the music to a temp file and start
 * the preview activity; otherwise a dialog lists what is missing. Deleting asks first, then
 * removes files the app keeps for the project, its database row and its list entry, and refreshes
 * the grid. From the sixth tile on, opening also needs the pro check to pass.
 */
package app.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.ImageItem;
import app.model.Project;
import app.model.ProjectDatabase;
import ads.config.loader.ProVersionChecker;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738PreviewActivity;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder> {
    /**
     * Shared application instance whose selected images and session data are replaced when a
     * project opens.
     */
    public MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Glide request manager tied to the adapter's context, used for the tile thumbnails.
     */
    public RequestManager imageLoader;

    /**
     * Indexes straight into the shared static list, so positions stay valid only while that list
     * matches what the grid shows.
     */
    public Project getProject(int position) {
        return MA34859erMyApplication.projects.get(position);
    }

    public final void openProject(int position, Project project) {
        // Earlier selections and session data are cleared first so the preview sees only this
        // project's images.
        this.app.clearData();
        this.app.getSelectedImages().clear();
        ArrayList<String> missingPaths = new ArrayList<>();
        int i = 0;
        while (true) {
            // Existing images are added in project order; missing ones are gathered so every
            // missing path can be reported in one dialog.
            if (i >= project.getImagePaths().size()) {
                break;
            }
            File file = new File(project.getImagePaths().get(i));
            if (file.exists()) {
                ImageItem img = new ImageItem();
                img.sourcePath = project.getImagePaths().get(i);
                img.imagePath = project.getImagePaths().get(i);
                this.app.addSelectedImage(img);
            } else {
                missingPaths.add(project.getImagePaths().get(i));
            }
            i++;
        }
        // Music is checked only once all images exist; if it is missing, the dialog lists just the
        // music path.
        if (missingPaths.size() == 0) {
            File musicFile = new File(project.getMusicPath());

            final StringBuilder sb = new StringBuilder();
            sb.append("fmp3: ");
            sb.append(musicFile);
            if (musicFile.exists()) {
                // The copy runs before the activity starts so the temp file already holds this
                // project's track; the text items pass over through a static field.
                copyToTemp(musicFile);
                MA34859erMyApplication.textItems = project.getTextItems();
                Intent intent = new Intent(this.activity, ARanDom7485738PreviewActivity.class);
                intent.putExtra("EXTRA_SESSION_ID", "1");
                this.activity.startActivity(intent);
                return;
            }
            missingPaths.clear();
            missingPaths.add(musicFile.getAbsolutePath());
            showMissingFiles(missingPaths);
        } else {
            showMissingFiles(missingPaths);
        }
    }

    // Copies the project's music into the shared temp file used by the preview.
    public final void copyToTemp(File in) {
        try {
            // FileOutputStream truncates any earlier temp.mp3, so each call replaces the previous
            // project's track.
            File tempFile = new File(AppDirs.tempFolder, "temp.mp3");
            try (InputStream is = new FileInputStream(in);
                 OutputStream out = new FileOutputStream(tempFile)) {
                // Copies 1024 bytes at a time until read returns no bytes. The inner
                // try-with-resources closes both streams before the outer catch runs, so the
                // partial file is closed by the time it is deleted.
                byte[] buf = new byte[1024];
                while (true) {
                    int read = is.read(buf);
                    if (read > 0) {
                        out.write(buf, 0, read);
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No stale or partial copy plays in place of the project's music.
            new File(AppDirs.tempFolder, "temp.mp3").delete();
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showMissingFiles(ArrayList<String> missingPaths) {
        Dialog dialog = new Dialog(this.activity, 16973830);
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_misspath);
        TextView textView = dialog.findViewById(R.id.tvMissPath);
        String message = "";
        // Entries are numbered from 1 and separated by blank lines, e.g. "Missing File:(1): "
        // followed by the first path, then the second entry below it.
        for (int i = 0; i < missingPaths.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(message);
            sb.append("Missing File:(");
            sb.append(i + 1);
            sb.append("): ");
            sb.append(missingPaths.get(i));
            sb.append("\n\n");
            message = sb.toString();
        }
        textView.setText(message);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Same shared list as getProject, so the count and the indexes agree.
        return MA34859erMyApplication.projects.size();
    }

    public ProjectAdapter(Context context) {
        // The context must be an Activity: it is cast here and later starts activities and shows
        // dialogs, so any other Context throws ClassCastException.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(R.layout.kingdom_key_38473827_item_project_video, parent, false);
        // Tiles are square, the screen width over 3.3: 1080 px gives 327 px, with a twentieth of
        // that (16 px) as left and bottom margin.
        int w = (int) (ScreenMetrics.screenWidth / 3.3f);
        int offset = w / 20;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w);
        params.setMargins(offset, 0, 0, offset);
        v.setLayoutParams(params);
        return new ProjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, final int position) {
        try {
            final Project projectItem = getProject(position);
            // The first image path is the thumbnail.
            this.imageLoader.load(projectItem.getImagePaths().get(0)).into(holder.thumbnail);
            // The timestamp is stored as text holding epoch milliseconds; the 12-hour hh pattern
            // has no AM/PM marker.
            final String date = new SimpleDateFormat("hh:mm dd/MM/yyyy").format(new Date(Long.parseLong(projectItem.getTimestamp())));
            holder.titleText.setText("Project " + date);
            // These listeners keep the bind-time position; confirmDelete calls
            // notifyDataSetChanged, which rebinds the rows so captured positions follow the
            // shortened list.
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = position;
                    // From the sixth project on, opening needs the pro version.
                    if (i >= 5) {
                        if (ProVersionChecker.isProVersion(ProjectAdapter.this.activity)) {
                            ProjectAdapter.this.openProject(position, projectItem);
                        } else {
                            Toast.makeText(ProjectAdapter.this.activity, ProjectAdapter.this.activity.getString(R.string.toast_update_pro_version), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ProjectAdapter.this.openProject(i, projectItem);
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectAdapter.this.confirmDelete(position, projectItem);
                }
            });
        } catch (Exception e) {
            // Any failure above, such as a timestamp that is not a number, stops binding early
            // with a long toast, so listeners set after that point stay unset.
            Toast.makeText(this.activity, "Error:  " + e, Toast.LENGTH_LONG).show();
        }
    }

    public final void confirmDelete(final int position, final Project projectItem) {
        // Only the positive button deletes; the negative one just closes the dialog.
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(this.activity, 16974394) : new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.dialog_title_delete)).setMessage(this.activity.getString(R.string.dialog_mess_delete)).setPositiveButton(17039379, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(projectItem.getMusicPath());
                // Music is deleted only when its path contains the project's timestamp, so a track
                // the project merely points to elsewhere is kept.
                if (file.exists() && projectItem.getMusicPath().indexOf(projectItem.getTimestamp()) != -1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Delete file mp3: ");
                    sb.append(projectItem.getMusicPath());
                    file.delete();
                }
                // Only images inside the app's own image folder are deleted.
                for (int i = 0; i < projectItem.getImagePaths().size(); i++) {
                    File imageFile = new File(projectItem.getImagePaths().get(i));
                    if (!imageFile.exists()) {
                        continue;
                    } else if (projectItem.getImagePaths().get(i).indexOf(AppDirs.imageFolder.getAbsolutePath()) != -1) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Delete file: ");
                        sb.append(projectItem.getImagePaths().get(i));
                        imageFile.delete();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("NOT Delete file: ");
                        sb.append(projectItem.getImagePaths().get(i));
                    }
                }
                // A failure in createDatabase is only logged; the delete by timestamp still runs.
                ProjectDatabase db = new ProjectDatabase(ProjectAdapter.this.activity, "dataProjects.sqlite");
                try {
                    db.createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.deleteProject(projectItem.getTimestamp());
                // The list entry goes after the database row, at the same position the dialog was
                // opened for.
                ProjectAdapter.this.app.projects.remove(position);
                ProjectAdapter.this.notifyDataSetChanged();
            }
        }).setNegativeButton(17039369, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setIcon(17301543).show();
    }

    /**
     * Holds the tile's views, looked up once when the holder is made so binding needs no lookups.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public TextView deleteButton;
        public ImageView thumbnail;
        public View rootView;
        public TextView titleText;

        public ProjectViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbnail = view.findViewById(R.id.imageView1);
            this.titleText = view.findViewById(R.id.textView1);
            this.clickArea = view.findViewById(R.id.clickableView);
            this.deleteButton = view.findViewById(R.id.deleteProject);
        }
    }
}
