/*
 * Empty repository class that Dagger can build through its injectable no-argument constructor.
 */
package vn.com.norvotra.dq_ver3_android.data.local;

import javax.inject.Inject;

public class LocalRepository {


    @Inject
    public LocalRepository() {
    }
}
