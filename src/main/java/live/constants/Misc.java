package live.constants;

/**
 * Shared constants that have no other category.
 */
public class Misc {
    /** How many characters to use for temporary passwords. */
    public static final String passLength = "8";
    
    public static final String getPassLength() {
        return passLength;
    }
}
