package live.dto;

/**
 * Identity is the guest name alone; the group, memory and classes take no part in equals or
 * hashCode.
 */
public class Guest {

	private String guestName;
    // TODO: WHY THE HELL IS THIS A STRING!!!!!!!!!!!!!!!!!!!!!!!
    //                          (even if default, WTF is length problem?)
    private String permissionClasses;
    //TODO: WHY THE HELL IS THIS A STRING!!!!!!!!!!!!!!!!!!!!!!!
    //                          (even if default, WTF is length problem?)
	private String initMem;
    //TODO: WHY THE HELL IS THIS A STRING!!!!!!!!!!!!!!!!!!!!!!!
    //                          (even if default, WTF is length problem?)
	private String maxMem;
	/**
	 * Null when the guest has no group set, as with the one-argument constructor.
	 */
	private String groupName;
	//TODO: add the rest of constructor and getters and methods needed to copy
	//classes and other stuff
	public Guest(String guestName, String groupName) {
		setGuestName(guestName);
		setGroupName(groupName);
	}
    //TODO: change to only name
	public Guest(String guestName) {
		setGuestName(guestName);
		// toString then prints e.g. "vm1: null".
		setGroupName(null);
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean equals(Object b) {
		// guestName must be set: a null name throws here and in hashCode.
		if (b instanceof Guest && (((Guest) b).guestName.equals(guestName)))
			return true;
		else
			return false;
	}

	public int hashCode() {
		return guestName.hashCode();
	}
	
	public String toString() {
		return guestName + ": " + groupName;
	}

	public void setPermissionClasses(String permissionClasses) {
        this.permissionClasses = permissionClasses;
    }

	public String getPermissionClasses() {
		return permissionClasses;
	}

	public void setInitMem(String initMem) {
		this.initMem = initMem;
	}

	public String getInitMem() {
		return initMem;
	}

	public void setMaxMem(String maxMem) {
		this.maxMem = maxMem;
	}

	public String getMaxMem() {
		return maxMem;
	}

}
