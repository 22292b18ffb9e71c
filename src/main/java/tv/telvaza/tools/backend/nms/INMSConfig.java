/*
 * Access to the NMS base address and to reading and writing values by OID.
 */
package tv.telvaza.tools.backend.nms;

import tv.telvaza.headend.tools.nms.Value;

public interface INMSConfig {
    public String getNMS();
    public Value getCommand(String oid);
    public String setCommand(String oid, String value);
}
