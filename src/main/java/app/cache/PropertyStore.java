/*
 * Keeps one process-wide property map backed by a serialized file, which init() loads and
 * putProperty rewrites. All state is static, and init() must run first: the other entry points
 * throw IllegalStateException while propertiesFile is null. A PropertyFileObserver reloads the map
 * when the file changes, and the writing flag and lastWriteTime let it skip events caused by
 * flushProperties.
 */
package app.cache;

import android.os.FileObserver;
import android.os.SystemClock;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.function.BiFunction;

import result.Failure;

public final class PropertyStore {
    public static File propertiesFile;
    /**
     * Each load() replaces this whole map, so a reference held across a reload goes stale.
     */
    public static HashMap properties = new HashMap<>();

    public static long lastWriteTime;
    public static boolean writing;
    public static PropertyFileObserver observer;
    public static final PropertyStore instance = new PropertyStore();

    public static void checkInitialized(String caller) {
        if (propertiesFile == null) {
            throw new IllegalStateException(caller.concat("() used without init()!"));
        }
    }

    public final void init(String dir) {
        File file = new File(dir, "properties.xml");
        // Stops the observer from an earlier init() so that only the newest directory triggers
        // reloads.
        FileObserver previous = observer;
        if (previous != null) {
            previous.stopWatching();
        }

        // The directory must exist before the observer starts watching it and before a write can
        // create the file.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        PropertyFileObserver fileObserver = new PropertyFileObserver(file);
        fileObserver.startWatching();
        observer = fileObserver;
        // Set before load(), which reads propertiesFile and would otherwise fail its null check.
        propertiesFile = file;
        this.load();
    }


    /**
     * Synchronized with putProperty and flushProperties on the same instance, so a reload never
     * overlaps a put or a write made through it.
     */
    public final synchronized void load() {
        Object result;
        try {
            File file = propertiesFile;
            Intrinsics.checkNotNull(file);
            FileInputStream fileStream = new FileInputStream(file);
            ObjectInputStream stream;
            try {
                stream = new ObjectInputStream(fileStream) {
                    // Only the map and the java.lang values that settings hold are built; any other
                    // class fails the whole load before an object of it exists.
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        Class<?> type = super.resolveClass(desc);
                        Package pkg = type.getPackage();
                        if (type != HashMap.class && (pkg == null || !pkg.getName().equals("java.lang"))) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in properties");
                        }
                        return type;
                    }
                };
            } catch (Throwable e) {
                fileStream.close();
                throw e;
            }

            try {
                Object read = stream.readObject();
                // A file holding a null object or anything other than a HashMap yields an empty
                // map rather than an error.
                result = read instanceof HashMap ? (HashMap) read : null;
                if (result == null) {
                    result = new HashMap<>();
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }

            CloseableKt.closeFinally(stream, null);

        } catch (Throwable e) {
            // Every failure is captured here instead of being thrown, including a missing file, an
            // InvalidClassException from resolveClass and a corrupt stream.
            result = new Failure(e);
        }

        // A missing or unreadable file leaves an empty property map
        HashMap empty = new HashMap<>();
        properties = (HashMap) (result instanceof Failure ? empty : result);
    }

    /**
     * Hands the stored value, null when absent, to reader, which turns it into a typed value.
     */
    public final <T> T readProperty(String key, BiFunction<String, Object, T> reader) {
        checkInitialized("readProperty");
        return reader.apply(key, properties.get(key));
    }

    /**
     * Stores value under key and then rewrites the whole file; a null value is rejected before the
     * map changes.
     */
    public final synchronized void putProperty(Object value, String key) {
        Intrinsics.checkNotNullParameter(value, "value");
        checkInitialized("writePropertyImmediately");
        checkInitialized("writeProperty");
        properties.put(key, value);
        flushProperties();
    }

    private synchronized void flushProperties() {
        checkInitialized("flushProperties");
        // Stays set for the duration of the write so the observer ignores events that the write
        // itself triggers.
        writing = true;
        try {
            File file = propertiesFile;
            Intrinsics.checkNotNull(file);
            // Opening the stream truncates the file, so each write puts the full map in place of
            // the old contents instead of appending.
            FileOutputStream fileStream = new FileOutputStream(file);
            ObjectOutputStream stream = new ObjectOutputStream(fileStream);

            try {
                stream.writeObject(properties);
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }

            CloseableKt.closeFinally(stream, null);

        } catch (Throwable ignored) {
            // write failures are ignored
        }
        // Runs even when the write failed, so the observer still skips events for the next 10 ms.
        lastWriteTime = SystemClock.uptimeMillis();
        writing = false;
    }


}
