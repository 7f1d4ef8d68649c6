package numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericUtilTest {
    @Test
    public void conversionsTruncateTowardZero() {
        assertEquals(7, NumericUtil.toInt(7));
        assertEquals(2, NumericUtil.doubleToInt(2.9));
        // -1.5 becomes -1, not -2: the conversion truncates and does not floor.
        assertEquals(-1, NumericUtil.floatToInt(-1.5f));
        assertEquals(10_000_000_000L, NumericUtil.doubleToLong(1e10));
    }
}
