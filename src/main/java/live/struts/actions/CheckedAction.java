/*
 * Base for the project's Struts actions. execute checks the session and the shared cache before
 * handing the request to act. ActionInfo carries the request objects, the session ThreadInitInfo
 * and the cache to act, along with forward helpers. Without threadInitInfo in the session, the
 * user is redirected to Reauthenticate; with a missing or UNSET cache, they are redirected to the
 * cache update page with the current request to return to. smartForward turns the state of a
 * finished or still running task into a forward.
 */
package live.struts.actions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import live.cache.Cache;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedUserAction;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is the class that you should extend when making your Action classes
 * for the LiVE project. This class ensures that threads residing in the
 * user's HttpSession are still there and makes sure they are done. If not,
 * it will forward the user to the "Reauthenticate" page.
 *
 */
public abstract class CheckedAction extends Action {

	
	/**
	 * Per-request bundle handed to act; its public fields are set once in the constructor.
	 */
	static public final class ActionInfo {
		public ActionMapping mapping;
		public ActionForm form;
		public HttpServletRequest request;
		public HttpServletResponse response;
		public ThreadInitInfo threadInfo;
		public Cache cache;
		public ActionInfo(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response,
				ThreadInitInfo tii, Cache cache) {
			this.mapping = mapping;
			this.form = form;
			this.request = request;
			this.response = response;
			this.cache = cache;
			threadInfo = tii;
		}
		String getRequestParameter(String param) {
			return request.getParameter(param);
		}
		void setRequestAttribute(String attributeName, Object attributeValue) {
			request.setAttribute(attributeName, attributeValue);
		}
		Object getRequestAttribute(String attributeName) {
			return request.getAttribute(attributeName);
		}
		ActionForward findForward(String fwdName) {
			// A new ActionForward is built from the configured one, so Util.setRedirectAndParams
			// changes a per-request object rather than the mapping's own forward.
			ActionForward fwd = new ActionForward(mapping.findForward(fwdName));
			Util.setRedirectAndParams(fwd, request);
			return fwd;
		}

		/**
		 * @param thread         The thread that would perform the work.
		 * @param defaultForward Forward to this if the thread succeeded.
		 * @return               Errorpage, timeout, or the default forward.
		 */
		public ActionForward smartForward(ThreadedUserAction thread,
			String defaultForward) {
			// There are three outcomes. A task that finished without an exception gets the default
			// forward with redirect settings and parameters applied. A task that finished with an
			// exception has it stored in the session as errorMessage, not in the request as the
			// actions' own error paths do, and ErrorPage is returned unchanged. Otherwise the task
			// is still running and Timeout is returned.
			if (thread.isFinished() && thread.getException() == null) {
				ActionForward forward = new ActionForward(
					mapping.findForward(defaultForward));
				Util.setRedirectAndParams(forward, request);
				return forward;
			}
			else if (thread.isFinished()) {
				request.getSession().setAttribute("errorMessage", thread.getException());
				return mapping.findForward("ErrorPage");
			}
			else {
				return mapping.findForward("Timeout");
			}
		}
	}
	/**
	 * Our Struts Action classes implement this, rather than the Action method
	 * execute. We do other useful things in execute that are invisible to
	 * the classes that extend CheckedAction.
	 * 
	 * @param info The information needed for your Action to operate.
	 * @return The Forward you want to forward the user to after this Action.
	 */
	abstract public ActionForward act(ActionInfo info);

	/**
	 * Final so that subclasses implement act instead of overriding this method.
	 * @throws UnsupportedEncodingException 
	 */
	public final ActionForward execute(ActionMapping mapping,						ActionForm form,                HttpServletRequest request,                HttpServletResponse response) throws InterruptedException, UnsupportedEncodingException
	{
		Util.checkForDoneActions(request);
		HttpSession session = request.getSession();
		ThreadInitInfo tii = (ThreadInitInfo)session.getAttribute("threadInitInfo");
		if(tii==null) {
			String requestString = Util.buildRequestString(request);
			session.setAttribute("forwardMapping", requestString);
			ActionForward fwd = 
				new ActionForward(mapping.findForward("Reauthenticate"));
			fwd.setRedirect(true);
			return fwd;
		} else {
			Cache cache = (Cache)session.getServletContext().getAttribute("Cache");
			// Make sure the thread info refers to the current cache object.
			tii.setCache(cache);
			// The cache is set on tii even when it is null. A missing cache and one in the UNSET
			// state are both treated as needing a reload.
			if(cache == null || cache.getState() == Cache.UNSET) {
			 /* If we've gotten here, the cache needs to be reloaded. So we
			 * need to send the user a "status page" (I guess like 
			 * "Please wait" or "Updating cache" or something) and send them
			 * back to the page they came in on.
			 */
				ActionForward fwd = new ActionForward("/pages/UpdateCache.jsp");
				String currentURL = Util.buildRequestString(request);
				try {
					// The return URL is encoded because it carries its own query: /a.do?x=1&y=2
					// becomes %2Fa.do%3Fx%3D1%26y%3D2, so its & and = cannot split the forwardTo
					// parameter.
					currentURL = URLEncoder.encode(currentURL, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw e;
				}
				String fwdURL = fwd.getPath() + "?forwardTo=" + currentURL;
				fwd.setPath(fwdURL);
				fwd.setRedirect(true);
				System.out.println("Cache bad, forwarding to " + fwd.getPath());
				return fwd;
			} else {
				ActionForward fwd = 
					act(new ActionInfo(mapping, form, request, response, tii, cache));
				System.out.println("Forward is " + fwd.getPath());
				// A forward whose path ends in .page gets a matching help tile name, stored as the
				// helpTile request attribute; for example, guests.page becomes guests.help. Other
				// paths set nothing.
				if(fwd.getPath().matches(".*\\.page$")) {
					String tile = fwd.getPath().replaceAll("\\.page$",".help");
					System.out.println("...which means the help tile is " + tile);
					request.setAttribute("helpTile", tile);
				}
				return fwd;
			}
		}
	}
}
