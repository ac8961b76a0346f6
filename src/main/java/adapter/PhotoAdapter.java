/*
 * Binds each file path in paths to one row by decoding the file at reduced size on every bind and
 * showing it turned. Nothing is cached, so scrolling back decodes the file again. The list is read
 * by reference, so changes to paths show after the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

import java.util.ArrayList;

/** The intruder photos: one thumbnail per path, turned 270 degrees like the preview. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public final Context context;
    /**
     * Full file paths; the order here is the order shown.
     */
    public final ArrayList<String> paths;

    public PhotoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.photo_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // A quarter-size decode is enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is divided by 4, so a 4000×3000 photo decodes to 1000×750, using one sixteenth
        // of the pixel memory.
        options.inSampleSize = 4;
        // decodeFile returns null for a missing or unreadable file, which clears the image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        // Set on every bind, so recycled views keep the same turn.
        holder.image.setRotation(270);
    }
}
