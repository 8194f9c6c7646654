/*
 * Checked exception for z/VM task failures, carrying a message, a cause, or both.
 */
package live.zvmtasks;

/**
 * Exception for errors in z/VM tasks.
 */
public class ZVMTasksException extends Exception {
  
  public ZVMTasksException(String msg) {
    super(msg);
  }
  
  public ZVMTasksException(Throwable t) {
    // Reuses the cause's message; a null cause throws NullPointerException here.
    super(t.getMessage(), t);
  }
  
  public ZVMTasksException(String msg, Throwable t) {
    super(msg, t);
  }
}
