package app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity window while a popup is showing and restores it when the popup goes.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void onPopupShow(Activity activity) {
        setWindowAlpha(activity, 0.5f);
    }

    public void onPopupDismiss(Activity activity) {
        setWindowAlpha(activity, 1f);
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
