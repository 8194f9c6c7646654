/*
 * Wraps one SMAPI connection, created in the constructor and shared by every method, with tasks
 * for guests, LANs and virtual switches, minidisks, name-list groups and shared storage segments.
 * Most methods make one or two smapi calls and rethrow any SMAPIException as ZVMTasksException,
 * but they swallow specific exceptions that mean the goal already holds or the guest is not
 * running. Paired calls run the DM variant before the plain one. Directory edits query the entry,
 * rewrite its line list in memory, lock it and replace it. Free-address search runs
 * getStorageGaps, then getAllFreeAddresses, then getCommonAddress, and cloning runs cloneGuest, a
 * clone*MDisks method and changeGuestsDirectory.
 */
package live.zvmtasks;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import live.dto.Group;
import live.dto.Guest;
import live.dto.Interval;
import live.dto.MDisk;
import live.dto.NameList;
import live.dto.Network;
import live.dto.SavedSegment;
import live.smapi.SMAPI_Interface;
import live.smapi.exceptions.AccessAlreadyGrantedException;
import live.smapi.exceptions.ImageAlreadyActiveException;
import live.smapi.exceptions.ImageDiskInUseException;
import live.smapi.exceptions.ImageNotActiveException;
import live.smapi.exceptions.LANDoesNotExistException;
import live.smapi.exceptions.ListNotFoundException;
import live.smapi.exceptions.PrototypeAlreadyExistsException;
import live.smapi.exceptions.RequestNotAuthorizedException;
import live.smapi.exceptions.SMAPIException;

public class ZVMTasks
{
	/**
	 * The single connection used by every method; it is assigned only in the constructor.
	 */
	private SMAPI_Interface smapi;
	
	/**
	 * Prototype that cloneGuest always creates clones from; ensurePrototypeExists builds it with
	 * class G.
	 */
	public static final String PROFILE_GENERAL = "LIVEP0";
	/**
	 * Prototype name for which ensurePrototypeExists writes a USER line carrying every class
	 * letter from A to Z.
	 */
	public static final String PROFILE_SUPER = "LIVEP1";
	/**
	 * Guest that sharedStorageCreate and sharedStorageDelete activate and pass as the building
	 * image; sharedStorageDelete also removes it from the segment's name list.
	 */
	public static final String SEG_BUILDER = "LIVESEGB";
	
	/**
	 * Creates a new instance of ZVMTasks
	 */
	public ZVMTasks(String hostName, int port, String userName, String password) {
		smapi = new SMAPI_Interface(hostName, port, userName, password);
	}
	
	/**
	 * Sends a request that does no work, so that the reply shows whether the credentials are
	 * accepted. A not-authorized reply yields false instead of an exception, and any other SMAPI
	 * failure is rethrown wrapped.
	 */
	public boolean authenticate() throws ZVMTasksException {
		try {
			smapi.nullRequest();
			return true;
		} catch(RequestNotAuthorizedException noauth) {
			return false;
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	/**
	 * A reply that no LAN exists becomes an empty list, so callers can iterate the result without
	 * a null check.
	 */
	public LinkedList queryAllNetworks() throws ZVMTasksException {
		LinkedList networks = null;
		try {
			networks = smapi.virtualLanQuery();
		} catch(LANDoesNotExistException lanex) {
			networks = new LinkedList();
		} catch( SMAPIException ex ) {
			throw new ZVMTasksException(ex);
		}
		return networks;		
	}
	
	public LinkedList queryAllGuestNames() throws ZVMTasksException {
		LinkedList guests = null;
		try {
			guests = smapi.imageNameQuery();
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
		return guests;
	}
	
	public void guestLANCreateConnect(String lanName, String guestName, String vaddr) throws ZVMTasksException {
		try {
			// The DM call runs first. An ImageNotActiveException from either call ends the method
			// without error, so when the second call raises it, only the first call's change is in
			// place.
			smapi.virtualLANCreateAndConnectDM(lanName, guestName, vaddr);
			smapi.virtualLANCreateAndConnect(lanName, guestName);
		} catch(ImageNotActiveException ex) {
			//ok.
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void guestLANCreate(String lanName) throws ZVMTasksException {
		try {
			smapi.virtualLANCreate(lanName);	
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void guestLANDeleteDisconnect(String lanName, String guestName, String vaddr) throws ZVMTasksException {
		try {
			// Same order and ImageNotActiveException handling as guestLANCreateConnect, but with
			// the address passed to both calls.
			smapi.virtualLANDisconnectAndDeleteDM(lanName, guestName, vaddr);
			smapi.virtualLANDisconnectAndDelete(lanName, guestName, vaddr);
		} catch(ImageNotActiveException ex) {
			//ok.
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}	
	}
	
	public void virtualSwitchCreate(String lanName, String portname, String raddr) throws ZVMTasksException {
		try {
			smapi.virtualSwitchCreate(lanName, portname, raddr);
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void virtualSwitchCreateConnect(String lanName, String guestName, String vaddr, String portname, String raddr) throws ZVMTasksException {
		try {
			// The DM call runs first. An ImageNotActiveException only skips the rest of this
			// block, so the access grant below still runs.
			smapi.virtualSwitchCreateAndConnectDM(lanName, guestName, vaddr, portname, raddr);
			smapi.virtualSwitchCreateAndConnect(lanName, guestName, vaddr, portname, raddr);
		} catch(ImageNotActiveException ex) {
			//ok.
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
		// Grants the guest access by passing an empty third argument. An already-granted reply is
		// accepted, so calling this again for a connected guest does not fail.
		try {
			smapi.virtualSwitchSet(lanName, guestName, "");
		} catch(AccessAlreadyGrantedException ex) {
			//ok.
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void virtualSwitchDetatch(String switchName, String guestName) throws ZVMTasksException {
		String vaddr = "";
		try {
			// The NIC address is looked up first because the two removal calls need it. A failure
			// here or in the DM removal stops the method before the switch is detached or access
			// is revoked.
			vaddr = smapi.getNICaddress(switchName, guestName);
			// Unlike the LAN methods, this call takes the guest name before the switch name.
			smapi.virtualSwitchDisconnectAndDeleteDM(guestName, switchName, vaddr);
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
		// Any SMAPI failure from the live detach is ignored, so revoking access still runs.
		try {
			smapi.virtualSwitchDetatch(guestName, vaddr);	
		} catch(SMAPIException ex) {
			//ok
		}
		virtualSwitchRevoke(switchName, guestName);
	}
	
	public void virtualSwitchDelete(String switchName) throws ZVMTasksException {
		try {
			smapi.virtualSwitchDelete(switchName);
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void virtualSwitchRevoke(String switchName, String userName) throws ZVMTasksException {
		try {
			// Revoke and grant differ only in which of the last two arguments carries the user
			// name and which carries "&".
			smapi.virtualSwitchSet(switchName, "&", userName);
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void virtualSwitchGrant(String switchName, String userName) throws ZVMTasksException {
		try {
			smapi.virtualSwitchSet(switchName, userName, "&");
		} catch (SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public String findNICaddress(String strGuestName) throws ZVMTasksException {
		try {
			// Passes "3" as the second argument and returns the address string exactly as the
			// server gives it.
			return smapi.getLowestFreeAddress(strGuestName, "3");
		}
		catch (SMAPIException ex 
		)
		{
			throw new ZVMTasksException(ex);
		}
	}
	
	public String getNICaddress(String strNetworkName, String strGuestName) throws ZVMTasksException {
		try {
			return smapi.getNICaddress(strNetworkName, strGuestName);
		}
		catch (SMAPIException ex 
		)
		{
			throw new ZVMTasksException(ex);
		}
	}
	
	public LinkedList getAllNetworkNames() throws ZVMTasksException {
		LinkedList networks = null;
		try {
			// An empty network name makes queryNetworkMembers return every network rather than one
			// member list.
			networks = smapi.queryNetworkMembers("");
		}
			catch (SMAPIException ex 
		)
		{
			throw new ZVMTasksException(ex);
		}
		return networks;
	}
	
	public Network getNetworkMembers(String strNetName) throws ZVMTasksException {
		LinkedList networks = null;
		try {
			networks = smapi.queryNetworkMembers(strNetName);
		}
			catch (SMAPIException ex 
		)
		{
			throw new ZVMTasksException(ex);
		}
		// Only the first network of the reply is returned. An empty reply makes removeFirst throw
		// NoSuchElementException, which is not wrapped.
		return (Network)networks.removeFirst();
	}
	
	public Network getNetworkInfo(String NetName) throws ZVMTasksException {
		LinkedList netinfo = null;
		Network thisnetwork = null;
		try {
			netinfo = smapi.virtualLanQuery();
			// Only the named network stays; throws unless exactly one does, including when none does.
			for (Iterator iter = netinfo.iterator(); iter.hasNext(); )
				if (!((Network)iter.next()).getNetworkName().equalsIgnoreCase(NetName))
					iter.remove();
			if(netinfo.size() != 1)
			{
				throw new ZVMTasksException("Should not have returned more than one network with the same name!");
			}
			thisnetwork = (Network)netinfo.getFirst();
		}
			catch (SMAPIException ex 
		)
		{
			throw new ZVMTasksException(ex);
		}
		return thisnetwork;
	}
	
	
public String getCommonAddress(Collection memberNames) throws ZVMTasksException
	{
		// Same search as the two-argument form, without progress callbacks.
		return getCommonAddress(memberNames, null);
	}
	
	/**
	 * The candidates are the first member's free addresses, taken in list order. Each candidate is
	 * checked against every member's list, the first list included, and the first candidate that
	 * all lists contain is returned. For example, lists [a, b, c] and [c, b] reject a and return
	 * b. The first member must have at least one free address, or next() throws
	 * NoSuchElementException. Because contains scans a LinkedList, the cost grows with candidates
	 * times members times list length.
	 */
	public String getCommonAddress(Collection memberNames, getCommonAddressProgressListener listener)
			throws ZVMTasksException
	{
		LinkedList AllAddrs = getAllFreeAddresses(memberNames, listener);
		ListIterator iterAll = AllAddrs.listIterator();
		LinkedList oneUsersList = (LinkedList)(iterAll.next());
		ListIterator iterone = oneUsersList.listIterator();
		boolean found_comm = false;
		String commonaddr = (String)(iterone.next());
		
		while(commonaddr != null && !found_comm) {
			found_comm = true; //will be set false if a user does not contain the addr
						   //(loop will only run once if no user does not contain it)
			iterAll = AllAddrs.listIterator();
			while(iterAll.hasNext() && found_comm) {
				LinkedList anotherUsersList = (LinkedList)(iterAll.next());
				if (!anotherUsersList.contains(commonaddr))
					found_comm = false;
			}
			if(!found_comm) {
				// Moving to the next candidate restarts the check over all members; when the first
				// list runs out, commonaddr becomes null and the outer loop ends.
				commonaddr = iterone.hasNext() ? (String)(iterone.next()) : null;
			}
		}
		if (!found_comm) {
			// Thrown only after every candidate from the first member's list has failed.
			throw new NoCommonAddressException();
		}
		return commonaddr;
	
	}
	
	/**
	 * getAllFreeAddresses calls anotherComplete once for each member, right after that member's
	 * free list is built. Callers can use it to count progress toward the size of the collection.
	 */
	public interface getCommonAddressProgressListener
	{
		void anotherComplete();
	}
	
	/**
	 * Returns one list per member, in the collection's iteration order. Each list holds addresses
	 * from Integer.toHexString, so they are lowercase with no prefix or leading zeros. This shared
	 * form is what lets getCommonAddress compare members with contains.
	 */
	public LinkedList getAllFreeAddresses(Collection memberNames,
			getCommonAddressProgressListener listener)
			throws ZVMTasksException
	{
		LinkedList AllAddrs =  new LinkedList();
		Iterator iterinp = memberNames.iterator();
		while (iterinp.hasNext()) {
			LinkedList AllFreeAddrs = new LinkedList();
			String userName = (String)(iterinp.next());
			LinkedList addrlist = getStorageGaps(userName);
			ListIterator onelistiter = addrlist.listIterator();
			while(onelistiter.hasNext()) {
				Interval interv = (Interval)(onelistiter.next());
				// Interval bounds are hex text without a prefix, so "0x" is prepended for decode.
				// For example, bounds "100" and "105" give 256 and 261, the loop keeps 256 to 258,
				// and the list gains "100", "101" and "102".
				Integer addr = Integer.decode("0x"+interv.lower);
				Integer roof = Integer.decode("0x"+interv.upper);
				// the last two addresses below the roof are left out
				for(int addrValue = addr, roofValue = roof; addrValue < roofValue-2; addrValue++) {
					AllFreeAddrs.add(Integer.toHexString(addrValue));
				}
			}
			AllAddrs.add(AllFreeAddrs);
			
			if(listener != null) {
				listener.anotherComplete();
			}
		}
		return AllAddrs;
	}
	
	/**
	 * Reads the used addresses of all types, sorted, and then builds Interval objects in hex.
	 * Between two neighbours it adds an interval only when they differ by more than 3, running
	 * from the lower neighbour plus one to the upper neighbour itself. It always closes with an
	 * interval from the last used address plus one to ffff. For example, used 0x190, 0x191 and
	 * 0x200 give 192..200 and 201..ffff, and the 190/191 pair adds nothing. A gap of exactly 4
	 * leaves one free address after getAllFreeAddresses trims its top.
	 */
	public LinkedList getStorageGaps(String imageName) throws ZVMTasksException
	{
		LinkedList query;
		try
		{
			query = smapi.returnQueryVirtual(imageName);
		}
		catch(SMAPIException e)
		{
			throw new ZVMTasksException(e);
		}
		Vector addresses = parseQueryVirtual(query, 1);
		
		ListIterator iter2 = addresses.listIterator(); //query has already been sorted
		LinkedList gaps = new LinkedList();
		Integer prevAddr = null;
		String addr1 = (String)(iter2.next());
		prevAddr = Integer.decode(addr1);
		// A single used address leaves the while loop with nothing to do, so the trailing interval
		// has to be added here.
		if(!iter2.hasNext())
		{
			//there is only one storage--whole rest is free
			Interval inter = new Interval(
				Integer.toHexString(prevAddr.intValue()+1),
				Integer.toHexString(0xffff) );
			gaps.addLast(inter);
		}
		
		while(iter2.hasNext())
		{
			String addr2 = (String)(iter2.next());
			// prevAddr is decoded again from addr1, which holds the previous iteration's upper
			// neighbour.
			prevAddr = Integer.decode(addr1);
			Integer nextAddr = Integer.decode(addr2);
			int gapSize = nextAddr.intValue() - prevAddr.intValue();
			int gapStart = prevAddr.intValue()+1;
			if(gapSize > 3)
			{
				Interval inter = new Interval(
					Integer.toHexString(gapStart),
					Integer.toHexString(nextAddr.intValue()) );
				gaps.addLast(inter);
			}
			addr1 = addr2;
			// The closing interval is added inside the loop at the last pair, because nextAddr is
			// only in scope here.
			if(!iter2.hasNext())
			{
				//we hit the end--insert last gap
				Interval inter = new Interval(
					Integer.toHexString(nextAddr.intValue()+1),
					Integer.toHexString(0xffff) );
				gaps.addLast(inter);
			}
		}
		return gaps;
	}
	
	/**
	 * Takes the first whitespace token of each line. Type 1 keeps every token except the section
	 * words OTHER, DASD and NICS. Type 2 keeps the tokens after a NICS line. Type 3 keeps the
	 * tokens after DASD until NICS. Kept tokens gain a "0x" prefix so Integer.decode can read
	 * them. This class calls it only with type 1. A blank line makes nextToken throw, and an empty
	 * result makes next() at the dedup step throw NoSuchElementException.
	 */
	private Vector parseQueryVirtual(LinkedList queryRes, int addrtype) throws ZVMTasksException{
		//This returns a sorted list of addresses - the parameter sets the type
		//the job is to parse the output of imageQuery and return only sorted addresses
		Vector addresses = new Vector();
		ListIterator iter = queryRes.listIterator();
		boolean isRightType = false;
		while(iter.hasNext())
		{
			String token = (String)iter.next();
			StringTokenizer tokaddr = new StringTokenizer(token);
			String addr = tokaddr.nextToken();
			switch(addrtype) {
			case 1: //ALL addrs
				if( !addr.equals("OTHER") && !addr.equals("DASD") && !addr.equals("NICS") )
				{
					addresses.add("0x" + addr);
				}
				break;
			case 2: //NICS
				if(addr.equals("NICS"))
				{
					isRightType = true;
				}
				else
				{
					if(isRightType) {
						addresses.add("0x" + addr);
					}
				}
				break;
			case 3: //DASD
				if(addr.equals("DASD"))
				{
					isRightType = true;
				}
				else
				{
					if(addr.equals("NICS")) {isRightType = false;}
					else
					{
						if(isRightType) {
							addresses.add("0x" + addr);
						}
					}
				}
				break;
			}
		}
		
		//now remove addresses that are repeated
		Iterator iter2 = addresses.iterator();
		// Duplicates are dropped by comparing each entry with the one just before it in collected
		// order, before sorting, so only equal values that were read next to each other are
		// removed.
		String addr1 = (String)(iter2.next());
		String addr2 = null;
		if (iter2.hasNext())
			addr2 = (String)(iter2.next());
		
		while(iter2.hasNext())
		{
			if (addr1.equals(addr2)) 
				iter2.remove();
			
			addr1 = addr2;
			addr2 = (String)(iter2.next());
		}
		
		// The list is sorted as text, which matches numeric order only while all addresses have
		// the same number of hex digits.
		Collections.sort(addresses);
		return addresses;
	}
	
	/**
	 * If oldGroupName is null, just add the new one...
	 */
	public void setGuestsGroup(String imageName, String oldGroupName, String newGroupName) throws ZVMTasksException {
		// Groups are name lists whose names carry the "LIVE_" prefix. Removal runs before
		// addition, so a failed removal means the guest is not added to the new group. Any
		// exception, not only an SMAPI one, is wrapped, and a null new name only removes the
		// guest.
		try {
			if(oldGroupName != null)
				smapi.nameListRemove("LIVE_" + oldGroupName, imageName);
			if(newGroupName != null)
				smapi.nameListAdd("LIVE_" + newGroupName, imageName);
		}
		catch(Exception ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	public void deleteImage(String imageName) throws ZVMTasksException {
		try {
			smapi.imageDelete(imageName);
		}
		catch(Exception ex) {
			throw new ZVMTasksException(ex);
		}
	}
	
	/**
	 * Builds a Group for each name list whose name starts with "LIVE_", stripping the prefix and
	 * adding the members in list order. For example, LIVE_WEB becomes group WEB, and a list named
	 * exactly LIVE_ gives a group with an empty name.
	 */
	public LinkedList getGroups() throws ZVMTasksException {
		LinkedList nameLists = null;
		LinkedList groups = new LinkedList();
		try {
			nameLists = smapi.nameListQueryAll();
			Iterator iter = nameLists.iterator();
			while(iter.hasNext()) {
				NameList list = (NameList)(iter.next());
				try {
					//only add ones that match the format LIVE_*
					if(list.getListName().substring(0,5).equals("LIVE_")) {
						Group group = new Group(list.getListName().substring(5));
						Iterator guestIter = list.iterator();
						while(guestIter.hasNext()) {
							group.addMember( (String)(guestIter.next()) );
						}
						groups.add(group);
					}
				}
				catch(IndexOutOfBoundsException ignored) {
					//this is ok, just means we probably used substring on a too-short listname
				}
			}
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
		return groups;
	}
	
	/**
	 * Reads only the first directory line, in the form USER name password [initmem maxmem
	 * classes]. For example, "USER G1 PW 64M 128M G" gives 64M, 128M and G. An empty reply makes
	 * get(0) throw IndexOutOfBoundsException.
	 */
	public Guest queryGuest(String guestName) throws ZVMTasksException {
		LinkedList lines = null;
		try {
			lines = smapi.imageQuery(guestName);
		} catch(SMAPIException ex) {
			throw new ZVMTasksException(ex);
		}
		Guest guest = new Guest(guestName, null);
		StringTokenizer strTok = new StringTokenizer((String)(lines.get(0)));
		if(strTok.countTokens() < 3) {
			throw new ZVMTasksException("Not enough tokens in USER line!");
		}
		strTok.nextToken(); //USER
		strTok.nextToken(); //name
		strTok.nextToken(); //password
		String initMemory;
		String maxMemory;
		String permissionClasses;
		// With four or five tokens, all three fields become empty strings, not just the missing
		// ones. Tokens after the sixth are ignored.
		if(strTok.countTokens() >= 3) {
			initMemory = strTok.nextToken();
			maxMemory = strTok.nextToken();
			permissionClasses = strTok.nextToken();
		}
		else {
			initMemory = "";
			maxMemory = "";
			permissionClasses = "";
		}
		guest.setPermissionClasses(permissionClasses);
		guest.setInitMem(initMemory);
		guest.setMaxMem(maxMemory);

		return guest;
	}
	
	public LinkedList activeImagesQuery() throws ZVMTasksException {
		LinkedList images = null;
		try {
			images = smapi.activeImagesQuery();
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		return images;
	}
	
	public void imageActivate(String imageName) throws ZVMTasksException {
		try {
			// Unlike sharedStorageCreate, an already-active reply is not accepted here and is
			// rethrown wrapped.
			smapi.imageActivate(imageName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	public void imageDeactivate(String imageName) throws ZVMTasksException {
		try {
			smapi.imageDeactivate(imageName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}	
	
	//Sets the guest's password.
	public void setGuestPassword(String strGuestName, String strPassword) throws ZVMTasksException {
		try {
			smapi.imageSetPassword(strGuestName, strPassword);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	
	// 	creates MDisk in directory table and attempts to create on actual CP1
	public void createMDisk(String strGuestName, String strVirtualDeviceAddress, String strAllocationType,
							String strDiskSize, String strDiskMode, String strReadPW, String strWritePW, String strMultiPW)
							 throws ZVMTasksException {
		
		// T-DISK and V-DISK are allocated with unit string BLK4096, and every other type in
		// CYLINDERS. The same unit goes to both create calls.
		String strAllocUnitSize = null;
		
		//check allocation type
		if (strAllocationType.equals("T-DISK") | strAllocationType.equals("V-DISK"))
			{ strAllocUnitSize = "BLK4096"; }
		else {strAllocUnitSize = "CYLINDERS";}
			
		// This MDisk exists only so convertSizeToCylinders can read its type and size; it is not
		// sent to the server.
		MDisk thisDisk = new MDisk(strVirtualDeviceAddress, strAllocationType, "0", strDiskSize, "LVDASD", strDiskMode, true, strReadPW, strWritePW, strMultiPW, strAllocUnitSize);
		
		// The caller's size is replaced by the converted count before any call. For example, "10"
		// for a T-DISK is sent as "2561". A non-numeric size throws NumberFormatException, which
		// is not wrapped.
		strDiskSize = convertSizeToCylinders(thisDisk);
		
		// The DM call runs first. ImageDiskInUseException or ImageNotActiveException from either
		// call ends the method without error, and the format argument is always "CMS" here.
		try {
			// add it to the directory first
			smapi.imageDiskCreateDM(strGuestName, strVirtualDeviceAddress, strAllocationType, strAllocUnitSize, strDiskSize, strDiskMode, "CMS", strReadPW, strWritePW, strMultiPW);
			
			// actually add it to the CP1	
			smapi.imageDiskCreate(strGuestName, strVirtualDeviceAddress, strAllocationType, strAllocUnitSize, strDiskSize, strDiskMode, "CMS", strReadPW, strWritePW, strMultiPW);
		
		} catch(ImageDiskInUseException e) {
			// ok
		} catch(ImageNotActiveException e) {
			// ok
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	
	// converts mdisk size to cylinders for diskCreate call
	public String convertSizeToCylinders(MDisk disk) {
		// Turns a size in MB into the unit the create call expects, always adding one, even on
		// exact division. T-DISK gives 4096-byte blocks: 10 becomes 10*1048576/4096+1 = 2561.
		// V-DISK gives 512-byte blocks: 10 becomes 20481. Anything else divides kilobytes by 850:
		// 10 becomes 10240/850+1 = 13.
		long cursize = 0;
		if (disk.getAllocationType().equals("T-DISK"))
			{
				cursize = Long.parseLong(disk.getSize())*1024*1024;
				cursize = cursize/4096 + 1;
			}
		else if (disk.getAllocationType().equals("V-DISK"))
			{
				cursize = Long.parseLong(disk.getSize())*1024*1024;
				cursize = cursize/512 + 1;
			}
		else
			{
				cursize = Integer.parseInt(disk.getSize())*1024;
				cursize = cursize/850 + 1;
			}
		return Long.toString(cursize);
		
	}
	
	//removes MDisk line from directory table for passed guest name
	// and address of vdisk
	public void deleteMDisk(String strGuestName, String strVirtualDeviceAddress) throws ZVMTasksException {
		// The directory line is removed before the live disk. An ImageNotActiveException from
		// either call is accepted, so when only the live call raises it, only the directory
		// changes.
		try {
			// remove line from directory
			smapi.imageDiskDeleteDM(strGuestName, strVirtualDeviceAddress);
			// delete it from the CP1
			smapi.imageDiskDelete(strGuestName, strVirtualDeviceAddress);
		} catch(ImageNotActiveException e) {
			// ok
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	/*
	returns the minidisks in the guest's directory entry
	*/
	public LinkedList queryMDisks(String strGuestName) throws ZVMTasksException {
		LinkedList guestDir;
		try {
			guestDir = smapi.imageQuery(strGuestName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		
		// The lines are sorted as text, so the MDISK lines are returned in address order only
		// while their addresses have equal width. Lines other than MDISK lines are skipped.
		Collections.sort(guestDir);
		ListIterator iter = guestDir.listIterator();
		LinkedList mDisks = new LinkedList();
		
		while(iter.hasNext())
		{
			StringTokenizer stringTok = new StringTokenizer((String)iter.next());
			String firstWord = stringTok.nextToken();
			if(firstWord.equals("MDISK"))
			{
				MDisk thisDisk = new MDisk();
				
				//get addr
				String addr = stringTok.nextToken();
				thisDisk.setVirtAddr(addr);
				
				//get device type
				String devType = stringTok.nextToken();
					
				// Only device type 3390 sets CYLINDERS; any other type leaves the unit as the new
				// MDisk holds it.
				if(devType.equals("3390"))
					thisDisk.setBlOrCyl("CYLINDERS");
				
				//get start location
				thisDisk.setStartLoc(stringTok.nextToken());
				// T-DISK and V-DISK stand in place of the start, and are sized in their own blocks
				if (thisDisk.getStartLoc().equals("T-DISK") | thisDisk.getStartLoc().equals("V-DISK"))
					thisDisk.setAllocationType(thisDisk.getStartLoc());
				
				//get size
				String amt = stringTok.nextToken();
				if(amt.equals("END"))
				{
					if (thisDisk.getBlOrCyl().equals("CYLINDERS"))
						{
							// For an END size, the size is 1113 minus the start for cylinders, or
							// 4194296 minus the start otherwise. For example, a start of 100 on a
							// 3390 gives 1013. A non-numeric start throws NumberFormatException.
							int amount = 1113 - Integer.parseInt(thisDisk.getStartLoc());
							thisDisk.setSize((Integer.toString(amount)));
						}
					else
						{
							int amount = 4194296 - Integer.parseInt(thisDisk.getStartLoc());
							thisDisk.setSize((Integer.toString(amount)));
						}						
				}
				else
						{thisDisk.setSize(amt);}
				// The size is kept in MB text for display. For example, 100 cylinders give 85000 /
				// 1024, which is 83.0078 and shows as 83.1.
				thisDisk.setSize(convertSizetoMB(thisDisk));
				
				//get the volume id (if necessary)
				if (stringTok.hasMoreTokens() && !(thisDisk.getStartLoc().equals("V-DISK") | thisDisk.getStartLoc().equals("T-DISK")))
				{
					// The volume id is read only for disks that are neither T-DISK nor V-DISK,
					// whose next token is taken as the mode instead.
					thisDisk.setVolumeID(stringTok.nextToken());
				}
									
				// A mode and passwords follow the volume id, or the size of a T-DISK or V-DISK;
				// they are read in read, write, multi order.
				if(stringTok.hasMoreTokens()) {
					thisDisk.setMode(stringTok.nextToken());
						if(stringTok.hasMoreTokens()) {
						thisDisk.setHasPW(true);

						//set pws
						thisDisk.setReadPW(stringTok.nextToken());
						if(stringTok.hasMoreTokens()) {
							thisDisk.setWritePW(stringTok.nextToken());
						}
						if(stringTok.hasMoreTokens()) {
							thisDisk.setMultiPW(stringTok.nextToken());
						}
					}
				}
				mDisks.add(thisDisk);
			}
		}
		return mDisks;
	}
	
	// converts the size to MB for display in table
	public String convertSizetoMB(MDisk disk) {
		// Reverses the units of convertSizeToCylinders for display, with one decimal place.
		// Any remainder rounds away from zero. 2561
		// T-DISK blocks are 10.0039 MB and show as 10.1, and 1113 cylinders are 923.877 and show
		// as 923.9. A non-numeric size throws NumberFormatException.
		BigDecimal cursize = new BigDecimal(disk.getSize());
		BigDecimal fourK = new BigDecimal(4096.0);
		BigDecimal oneK = new BigDecimal(1024.0);
		BigDecimal halfK = new BigDecimal(512.0);
		BigDecimal oneCyl = new BigDecimal(850.0);
		// 1024 times 1024 is 1048576, the MB divisor for both block types.
		BigDecimal thousandK = oneK.multiply(oneK);
		
		if (disk.getAllocationType().equals("T-DISK"))
			{
				cursize = cursize.multiply(fourK);
				cursize = cursize.divide(thousandK, 1, BigDecimal.ROUND_UP);
			}
		else if (disk.getAllocationType().equals("V-DISK"))
			{
				cursize = cursize.multiply(halfK);
				cursize = cursize.divide(thousandK, 1, BigDecimal.ROUND_UP);
			}
		else
			{
				cursize = cursize.multiply(oneCyl);
				cursize = cursize.divide(oneK, 1, BigDecimal.ROUND_UP);
			}
		return cursize.toString();
		
	}
	// share physical minidisk or part of it between two VM's
	public void shareDisk(String sourceGuest, String sourceVaddr, String destGuest, String destVaddr, String accessMode) throws ZVMTasksException {
		try {
			// The last argument is always an empty string.
			smapi.imageDiskShare(sourceGuest, sourceVaddr, destGuest, destVaddr, accessMode, "");
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	// unshare physical minidisk or part of it between two VM's
	public void unshareDisk(String sourceGuest, String sourceVaddr, String destGuest, String destVaddr) throws ZVMTasksException {
		try {
			// The arguments reach imageDiskUnshare in swapped order, destination guest and address
			// first, so changing the parameter order here changes which disk is unshared.
			smapi.imageDiskUnshare(destGuest, destVaddr, sourceGuest, sourceVaddr);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	/**
	 * Ensures the LIVEP0 prototype exists, creates the clone from it, and reads the existing
	 * guest's directory. Any failure up to that point is wrapped, with no cleanup. After that, a
	 * failure while handling disks deletes the new clone (ignoring whether the delete works) and
	 * rethrows. cloneDisks chooses copying over creating empty disks, and formatDisks matters only
	 * on the create path. The result alternates status and address strings.
	 */
	public LinkedList cloneGuest(String existGuestName, String cloneGuestName, String clonePassword, boolean cloneDisks, boolean formatDisks) throws ZVMTasksException {
		LinkedList existGuestDirectory;
		LinkedList results;
		try {
			ensurePrototypeExists(PROFILE_GENERAL);
			smapi.imageCreate(cloneGuestName, PROFILE_GENERAL, clonePassword);
			existGuestDirectory = smapi.imageQuery(existGuestName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		if (cloneDisks) {
			try {
				results = cloneCopyMDisks(existGuestDirectory, cloneGuestName, clonePassword, existGuestName);
			} catch(SMAPIException | ZVMTasksException e) {
				try {
					deleteImage(cloneGuestName);
				} catch(ZVMTasksException t) {
					//ok
				}
				throw new ZVMTasksException(e);
			}
		}
		else {
			try {
				results = cloneCreateMDisks(existGuestDirectory, cloneGuestName, clonePassword,
					formatDisks);
			} catch(SMAPIException | ZVMTasksException e) {
				try {
					deleteImage(cloneGuestName);
				} catch(ZVMTasksException t) {
					//ok
				}
				throw new ZVMTasksException(e);
			}
		}
		return results;
		
	}
	/**
	 * Turns the existing guest's directory into the clone's, in place. The caller's list loses its
	 * DEDICATE, SPECIAL and MDISK lines and gets a new USER line. The method returns one MDisk per
	 * removed MDISK line not at a system disk's address, after replacing the clone's directory
	 * entry with the edited list.
	 */
	public LinkedList changeGuestsDirectory(LinkedList existGuestDirectory, String cloneGuestName, String clonePassword) throws ZVMTasksException {
		//alter user line to match the new vm
		String newUserLine = "";
		StringTokenizer strTok = new StringTokenizer((String)(existGuestDirectory.removeFirst()));
		// The USER line needs at least six tokens. The first token is kept, the second and third
		// are replaced by the clone name and password, and the next three are kept. Any tokens
		// after the sixth are dropped. For example, "USER OLD PW 64M 128M G" becomes "USER NEW NPW
		// 64M 128M G".
		if(strTok.countTokens() < 6) {
			throw new ZVMTasksException("changeMem: not enough tokens in USER line!");
		}
		newUserLine = newUserLine + strTok.nextToken() + " ";
		strTok.nextToken();
		newUserLine = newUserLine + cloneGuestName + " ";
		strTok.nextToken();
		newUserLine = newUserLine + clonePassword + " ";
		newUserLine = newUserLine + strTok.nextToken() + " ";
		newUserLine = newUserLine + strTok.nextToken() + " ";
		newUserLine = newUserLine + strTok.nextToken();
		existGuestDirectory.addFirst(newUserLine);
		//take out DEDICATE, SPECIAL and MDISK lines, and return info on the minidisks that were present
		ListIterator iter = existGuestDirectory.listIterator();
		LinkedList Disks = new LinkedList();
		while(iter.hasNext())
			{
				StringTokenizer stringTok = new StringTokenizer((String)iter.next());
				String firstWord = stringTok.nextToken();
				if(firstWord.equals("DEDICATE") | firstWord.equals("SPECIAL"))
				{
					iter.remove();
					continue;
				}
				if(firstWord.equals("MDISK"))
				{
					MDisk thisDisk = new MDisk();
					iter.remove(); //this is destructive to directory
					//get addr
					String addr = stringTok.nextToken();
					// Lines at these addresses are dropped from the directory as well, and no
					// MDisk is returned for them.
					if (!addr.equals("0190") && !addr.equals("019D") && !addr.equals("019E") && !addr.equals("0402") && !addr.equals("0401") && !addr.equals("0405"))
					{
						thisDisk.setVirtAddr(addr);
						//get device type
						String devType = stringTok.nextToken();
						// Unlike queryMDisks, a non-3390 device is set to BLK4096 explicitly,
						// because that unit is passed on to imageDiskCreateDM.
						if(devType.equals("3390"))
							thisDisk.setBlOrCyl("CYLINDERS");
						else
							thisDisk.setBlOrCyl("BLK4096");
						//get start location
						thisDisk.setStartLoc(stringTok.nextToken());
						//get size
						String amt = stringTok.nextToken();
						// Same END arithmetic as queryMDisks. The size stays in native units and
						// is not converted to MB, since the create call takes this value directly.
						if(amt.equals("END"))
						{
							if (thisDisk.getBlOrCyl().equals("CYLINDERS"))
							{
								int amount = 1113 - Integer.parseInt(thisDisk.getStartLoc());
								thisDisk.setSize((Integer.toString(amount)));
							}
							else
							{
								int amount = 4194296 - Integer.parseInt(thisDisk.getStartLoc());
								thisDisk.setSize((Integer.toString(amount)));
							}						
						}
						else
							thisDisk.setSize(amt);
						if (stringTok.hasMoreTokens() && !(thisDisk.getStartLoc().equals("V-DISK") | thisDisk.getStartLoc().equals("T-DISK")))
						{
							thisDisk.setVolumeID(stringTok.nextToken());
						}
						else
						{
							// This branch reads the mode and passwords straight after the size, so
							// it expects at least one more token. The block below reads them again
							// only if tokens remain after the volume id or this branch.
							thisDisk.setMode(stringTok.nextToken());
							if (stringTok.hasMoreTokens())
							{
								thisDisk.setHasPW(true);
								//set pws
								thisDisk.setReadPW(stringTok.nextToken());
								if(stringTok.hasMoreTokens()) {
									thisDisk.setWritePW(stringTok.nextToken());
								}
								if(stringTok.hasMoreTokens()) {
									thisDisk.setMultiPW(stringTok.nextToken());
								}							
							}
						}
						//get mode and pws if present
						if(stringTok.hasMoreTokens()) {
							thisDisk.setMode(stringTok.nextToken());
							if(stringTok.hasMoreTokens()) {
								thisDisk.setHasPW(true);
								//set pws
								thisDisk.setReadPW(stringTok.nextToken());
								if(stringTok.hasMoreTokens()) {
									thisDisk.setWritePW(stringTok.nextToken());
								}
								if(stringTok.hasMoreTokens()) {
									thisDisk.setMultiPW(stringTok.nextToken());
								}
							}
						}
						Disks.add(thisDisk);
					}
				}
			}
		// A lock failure is ignored and the replace is still tried. The lock is released here only
		// when the replace fails.
		try {
			smapi.imageLock(cloneGuestName);
		} catch(SMAPIException e) { }
		try {
			smapi.imageReplace(cloneGuestName, existGuestDirectory);
		} catch(SMAPIException e) {
			try {
				smapi.imageUnlock(cloneGuestName);
			} catch(SMAPIException f) { }
			e.printStackTrace();
			throw new ZVMTasksException(e);
		}
		return Disks;			
	}
	public LinkedList cloneCreateMDisks(LinkedList existGuestDirectory, String cloneGuestName, String clonePassword, boolean formatDisks) throws ZVMTasksException, SMAPIException {
		
		LinkedList Disks = changeGuestsDirectory(existGuestDirectory, cloneGuestName, clonePassword);
		// define  minidisks on new virtual machine
		LinkedList addresses = new LinkedList();
		String format = "NONE";
		if (formatDisks){format = "CMS";}
		ListIterator iterd = Disks.listIterator();
		while (iterd.hasNext())
			{
				MDisk thisDisk = (MDisk)(iterd.next());
				// Each disk is defined in the clone's directory with type AUTOG, its native unit
				// and size, its mode and passwords. A failure stops the loop, and earlier disks
				// stay defined until cloneGuest deletes the image.
				smapi.imageDiskCreateDM(cloneGuestName, thisDisk.getVirtualAddr(), "AUTOG", thisDisk.getBlOrCyl(), thisDisk.getSize(), thisDisk.getMode(), format, thisDisk.getReadPW(), thisDisk.getWritePW(), thisDisk.getMultiPW());
				// Each disk adds two entries, "0" and its address. For example, disks 0191 and
				// 0192 give [0, 0191, 0, 0192].
				addresses.add("0");
				addresses.add(thisDisk.getVirtualAddr());
			}
		return addresses;
	}
			
	public LinkedList cloneCopyMDisks(LinkedList existGuestDirectory, String cloneGuestName, String clonePassword, String existGuestName) throws ZVMTasksException, SMAPIException {
		LinkedList Disks = changeGuestsDirectory(existGuestDirectory, cloneGuestName, clonePassword);
		
		//copy the minidisks from the existing guest
		LinkedList addressesAndSuccesses = new LinkedList();
		ListIterator iterd = Disks.listIterator();
		while (iterd.hasNext())
			{
				MDisk thisDisk = (MDisk)(iterd.next());
				// Copies the disk from the existing guest at the same address on the clone. The
				// call's integer result is stored as text before the address, so the list
				// alternates result and address.
				int i = smapi.imageDiskCopyDM(cloneGuestName, thisDisk.getVirtualAddr(), existGuestName, thisDisk.getVirtualAddr(), thisDisk.getAllocationType(), thisDisk.getMode(), thisDisk.getReadPW(), thisDisk.getWritePW(), thisDisk.getMultiPW());
				addressesAndSuccesses.add(Integer.toString(i));
				addressesAndSuccesses.add(thisDisk.getVirtualAddr());
			}
		return addressesAndSuccesses;
	}
	
	
	//creates entry in directory and forces CP1 to know about it
	public void createGuest(String guestName, String password, String initMem, String maxMem, String prototypeName) throws ZVMTasksException {
		// make sure the prototype exists
		try {
			// The prototype is ensured before the image is created from it, and the memory is
			// rewritten afterwards with a separate directory replace. A ZVMTasksException from
			// changeMemory passes through unwrapped.
			ensurePrototypeExists(prototypeName);
			smapi.imageCreate(guestName, prototypeName, password);
			changeMemory(guestName, initMem, maxMem);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	//changes memory is directory, memory amounts in NNNNx format (i.e. 5G, 10M, etc)
	public void changeMemory(String guestName, String newInitMem, String newMaxMem) throws ZVMTasksException {
		LinkedList guestDef = null;
		try {
			guestDef = smapi.imageQuery(guestName);
			//change memory in user line
			String newUserLine = "";
			// Keeps the first three tokens, puts the new initial and maximum memory in the next
			// two places, and keeps only one more token. For example, "USER G1 PW 64M 128M G" with
			// 1G and 2G becomes "USER G1 PW 1G 2G G". With four or five tokens, the extra ones are
			// dropped and the new values are appended.
			StringTokenizer strTok = new StringTokenizer((String)(guestDef.removeFirst()));
			if(strTok.countTokens() < 3) {
				// This exception is not an SMAPIException, so it passes the catch below unchanged.
				throw new ZVMTasksException("changeMem: not enough tokens in USER line!");
			}
			newUserLine = newUserLine + strTok.nextToken() + " ";
			newUserLine = newUserLine + strTok.nextToken() + " ";
			newUserLine = newUserLine + strTok.nextToken() + " ";
			if(strTok.countTokens() >= 3) {
				//take away the old memory values
				strTok.nextToken();
				strTok.nextToken();
				//add in the new memory values
				newUserLine = newUserLine + newInitMem + " " + newMaxMem + " ";
				//add whatever trails
				newUserLine = newUserLine + strTok.nextToken();
			}
			else {
				newUserLine = newUserLine + newInitMem + " " + newMaxMem + " ";
			}
			
			//replace it!
			guestDef.addFirst(newUserLine);
			
			// Unlike changeGuestsDirectory, a lock failure here is wrapped, and nothing is
			// replaced.
			smapi.imageLock(guestName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		try {
			// The lock is released only when the replace fails; a successful replace leaves the
			// method without an unlock call.
			smapi.imageReplace(guestName, guestDef);
		} catch(SMAPIException e) {
			try {
				smapi.imageUnlock(guestName);
			} catch(SMAPIException f) { }
			throw new ZVMTasksException(e);
		}
	}
	
	
	private void ensurePrototypeExists(String prototypeName) throws SMAPIException {
		LinkedList pLines = new LinkedList();
		// LIVEP1 gets a USER line with all class letters from A to Z. Any other name gets the
		// general template, whose USER line names LIVEP0 even when created under another prototype
		// name.
		if(prototypeName.equals(PROFILE_SUPER)) {
			pLines.add("USER " + PROFILE_SUPER + " XXXXXXXX 1M 1M ABCDEFGHIJKLMNOPQRSTUVWXYZ");
			pLines.add("INCLUDE IBMDFLT");
			pLines.add("IPL CMS");
		}
		else {
			pLines.add("USER " + PROFILE_GENERAL + " XXXXXXXX 1M 1M G");
			pLines.add("INCLUDE IBMDFLT");
			pLines.add("IPL CMS");
		}
		try {
			// An already-exists reply is treated as success, so repeated clone or create calls do
			// not fail here.
			smapi.prototypeCreate(prototypeName, pLines);
		} catch(PrototypeAlreadyExistsException e) {
			//then we're fine
		}
	}
	
	public void sharedStorageCreate( String segName, String segSizeInMB, LinkedList guestsToAdd ) throws ZVMTasksException {
		try {
			// An already-active reply is accepted, so a builder left running from an earlier call
			// does not block this one.
			smapi.imageActivate(SEG_BUILDER);
		} catch(ImageAlreadyActiveException e) {
			// ok
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		try {
			// The guests in guestsToAdd only choose the page range. Access is added for the
			// builder alone, and no name list is updated here.
			String pageRange = getPageRangeFromGuests( guestsToAdd, segSizeInMB );
			smapi.sharedStorageCreate( SEG_BUILDER, segName, pageRange, "EN" );
			smapi.sharedStorageAddAccess( SEG_BUILDER, segName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	}
	
	//find a page range on every guest and return the one that starts highest
	private String getPageRangeFromGuests( LinkedList guests, String segSizeInMB ) throws ZVMTasksException {
		LinkedList ranges = new LinkedList();
		try {
			ListIterator itr = guests.listIterator();
			while( itr.hasNext() ) {
				String curGuest = (String)(itr.next());
				System.out.println("Getting pg rng for _" + curGuest + "_");
				// Each guest's reply is split on "-" into start and end pages in hex. A reply
				// without a "-" makes nextToken throw NoSuchElementException, which is not
				// wrapped.
				String curRange = smapi.sharedStorageFindPageRange( segSizeInMB, curGuest);
				StringTokenizer strTok = new StringTokenizer( curRange, "-" );
				String startPage = strTok.nextToken();
				String endPage = strTok.nextToken();
				SavedSegment seg = new SavedSegment( "", startPage, endPage );
				// The pages are hex without a prefix, so "0x" is prepended; for example, "2000"
				// becomes 8192.
				int intStartPage = Integer.decode("0x"+startPage);
				int intEndPage = Integer.decode("0x"+endPage);
				seg.setIntStartPage( intStartPage );
				seg.setIntEndPage( intEndPage );
				System.out.println("Adding " + seg.getPageRange() );
				ranges.add( seg );
			}
			ListIterator rangeItr = ranges.listIterator();
			// An empty guest list makes next() throw NoSuchElementException here.
			SavedSegment highestSeg = (SavedSegment)(rangeItr.next());
			//find the highest
			while( rangeItr.hasNext() ) {
				SavedSegment curSeg = (SavedSegment)(rangeItr.next());
				// The strictly greater test keeps the earliest guest when start pages tie.
				if( curSeg.getIntStartPage() > highestSeg.getIntStartPage() ) {
					highestSeg = curSeg;
				}
			}
			return highestSeg.getPageRange();
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
	} 
	
	public void sharedStorageDelete( String segName ) throws ZVMTasksException {
		try {
			smapi.imageActivate(SEG_BUILDER);
		} catch(ImageAlreadyActiveException e) {
			// ok
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		try {
			// A failure to delete stops the method before the name list is touched.
			smapi.sharedStorageDelete( SEG_BUILDER, segName );
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		try {
			// A failure to remove the builder from the segment's name list is ignored, since the
			// segment is already deleted.
			smapi.nameListRemove( "LIVESEG_" + segName, SEG_BUILDER );
		} catch(SMAPIException e) {
			//ok
		}
	}
	
	public LinkedList sharedStorageQuery( ) throws ZVMTasksException {
		LinkedList segStrings = null;
		try {
			segStrings = smapi.sharedStorageQuery();
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		//convert the strings to saved segments
		LinkedList segments = new LinkedList();
		ListIterator itr = segStrings.listIterator();
		while( itr.hasNext() ) {
			StringTokenizer strTok = new StringTokenizer((String)(itr.next()));
			// Takes the first three tokens of each line, in the same name, start, end order as the
			// SavedSegment built in getPageRangeFromGuests. Extra tokens are ignored, and a
			// shorter line throws NoSuchElementException.
			SavedSegment curSeg = new SavedSegment( strTok.nextToken(), strTok.nextToken(), strTok.nextToken() );
			segments.add( curSeg );
		}
		return segments;
	}
	
	public void sharedStorageAccessAdd(String guestName, String segmentName) throws ZVMTasksException {
		try {
			// Access is granted before the name list is updated. If the list update fails, the
			// access stays granted while the exception is thrown.
			smapi.sharedStorageAddAccess(guestName, segmentName);
			//also record in name list
			smapi.nameListAdd( "LIVESEG_" + segmentName, guestName );
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		// A dot is printed to standard output after each successful call.
		System.out.print(".");
	}
	
	public void sharedStorageAccessRemove(String guestName, String segmentName) throws ZVMTasksException {
		try {
			// Access is removed before the guest leaves the name list, so a list failure leaves
			// the list out of step with the access.
			smapi.sharedStorageRemoveAccess(guestName, segmentName);
			smapi.nameListRemove( "LIVESEG_" + segmentName, guestName );
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		System.out.print(".");
	}
	
	public boolean sharedStorageAccessQuery(String guestName, String segmentName) throws ZVMTasksException {
		boolean access = false;
		try {
			access = smapi.sharedStorageQueryAccess(guestName, segmentName);
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		System.out.print(".");
		return access;
	}
	
	/**
	 * This returns information from our username list LIVESEG_<seg_name>, not
	 * what the server tells us about access to the segment
	 */
	public LinkedList sharedStorageAccessQueryNameList(String segmentName) throws ZVMTasksException {
		LinkedList guestsInList = null;
		try {
			// A missing list means no guest has been recorded, so an empty list is returned rather
			// than an error.
			guestsInList = smapi.nameListQuery("LIVESEG_" + segmentName);
		} catch(ListNotFoundException e) {
			guestsInList = new LinkedList();
		} catch(SMAPIException e) {
			throw new ZVMTasksException(e);
		}
		return guestsInList;
	}
}
