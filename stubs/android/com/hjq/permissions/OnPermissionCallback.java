package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' OnPermissionCallback. */
public interface OnPermissionCallback {
    /** The granted permissions; all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when the system will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
