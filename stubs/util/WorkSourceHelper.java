package util;

import android.os.WorkSource;

import java.lang.reflect.Method;

/**
 * The hidden WorkSource adders that blame work on an app (Play Services' WorkSourceUtil), found by reflection:
 * add(uid, package) and add(uid); null where the platform has none.
 */
public final class WorkSourceHelper {
    public static final Method addUidAndPackageMethod = find(int.class, String.class);
    public static final Method addUidMethod = find(int.class);

    private WorkSourceHelper() {
    }

    private static Method find(Class<?>... parameters) {
        try {
            return WorkSource.class.getMethod("add", parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
