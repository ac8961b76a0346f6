// Stand-in for Paper (io.paperdb): the default book, kept under files/io.paperdb.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static Book book;

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "io.paperdb");
        if (book == null || !book.dir.equals(dir)) book = new Book(dir);
    }

    public static Book book() {
        // Gives null before init, where Paper throws instead.
        return book;
    }
}
