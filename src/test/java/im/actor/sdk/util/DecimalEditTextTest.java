/*
 * Checks that DecimalEditText puts commas between groups of three digits in the whole part and
 * leaves the fraction unchanged. It also checks that the value reads back as a BigDecimal,
 * including from non-ASCII digits and from empty text, which gives zero.
 */
package im.actor.sdk.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DecimalEditTextTest {

    @Test
    public void groupsTheWholePartAndReadsTheNumberBack() {
        DecimalEditText field = new DecimalEditText(RuntimeEnvironment.getApplication());
        field.setText("1500000.25");
        assertEquals("1,500,000.25", field.getText().toString());
        // getValue ignores the grouping commas.
        assertEquals(new BigDecimal("1500000.25"), field.getValue());

        field.setValue(BigDecimal.valueOf(2000));
        // A whole value is shown with no fraction part.
        assertEquals("2,000", field.getText().toString());

        field.setText("\u06F1\u06F2\u06F3\u06F4");
        assertEquals(new BigDecimal("1234"), field.getValue());

        field.setText("");
        assertEquals(BigDecimal.ZERO, field.getValue());
    }
}
