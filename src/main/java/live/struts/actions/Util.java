/*
 * Static helpers the actions share, none of which keeps state. They put the session's recently
 * completed tasks into the request, rebuild the current URL, turn forwards to actions into
 * redirects that carry the parameters the target reads, and collect the ticked guest names. Each
 * works only on the request, or on the session that the request already has.
 */
package live.struts.actions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import live.constants.Attributes;
import live.dto.Thread;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedUserAction;

import org.apache.struts.action.ActionForward;

/**
 * Helpers shared by the actions.
 */
public class Util {

	/** Name of the guest check boxes on the pages that pick guests. */
	private static final String SELECTED_GUESTS = "selectedGuests";

	/** The parameters that the actions read to know what they show. */
	private static final String[] TARGET_PARAMS = { "guestName", "groupName",
			"netName", "segName" };

	/**
	 * Puts the session's recently completed tasks, as Thread snapshots, into
	 * the request. Does nothing when no one is logged in.
	 */
	public static void checkForDoneActions(HttpServletRequest request) {
		// getSession(false), so showing a page never creates a session.
		HttpSession session = request.getSession(false);
		if (session == null)
			return;
		ThreadInitInfo tii = (ThreadInitInfo) session
				.getAttribute(Attributes.session.threadInfo);
		if (tii == null || tii.getActiveThreadsInfo() == null)
			return;
		LinkedList done = new LinkedList();
		// Each recently completed task becomes a Thread snapshot. With none completed, an empty
		// list is still put into the request.
		Iterator iter = tii.getActiveThreadsInfo().getRecentlyComplete().iterator();
		while (iter.hasNext())
			done.add(new Thread((ThreadedUserAction) iter.next()));
		request.setAttribute(Attributes.Global.recentlyCompleteThreads, done);
	}

	/**
	 * @return the current request's path and query, to come back to it.
	 */
	public static String buildRequestString(HttpServletRequest request) {
		String query = request.getQueryString();
		// Servlet path plus the raw query, with "?" added only when a query exists.
		return request.getServletPath() + (query == null ? "" : "?" + query);
	}

	/**
	 * Makes a forward to another action a redirect that carries the parameters
	 * its target reads. Forwards to views are left alone, so that the request
	 * attributes reach them.
	 */
	public static void setRedirectAndParams(ActionForward forward,
			HttpServletRequest request) {
		String path = forward.getPath();
		// Only paths ending in .do, with or without a query, count as action forwards.
		// "/info.do?x=1" matches and "/page.jsp" returns here unchanged.
		if (!path.matches("[^?]*\\.do(\\?.*)?"))
			return;
		StringBuffer url = new StringBuffer(path);
		// Uses & when the path already has a query. For example, "/info.do" with guestName LINUX01
		// and segName S1 becomes "/info.do?guestName=LINUX01&segName=S1", and absent parameters
		// are skipped.
		char separator = (path.indexOf('?') < 0) ? '?' : '&';
		for (int i = 0; i < TARGET_PARAMS.length; i++) {
			String value = request.getParameter(TARGET_PARAMS[i]);
			if (value != null) {
				try {
					url.append(separator).append(TARGET_PARAMS[i]).append('=')
							.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// Every Java platform supports UTF-8, so this exception is not expected to
					// occur.
					throw new RuntimeException(e);
				}
				separator = '&';
			}
		}
		forward.setPath(url.toString());
		forward.setRedirect(true);
	}

	/**
	 * @return the names of the guests ticked in the page's guest check boxes.
	 */
	public static HashSet getUserSelectedGuestNames(HttpServletRequest request) {
		String[] names = request.getParameterValues(SELECTED_GUESTS);
		// Duplicate ticks collapse into one name, and no ticks gives an empty set, never null.
		return (names == null) ? new HashSet() : new HashSet(Arrays.asList(names));
	}
}
