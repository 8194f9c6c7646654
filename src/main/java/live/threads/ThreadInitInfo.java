package live.threads;

import live.cache.Cache;
import live.dto.ConnectionInfo;

/**
 * A placeholder for all the info that a new thread would need to initialize
 * itself, in one container. The ThreadedUserAction object's init method takes
 * this container as a parameter. This way if the number of properties that need
 * to pass into the thread grows at least the init method does not need to
 * change.
 * 
 */
public class ThreadInitInfo {

	private ConnectionInfo connection;
	/**
	 * Null means actions initialized from this are not tracked in any lists.
	 */
	private ActiveThreadsInfo threads;
	private Cache cache;

	public ThreadInitInfo(ConnectionInfo connectionInfo,
			ActiveThreadsInfo threadsInfo, Cache cache) {
		connection = connectionInfo;
		threads = threadsInfo;
		this.cache = cache;
	}

	public ConnectionInfo getConnectionInfo() {
		return connection;
	}

	public ActiveThreadsInfo getActiveThreadsInfo() {
		return threads;
	}

	public Cache getCache() {
		return cache;
	}
    /**
     * The only setter. Actions already initialized keep the cache they copied at init, so a change
     * reaches only actions initialized afterwards.
     */
    public void setCache(Cache cache) {
		this.cache = cache;	
    }
}
