/*
 * Wraps each z/VM administration operation in its own ThreadedUserAction subclass so the operation
 * can run as a background task. Every constructor passes its ThreadInitInfo to init and stores the
 * arguments. runImpl makes one call on the inherited tasks object and, for create, delete and move
 * operations, then updates getCache(). description() gives readable text for the task, and
 * rawResult() returns the call's value or, when there is none, what getException() reports. A
 * FindCommonFreeAddress task can be handed to VSwitchCreateConnect or CreateMinidisk, which read
 * its result only when they run, so the address task must have finished first for a real address
 * to be used.
 */
package live.threads;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;

import live.dto.Guest;
import live.dto.Network;
import live.zvmtasks.ZVMTasks;
import live.zvmtasks.ZVMTasksException;

/**
* This class is the implementation of the executable possible security admin tasks in this application
* This application is threaded, so the actual tasks are subclasses of ThreadedUserAction
* The actual ZVM manipulation is done in the ZVMTasks class.
* (@seeZVMTasks)
*/
public class ThreadedZVMTasks
{ 
  
  // Retrieve info about a single guest
  public static class QueryGuestInfo 
    extends ThreadedUserAction
  {
    /**
     * Holds the Guest returned by queryGuest and stays null until runImpl succeeds. Inside the
     * constructor, the ThreadInitInfo parameter also named info hides this field, so init(info)
     * receives the parameter and not this Guest.
     */
    private Guest info;
    private String guestName;
    
    public QueryGuestInfo(ThreadInitInfo info, String guestNameToQuery) {
      init(info);
      guestName = guestNameToQuery;
    }
    protected void runImpl() throws ZVMTasksException
    {
      // If queryGuest throws, info keeps its previous value (null) and the ZVMTasksException
      // leaves runImpl.
      info = this.tasks.queryGuest(guestName);
    }
    public String description()
    {
      return "Querying information about user "+guestName;
    }
    public Object rawResult() 
    {
      // Callers get either a Guest or whatever getException() holds, so they must test the type of
      // the returned object before using it.
      if (info != null) return info;
      else              return getException();
    }
  }
  
  // the result of this call indicates whether authentication succeeded
  //    or failed.  If it fails an exception of type ZVMTasksException is stored
  public static class Authenticate 
    extends ThreadedUserAction
  {
    /**
     * A Boolean object rather than a primitive, so null can mean no answer yet, separate from a
     * false answer.
     */
    private Boolean success;
    private String user;
    
    public Authenticate(ThreadInitInfo inf) {
      init(inf);
      // The user name is read once, at construction, from the connection info, so description()
      // needs no further access to it.
      user = inf.getConnectionInfo().getUserName();
    }
    protected void runImpl() throws ZVMTasksException
    {
      this.success = tasks.authenticate();
    }
    public String description()         { return "Authenticating with "+user;  }
    public Object rawResult( ) 
    {
      // Only null falls through, so a false answer from authenticate is still returned as
      // Boolean.FALSE rather than as an exception.
      if (success!=null)   return success;
      else                 return getException();
    }
    
  }
  

  public static class QueryAllNetworks
    extends ThreadedUserAction
  {
    private LinkedList networkList;
    
    public QueryAllNetworks(ThreadInitInfo inf) {init(inf); }
    protected void runImpl() throws ZVMTasksException
    {
      networkList = tasks.queryAllNetworks();
    }
    public String description()          {  return "Querying all networks";  }
    public Object rawResult()            
    {  
      // Chooses by the exception instead of by the list, so with no exception recorded this
      // returns networkList even while it is still null.
      if ( getException()==null) return networkList;
      else                       return getException();
    }
  }
  
  public static class QueryNetworkMembers
    extends ThreadedUserAction
  {
    private Network network;
    private String netName;
    
    /**
     * Here netName is stored before init is called; other constructors in this file call init
     * first.
     */
    public QueryNetworkMembers(ThreadInitInfo inf, String netName)  { this.netName = netName; init(inf); }
    protected void runImpl() throws ZVMTasksException
    {
      // The whole Network returned by getNetworkMembers is kept, not only a list of names.
      network = tasks.getNetworkMembers( netName );
    }
    public String description()          {  return "Getting members of network "+this.netName;  }
    public Object rawResult()            
    {  
      if ( getException()==null) return network;
      else                       return getException();
    }
  }
  
  
  
  
  

public static class QueryAllGuestNames 
  extends ThreadedUserAction
{
  private LinkedList guestList;
  
  public QueryAllGuestNames(ThreadInitInfo inf) {init(inf);}
  protected void runImpl() throws ZVMTasksException
  {
    guestList = this.tasks.queryAllGuestNames();
  }
  public String description()          {  return "Querying all guests";  }
  public Object rawResult()            
  {  
    // Same rule as QueryAllNetworks: no recorded exception means guestList is returned, null or
    // not.
    if ( getException()==null) return guestList;
    else                       return getException();
  }
}

public static class FindCommonFreeAddress 
  extends ThreadedUserAction
{
  /**
   * Counts progress callbacks from getCommonAddress; result() compares it with the number of
   * member names to build its progress text.
   */
  private int numberDone = 0;
  /**
   * The guest names whose free addresses are compared, used as given by the caller and extended by
   * addSource.
   */
  private Collection memberNames;
  /**
   * Stays null until getCommonAddress returns; rawResult and the two tasks that resolve addresses
   * depend on that.
   */
  private String hexAddress = null;

  /**
   * A non-static inner class, so each callback can reach the enclosing task's numberDone through
   * FindCommonFreeAddress.this.
   */
  private class ProgressListener implements ZVMTasks.getCommonAddressProgressListener {

    /**
     * Each callback adds exactly one to numberDone; nothing in this file resets it.
     */
    public void anotherComplete() {
      FindCommonFreeAddress.this.numberDone += 1;
    } }
  /**
   * One listener per task, handed to getCommonAddress together with memberNames.
   */
  ProgressListener listener = new ProgressListener();
  
  public FindCommonFreeAddress(ThreadInitInfo info, Collection memberNames) {
    init(info);
    // A null collection is replaced with an empty LinkedList so addSource and size() still work. A
    // collection the caller supplies is kept as the same object, so later addSource calls add to
    // that caller's collection.
    this.memberNames = (memberNames == null ? new LinkedList() : memberNames);
  }
  /**
   * Returns this so calls can be chained, e.g. new FindCommonFreeAddress(info,
   * null).addSource("A").addSource("B") gives two names. Names added after runImpl has started are
   * not guaranteed to be part of the query.
   */
  public FindCommonFreeAddress addSource(String guestName)
  {
    memberNames.add( guestName );
    return this;
  }
    public void runImpl() throws ZVMTasksException
    {
      // Passes the names and the listener to getCommonAddress and keeps the returned address
      // string.
      this.hexAddress = this.tasks.getCommonAddress(memberNames, listener );
    }
    public String description()          {  return "Finding common address";}
    public String result()       { 
      // Any status but IN_PROGRESS falls through to the inherited text.
      if (getStatus() == IN_PROGRESS) {
        String ret = "In progress...";
        // the following two if statements are a little weak.  We can't really distinguish between
        // searching for free addresses and search for common block of free address, we could miss the
        // last one with the number done = number in list on the one hand while on the other
        // we could have number done != number in the list because of some other type of errors
        if (numberDone != memberNames.size()) {
          // With three names and one callback so far this yields "In progress... (1 of 3 queries
          // done)".
          ret += " (" + numberDone + " of " + memberNames.size() + " queries done)";
        }
        else {
          // Reached once numberDone equals the number of names, e.g. three callbacks for three
          // names.
          ret += " (searching for common address)";
        }
        return ret;
      }
      else {
        return super.result();
      }
    }
    
    public Object rawResult() { 
      // This is the method VSwitchCreateConnect and CreateMinidisk call to obtain the found
      // address; before the search finishes it returns getException() instead.
      if (hexAddress != null) return hexAddress;
      else                    return getException();
    }
  
  }
  
  public static class VSwitchCreateConnect
  extends ThreadedUserAction
  {
      private String netName;
      private String memberName;
      /**
       * Holds either a String address or a FindCommonFreeAddress task; the two constructors differ
       * only in which of these they store.
       */
      private Object  memberVaddr;
      private String portname;
      private String raddr;
      
      /**
       * The address task is stored as is and read only when the address is needed, so it may still
       * be running when this task is built.
       */
      public VSwitchCreateConnect(ThreadInitInfo info, String netName, String portname, String raddr, String memberName, FindCommonFreeAddress memberVaddr) {
        init(info);
        this.netName = netName;
        this.memberName = memberName;
        this.memberVaddr = memberVaddr;
        this.portname = portname;
        this.raddr = raddr;
      }
      public VSwitchCreateConnect(ThreadInitInfo info, String netName, String portname, String raddr, String memberName, String memberVaddr) {
        init(info);
        this.netName = netName;
        this.memberName = memberName;
        this.memberVaddr = memberVaddr;
        this.portname = portname;
        this.raddr = raddr;
      }
      /**
       * Returns the direct string, or the address the address task found, or null when neither
       * was given or the task has found none.
       */
      private String getVirtualAddress()
      {
        // These trace lines go to standard output on every call, and description() calls this
        // method as well as runImpl.
        System.out.println("In getVirtualAddress()");
        if (memberVaddr instanceof String) {
          System.out.println("The address was specified directly");
          return (String)memberVaddr;
        }
        if (memberVaddr instanceof FindCommonFreeAddress) {
          // While the address task is unfinished or has failed, rawResult returns an exception or
          // null rather than a String, and the instanceof test turns either into null.
          Object addy = ((FindCommonFreeAddress)memberVaddr).rawResult();
          System.out.println("The address was specified indirectly: "+addy );
          return (addy instanceof String) ? (String)addy : null;
        }
        System.out.println("Address not specified. "+memberVaddr);
        return null;
      }
      protected void runImpl() throws ZVMTasksException
      {
        // The address is resolved at run time rather than at construction, so a found address is
        // picked up as long as the address task has completed before this runs.
        tasks.virtualSwitchCreateConnect(netName, memberName, getVirtualAddress(), portname, raddr);
      }
      /**
       * Because this also resolves the address, the text can show "null" before the address task
       * finishes and the real address after it.
       */
      public String description()          {  return "Adding "+memberName+" to network "+netName+" at virtual address "+getVirtualAddress();  }
      public Object rawResult()            
      {  
        // No value is produced here, so null from rawResult means no exception was recorded.
        if ( getException()==null) return null;
        else                       return getException();
      }
    }
  
  public static class VSwitchDetatch
    extends ThreadedUserAction
    {
        private String netName;
        private String guestName;
        
        public VSwitchDetatch(ThreadInitInfo info, String netName, String guestName) {
          init(info);
          this.netName = netName;
          this.guestName = guestName;
        }
        protected void runImpl() throws ZVMTasksException
        {
          // Only the network name and guest name are passed; no address is involved in detaching.
          tasks.virtualSwitchDetatch(netName, guestName);
        }
        public String description()          {  return "Removing "+guestName+" from "+netName;  }
        public Object rawResult()            
        {  
          // As with the other actions that return nothing, a null here means no exception was
          // recorded.
          if ( getException()==null) return null;
          else                       return getException();
        }
      }
  public static class VSwitchDelete
    extends ThreadedUserAction
  {
      private String netName;
      
      public VSwitchDelete(ThreadInitInfo info, String netName) {
        init(info);
        this.netName = netName;
      }
      protected void runImpl() throws ZVMTasksException
      {
        // The cache is updated only after virtualSwitchDelete returns normally; if it throws,
        // removeNetwork is never reached and the cache keeps the network.
        tasks.virtualSwitchDelete(netName);
        getCache().removeNetwork(netName);
      }
      public String description()          {  return "Removing VSwitch "+netName;  }
      public Object rawResult()            
      {  
        if ( getException()==null) return null;
        else                       return getException();
      }
    }


public static class CreateVSwitch
extends ThreadedUserAction
{
  private final String portName;
  private final String rAddress;
  private final String netName;
  
  public CreateVSwitch(ThreadInitInfo info, String netName, String portName, String realAddress                 ) 
  { init(info);
    this.netName = netName;
    this.portName = portName;
    this.rAddress = realAddress;
    
  }

  protected void runImpl() throws ZVMTasksException
  {
    tasks.virtualSwitchCreate(netName, portName, rAddress);
    // Runs only when virtualSwitchCreate did not throw, and records the new network in the cache
    // as a Network of type NETWORK_VSWITCH.
    getCache().addNetwork(new Network(netName, Network.NETWORK_VSWITCH)); 
  }
  public String description()          
  {  
    return "Creating network "+netName;  
    
  }
  /**
   * This action produces no value of its own, so its raw result is only the recorded exception, if
   * any.
   */
  public Object rawResult()            {  return getException();  }
}



public static class GetGroups 
  extends ThreadedUserAction
{
  private LinkedList groups = null;
  public GetGroups(ThreadInitInfo inf) {init(inf);}

  protected void runImpl() throws ZVMTasksException
  {
    groups = this.tasks.getGroups();
    
  }
  public String description()          {  return "Getting names of guest groups.";  }
  public Object rawResult()            { 
    // Returns the group list once getGroups has succeeded; otherwise the exception.
    if (groups != null) return groups;
    else return getException();
  }
}

public static class ActiveImagesQuery 
  extends ThreadedUserAction
{
  
  private LinkedList images;
  
  public ActiveImagesQuery(ThreadInitInfo inf) {init(inf);}

  protected void runImpl() throws ZVMTasksException
  {
    // The list of active images from activeImagesQuery, read by rawResult.
    images = this.tasks.activeImagesQuery();
  }
  public String description()          {  return "Querying active images.";  }
  public Object rawResult()            { 
    if (images != null) return images;
    else                return getException();
  }
}

public static class ImageActivate
  extends ThreadedUserAction
{
  private String imageName;
  
  public ImageActivate(ThreadInitInfo inf, String imageName)  { this.imageName = imageName; init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // No return value is kept, so rawResult below can only report an exception.
    tasks.imageActivate(imageName);
  }
  public String description()          {  return "Activating image  "+imageName;  }
  public Object rawResult()            
  {  
    return getException();
  }
}

public static class ImageDeactivate
  extends ThreadedUserAction
{
  private String imageName;
  
  public ImageDeactivate(ThreadInitInfo inf, String imageName)  { this.imageName = imageName; init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // Mirrors ImageActivate, calling imageDeactivate instead.
    tasks.imageDeactivate(imageName);
  }
  public String description()          {  return "Deactivating image "+imageName;  }
  public Object rawResult()            
  {  
    return getException();
  }
}


 public static class SetGuestToGroup
  extends ThreadedUserAction
{
  private String newGroupName;
  private String oldGroupName;
  private String guestName;
  public SetGuestToGroup(ThreadInitInfo info, String guestName, String oldGroupName, String newGroupName)
  { init(info);
    this.guestName = guestName;
    this.oldGroupName = oldGroupName;
    this.newGroupName = newGroupName;
  }
         
  protected void runImpl() throws ZVMTasksException
  {
    // The old group is passed to setGuestsGroup, while the cache update after it needs only the
    // new group.
    tasks.setGuestsGroup(guestName, oldGroupName, newGroupName);
    // Not reached if setGuestsGroup throws, so the cache keeps the old group when the move fails.
    getCache().changeGuestsGroup(guestName, newGroupName);
  }
  public String description()          
  {  
    return "Moving "+guestName+" to group "+newGroupName+" (from "+oldGroupName+")";  
  }
  public Object rawResult()            {  return getException();  }
}
  
public static class CreateGuest
  extends ThreadedUserAction
{
  private String name;
  private String pass;
  private String profile;
  private String defMem;
  private String maxMem;

  /**
   * The parameters arrive as name, pass, defMem, maxMem, profile, the same order createGuest takes
   * them; the fields are assigned in a different order, which has no effect.
   */
  public CreateGuest(ThreadInitInfo info, String name, String pass, String defMem, String maxMem, String profile)
  { init(info);
    this.name = name;
    this.pass = pass;
    this.profile = profile;
    this.maxMem = maxMem;
    this.defMem = defMem;
  }
         
  protected void runImpl() throws ZVMTasksException
  {
    tasks.createGuest(name, pass, defMem, maxMem, profile);
    // The guest is added to the cache by name only after createGuest succeeds.
    getCache().addGuest(name);
  }
  public String description()          
  {  
    return "Creating guest "+name;  
    
  }
  public Object rawResult()            {  return getException();  }
}  

public static class DeleteGuest
extends ThreadedUserAction
{
  private String guestName;
  
  public DeleteGuest(ThreadInitInfo info, String name) 
  { init(info);
    this.guestName = name;
  }
  protected void runImpl() throws ZVMTasksException
  {
    // The guest is removed through deleteImage, and the cache entry goes only if that call returns
    // normally.
    tasks.deleteImage(guestName);
    getCache().removeGuest(guestName);
  }
  public String description()          
  {  
    return "Deleting guest "+guestName;  
    
  }
  public Object rawResult()            {  return getException();  }
  
}
public static class ChangePassword
extends ThreadedUserAction
{
  private final String guestName;
  private final String newPass;
  
  public ChangePassword(ThreadInitInfo info,String guestName, String newPass) 
  { init(info);
    this.guestName = guestName;
    this.newPass = newPass;
  }
  
  protected void runImpl() throws ZVMTasksException
  {
    // Guest name and new password go to setGuestPassword unchanged.
    tasks.setGuestPassword(guestName,newPass  );
  }
  public String description()          {  return "Changing "+guestName+"'s password";  }
  public Object rawResult()            {  return getException();  }
  
}  
  
  

public static class ChangeMemory
extends ThreadedUserAction
{
  private final String guestName;
  private final String initMem;
  private final String maxMem;
    

  public ChangeMemory(ThreadInitInfo info, String guestName, String initMem, String maxMem) 
  { init(info);
    this.guestName = guestName;
    this.initMem = initMem;
    this.maxMem = maxMem;
  }

  protected void runImpl() throws ZVMTasksException
  {
    // Both memory values stay strings and are handed on unparsed; their format is for changeMemory
    // to accept or reject.
    tasks.changeMemory(guestName, initMem, maxMem); 
  }
  public String description()          {  return "Changing "+guestName+"'s memory";  }
  public Object rawResult()            {  return getException();  }
  
}  
  
  


public static class CloneGuest
extends ThreadedUserAction
{

  private final String existGuestName;
  private final String cloneGuestName;
  private final String clonePassword;
  private final boolean copyDisks;
  private final boolean formatDisks;
  /**
   * Filled with what cloneGuest returns; result() reads it as alternating status codes and disk
   * addresses.
   */
  private LinkedList AddressAndSuccess;
    
  public CloneGuest(ThreadInitInfo info, String existGuestName, String cloneGuestName, 
      String clonePassword, boolean copyDisks, boolean formatDisks) 
  { init(info);
    this.existGuestName = existGuestName;
    this.cloneGuestName = cloneGuestName;
    this.clonePassword = clonePassword;
    this.copyDisks = copyDisks;
    this.formatDisks = formatDisks;

  }
  
  protected void runImpl() throws ZVMTasksException
  {
    this.AddressAndSuccess = this.tasks.cloneGuest(existGuestName, cloneGuestName, clonePassword, copyDisks, formatDisks);
    // The clone is added to the cache only after cloneGuest returns normally.
    getCache().addGuest(cloneGuestName);
  } 
  public String description()          {
    return "Creating " + cloneGuestName + " from " 
      + existGuestName + "    Copy disks? " + copyDisks ;
  }
  /**
   * In every status except COMPLETE the inherited text is returned and the list is not touched.
   */
  public String result()   
  { 
    // Only when COMPLETE is AddressAndSuccess read. Other states use the inherited text.
    if (getStatus()==COMPLETE) //we want to look at the disk copy results to see if it succeeded
    {
      // The text begins with one space, and each disk message adds its own leading space.
      String retstring = " ";
      // the list holds pairs of status code and disk address
      ListIterator iter = AddressAndSuccess.listIterator();
      String successfail; String address;
      while (iter.hasNext())
      {
        successfail = (String) iter.next();
        address = (String) iter.next();
        // Only the exact string "0" counts as success; any other code produces the "cannot be
        // determined" message, which ends without a newline.
        if (successfail.equals("0"))
          retstring = retstring + " Disk operation for disk at "+address +" was successful\n";     //this is the case when the operation is succesful
        else
          retstring = retstring + " Status of disk operation for disk at "+ address+" cannot be determined";  //this is the case when the status can't be determined
      } 
      
      return retstring;
    }
    else
      return super.result();
  }
  public Object rawResult()            {  return getException();  }  
}

public static class CreateMinidisk
extends ThreadedUserAction
{
  private final String strGuestName;
  private final String strAllocationType;
  private final String strDiskSize;
  private final String strDiskMode;
  private final String strReadPW;
  private final String strWritePW;
  private final String strMultiPW;
  /**
   * Like VSwitchCreateConnect.memberVaddr, this holds either a String or a FindCommonFreeAddress
   * task, here accepted as a plain Object parameter.
   */
  private Object virtualDeviceAddress;
  
  
  public CreateMinidisk(ThreadInitInfo info, String strGuestName, Object virtualDeviceAddress, String strAllocationType,
      String strDiskSizeMB, String strDiskMode, String strReadPW, String strWritePW, String strMultiPW) 
  { init(info);
    this.strGuestName = strGuestName;
    this.virtualDeviceAddress = virtualDeviceAddress;
    this.strAllocationType = strAllocationType;
    // The size argument is named in megabytes and stored as the text the caller gave.
    this.strDiskSize = strDiskSizeMB;
    this.strDiskMode = strDiskMode;
    this.strReadPW = strReadPW;
    this.strWritePW = strWritePW;
    this.strMultiPW = strMultiPW;
  }
  /**
   * Same resolution rule as VSwitchCreateConnect.getVirtualAddress: a string, the address the
   * address task found, or null.
   */
  private String getVirtualAddress()
  {
    System.out.println("In getVirtualAddress()");
    if (virtualDeviceAddress instanceof String) {
      System.out.println("The address was specified directly");
      return (String)virtualDeviceAddress;
    }
    if (virtualDeviceAddress instanceof FindCommonFreeAddress) {
      Object addy = ((FindCommonFreeAddress)virtualDeviceAddress).rawResult();
      System.out.println("The address was specified indirectly: "+addy );
      return (addy instanceof String) ? (String)addy : null;
    }
    System.out.println("Address not specified. "+virtualDeviceAddress);
    return null;
  }
  
  protected void runImpl() throws ZVMTasksException
  {
    // The address is resolved when the task runs, after the other settings were fixed at
    // construction.
    this.tasks.createMDisk(strGuestName, getVirtualAddress(), strAllocationType, strDiskSize, strDiskMode, strReadPW, strWritePW, strMultiPW );

  }
  public String description()          {
    // Calls getVirtualAddress, so the same trace lines are printed and the address can show as
    // null until the address task completes.
    return "Creating new minidisk for"+strGuestName+" at address "+getVirtualAddress();
  }
  public Object rawResult()   {  return getException();  }
}

public static class DeleteMinidisk
extends ThreadedUserAction
{
  private final String strGuestName;
  private final String strVirtualDeviceAddress;
  
  
  public DeleteMinidisk(ThreadInitInfo info, String strGuestName, String strVirtualDeviceAddress) 
  { init(info);
    this.strGuestName = strGuestName;
    this.strVirtualDeviceAddress = strVirtualDeviceAddress;
  }

  
  protected void runImpl() throws ZVMTasksException
  {
    // Takes the address as a plain string; no address task is supported for deletion.
    this.tasks.deleteMDisk(strGuestName, strVirtualDeviceAddress);  
  }
  
  public String description()          {
    return "Deleting a minidisk for"+strGuestName+" at address "+strVirtualDeviceAddress;
  }
  public Object rawResult()     {  return getException();  }
}

public static class QueryMinidisks
extends ThreadedUserAction
{
  private final String strGuestName;
  /**
   * Left package-private and starts as null, so rawResult reports the exception until queryMDisks
   * has returned a list.
   */
  LinkedList disks = null;
   
  public QueryMinidisks(ThreadInitInfo info, String strGuestName) {
    init(info);
    this.strGuestName = strGuestName;
  }
  
  protected void runImpl() throws ZVMTasksException
  {
    disks = this.tasks.queryMDisks(strGuestName); 
  }
  public String description()          {  return "Querying Minidisks for "+strGuestName;  }
  public Object rawResult() 
  {  
    if (disks != null) return disks;
    else return getException();
  }
}
public static class QuerySharedStorage 
extends ThreadedUserAction
{ 
    private LinkedList segments = null;
    public QuerySharedStorage(ThreadInitInfo inf) {init(inf);}

    protected void runImpl() throws ZVMTasksException
    {
      // Keeps the segment list that sharedStorageQuery returns.
      segments = this.tasks.sharedStorageQuery();
    }
    public String description()          {  return "Querying shared storage.";  }
    public Object rawResult()            { 
      // A non-null list returns at once; otherwise the caller gets whatever getException() holds.
      if (segments != null)
      {
        return segments;
      }
      else return getException();
    }
}  

public static class SharedStorageAccessAdd
  extends ThreadedUserAction
{
  private String guestName;
  private String segmentName;
  
  public SharedStorageAccessAdd(ThreadInitInfo inf, String guestName, String segmentName )  
  { this.guestName = guestName; this.segmentName = segmentName;  init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // Grants access for one guest to one segment; nothing is cached.
    tasks.sharedStorageAccessAdd(guestName, segmentName);
  }
  public String description()          {  return "Giving "+guestName+" access to shared segment "+segmentName+".";  }
  public Object rawResult() 
  {  
    return getException();
  }
}
public static class SharedStorageAccessRemove
  extends ThreadedUserAction
{
  private String guestName;
  private String segmentName;
  
  public SharedStorageAccessRemove(ThreadInitInfo inf, String guestName, String segmentName )  
  { this.guestName = guestName; this.segmentName = segmentName;  init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // The reverse of SharedStorageAccessAdd, with the same two arguments.
    tasks.sharedStorageAccessRemove(guestName, segmentName);
  }
  public String description()          {  return "Removing "+guestName+"'s access to "+segmentName;  }
  public Object rawResult() 
  {  
    return getException();
  }
}
public static class SharedStorageAccessQuery
  extends ThreadedUserAction
{
  private String guestName;
  private String segmentName;
  /**
   * A Boolean, so null means no answer yet, separate from a false answer about access.
   */
  private Boolean acc = null;
  
  public SharedStorageAccessQuery(ThreadInitInfo inf, String guestName, String segmentName )  
  { this.guestName = guestName; this.segmentName = segmentName;  init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // The answer from sharedStorageAccessQuery for the one guest and segment given.
    acc = tasks.sharedStorageAccessQuery(guestName, segmentName);
  }
  public String description()          {  return "Setting access for shared storage.";  }
  public Object rawResult() 
  {
    // A false answer is still returned as Boolean.FALSE, since only null falls through to the
    // exception.
    if (acc != null) return acc;
    else return getException();
  }
}
public static class SharedStorageAccessQueryNameList
  extends ThreadedUserAction
{
  private String segmentName;
  private LinkedList guests = null;
  
  public SharedStorageAccessQueryNameList(ThreadInitInfo inf, String segmentName )  
  { this.segmentName = segmentName;  init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // The names with access to the given segment, as returned by sharedStorageAccessQueryNameList.
    guests = tasks.sharedStorageAccessQueryNameList(segmentName);
  }
  public String description()          {  return "Getting access info for shared storage segment " + segmentName + ".";  }
  public Object rawResult() 
  {
    if (guests != null) return guests;
    else return getException();
  }
}

public static class SharedStorageCreate
extends ThreadedUserAction
{
  private String segmentName;
  private String segSizeInMB;
  private LinkedList guestsToAdd;
  private Boolean acc = null;
  
  public SharedStorageCreate(ThreadInitInfo inf, String segmentName, String segSizeInMB, LinkedList guestsToAdd )  
  { this.segmentName = segmentName; this.segSizeInMB = segSizeInMB; this.guestsToAdd = guestsToAdd; init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // The guest list passed to the constructor is handed on as the same object, together with the
    // size as given.
    tasks.sharedStorageCreate(segmentName, segSizeInMB, guestsToAdd);
  }
  public String description()          {  return "Creating shared storage " + segmentName + ".";  }
  public Object rawResult() 
  {
    if (acc != null) return acc;
    else return getException();
  }
}
public static class SharedStorageDelete
extends ThreadedUserAction
{
  private String segmentName;
   
  public SharedStorageDelete(ThreadInitInfo inf, String segmentName )  
  { this.segmentName = segmentName; init(inf); }
  protected void runImpl() throws ZVMTasksException
  {
    // Only the segment name is needed to delete it; no cache entry is changed.
    tasks.sharedStorageDelete(segmentName);
  }
  public String description()          {  return "Deleting shared storage " + segmentName + "."; }
  public Object rawResult() 
  {
    return getException();
  }
}

}
