/*
 * Builds an AndPermission runtime request for one or more permission names.
 */
package app.permission.factory;

import com.yanzhenjie.permission.runtime.PermissionRequest;

import androidx.annotation.NonNull;

public interface PermissionFactory {

    PermissionRequest create(@NonNull String... permissions);
}
