/*
 * Wraps a ZVMTasksException as a checked exception and keeps both its message and the exception
 * itself as the cause.
 */
package live.cache;

import live.zvmtasks.ZVMTasksException;

/**
 * Thrown when the cache cannot be updated from the server.
 */
public class CacheException extends Exception {

	public CacheException(ZVMTasksException cause) {
		super(cause.getMessage(), cause);
	}
}
