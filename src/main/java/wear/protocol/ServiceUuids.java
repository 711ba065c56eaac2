/*
 * Holds one constant, parsed from its string once, when the class is initialized.
 */
package wear.protocol;

import java.util.UUID;

/**
 * The UUID under which the watch advertises its service data (device type, bind state) while it
 * is discoverable.
 */
public class ServiceUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fe20-0000-1000-8000-00805f9b34fb");
}
