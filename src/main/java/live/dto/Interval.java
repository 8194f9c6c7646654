package live.dto;

/**
 * Two string bounds; nothing checks that lower comes before upper.
 */
public class Interval {
	
	public String lower;
	public String upper;
	
	/**
	 * one becomes lower and two becomes upper, in that order.
	 */
	public Interval (String one, String two) {
		lower = one;
		upper = two;
	}

}
