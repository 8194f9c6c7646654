/*
 * Base for actions that only render a page: act is final and just calls displayPage.
 */
package live.struts.actions;

import org.apache.struts.action.ActionForward;

/**
 * Use this if you just want to display a page.
 *
 */
public abstract class DisplayAction extends CheckedAction {
	public abstract ActionForward displayPage(ActionInfo info);
	public final ActionForward act(ActionInfo info) {
		return displayPage(info);
	}
}
