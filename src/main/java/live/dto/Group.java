package live.dto;

import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * This class represents a guest GroupName and the members in it, kept sorted
 * by name.
 */
//TODO: reduce delegate methods
public class Group
		implements
			Comparable {
    /**
     * The group name to show the end-user when we refer to the ungrouped
     * group. This is the group to put guest virtual machines into if they
     * aren't in any group. 
     */
	public static final String UNGROUPED_NAME = "[ungrouped]";
	/**
	 * Also the sort key used by compareTo, so it must not be null when groups are sorted.
	 */
	private String groupName;
	private LinkedList members = new LinkedList();
	public Group(String groupName) {
		setGroupName(groupName);
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * Duplicates are allowed. Re-sorting after each add keeps members in natural String order,
	 * e.g. adding "b" to [a, c] gives [a, b, c].
	 */
	public void addMember(String guestNameToAdd) {
		this.members.add(guestNameToAdd);
		Collections.sort(this.members);
	}
	/**
	 * Finds the location of a specific member inside the list.
	 * @param guestNameToFind the member that we're looking for, as a String.
	 * @return the index of the member (non-negative) inside the list if it
	 *         exists, or -1 if not found.
	 */
	public int findMember(String guestNameToFind) {
		// guestNameToFind must not be null, because equals is called on it.
		int size = members.size();
		for (int i = 0; i < size; i++) {
			if (guestNameToFind.equals(members.get(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Removes a specific guest virtual machine from the group.
	 * @param guestNameToRemove the member we're looking to remove, as a String
	 *                          (if two members share the same String name,
	 *                          then only the first one is removed).
	 */
	public void removeMember(String guestNameToRemove) {
		// Only the first match is removed, so one duplicate name can remain.
		int index = findMember(guestNameToRemove);
		if (index != -1 ) {
			members.remove(index);
		}
	}
	/**
	 * If we know the index of the object that we want to remove from the
     *         group,
	 * then just pass in that number (of the element we want to remove). This
	 * method will remove the member at that location. However, if an invalid
	 * index is passed (like -1 or some position way after all of the
	 * members) then nothing happens to the member list.
	 *
	 * @param indexOfMemberToRemove the index (int) of the member that we're
	 *                              looking to remove. Must be less than the
	 *                              size of member list and not negative.
	 */
	public void removeMember(int indexOfMemberToRemove) {
		// An index out of range is ignored instead of throwing.
		if (indexOfMemberToRemove >= 0
				&& indexOfMemberToRemove < members.size()) {
			members.remove(indexOfMemberToRemove);
		}
	}
	/**
     * @return a new iterator over all the members in the group.
	 */
	public ListIterator getMembers() {
		// Changes made through this iterator affect the group itself and can break the sorted
		// order.
		return members.listIterator();
	}
	/**
     * @return the actual collection containing members, not a copy.
	 */
	public LinkedList getMemberList() {
		// Adding to this list directly skips the re-sort done in addMember.
		return members;
	}
	/**
     * Sorts by GroupName, since they're unique and all that jazz.
	 */
	public int compareTo(Object o) {
		// Throws ClassCastException if o is not a Group.
		Group g = (Group) o;
		return (this.getGroupName().compareTo(g.getGroupName()));
	}
}
