package live.zvmtasks;

/**
 * An exception that is thrown when a common NIC address can not be found.
 * 
 */
public class NoCommonAddressException extends ZVMTasksException {

  /**
   * The NoCommonAddressException constructor.
   */
  public NoCommonAddressException() {
    super("Could not find a common NIC address");
  }

  /**
   * The NoCommonAddressException constructor.
   */
  public NoCommonAddressException(String string) {
    // Callers can pass a specific message in place of the generic default used above.
    super(string);
  }

}
