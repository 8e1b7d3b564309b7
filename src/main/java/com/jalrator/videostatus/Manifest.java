/*
 * Holds one app-specific permission name; MainActivity's android.Manifest import shadows this
 * class there.
 */
package com.jalrator.videostatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrator.videostatus.permission.C2D_MESSAGE";
    }
}
