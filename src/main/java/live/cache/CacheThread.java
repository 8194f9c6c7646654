package live.cache;

import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.struts.util.MessageResources;

/** The CacheThread class.
 * 
 * There must be at least one instance of a CacheThread in the
 * web application.  Otherwise the cache will not be in
 * update mode and will not be set.  
 *  
 */
public class CacheThread extends Thread implements ServletContextListener {
	
	/** Timing units expressed in milliseconds. */
	private static final long SECONDS    =        1000L,
	                          MINUTES    =  1000L * 60L,
	                          HOURS      = 1000L * 60L * 60L;
	
	/** The delta in ms between cache updates. */
	public static final long	UPDATE_DELTA_MS = HOURS * 10;
	
	/** Thread timeslice. */
	public static final long	SLEEP_TIME_MS = SECONDS * 1;
	
	/** The servlet context passed to the thread. */
	private ServletContext context;
	
	/** The next time an update is scheduled. */
	private volatile Date nextUpdate;
	
	/** Indicates if the thread should continue running. */
	private volatile boolean continueRunning = true;
	
	/** Method run.
	 * 
	 * Repeatedly updates the cache and then sleeps until the next
	 * scheduled update.  Each update builds a temporary cache, which
	 * is then swapped with the cache stored in the servlet context.
	 */
	public void run() {
				
		// Register this thread in the servlet context.
		context.setAttribute("CacheThread",this);
		
		// After contextDestroyed the wait for nextUpdate ends within SLEEP_TIME_MS, and the loop.
		while (continueRunning) {
			
			// Do an update.
			doUpdateCache();
			
			// Sleep until the next update.
			while (continueRunning && nextUpdate.after(new Date())) {
				try {
					// Sleeping in one-second slices means an earlier nextUpdate set by
					// scheduleUpdate takes effect within about SLEEP_TIME_MS.
					sleep(SLEEP_TIME_MS);
				} catch (InterruptedException e) { }
			}
		}
	}
	
	/** Method contextInitialized.
	 * @param event ServletContext object */
	public void contextInitialized(ServletContextEvent event) { 
		context = event.getServletContext();
		start();
	}
	
	/** Method contextDestroyed.
	 * @param event ServletContext object */
	public void contextDestroyed(ServletContextEvent event) { 
		continueRunning = false;
	}
	   
	/** Method scheduleUpdate. */
	public void scheduleUpdate() {
		scheduleUpdate(new Date());
	}
	
	/** Method scheduleUpdate.
	 * @param nextUpdate */
	public void scheduleUpdate(Date nextUpdate) {
		Cache cache = (Cache)context.getAttribute("Cache");
	    if (cache != null) {
	    	// The served cache shows UPDATING until a later successful swap replaces its state.
	    	cache.setState(Cache.UPDATING);
	    }
		// Cloned so that later changes to the caller's Date cannot move the schedule.
		this.nextUpdate = (Date)nextUpdate.clone();
	}
		
	Exception exception = null;
	
	/** Method getError.
	 * @return Exception */
	public Exception getError() {
		return exception;
	}
	
  	/** Method doUpdateCache. */
  	private void doUpdateCache() {
  		
  		// Clear the error
  		exception = null;
  		
  		MessageResources resources = (MessageResources)context.getAttribute("org.apache.struts.action.MESSAGE");
  		if (resources == null) {
  			long now = (new Date()).getTime();
			// Without message resources no update is attempted. The next try is UPDATE_DELTA_MS,
			// ten hours, later.
			nextUpdate = new Date(now + UPDATE_DELTA_MS);
			return;
  		}
  		String hostName  = resources.getMessage("live.host");
  		// A missing or non-numeric port makes parseInt throw NumberFormatException. It is not
  		// caught here, so it ends the thread.
  		int    port      = Integer.parseInt(resources.getMessage("live.port"));
  		String adminName = resources.getMessage("live.adminUsername");
  		String adminPass = resources.getMessage("live.adminPassword");
  		Cache newCache = new Cache(hostName,port,adminName,adminPass);
  		try {
  			newCache.updateCacheFromServer();
  			Cache contextCache = (Cache)context.getAttribute("Cache");
  			// The first successful update creates the context cache. The swap then moves the new
  			// data into it and leaves newCache holding the empty one.
  			if (contextCache==null) {
  				contextCache = new Cache(hostName,port,adminName,adminPass);
  				context.setAttribute("Cache", contextCache);
  			}
  			newCache.swap(contextCache);
  		} catch (CacheException e) {
  			// On failure the context cache is left unchanged. The error stays available from
  			// getError until the next update clears it.
  			System.out.println("Cache update error: "+e);
  			exception = e;
  		}
  		
  		// Schedule the next update.
		long now = (new Date()).getTime();
		nextUpdate = new Date(now + UPDATE_DELTA_MS);
  	}
  	
}
