package com.candyfun.candyline;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException, so that a test sees the game exit and goes on.
 * It stands outside the packages that Robolectric instruments.
 */
public class ExitGuard extends SecurityManager {

	/**
	 * Every other permission is allowed, so installing this manager blocks nothing but exit.
	 */
	@Override
	public void checkPermission(Permission permission) {
	}

	@Override
	public void checkExit(int status) {
		// The message carries the exit status; MenuTest compares it word for word.
		throw new SecurityException("System.exit(" + status + ")");
	}
}
