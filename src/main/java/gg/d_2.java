package gg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's preferences: the installed and the downloaded versions of each plugin
 */
public class d_2 {
    private static d_2 instance;

    public final SharedPreferences a;

    private d_2(Context context) {
        a = context.getSharedPreferences("gcjoint_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }
}
