package live.dto;

import java.util.Comparator;
import java.util.Date;

import live.threads.Runner;
import live.threads.ThreadedUserAction;

/**
 * Snapshot of a ThreadedUserAction.
 * 
 * This class represents a very specific model of an action that is running
 * asynchronously and the class keeps track of it's status and all the
 * relevant runtime information so a web-based thread viewer can show it.
 */
public class Thread {

	/**
	 * Public, and also returned by getID and getBoxedID.
	 */
	public int ID;

	private String description;

	private Date timeEnded;

	private Date timeStarted;

	private boolean finished;

	private String result;

	private int status;

	private boolean isContainer;

	/**
	 * Constructor to build from the given values. The thread counts as
	 * finished if timeEnded is not null.
	 */
	public Thread(int ID, String description, Date timeStarted,
			Date timeEnded, String result, int status) {
		this.ID = ID;
		setDescription(description);
		setTimeStarted(timeStarted);
		setTimeEnded(timeEnded);
		// A null timeEnded means still running, and result stays null with this constructor.
		finished = (timeEnded != null);
		setStatus(status);
		isContainer = false; // no children created
	}

	/**
	 * Constructor to build from a ThreadedUserAction
	 * 
	 * @param user
	 *            where to grab data
	 */
	public Thread(ThreadedUserAction user) {
		ID = user.getID();
		setDescription(user.description());
		setTimeStarted(user.getTimeStarted());
		setTimeEnded(user.getTimeFinished());
		finished = user.isFinished();
		setResult(user.result());
		setStatus(user.getStatus());
		// Only a Runner counts as a container.
		isContainer = (user instanceof Runner);
	}

	/**
	 * @return is this thread a container?
	 */
	public boolean isContainer() {
		return isContainer;
	}

	/**
	 * Simple text description of what the action was (e.g., "User logged in.",
	 * or "User logged in from 203.0.113.5", or "Password set.", etc). May or
	 * may not be localized/internationalized.
	 * 
	 * @param description
	 *            the description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * when the thread was started
	 * 
	 * @param timeStarted
	 *            the timestamp
	 */
	public void setTimeStarted(Date timeStarted) {
		// timeStarted must not be null, since it is cloned; the copy stops later changes to the
		// caller's Date from reaching this snapshot.
		this.timeStarted = (Date) timeStarted.clone();
	}

	public Date getTimeStarted() {
		// Returns a copy, so callers cannot change the stored time.
		return (Date) timeStarted.clone();
	}

	/**
	 * when the run was finished with
	 * 
	 * @param timeEnded
	 *            the timestamp, or null if not finished
	 */
	public void setTimeEnded(Date timeEnded) {
		// Null is kept to mean "not finished"; anything else is copied.
		this.timeEnded = (timeEnded == null) ? null : (Date) timeEnded.clone();
	}

	public Date getTimeEnded() {
		return (timeEnded == null) ? null : (Date) timeEnded.clone();
	}

	/**
	 * Returns true if the action was finished running.
	 * 
	 * @return true if action done
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * What message describes the result of the action when it's done.
	 * 
	 * @param result
	 *            the result of the operation
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public int getID() {
		return ID;
	}

	public Integer getBoxedID() {
		// The ID as an object, for places that need an Object rather than an int.
		return new Integer(ID);
	}

	/**
	 * @param status
	 *            the status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Sorts Thread snapshots; subclasses supply the typed compare and this class applies the
	 * direction.
	 */
	public static abstract class ThreadComparator implements Comparator {

		private int reverse;

		/**
		 * @param reverseOrder
		 *            true if the comparator should use reverse order
		 */
		public ThreadComparator(boolean reverseOrder) {
			setReverse(reverseOrder);
		}

		public ThreadComparator() {
			this(false);
		}

		public ThreadComparator setReverse(boolean reverseOrder) {
			// Stored as a sign multiplier: 1 for ascending, -1 for descending.
			this.reverse = (reverseOrder) ? -1 : 1;
			// Returns this so the call can be chained when the comparator is built.
			return this;
		}

		public final int compare(Object o1, Object o2) {
			if (o1 instanceof Thread && o2 instanceof Thread) {
				return reverse * compare((Thread) o1, (Thread) o2);
			}
			// Mixing other objects into a sorted collection of Threads fails here instead of
			// returning an arbitrary order.
			throw new RuntimeException("compare: "
					+ "o1 or o2 not a Thread");
		}

		/**
		 * Like the compare() of normal Comparator; reversing order is done
		 * by flipping the sign of the result.
		 */
		public abstract int compare(Thread o1, Thread o2);

	}

	public static class ComparatorByTimeStarted extends ThreadComparator {

		public int compare(Thread o1, Thread o2) {
			// The earlier start comes first.
			return o1.getTimeStarted().compareTo(o2.getTimeStarted());
		}

	}

	public static class ComparatorByTimeEnded extends ThreadComparator {

		/**
		 * Threads that have not finished come before ones that have
		 * finished. Two unfinished threads are ordered by start time.
		 */
		public int compare(Thread o1, Thread o2) {
			/*
			 * Both are unfinished: order by start time.
			 */
			if (o1.getTimeEnded() == null && o2.getTimeEnded() == null) {
				return o1.getTimeStarted().compareTo(o2.getTimeStarted());
			}
			/*
			 * One is finished and the other isn't: the unfinished one comes
			 * first.
			 */
			if (o1.getTimeEnded() == null) {
				return -1;
			}
			if (o2.getTimeEnded() == null) {
				return 1;
			}
			// Both finished: earlier end first.
			return o1.getTimeEnded().compareTo(o2.getTimeEnded());
		}

	}

	public static class ComparatorByDescription extends ThreadComparator {

		public int compare(Thread o1, Thread o2) {
			// Descriptions must not be null.
			return o1.getDescription().compareTo(o2.getDescription());
		}

	}

	public static class ComparatorByResult extends ThreadComparator {

		public int compare(Thread o1, Thread o2) {
			// Results must not be null, but the six-argument constructor leaves result null, so
			// such threads need setResult before this comparator is used.
			return o1.getResult().compareTo(o2.getResult());
		}

	}

}
