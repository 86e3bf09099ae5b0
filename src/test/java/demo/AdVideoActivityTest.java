/*
 * Drives AdVideoActivity through create, start and resume, then checks that its static instance is
 * this activity and that a content view was set.
 */
package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdVideoActivityTest {

    @Test
    public void opensWithItsLayout() {
        AdVideoActivity activity = Robolectric.buildActivity(AdVideoActivity.class).setup().get();
        assertSame(activity, AdVideoActivity.instance);
        assertNotNull(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
