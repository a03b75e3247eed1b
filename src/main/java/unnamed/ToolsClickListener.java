/*
 * Handles a click by asking ToolsFragment to open the stopwatch for the fragment held here.
 */
package unnamed;

import android.view.View;

import com.jalvalin.agecalculator.ToolsFragment;

public class ToolsClickListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public ToolsClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToolsFragment.openStopWatch(fragment);
    }
}
