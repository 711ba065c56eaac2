/*
 * Wraps a Context and adds a public NotificationManager field, which the constructor leaves unset.
 */
package app.logging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

public class NotificationContext extends ContextWrapper {

    public NotificationContext(Context base) {
        super(base);
    }

    public NotificationManager notificationManager;
}
