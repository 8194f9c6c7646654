/*
 * Collects names under a list name. Callers add names one at a time with addElement and read them
 * back in that order through iterator.
 */
package live.dto;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A SMAPI name list: its name and the names in it, in the order the server gave them.
 */
public class NameList {

	private String listName;
	/**
	 * Raw list of Strings. add never checks for a name already present, so duplicates are kept.
	 */
	private LinkedList names = new LinkedList();

	public NameList(String listName) {
		this.listName = listName;
	}

	public String getListName() {
		return listName;
	}

	public void addElement(String name) {
		names.add(name);
	}

	public Iterator iterator() {
		return names.iterator();
	}
}
