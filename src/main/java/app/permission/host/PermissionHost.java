/*
 * Abstracts the component that launches intents, supplies a Context and answers rationale queries
 * during permission handling.
 */
package app.permission.host;

import android.content.Context;
import android.content.Intent;

public abstract class PermissionHost {

    public abstract void startIntent(Intent intent);

    public abstract void startIntentForResult(Intent intent, int requestCode);

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);
}
