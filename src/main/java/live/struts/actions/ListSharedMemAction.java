/*
 * Runs the shared-storage query as its own task and waits for it to finish. It forwards to the
 * segment list view when the query yields a list, and to the error page otherwise.
 */
package live.struts.actions;

import java.util.LinkedList;

import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

/**
* Displays a listing of all shared memory segments which the MAINT Guest has 
* access to, i.e., all shared memory segments which exist on the system.
*
* <UL>
* <LI><B>Input Parameters:</B> None</LI>
* <LI><B>Output Attributes:</B></LI>
* <UL>
* <LI><B>segments</B> - A LinkedList of Strings of all segment names. This LinkedList is the one returned by {@link live.threads.ThreadedZVMTasks.QuerySharedStorage#rawResult}.</LI>
* </UL>
* </UL>
*/
public class ListSharedMemAction extends DisplayAction
    {
    
    public ActionForward displayPage(ActionInfo info)
        {
        ThreadedZVMTasks.QuerySharedStorage thread = new ThreadedZVMTasks.QuerySharedStorage(info.threadInfo);
        
        thread.startJoinForever();
        
        // The raw result is either the segment list or the failure, and this type test picks which
        // page follows.
        if (thread.rawResult() instanceof LinkedList)
            {
            LinkedList segsList = (LinkedList)thread.rawResult();
            info.setRequestAttribute("segments", segsList);
            return info.findForward("ListSharedMem");
            }
        else if (thread.rawResult() instanceof Exception)
            info.setRequestAttribute("errorMessage", thread.rawResult());

        // This line is reached for an Exception and for any other result type. In the second case
        // no errorMessage is set, so the error page gets none.
        return info.findForward("ErrorPage");
        }


    }
