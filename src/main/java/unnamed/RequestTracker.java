package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
  // Requests tracked through weak keys, so this set does not keep them alive on its own.
  public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests held through strong references.
  public final List<Request> pendingRequests = new ArrayList<>();
  public boolean isPaused;

  /**
   * Returns true when the request was in either collection, and clears it only then.
   */
  public boolean removeRequest(Request request) {
    // A null request counts as removed.
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Calling remove before the || means the pending list is always checked, even when the weak
    // set already held the request.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
