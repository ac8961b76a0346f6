// Stand-in for Paper's Book (io.paperdb): one Kryo file per key, "<key>.pt".
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Book {
    final File dir;
    private final Kryo kryo = new Kryo();

    Book(File dir) {
        this.dir = dir;
        kryo.setRegistrationRequired(false);
    }

    /** The value stored under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = new File(dir, key + ".pt");
        if (!file.exists()) return defaultValue;
        try (Input in = new Input(new FileInputStream(file))) {
            return (T) kryo.readClassAndObject(in);
        } catch (FileNotFoundException e) {
            return defaultValue;
        }
    }

    public synchronized <T> Book write(String key, T value) {
        dir.mkdirs();
        try (Output out = new Output(new FileOutputStream(new File(dir, key + ".pt")))) {
            kryo.writeClassAndObject(out, value);
        } catch (FileNotFoundException e) {
            // Paper reports write failures as PaperDbException, but here a file that cannot be
            // opened comes out as a plain RuntimeException.
            throw new RuntimeException(e);
        }
        return this;
    }
}
