/*
 * Checks the submitted guest name and password against the host named in the message resources by
 * running an authentication task and waiting for it. On success the connection details are kept in
 * the session, and the browser is redirected either to the page saved before login or to the guest
 * list. On failure the login form is shown again with an error. On an unexpected result an error
 * page is shown.
 */
package live.struts.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import live.dto.ConnectionInfo;
import live.struts.forms.GuestNamePassForm;
import live.threads.ActiveThreadsInfo;
import live.threads.ThreadInitInfo;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class LoginAction extends Action
    {
    
    public LoginAction()
        {
        }
    
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws InterruptedException
        {
        GuestNamePassForm    guestForm  = (GuestNamePassForm)form;
        
        System.out.println(guestForm.getGuestName());
        
        HttpSession        session        = request.getSession();
        
        String hostName                 = getResources(request).getMessage("live.host");
        // The port text must parse as an int. A non-numeric live.port value makes parseInt throw
        // NumberFormatException before any connection is tried.
        int port                        = Integer.parseInt(getResources(request).getMessage("live.port"));
        
        ConnectionInfo conInfo            = new ConnectionInfo(hostName, port, guestForm.getGuestName(), guestForm.getPassword());
        ActiveThreadsInfo actThreadInfo = new ActiveThreadsInfo();
        
        // Well, test the authentication at least
        ThreadInitInfo threadInfo = new ThreadInitInfo(conInfo, actThreadInfo, null);
        
        ThreadedZVMTasks.Authenticate authThread = new ThreadedZVMTasks.Authenticate(threadInfo);
        authThread.start();
        // join blocks the request thread until authentication ends, so rawResult is read only
        // after the task has finished.
        authThread.join();
        Object result = authThread.rawResult();
        
        if (result instanceof Boolean)
            {
            if (((Boolean)result).booleanValue() == false)
                {
                // Authentication has failed. Log in and try again.
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.authentication.failed"));
                // Storing the errors under Globals.ERROR_KEY lets the input page's error tags show
                // the authentication message.
                request.setAttribute(Globals.ERROR_KEY, errors);
                return mapping.getInputForward();
                }
            else
                {
                // Authentication successful
                
                session.setAttribute("threadInitInfo", threadInfo);
            
                // forwardMapping holds the path the user asked for before being sent to log in.
                // Only a String value is used as a redirect target.
                Object forward = session.getAttribute("forwardMapping");
                if (forward != null)
                    System.out.print("On login, forwardto attribute is ["+forward+"]");
                else
                    System.out.print("On login, forwardto attribute is null");
                    
                if ((forward != null) && (forward instanceof String))
                    {
                    // A link was clicked something while not logged in.
                    // Once he logs in, we should direct the browser to the
                    // page he originally wanted.
                    System.out.println(" which is special. Going there.");
                    ActionForward af = new ActionForward((String)forward);
                    // Redirecting instead of forwarding makes the browser load the saved page with
                    // a fresh request.
                    af.setRedirect(true);
                    return af;
                    }
                else
                    {
                    // User wanted to log in directly.
                    System.out.println(" which is nothing special. Going to normal forward.");
                    // The configured Guests_List forward is copied before setRedirect, so the
                    // shared mapping entry is not changed for other requests.
                    ActionForward af = new ActionForward(mapping.findForward("Guests_List"));
                    af.setRedirect(true);
                    return af;
                    }
                }
            }
        else
            {
            // This branch covers a Throwable result and also null or any other type. Only a
            // Throwable gives a specific message.
            if ((result != null) && (result instanceof Throwable))
                {
                request.setAttribute("errorMessage", ((Throwable)result).getMessage());
                return mapping.findForward("ErrorPage");
                }
            else
                {
                request.setAttribute("errorMessage", "Something is totally borked. (The authentication thread returned neither a Boolean nor an Exception)");
                return mapping.findForward("ErrorPage");
                }
            }
        }
    }
