// Stand-in for the OpenFeint game network (not the real service): unlocked achievement ids are
// kept in memory, and unlocking always succeeds.
package com.openfeint.api.resource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Achievement {
	public static final Set<String> UNLOCKED = Collections.synchronizedSet(new LinkedHashSet<String>());

	public final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(UnlockCB cb) {
		cb.onSuccess(UNLOCKED.add(resourceID));
	}

	public static abstract class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}
}
