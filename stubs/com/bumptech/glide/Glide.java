// Stand-in for Glide: with(activity).load(path).into(imageView) decodes the file and shows it in the view.
package com.bumptech.glide;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public class Glide {

    public static RequestManager with(FragmentActivity activity) {
        if (activity == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        return new RequestManager();
    }

    public static class RequestManager {
        private String path;

        public RequestManager load(String path) {
            this.path = path;
            return this;
        }

        public void into(ImageView view) {
            // Decodes at once on the caller's thread, unscaled and uncached, while Glide loads in
            // the background.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
