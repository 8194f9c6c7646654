/*
 * Command-line harness that opens a connection to the SMAPI server and runs one operation chosen
 * by the first argument, printing what comes back. Each string option calls one or a few
 * SMAPI_Interface methods, mostly with fixed guest, device and segment names and sometimes with a
 * second argument; some options, such as null, iqn and rseg, repeat a call a given number of
 * times. A first argument that matches no option is parsed as an integer: 0 sends one null
 * request, and any other count runs that many create-and-delete cycles of guest MRT through
 * ZVMTasks.
 */
package live.smapi;

import java.util.LinkedList;
import java.util.ListIterator;

import live.constants.Properties;
import live.zvmtasks.ZVMTasks;

/**
 * Test harness for SMAPI API.
 */
public class smapiTest
{
 
  public static void main(String args[]) throws Exception {
    // args[0] is read before any connection is made, so running with no arguments fails here with
    // ArrayIndexOutOfBoundsException.
    System.out.println("arg 0 is " + args[0]);
    // Host and port come from the system properties named in Properties.live, falling back to the
    // given defaults; Integer.getInteger also falls back when the port property is not a valid
    // integer.
    SMAPI_Interface smapi = new SMAPI_Interface(System.getProperty(Properties.live.host, "203.0.113.10"), Integer.getInteger(Properties.live.port, 44444), "ZUSER01", "PASSWORD" );
    // Built with the same connection values; only the numeric fallback branch at the end uses it.
    ZVMTasks tasks = new ZVMTasks(System.getProperty(Properties.live.host, "203.0.113.10"), Integer.getInteger(Properties.live.port, 44444), "ZUSER01", "PASSWORD" );

    // Options are matched with equals, so they are case-sensitive; any text that matches none
    // reaches Integer.parseInt further down and throws NumberFormatException.
    String opt = args[0];
    if (opt.equals("nlnssq")) {     
      System.out.println("Querying namelist for access to NSS segfoo.");
      // The second argument is appended to the LIVESEG_ prefix, so "nlnssq FOO" queries the
      // namelist LIVESEG_FOO.
      LinkedList lst = smapi.nameListQuery("LIVESEG_" + args[1]);
      printList(lst);
    }
    else if (opt.equals("lmake")) {
       LinkedList guests = smapi.imageNameQuery();
       System.out.println("Adding "+guests.size()+ "guest to namelist.");
       ListIterator itr = guests.listIterator();
       while (itr.hasNext()) {
         String guestName = (String) itr.next();
         System.out.println( guestName );
         // Every guest name returned by the image name query is added to the namelist ALIVE_ALL,
         // one call per guest.
         smapi.nameListAdd("ALIVE_ALL", guestName);
       }
    }
    else if (opt.equals("dcopy")) {     
      smapi.imageDiskCopyDM("WATER16", "307", "MAINT", "191", "AUTOG", "MW", "&", "&", "&");
    }
    else if (opt.equals("nssaccq")) {
      String segName = args[1];
      LinkedList guests = smapi.imageNameQuery();
      System.out.println("Querying access for segment " + segName + ".");
      System.out.println( "There are "+guests.size()+ " guests to query.");
      ListIterator itr = guests.listIterator();
      while (itr.hasNext()) {
        String guestName = (String) itr.next();
        LinkedList x = smapi.imageQuery( guestName );
        // Only the first line of each guest's image query result is printed.
        System.out.println(  (String) x.getFirst() );
      }
      
      // Issued once after the loop, for user maint only, not once per guest.
      smapi.sharedStorageQueryAccess("maint", segName );
      }
    else if (opt.equals("nssq")) {
      smapi.sharedStorageQueryAccess("zuser01", "segfoo" );
    } 
    else if (opt.equals("rseg")) {
      // With "rseg 3", access is added once and then removed three times, so the later removals
      // act on access already removed.
      int numTimesToRun = Integer.parseInt(args[1]);
      smapi.sharedStorageAddAccess("MAINT", "SEGFOO");
      for (int i = 0; i < numTimesToRun; i++) {
      smapi.sharedStorageRemoveAccess("MAINT", "SEGFOO");
      System.out.println("access removed.");
      }
    } else if (opt.equals("dcss1")) {
        String range = smapi.sharedStorageFindPageRange("1", "MAINT");
        System.out.println("range is: _"+range+"_");
    } else if (opt.equals("dcss2")) {
        String segName = args[1];
        // The page range found first is passed straight into the create call, so both must use the
        // same page count argument.
        String range = smapi.sharedStorageFindPageRange("1", "MAINT");
        smapi.sharedStorageCreate("maint", segName, range, "EN");
        System.out.println("range is: _"+range+"_");
        System.out.println("Created shared seg " + args[1] );
    } else if (opt.equals("dcss3")) {
      System.out.println("accessing seg " + args[1] );
      smapi.sharedStorageDelete("ZUSER01", args[1] );
      System.out.println("Deleted shared seg " + args[1] );
    } else if (opt.equals("dcss4")) {
      smapi.sharedStorageAddAccess("MAINT", args[1] );
      System.out.println("access add for seg " + args[1] );
    } else if (opt.equals("dcss5")) {
      String segName = args[1];
      LinkedList x = smapi.sharedStorageQuery(  );
      printList(x);
    } else if (opt.equals("link")) {
      smapi.imageDiskUnshareDM("operator", "1919", "maint", "122" );
    } else if (opt.equals("vdel")) {
      System.out.println("vsw del....");
      smapi.virtualSwitchDelete(args[1]);
    } else if (opt.equals("vdet")) {
      System.out.println("vsw deT....");
      smapi.virtualSwitchDetatch(args[1], args[2] );
    }else if(opt.equals("iqn")) {
      int count =  Integer.parseInt( args[1] );
      for (int i = 0; i < count; i++) {
        System.out.println("image query.... #"+i);
        LinkedList lst = smapi.imageQuery( "AVSVM" );
        ListIterator itr = lst.listIterator();
        while (itr.hasNext()) {
          String x = (String) itr.next();
          System.out.println(x);
        }   
      }
    }else if(opt.equals("iq")) {
      System.out.println("image query.... #"+args[1]);
      LinkedList lst = smapi.imageQuery( args[1] );
        ListIterator itr = lst.listIterator();
        while (itr.hasNext()) {
          String x = (String) itr.next();
          System.out.println(x);
      }     
    }else if(opt.equals("null")){
      int count =  Integer.parseInt( args[1] );
      for (int i = 0; i < count; i++) {
        System.out.println("null.... #"+i);
        smapi.nullRequest();
      }
    } else if (Integer.parseInt(args[0]) == 0) {
       smapi.nullRequest();
    }
    else {
      
      //now do some sample tests: create and delete a guest repeatedly
      int end = Integer.parseInt(args[0]);
      
      // "5" as the first argument gives five rounds, each creating guest MRT and then deleting it.
      for (int i = 0; i != end; i++) {
        System.out.println("creating.... #"+i);
        tasks.createGuest("MRT",     "pass",         "1G",           "64G",          "LIVEP1");
        System.out.println("deleting.... #"+i);
         tasks.deleteImage("MRT");
        
      }
    }
  }
  
  /**
   * Casts each element to String, so a list holding any other type throws ClassCastException
   * partway through printing.
   */
  public static void printList(LinkedList lst) {
    ListIterator itr = lst.listIterator();
    while (itr.hasNext()) {
      String x = (String) itr.next();
      System.out.println(x);
    } 
  }
    
}
