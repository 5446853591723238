package app.mainhandler;

import static org.junit.Assert.assertNotNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerHolderTest {

    /** Job 24: the Handler is bound to the main looper, so a thread with no looper can build it. */
    @Test
    public void buildsOnThreadWithoutLooper() throws Exception {
        AtomicReference<MainHandlerHolder> built = new AtomicReference<>();
        Thread thread = new Thread(() -> built.set(new MainHandlerHolder()));
        thread.start();
        thread.join();
        assertNotNull(built.get());
    }
}
