// Stand-in for AndroidX AppCompatActivity (shrunk name c.b.k.h_2): q() = getSupportActionBar(),
// t() = onSupportNavigateUp(), run by the action bar's Up.
package c.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class h_2 extends AppCompatActivity {

    public ActionBar q() {
        return getSupportActionBar();
    }

    public boolean t() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return t();
    }
}
