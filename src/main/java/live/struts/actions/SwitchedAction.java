/*
 * Routes each request by HTTP method. A POST whose form validates goes to performAction, while a
 * GET, or a POST that fails validation, goes to displayPage.
 */
package live.struts.actions;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;

/**
* An abstract class that all SWITCHED actions derive from.
*
* <p>When a user requests a page using the HTTP GET method, this class invokes
* displayPage(). When a user presses a submit button on a page, however, this
* class invokes performAction().
*/
public abstract class SwitchedAction extends CheckedAction
    {

    public SwitchedAction()
        {
        }

    public final ActionForward act(ActionInfo info)
        {
        if (info.request.getMethod().equalsIgnoreCase("POST"))
            {
            
            // With no form there is nothing to validate, so a null form counts as valid. When
            // there are errors, they are stored under Globals.ERROR_KEY and the same page is shown
            // again with them.
            ActionErrors        errors     = (info.form != null) ? info.form.validate(info.mapping, info.request) : null;
            
            if (errors == null || errors.isEmpty())
                return performAction(info);
            
            info.setRequestAttribute(Globals.ERROR_KEY, errors);
            return displayPage(info);
            }
        else
            return displayPage(info);
        }
        
    public abstract ActionForward displayPage(ActionInfo info);
    public abstract ActionForward performAction(ActionInfo info);


    }
