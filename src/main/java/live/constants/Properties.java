package live.constants;

/**
 * Keys of the configuration properties.
 */
public final class Properties {

    /**
     * Every key here starts with "live."; renaming one means changing the matching entry in the
     * configuration.
     */
    public static final class live {
        /** Key of the port LiVE is listening on. */
        public static final String port = "live.port";
        /** Key of the LiVE host. */
        public static final String host = "live.host";
        /** Key of the admin user name. */
        public static final String adminUser = "live.adminUsername";
        /** Key of the admin password. */
        public static final String adminPass = "live.adminPassword";
    }
}
