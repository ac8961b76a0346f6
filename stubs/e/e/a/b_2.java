// Stand-in for Glide (shrunk name e.e.a.b_2): b(context).f.c(activity).j(path).s(imageView) decodes the
// file and shows it in the view.
package e.e.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public class b_2 {

    private static b_2 glide;
    /** requestManagerRetriever */
    public final Retriever f = new Retriever();

    /** Glide.get */
    public static synchronized b_2 b(Context context) {
        if (glide == null) {
            glide = new b_2();
        }
        return glide;
    }

    public static class Retriever {
        /** get: the request manager for the activity */
        public Request c(FragmentActivity activity) {
            return new Request();
        }
    }

    public static class Request {
        private String path;

        /** load */
        public Request j(String path) {
            this.path = path;
            return this;
        }

        /** into */
        public void s(ImageView view) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
