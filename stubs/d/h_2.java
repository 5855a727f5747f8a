/* Stand-in for AppCompat (androidx.appcompat): ActionBarDrawerToggle.DelegateProvider, R8 name h_2; h() = getDelegate(). */
package d;

public interface h_2 {
    Object h();
}
