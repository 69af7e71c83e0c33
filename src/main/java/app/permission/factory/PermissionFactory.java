package app.permission.factory;

import app.permission.request.PermissionRequest;

import androidx.annotation.NonNull;

public interface PermissionFactory {

    PermissionRequest create(@NonNull String... permissions);
}
