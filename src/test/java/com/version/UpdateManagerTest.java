package com.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateManagerTest {

	@Test
	public void onlyAHigherServerVersionIsAnUpdate() {
		assertTrue(UpdateManager.isNewer(1, "2"));
		assertTrue(UpdateManager.isNewer(9, " 10\n"));
		assertFalse(UpdateManager.isNewer(2, "2"));
		assertFalse(UpdateManager.isNewer(3, "2"));
	}

	@Test
	public void aMissingOrUnreadableServerVersionIsNoUpdate() {
		assertFalse(UpdateManager.isNewer(1, null));
		assertFalse(UpdateManager.isNewer(1, ""));
		assertFalse(UpdateManager.isNewer(1, "1.2"));
	}
}
