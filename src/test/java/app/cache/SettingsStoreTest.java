/*
 * Robolectric tests of the settings store. Each test points PropertyStore at a settings folder in
 * the app's files dir, writes values through PropertyStore or AppSettings and reads them back
 * through AppSettings. The tests check that values survive a new init, that an outside change to
 * properties.xml is loaded only on that file's event and not just after the store's own write,
 * that values of the wrong type read as defaults, and that other serialized classes are refused.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;
import android.os.SystemClock;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import com.fenvevia.windowmanages.models.PersistentFrameModel;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private File dir;

    @Before
    public void setUp() {
        // init runs before each test, so every test works on the same folder.
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings");
        PropertyStore.instance.init(dir.getAbsolutePath());
    }

    /**
     * Writes a serialized HashMap straight to the file without going through the store, the way a
     * change from outside would.
     */
    private static void writeOutside(File file, HashMap<String, Object> values) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        }
    }

    @Test
    public void propertiesPersistAndReloadOnAnOutsideChange() throws Exception {
        AppSettings.saveFrameModels(Collections.singletonList(new PersistentFrameModel("a.b", "a.b.Main", 1, 2, 3, 4)));
        PropertyStore.instance.putProperty(true, "autoRestore");
        // Calling init again reads the folder back in, so the next two asserts check what was
        // kept, with bottom being the model's fourth number.
        PropertyStore.instance.init(dir.getAbsolutePath());
        assertTrue(AppSettings.isAutoRestore());
        assertEquals(4, AppSettings.getSavedFrameModels().get(0).bottom);

        HashMap<String, Object> outside = new HashMap<>();
        outside.put("initializedVersion", 5);
        File file = new File(dir, "properties.xml");
        writeOutside(file, outside);
        // An event right after the app's own write is taken as that write.
        PropertyStore.instance.putProperty(false, "autoRestore");
        // The file is written again because the store's own write just replaced it with
        // autoRestore false.
        writeOutside(file, outside);
        PropertyStore.observer.onEvent(FileObserver.CLOSE_WRITE, "properties.xml");
        // This event comes right after the store's write, so it is ignored and initializedVersion
        // keeps its default of 1.
        assertEquals(1, AppSettings.getInitializedVersion());
        // Waiting 20 ms moves past the window in which an event counts as the store's own write.
        SystemClock.sleep(20);
        // An event for another file name does not cause a reload.
        PropertyStore.observer.onEvent(FileObserver.CLOSE_WRITE, "other.xml");
        assertEquals(1, AppSettings.getInitializedVersion());
        PropertyStore.observer.onEvent(FileObserver.CLOSE_WRITE, "properties.xml");
        // Now the outside value 5 is loaded.
        assertEquals(5, AppSettings.getInitializedVersion());
    }

    @Test
    public void valuesOfAnotherTypeFallBackToDefaults() {
        // A String under a boolean key, a Long under an int key and text that is not Base64 each
        // read as the default: false, 1 and an empty list. lastSetupAutoBootTime, never set, reads
        // 0.
        PropertyStore.instance.putProperty("yes", "autoRestore");
        PropertyStore.instance.putProperty(7L, "initializedVersion");
        PropertyStore.instance.putProperty("not base64 ~~", "savedFrameModels");
        assertFalse(AppSettings.isAutoRestore());
        assertEquals(1, AppSettings.getInitializedVersion());
        assertEquals(0L, AppSettings.INSTANCE.getLastSetupAutoBootTime());
        assertTrue(AppSettings.getSavedFrameModels().isEmpty());
    }

    @Test
    public void savedFrameModelsRefuseForeignClasses() throws Exception {
        ArrayList<Object> list = new ArrayList<>();
        // A Date can be serialized but is not a frame model, so reading this list must refuse it.
        list.add(new Date());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        PropertyStore.instance.putProperty(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), "savedFrameModels");
        assertTrue(AppSettings.getSavedFrameModels().isEmpty());

        // The properties file itself refuses them too, so the reload keeps none of its values.
        HashMap<String, Object> outside = new HashMap<>();
        outside.put("initializedVersion", 5);
        // The allowed Integer 5 sits next to a Date, and the assert below shows that even the 5 is
        // not taken.
        outside.put("since", new Date());
        writeOutside(PropertyStore.propertiesFile, outside);
        PropertyStore.instance.load();
        assertEquals(1, AppSettings.getInitializedVersion());
    }
}
