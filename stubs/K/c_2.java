/* Stand-in for AndroidX DrawerLayout (androidx.drawerlayout): DrawerLayout.DrawerListener, R8 name K.c_2. */
package K;

public interface c_2 {
}
