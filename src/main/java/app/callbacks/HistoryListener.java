/*
 * Receives the History record of the row the user clicked.
 */
package app.callbacks;

import com.app.earncashmoney.model.History;

public interface HistoryListener {
    void onHistorySelected(History history);
}
