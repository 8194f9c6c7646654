/*
 * Holds a lower and upper bound as two public strings, unchecked.
 */
package live.dto;

public class Interval {
	
	public String lower;
	public String upper;
	
	public Interval (String lower, String upper) {
		this.lower = lower;
		this.upper = upper;
	}

}
