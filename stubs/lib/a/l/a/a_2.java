/*
 * Stand-in for the unidentified library singleton that BaseApplication initialises under this
 * obfuscated name (c().a(app)); no served library fits its calls. It only keeps the context.
 */
package a.l.a;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }
}
