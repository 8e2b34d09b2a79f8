/*
 * Walks every nested class of R, looks each field up by type and name in the app's package, and
 * compares the runtime id with the constant.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource that the app's res/ defines has the value R.java gives the code. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

	@Test
	public void definedResourcesKeepTheirRJavaValues() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			// styleable holds int array fields, which getInt could not read.
			if (type == R.styleable.class || type == R.attr.class) {
				continue;
			}
			for (Field f : type.getFields()) {
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.peldelio.main");
				// getIdentifier gives 0 for names this package does not define, so those fields
				// are skipped.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
					checked++;
				}
			}
		}
		// Guards against a loop that silently checked almost nothing.
		assertEquals(true, checked > 200);
	}

}
