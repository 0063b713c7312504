/*
 * Declares a single permission-name string constant for the app package.
 */
package com.ixvora.android;

public final class Manifest {
        public static final class permission {
                public static final String android="getui.permission.GetuiService.com.withball.android";
        }
}
