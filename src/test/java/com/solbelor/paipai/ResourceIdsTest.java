/*
 * Walks every nested class of R except styleable. For each static final int field, it asks the
 * packed resources for the entry and type names of that id, which must equal the field name and
 * class name. The final count of 278 makes the test fail as well if R gains or loses ids.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id in the committed R.java names the same entry in the resources that aapt packed. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void everyRIdMatchesThePackedResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds attribute indexes and arrays rather than resource ids.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field f : type.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || !Modifier.isFinal(m) || f.getType() != int.class) continue;
                int id = f.getInt(null);
                // The where string labels a failure with the type, the field and its id in hex.
                String where = type.getSimpleName() + "." + f.getName() + " 0x" + Integer.toHexString(id);
                assertEquals(where, f.getName(), res.getResourceEntryName(id));
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                checked++;
            }
        }
        assertEquals(278, checked);
    }
}
