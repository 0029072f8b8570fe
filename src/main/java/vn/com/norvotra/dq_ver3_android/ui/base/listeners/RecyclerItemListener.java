/*
 * Reports which list position the user selected, as a single int.
 */
package vn.com.norvotra.dq_ver3_android.ui.base.listeners;

public interface RecyclerItemListener {

    void onItemSelected(int position);

}
