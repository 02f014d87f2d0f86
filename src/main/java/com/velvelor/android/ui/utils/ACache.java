/*
 * Stores one entry per key as a file under the app's internal cache folder, written as UTF-8 text,
 * Java serialization or PNG bytes. Each put goes through write, and each get opens the same file
 * and decodes it in the matching format. Reading an entry in a format other than the one it was
 * written in gives null or garbage text rather than an error. I/O failures are printed and
 * swallowed.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * File cache in the app's cache folder: one file per key holding a string, a serialized object or
 * a PNG. A missing or unreadable entry reads as null.
 */
public class ACache {
    /**
     * Used for both writing and reading text, so strings round-trip regardless of the platform
     * default charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // Runs on every get. It is a no-op when the folder already exists, and its failure is not
        // checked.
        mCacheDir.mkdirs();
    }

    /**
     * Builds a new instance on each call. All instances share the "ACache" folder, so an entry put
     * through one is visible through any other.
     */
    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, for example key "a" has hashCode 97, so
        // it is stored in file "97".
        return new File(mCacheDir, key.hashCode() + "");
    }

    private void write(String key, byte[] value) {
        FileOutputStream out = null;
        try {
            // Truncates any existing file, so a put replaces the old entry whatever its format.
            out = new FileOutputStream(newFile(key));
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when write throws, so the stream is not left open.
            close(out);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(UTF_8));
    }

    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // Sizes the buffer from the file length so readFully reads the whole entry in one go.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Serializes into memory first, so a value that fails to serialize writes nothing and
            // leaves any existing entry untouched.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Closing flushes the object stream's buffered bytes into baos before they are copied
            // out.
            oos.close();
            write(key, baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(ois);
        }
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on it.
        value.compress(Bitmap.CompressFormat.PNG, 100, baos);
        write(key, baos.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        File file = newFile(key);
        // decodeFile gives null for a file that is not a decodable image.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void remove(String key) {
        // Deleting a missing entry does nothing, and the result is not checked.
        newFile(key).delete();
    }
}
