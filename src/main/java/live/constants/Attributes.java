package live.constants;

/**
 * This class contains constant strings representing the attributes that
 * are passed from one page or action to another, or kept in the session or
 * in the servlet context.
 *
 * <pre><code>
 *  Conventions for naming attributes:
 *  * Must be human-readable
 *  * Other names may be used for debugging purposes and for JSP var names
 *    etc. since they are new names, but the actual string value cannot be
 *    changed.
 *  * End with _OPT: while it may or may not be in the request regardless
 *    of where the user is in the app, if it is present it is needed to
 *    function properly. For example, command-line messages are "optional"
 *    because they are only in the request if something happened to display.
 * </code></pre>
 */
 /*
    Conventions for naming values:
    * Initials must accentuates the cross-section
    * Middle-chunks must accentuate the general grouping
    * Suffix must be just specific enough to uniquely identify the item itself
*/
/*
 TODO: this looks like a candidate for refactoring by automatically building
       namespace path and scope
*/
public final class Attributes {

    /**
     * Servlet-context attributes: <br><br>
     *
     * Cache<br>
     * CacheThread<br>
     */
    public static final class servletContext {
        /**
         * Servlet-context keys hold application-wide objects, so every session reads and writes
         * the same entries.
         */
        public static final String cache = "Cache";
        public static final String cacheThread = "CacheThread";
    }

    /**
     * Session attributes.
     */
    public static final class session {
        /**
         * The key string differs from the field name; code reading the session must use this
         * constant, not "threadInfo".
         */
        public static final String threadInfo = "threadInitInfo";
    }

    /**
     * Not final, unlike its siblings, so the page classes below can extend it and inherit both
     * keys.
     */
    public static class guestList {
        /**
         * "guestList" is also the value of sharedSegmentsNew.groups and guests.list.groups, so all
         * three name the same request attribute.
         */
        public static final String groupList = "guestList";
        /**
         * Optional: pages must handle this attribute being absent.
         */
        public static final String checkByDefault_OPT = "checkedSet";
    }

    public static final class sharedSegmentsList {
        public static final String segments = "segments";
    }

    public static final class sharedSegmentsNew {
        /**
         * Same string as guestList.groupList, so both constants read and write one attribute.
         */
        public static final String groups = "guestList";
    }

    public static final class Global {
        public static final String recentlyCompleteThreads = "recentlyCompleteThreads";
    }

    /**
     * Error page attributes.
     */
    public static final class error {
        /** Human-readable text describing the error (server is telling client) */
        public static final String message = "errorMessage";
    }

    public static final class login {
        /**
         * Optional: when absent, no forward target is given.
         */
        public static final String forwardTo_OPT = "forwardMapping";
    }

    public static final class status {
        public static final class general {
            public static final String threadList = "threadList";
        }
        public static final class specific {
            /**
             * Optional, and capitalised, unlike the other keys; lookups are case-sensitive.
             */
            public static final String taskItemList_OPT = "TaskItemList";
        }
    }

    public static final class confirmation {
        /**
         * The key is "warningMessage" although the field is called message.
         */
        public static final String message = "warningMessage";
        public static final String accept_message = "acceptMessage";
    }

    public static final class networks {

        /* List attributes */
        public static final class list {
            public static final String vswitches = "vswitchList";
        }

        /**
         * Inherits groupList and checkByDefault_OPT from guestList.
         */
        public static final class newPage extends guestList {
            /* no extra things needed */
        }

        /* General VSwitch or GLAN attributes */
        public static final class info {
            /* A label for your vswitch (e.g., 'email', 'homenetwork', etc.) */
            public static final String name = "networkName";
            /** Guests on the vswitch/glan */
            public static final String members = "members";
        }
        
        public static final class chMembers extends guestList {
            /* no extra things needed */
        }
    }

    public static final class guests {

        /* List attributes */
        public static final class list {
            /** List of groups and members inside them, as live.dtos.*/
            public static final String groups = "guestList";
            /**
             * Indicates if an item (guest name) is active or not. If checked
             * and present in LinkedList, then <b>active</b>, otherwise not.
             */
            public static final String active_set_OPT = "activeImages";
        }

        /* General guest attributes */
        public static final class info {
            /** a guest's unique name or identifier */
            public static final String name = "guestName";
            /** a guest's group (including ungrouped)*/
            public static final String group = "groupName";
            /** if the guest is active */
            public static final String active = "active";
            /** amount of memory to allocate by default on startup */
            public static final String storage = "defaultRAM";
            /** maximum storage */
            public static final String maxStorage = "maxRAM";

            /** all the classes related to this guest */
            public static final String classes = "userClasses";
        }

        /**
         * This guestList maps to "groupList", the same key as newGuest.groupList, not to
         * "guestList".
         */
        public static final class changeGuestsGroup {
            /**
             * Contains the groups that are available to be selected from.
             * Contains the ungrouped group and all actual groups that exist.
             */
            public static final String guestList = "groupList";

            /**
             * The group the guest was formerly in, kept so it can be cleaned
             * up after the guest's group has been changed.
             */
            public static final String currentGroup = "currentGroup";
            /**
             * Same key as guests.info.name, so both refer to one attribute.
             */
            public static final String guestname = "guestName";
        }

        /**
         * Inherits the guestList keys, so it reads "guestList" and "checkedSet".
         */
        public static final class newGroup extends guestList {
            /* no extra things needed */
        }
        
        public static final class newGuest {
            public static final String groupList = "groupList";
        }
        
        public static final class chMinidisks {
            public static final String diskList = "diskList";
        }
        
    }

}
