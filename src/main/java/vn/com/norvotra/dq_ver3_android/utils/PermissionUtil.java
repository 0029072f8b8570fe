/*
 * Declares an abstract class with no members; it cannot be instantiated directly.
 */
package vn.com.norvotra.dq_ver3_android.utils;

public abstract class PermissionUtil {
}
