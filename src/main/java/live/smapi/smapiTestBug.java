/*
 * Opens a direct SMAPI connection to count guests, then builds thread infrastructure from matching
 * connection details and schedules one shared-storage create task for segment SEGNEW with MAINT
 * and OPERATOR as the guests to add. Both the direct query and the threaded task use the same
 * host, port and user values.
 */
package live.smapi;

import java.util.LinkedList;

import live.constants.Properties;
import live.dto.ConnectionInfo;
import live.threads.ActiveThreadsInfo;
import live.threads.ParallelRunner;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedZVMTasks;

public class smapiTestBug {
public static void main(String args[]) throws Exception {

	SMAPI_Interface smapi = new SMAPI_Interface(System.getProperty(Properties.live.host, "203.0.113.10"), Integer.getInteger(Properties.live.port, 44444), "ZUSER01", "PASSWORD" );
   	ConnectionInfo cInfo = new ConnectionInfo(System.getProperty(Properties.live.host, "203.0.113.10"),Integer.getInteger(Properties.live.port, 44444),"ZUSER01", "PASSWORD");
        ActiveThreadsInfo aInfo = new ActiveThreadsInfo();
        // The third argument is passed as null.
        ThreadInitInfo tInfo = new ThreadInitInfo(cInfo, aInfo, null);
	
        // This query runs on the direct connection, not through the scheduled threads, and only
        // its size is printed.
        LinkedList guests = smapi.imageNameQuery();
        System.out.println( "There are "+guests.size()+ " guests to query.");

        ParallelRunner threads = new ParallelRunner(tInfo,"I am cool :) ", 5);
        
        LinkedList guestsToAdd = new LinkedList();
        guestsToAdd.add("MAINT");
        guestsToAdd.add("OPERATOR");
        threads.schedule( new ThreadedZVMTasks.SharedStorageCreate( tInfo, "SEGNEW", "5", guestsToAdd ));

	// The task is only scheduled above; this call is what starts the runner and waits on it.
	threads.startJoinForever();
}    
  
}
