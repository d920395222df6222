package com.obnerix.mineria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraStartTest {

    @Test
    public void singleShotOpensEditorWithCollage() throws Exception {
        ActivityCamera camera = TestSupport.startCamera().get();
        camera.findViewById(R.id.rel_splash).performClick();
        assertFalse(TestSupport.shown(camera.findViewById(R.id.rel_splash)));
        assertEquals(1, ((LinearLayout) camera.findViewById(R.id.rel12345)).getChildCount());
        camera.findViewById(R.id.imgCapture).performClick();
        TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(camera).peekNextStartedActivity() != null);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals("CAP", next.getStringExtra("KEY"));
        assertTrue(new java.io.File(next.getStringExtra("PicturePath")).isFile());
    }
}
