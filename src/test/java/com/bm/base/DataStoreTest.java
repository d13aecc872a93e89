package com.bm.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

	@Test
	public void keepsValuesAcrossInit() {
		Context context = RuntimeEnvironment.getApplication();
		DataStore.init(context);
		// absent keys: LoginActivity/MainActivity test for empty text, P1_Bg starts at angle 0
		assertEquals("", DataStore.getString("user_phone"));
		assertEquals(0f, DataStore.getFloat("p0_angel"), 0f);

		DataStore.put("user_phone", "13800138000");
		DataStore.put("p0_angel", 123.5f);
		DataStore.init(context);
		assertEquals("13800138000", DataStore.getString("user_phone"));
		assertEquals(123.5f, DataStore.getFloat("p0_angel"), 0f);
	}
}
