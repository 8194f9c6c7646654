/*
 * Turns the request's tile parameter into a forward to that tile definition and refuses anything
 * that is not a help tile name.
 */
package live.struts.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* Called by JSP tiles.xml files to load a tile. For more information, see <A HREF="http://jakarta.apache.org/struts/api/org/apache/struts/tiles/xmlDefinition/FileDefinitionFactory.html">the Struts documentation.</A>
*/
public class LoadTile extends Action
    {
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws InterruptedException
        {
        // A name such as guests.help passes the check and becomes the forward. A null value,
        // guests.jsp or ../x.help gives null, which Struts takes to mean no further forwarding is
        // needed.
        String tile = request.getParameter("tile");
        // Only a help tile's definition name, as CheckedAction makes it; no path in the application.
        return (tile != null && tile.matches("\\w+\\.help")) ? new ActionForward(tile) : null;
        }
    }
