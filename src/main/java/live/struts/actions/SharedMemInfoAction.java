/*
 * Shows which guests may use a named shared memory segment. It runs an access query for the
 * segment, waits on the result, and forwards to the InfoSharedMem view or to the error page.
 */
package live.struts.actions;

import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
* Displays information about a shared memory segments.
*
* <UL>
* <LI><B>Input Parameters:</B><UL>
* <LI><B>segName</B> - The name of the shared memory segment to display information about</LI>
* </UL><LI><B>Output Attributes:</B></LI>
* <UL>
* <LI><B>segName</B> - The name of the requested shared segment</LI>
* <LI><B>guests</B> - The new LinkedList of Guest names which are authorized to use this segment</LI>
* </UL>
* </UL>
*/
public class SharedMemInfoAction extends DisplayAction
    {


    public ActionForward displayPage(ActionInfo info)
        {
        
        String segName = info.request.getParameter("segName");
        
        // The segment name is set as an attribute before the query, so both the info page and the
        // error page receive it.
        info.request.setAttribute("segName", segName);
        
        ThreadedZVMTasks.SharedStorageAccessQueryNameList
        
        accessThread = 
        
            new ThreadedZVMTasks.SharedStorageAccessQueryNameList(
            
                info.threadInfo, segName);
                
        accessThread.startJoinForever();
        
        if (accessThread.rawResult() instanceof Exception)
            {
            // Unlike the other actions here, this one gives the error page the exception's message
            // text rather than the exception object.
            info.request.setAttribute("errorMessage", accessThread.getException().getMessage());
            return info.findForward("ErrorPage");
            }
        else
            {
            info.request.setAttribute("guests", accessThread.rawResult());
            }

        return info.findForward("InfoSharedMem");
        }

    }
