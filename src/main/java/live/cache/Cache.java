package live.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import live.dto.Group;
import live.dto.Guest;
import live.dto.Network;
import live.dto.SavedSegment;
import live.zvmtasks.ZVMTasks;
import live.zvmtasks.ZVMTasksException;

/** Cache class.
 * 
 * The tasks of a parallel runner change the cache at the same time, so
 * the methods that change guests and groups are synchronized.
 * 
 * The cache uses a two-pointer system to allow an update to occur
 * while serving the last gathered cache.  When the cache
 * is created, the state is set to UNSET.
 * 
 * When an update is requested, the CacheThread creates
 * a new cache item, runs updateCacheFromServer(), which sets its
 * state to UPDATING and then to one of VALID or ERROR.  On success
 * the new cache is swapped with the one stored in the servlet context.
 * Care must be taken to access the Cache object only through the
 * servlet context and NOT store references to the cache object
 * across threads.
 * 
 * Every update clears the cache and rebuilds it from the ZVM server.
 */
public class Cache {
	
	/** State Constants */
	public static final int VALID    = 0;
	public static final int UPDATING = 1;
	public static final int ERROR    = 2;
	public static final int UNSET    = 3;
	
	/** Cache state value. */
	private int state = UNSET;
	
	/** Returns the cache state.
	 * @return the state */
	public int getState() {
		return state;
	}
	
	/** Sets the cache state.
	 * @param state the state to set */
	protected void setState(int state) {
		this.state = state;
	}

	/** Map of type<String,Group> representing guest groups. */
	Map groupList = new TreeMap();
	
	/** Map of type<String,Guest> representing guests. */
	Map guestList = new TreeMap();
	
	/** List of networks. */
	LinkedList networkList = new LinkedList();
	
	/** List of shared storage areas. */
	LinkedList sharedStorageList = new LinkedList();
		
	/** The ZVM tasks object used to query server. */
	ZVMTasks tasks;
	
	/** Cache Constructor.
	 * 
	 * @param host the ZVM host name or address
	 * @param port the SMAPI listening port
	 * @param admin the administrative userid
	 * @param password the administrative password */
	public Cache(String host, int port, String admin, String password) {
		tasks = new ZVMTasks(host,port,admin,password);
	}
	
	/** Adds an existing guest to the cache.
	 * 
	 * @param guestName the guest to add
	 * @param groupName the guest's group, or null for ungrouped */
	public synchronized void addGuest(String guestName, String groupName) {
		Guest guest = new Guest(guestName,groupName);
		guestList.put(guestName,guest);
		
		// A null group is filed under the "[ungrouped]" key, the name every other method uses for
		// it. The Guest itself keeps the null group name.
		if (groupName == null) groupName = "[ungrouped]";
		
		Group group = null;
		try {
			group = (Group)groupList.get(groupName);
		} catch (NullPointerException npe) {
			group = null;
		}
		if (group == null) {
			group = new Group(groupName);
			groupList.put(groupName,group);
		}
		group.addMember(guestName);
	}
	
	/** Adds an existing guest to the ungrouped list.
	 * 
	 * @param guestName the guest to add*/
	public void addGuest(String guestName) {
		addGuest(guestName,null);
	}

	/** Removes an existing guest.
	 * 
	 * @param guest the guest to remove*/
	public synchronized void removeGuest(Guest guest) {
		guestList.remove(guest.getGuestName());
		String groupName = guest.getGroupName();
		if (groupName == null) groupName = "[ungrouped]";
		Group group = (Group)groupList.get(groupName);
		group.removeMember(guest.getGuestName());
		if (group.getMemberList().size()==0)
			groupList.remove(groupName);
	}
	
	/** Removes an existing guest.
	 * 
	 * @param guestName the guest to remove*/
	public void removeGuest(String guestName) {
		// A null name makes the TreeMap lookup throw. A null name, an unknown name and any
		// NullPointerException from the removal all leave the method without further action.
		try {
			Guest guest = (Guest)guestList.get(guestName);
			if (guest != null) removeGuest(guest);
		} catch (NullPointerException npe) { }
	}
	
	/** Changes a guest's group membership.
	 * 
	 * @param guestName name of the guest to change
	 * @param newGroupName the name of the guest's new group */
	public synchronized void changeGuestsGroup(String guestName, String newGroupName) {
		Guest guest;
		try { 
			guest = (Guest)guestList.get(guestName);
		} catch (Exception e) {
			return;
		}
		if (guest != null) {
			// The old membership is removed before the new one is added, so moving a guest into
			// its current group still leaves exactly one membership. An old group left empty is
			// dropped, as in removeGuest.
			String oldGroupName = guest.getGroupName();
			if (oldGroupName == null) oldGroupName = "[ungrouped]";
			guest.setGroupName(newGroupName);
			Group group = (Group)groupList.get(oldGroupName);
			group.removeMember(guestName);
			if (group.getMemberList().size() == 0)
				groupList.remove(oldGroupName);
			if (newGroupName == null) newGroupName = "[ungrouped]";
			try {
				group = (Group)groupList.get(newGroupName);
			} catch (NullPointerException npe) {
				group = null;
			}
			if (group == null) {
				group = new Group(newGroupName);
				groupList.put(newGroupName,group);
			}
			group.addMember(guestName);
		}
	}
	
	/** Returns a list iterator of guest objects.
	 * 
	 * @return list iterator of guest objects. */
	public ListIterator getGuests() {
		// Built fresh on each call, in the TreeMap's name order.
		LinkedList ret = new LinkedList();
		Set set = guestList.entrySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			ret.add(((Map.Entry)(iter.next())).getValue());
		}
		return ret.listIterator();
	}
	
	/** Clears the guest list and groups. */
	private void clearGuestList() {
		guestList.clear();
		groupList.clear();
		// The ungrouped group is recreated on every clear, so addUngroupedGuestsToUngrouped can
		// rely on it existing.
		Group ungrouped = new Group("[ungrouped]");
		groupList.put("[ungrouped]",ungrouped);
	}
	
	/** Returns a linked list containing the names of the user defined groups.
	 * 
	 * @return the linked list of group name strings. */
	public LinkedList getGroupNames() {
		// Names come out sorted. The "[ungrouped]" entry is stored as a group but is left out of
		// this list.
		LinkedList ret = new LinkedList();
		Iterator iter = groupList.keySet().iterator();
		while (iter.hasNext()) {
			String group = (String)iter.next();
			if (!"[ungrouped]".equals(group))
				ret.add(group);
		}
		return ret;
	}
	
	/** Returns a linked list containing the group objects.
	 * 
	 * @return a LinkedList of group objects. */
	public LinkedList getGroups() {
		LinkedList ret = new LinkedList();

		Set mappings = groupList.entrySet();
		Iterator iter = mappings.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			ret.add(entry.getValue());
		}
		return ret;
	}
	
	/** Returns a list of guests in a given group.
	 * 
	 * @param groupName the group name
	 * @return LinkedList of guest objects in the group. */
	public LinkedList getGuestsInGroup(String groupName) {
		Group group;
		try {
			group = (Group)groupList.get(groupName);
		} catch (Exception e) {
			group = null;
		}
		if (group == null) return new LinkedList();
		LinkedList ret = new LinkedList();
		Iterator iter = group.getMemberList().iterator();
		while (iter.hasNext()) {
			// guestList.get returns null for a member name with no Guest, so the returned list can
			// contain nulls.
			ret.add(guestList.get(iter.next()));
		}
		return ret;
	}
	
	/** Returns a list of the names of guests in a group
	 * 
	 * @param groupName the group name
	 * @return LinkedList of guest names in the group. */
	public LinkedList getGuestNamesInGroup(String groupName) {
		// An unknown or null name ends in a NullPointerException, which yields an empty list.
		try {
			Group group = (Group)groupList.get(groupName);
			return group.getMemberList();
		} catch (NullPointerException npe) { }
		return new LinkedList();
	}
	
	/** Returns a list of guests who are not in any group
	 * 
	 * @return  LinkedList of guests not belonging to a group. */
	public LinkedList getUngroupedGuests() {
		return getGuestsInGroup("[ungrouped]");
	}
	
	/** Returns a guest by name.
	 * 
	 * @param name Name of the guest
	 * @return Guest object */
	public Guest getGuest(String name) {
		try {
			return (Guest)guestList.get(name);
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	/** Adds a network to the cache.
	 * 
	 * @param netName the name of the network
	 * @param type the type */
	public void addNetwork(String netName, int type) {
		networkList.add(new Network(netName,type));
	}
	
	/** Adds a network.
	 * 
	 * @param net The network */
	public void addNetwork(Network net)
	{
		networkList.add(net);
	}
	
	/** Removes the first network with the given name. */
	public void removeNetwork(String netName) {
		// Only the first network with a matching name is removed; later ones with the same name
		// stay.
		ListIterator itr = networkList.listIterator();
		while (itr.hasNext()) {
			Network curNet = ((Network)itr.next());
			if (curNet.getNetworkName().equals(netName)) {
				itr.remove();
				return;
			}
		}
	}
	
	/** Returns an interator to the networks contained.
	 * 
	 * @return ListIterator containing Network objects. */
	public ListIterator getNetworks() {
		return networkList.listIterator();
	}
	
	/** Clear networks. */
	private void clearNetworks() {
		networkList.clear();
	}
	
	/** Adds a shared storage area to the cache
	 * 
	 * @param ssName The shared storage area name */
	public void addSavedSegment(String ssName) {
		sharedStorageList.add(new SavedSegment(ssName,null,null));
	}
	
	/** Removes a shared storage aread.
	 * 
	 * @param ssName Name of the shared storage area */
	public void removeSavedSegment(String ssName) {
		ListIterator itr = sharedStorageList.listIterator();
		while (itr.hasNext()) {
			SavedSegment curSharedStorage = ((SavedSegment)itr.next());
			if (curSharedStorage.getName().equals(ssName)) {
				itr.remove();
				return;
			}
		}
	}
	
	/** Returns an interator to the shared storage.
	 * 
	 * @return ListIterator containing SavedSegment objects. */
	public ListIterator getSavedSegments() {
		return sharedStorageList.listIterator();
	}
	
	/** Clears all shared storage areas from the cache */
	public void clearSavedSegments() {
		sharedStorageList.clear();
	}
	
	/** Clears the cache. */
	private void clearCache() {
		clearGuestList();
		clearNetworks();
		clearSavedSegments();
	}
	
	/** Updates the Cache from a server		
	 * 
	 * @throws CacheException if errors are encountered while making the update. */
	public void updateCacheFromServer() throws CacheException {
		// Clearing first recreates the "[ungrouped]" group that the later steps rely on. The cache
		// is already cleared when a step fails, so in the ERROR state it holds only what was
		// loaded before the failure.
		try {
			state = UPDATING;
			clearCache();
			updateGuestsGroupsFromServer();
			updateNetworksFromServer();
			updateSharedStorageFromServer();
			state = VALID;
		} catch (CacheException ce) {
			state = ERROR;
			throw ce;
		}
	}
	
	/** Queries the zvm server for the guests/groups list
	 * 
	 * @throws CacheException */
	private void updateGuestsGroupsFromServer() throws CacheException {
		LinkedList guests, groups;
		try {
			guests = tasks.queryAllGuestNames();
			groups = tasks.getGroups();
		} catch (ZVMTasksException zte) {
			throw new CacheException(zte);
		}
		// Groups look up guests by name, and ungrouped guests are found by their null group name,
		// so these three calls must run in this order.
		addGuestsToList(guests);
		addGroupsToList(groups);
		addUngroupedGuestsToUngrouped();
	}
	
	/** Adds a linked list of guest names to the cache's guest list
	 * 
	 * @param guests LinkedList of guest names */
	private void addGuestsToList(LinkedList guests) {
		Iterator iter = guests.iterator();
		while (iter.hasNext()) {
			Guest guest = new Guest((String)iter.next(),null);
			guestList.put(guest.getGuestName(),guest);
		}
	}

	/** Adds a linked list of groups to the cache's group list.
	 * 
	 * @param groups LinkedList of groups */
	private void addGroupsToList(LinkedList groups) {
		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			Group group = (Group)iter.next();
			String groupName = group.getGroupName();
			Iterator memberItr = group.getMembers();
			while (memberItr.hasNext()) {
				String guestName = (String)memberItr.next();
				// For a member with no Guest, guestList.get returns null and setGroupName throws.
				// That name is then dropped from the group, and the server is asked to set its
				// group to null; if that request fails, the error is only printed.
				try {
					Guest guest = (Guest)guestList.get(guestName);
					guest.setGroupName(groupName);
				} catch (Exception e) {
					memberItr.remove();
					System.out.println("Guest "+guestName+" not found. Removing from name list.");
					try {
						tasks.setGuestsGroup(guestName,groupName,null);
						System.out.println("Removal successful");
					} catch (Exception e2) {
						System.out.println("Removal failed: " + e2.getMessage());
					}
				}
			}
			// Groups left with no members are not cached.
			if (group.getMemberList().size() > 0) {
				groupList.put(groupName,group);
			}
		}
		return;
	}
	
	/** Adds ungrouped guests to the ungrouped list. */
	private void addUngroupedGuestsToUngrouped() {
	 	// Relies on clearGuestList having put "[ungrouped]" into groupList; otherwise ungrouped
	 	// would be null here.
	 	Group ungrouped = (Group)groupList.get("[ungrouped]");
	 	Set mappings = guestList.entrySet();
	 	Iterator iter = mappings.iterator();
	 	while (iter.hasNext()) {
	 		Map.Entry entry = (Map.Entry)iter.next();
	 		Guest guest = (Guest)entry.getValue();
	 		if (guest.getGroupName() == null) {
	 			String guestName = guest.getGuestName();
	 			ungrouped.addMember(guestName);
	 		}
	 	}
	 }
	
	/** Updates networks from a server
	 * 
	 * @throws CacheException */
	private void updateNetworksFromServer() throws CacheException {
		LinkedList networks;
		try {
			networks = tasks.queryAllNetworks();
		} catch (ZVMTasksException zte) {
			throw new CacheException(zte);
		}
		ListIterator itr = networks.listIterator();
		while (itr.hasNext())
		{
			addNetwork((Network)itr.next());
		}

	}
	
	/** Updates shared storage areas from a server.
	 * 
	 * @throws CacheException 
	 */
	private void updateSharedStorageFromServer() throws CacheException {
		// Returns at once, so the saved segment list stays empty after an update.
		return;		
	}
	
	/** Atomically swaps all attributes of another cache.
	 * 
	 * @param other The cache to swap */
	protected void swap(Cache other) {
		// Exchanges every field, including state and tasks. After the swap in doUpdateCache, the
		// context cache holds the fresh data and the temporary cache holds the old data.
		synchronized (this) {
			synchronized (other) {
				int tState = state;
				state = other.state;
				other.state = tState;
				
				Map tMap = groupList;
				groupList = other.groupList;
				other.groupList = tMap;
				
				tMap = guestList;
				guestList = other.guestList;
				other.guestList = tMap;
				
				LinkedList tList = networkList;
				networkList = other.networkList;
				other.networkList = tList;
				
				tList = sharedStorageList;
				sharedStorageList = other.sharedStorageList;
				other.sharedStorageList = tList;
				
				ZVMTasks tTasks = tasks;
				tasks = other.tasks;
				other.tasks = tTasks;
			}
		}
	}
}
