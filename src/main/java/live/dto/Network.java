/*
 * Describes one virtual network, either a guest LAN or a virtual switch according to the two type
 * constants, with its name, type and an ordered list of member guest names. The status fields are
 * public and set directly by callers.
 */
package live.dto;

import java.util.Collection;
import java.util.LinkedList;

public class Network {
	
	/**
	 * The type is a plain int, so any value is accepted.
	 */
	public static final int NETWORK_GLAN = 0;
	public static final int NETWORK_VSWITCH = 1;
	
	private String networkName;
	private int networkType; // VSWITCH or GLAN
		
	public String owner;
	public String type;
	public int numConnected;
	public int maxConnected;
	public boolean restricted;
	public boolean priRouter;
	public int ipTimeout;
	public int queueStorLim;
	public String rdev1;
	public String rdev2;
	public String rdev3;
	public String portname1;
	public String portname2;
	public String portname3;
	
	
   	/**
   	 * Starts empty in the constructor; getMembers returns this same list, so callers can change
   	 * it.
   	 */
   	public LinkedList members;
	
	public Network(String networkName, int networkType) {
		setNetworkName(networkName);
		setNetworkType(networkType);
		members = new LinkedList();
	}
	
	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}
	
	public String getNetworkName() {
		return this.networkName;
	}
	
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	
	public int getNetworkType() {
		return this.networkType;
	}
	
	/**
	 * Appends in call order, with no duplicate or null check.
	 */
	public void addMember(String guestName) {
		members.add(guestName);
	}
	
	public Collection getMembers() {
		return this.members;
	}
	
	/**
	 * For a network named lan1 with members a and b this gives [Network lan1: [a, b]].
	 */
	public String toString() {
		return "[Network " + getNetworkName() + ": " + getMembers().toString() + "]";
	}
	
	
}
