/*
 * Edits which guests belong to a group. A GET shows the guest list with the group's current
 * members pre-checked. A POST compares the submitted selection with the cached membership and
 * schedules one group change for each guest that differs, and all of these run in parallel.
 */
package live.struts.actions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import live.struts.forms.NewGroupForm;
import live.threads.ParallelRunner;
import live.threads.Runner;
import live.threads.ThreadedUserAction;
import live.threads.ThreadedZVMTasks;

import org.apache.struts.action.ActionForward;

public class NewGroupAction extends SwitchedAction
    {

    public ActionForward displayPage(ActionInfo info)
        {
        info.setRequestAttribute("guestList", info.cache.getGroups());
        
        // Get the names of all guests in this group, to preselect them
        String groupName = info.getRequestParameter("groupName");
        
        HashSet set = new HashSet(info.cache.getGuestNamesInGroup(groupName));
        
        info.setRequestAttribute("checkedSet", set);
        
        info.setRequestAttribute("groupName", info.getRequestParameter("groupName"));
        
        return info.findForward("showForm");
        }

    public ActionForward performAction(ActionInfo info)
        {
        NewGroupForm        form            = (NewGroupForm)info.form;
        
        String              groupName       = form.getGroupName();
        HashSet             shouldBeInGroup = Util.getUserSelectedGuestNames(info.request);
        HashSet             currentlyInGroup= new HashSet(info.cache.getGuestNamesInGroup(groupName));
        Set                 imagesToAdd     = (Set)shouldBeInGroup.clone();
        Set                 imagesToRemove  = (Set)currentlyInGroup.clone();

        // Set differences give the changes. With {A,B} selected and {B,C} in the group,
        // imagesToAdd becomes {A} and imagesToRemove becomes {C}, while B needs no call. The
        // clones keep the source sets unchanged.
        imagesToAdd.removeAll(currentlyInGroup);
        imagesToRemove.removeAll(shouldBeInGroup);
        
        Runner              mainThread    = new ParallelRunner(info.threadInfo, "Add guests to "+groupName);
        
        // First, add the users we want to add to the group.
        
        for (Iterator iter = imagesToAdd.iterator(); iter.hasNext(); )
            {
            String guestName = (String)iter.next();
            // The guest's present group is read from the cache and passed, together with the
            // target group, to each change task.
            String currentGroup = info.cache.getGuest(guestName).getGroupName();
        
            // Prepare thread to talk to zVM
            ThreadedUserAction thisGuest = new ThreadedZVMTasks.SetGuestToGroup(info.threadInfo, 
                    guestName, currentGroup, groupName);
                    
            mainThread.schedule(thisGuest);
            }
            
        // Now, remove the users we want to remove from the group.
        
        for (Iterator iter = imagesToRemove.iterator(); iter.hasNext(); )
            {
            String guestName = (String)iter.next();
            String currentGroup = info.cache.getGuest(guestName).getGroupName();
        
            // Prepare thread to talk to zVM
            ThreadedUserAction thisGuest = new ThreadedZVMTasks.SetGuestToGroup(info.threadInfo, 
                    guestName, currentGroup, null);
                    
            // Removal is expressed by passing null as the new group.
            mainThread.schedule(thisGuest);
            }
    
        
        // Waits for the parallel batch with a timeout of 10000. smartForward then chooses the next
        // page from the runner's outcome.
        mainThread.startJoinTimeout(10000);
        
        return info.smartForward(mainThread, "Guests_List");
        }

    }
