/*
 * Checks resources the styling code relies on, running under the plain Application so only the
 * manifest and resources take part. The theme named in the manifest is applied to a new Theme and
 * its attributes are resolved. Each font style is read through the FontStyle styleable.
 */
package im.actor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppThemeTest {

    /** The manifest's application theme gives colorPrimary as a colour resource (ActorStyle reads its id). */
    @Test
    public void appThemeResolvesColorPrimary() {
        Application app = RuntimeEnvironment.getApplication();
        int themeId = app.getApplicationInfo().theme;
        // A zero theme id means the manifest declares none, and nothing below could resolve.
        assertNotEquals("the manifest names no application theme", 0, themeId);
        Resources.Theme theme = app.getResources().newTheme();
        theme.applyStyle(themeId, true);

        TypedValue tv = new TypedValue();
        // resolveRefs is true, so tv.data holds the final colour while tv.resourceId keeps the
        // colour resource it came from.
        assertTrue(theme.resolveAttribute(R.attr.colorPrimary, tv, true));
        assertEquals(R.color.material_primary, tv.resourceId);
        assertEquals(app.getResources().getColor(R.color.material_primary, theme), tv.data);
        // Only the resolution of colorMessage is checked, not its value.
        assertTrue(theme.resolveAttribute(R.attr.colorMessage, tv, true));
    }

    /** Each FontStyle_* size is a number with an "sp" suffix, as ActorStyle parses it. */
    @Test
    public void fontStylesGiveParsableSizes() {
        Application app = RuntimeEnvironment.getApplication();
        for (int style : new int[]{R.style.FontStyle_Small, R.style.FontStyle_Normal, R.style.FontStyle_Large, R.style.FontStyle_XLarge}) {
            android.content.res.TypedArray a = app.obtainStyledAttributes(style, R.styleable.FontStyle);
            String regular = a.getString(R.styleable.FontStyle_text_size_regular);
            String bold = a.getString(R.styleable.FontStyle_text_size_bold);
            // Recycled after both reads; the TypedArray must not be used after this.
            a.recycle();
            // Stripping "sp" leaves a plain number, so for example "14sp" becomes 14. Bold must be
            // strictly larger than regular. A style lacking either value gives null and fails
            // here.
            assertTrue(Float.parseFloat(bold.replace("sp", "")) > Float.parseFloat(regular.replace("sp", "")));
        }
    }
}
