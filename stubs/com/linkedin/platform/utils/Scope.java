// Stand-in for the LinkedIn SDK's Scope and its LIPermission; the stand-in sign-in does not look
// at the permissions.
package com.linkedin.platform.utils;

public class Scope {
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission R_EMAILADDRESS = new LIPermission("r_emailaddress");

    public static Scope build(LIPermission... permissions) {
        return new Scope();
    }

    public static class LIPermission {
        private final String name;

        public LIPermission(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
