/*
 * Ad listener that ignores its fragment argument and does nothing when an ad fails to load.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.jalvalin.agecalculator.ToolsFragment;

public class ToolsAdListener extends AdListener {
	
	public ToolsAdListener(ToolsFragment toolsfrag){

	}
	@Override
	public void onAdFailedToLoad(int errorCode) {
		
	}

}
