/*
 * Mutable description of one mesh node: its MAC, name, IP, signal reading, role, per-band channel
 * and band-priority settings, and three lists. A new instance starts with a random upper-case
 * UUID, empty lists, -1 for the channels and band priorities, both channels editable and role
 * UNDEFINED. equals and hashCode cover all eighteen fields, uuid included. So two separately
 * created clients never compare equal, and changing any field alters the hash.
 */
package mesh;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class MeshClient {
    public String almac = null;
    public int bandPriority24 = -1;
    public int bandPriority5 = -1;
    public int channel24 = -1;
    public int channel5 = -1;
    /**
     * The three lists are raw List types created empty in the constructor. hashCode calls hashCode
     * on each, so none may be set to null. Lists compare element by element.
     */
    public List bhInterfaceApMacAddr;
    public int frequency = 0;
    public List greens;
    public boolean isChannel24Editable = true;
    public boolean isChannel5Editable = true;
    /**
     * hashCode dereferences mac, so it must stay non-null; it starts as an empty string. name, ip,
     * rssi and almac may be null, and a null one hashes as 0.
     */
    public String mac = "";
    public String name = null;
    public String ip = null;
    public String rssi = null;
    /**
     * mode must stay non-null, since hashCode calls its hashCode.
     */
    public MeshRole mode = MeshRole.UNDEFINED;
    public List metrics;
    public final String uuid;
    public int wireType = 0;

    /**
     * The UUID is upper-cased with Locale.ROOT so the result does not depend on the default
     * locale. It is assigned once and never changes.
     */
    public MeshClient() {
        String randomId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(randomId, "toString(...)");
        String upperId = randomId.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperId, "toUpperCase(...)");
        this.uuid = upperId;
        this.metrics = new ArrayList();
        this.bhInterfaceApMacAddr = new ArrayList();
        this.greens = new ArrayList();
    }

    /**
     * Checks the eighteen fields in the same order hashCode folds them and returns false at the
     * first mismatch. Only another MeshClient can be equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeshClient)) {
            return false;
        }
        MeshClient meshClient = (MeshClient) obj;
        if (!Intrinsics.areEqual(this.mac, meshClient.mac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, meshClient.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ip, meshClient.ip)) {
            return false;
        }
        if (this.frequency != meshClient.frequency) {
            return false;
        }
        if (this.wireType != meshClient.wireType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssi, meshClient.rssi)) {
            return false;
        }
        if (this.mode != meshClient.mode) {
            return false;
        }
        if (this.channel24 != meshClient.channel24) {
            return false;
        }
        if (this.channel5 != meshClient.channel5) {
            return false;
        }
        if (this.isChannel24Editable != meshClient.isChannel24Editable) {
            return false;
        }
        if (this.isChannel5Editable != meshClient.isChannel5Editable) {
            return false;
        }
        if (this.bandPriority24 != meshClient.bandPriority24) {
            return false;
        }
        if (this.bandPriority5 != meshClient.bandPriority5) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uuid, meshClient.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.metrics, meshClient.metrics)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bhInterfaceApMacAddr, meshClient.bhInterfaceApMacAddr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.almac, meshClient.almac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.greens, meshClient.greens)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with nulls
        // adding 0. For example, with name null, withName is (mac.hashCode()*31 + 0)*31.
        int hashCode = this.mac.hashCode() * 31;
        String name = this.name;
        int withName = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String ip = this.ip;
        int withWireType = (((withName + (ip == null ? 0 : ip.hashCode())) * 31 + this.frequency) * 31 + this.wireType) * 31;
        String rssi = this.rssi;
        int withRssi = (withWireType + (rssi == null ? 0 : rssi.hashCode())) * 31;
        // Enum hashCode is identity-based, so the mode term, and with it the whole hash, can
        // differ between runs of the program even for identical field values.
        int withUuid = ((((((((this.mode.hashCode() + withRssi) * 31 + this.channel24) * 31 + this.channel5) * 31 + (this.isChannel24Editable ? 1231 : 1237)) * 31 + (this.isChannel5Editable ? 1231 : 1237)) * 31 + this.bandPriority24) * 31 + this.bandPriority5) * 31 + this.uuid.hashCode()) * 31;
        int withMetrics = (this.metrics.hashCode() + withUuid) * 31;
        int withBackhaul = (this.bhInterfaceApMacAddr.hashCode() + withMetrics) * 31;
        String almac = this.almac;
        int withAlmac = (withBackhaul + (almac != null ? almac.hashCode() : 0)) * 31;
        // The greens hash is added last, with no trailing multiply.
        return this.greens.hashCode() + withAlmac;
    }

    /**
     * Prints every field in equality order. Lists print through their own toString, and null
     * strings appear as null.
     */
    public final String toString() {
        String mac = this.mac;
        String name = this.name;
        String ip = this.ip;
        int frequency = this.frequency;
        int wireType = this.wireType;
        String rssi = this.rssi;
        MeshRole meshRole = this.mode;
        int channel24 = this.channel24;
        int channel5 = this.channel5;
        boolean channel24Editable = this.isChannel24Editable;
        boolean channel5Editable = this.isChannel5Editable;
        int bandPriority24 = this.bandPriority24;
        int bandPriority5 = this.bandPriority5;
        String uuid = this.uuid;
        List metrics = this.metrics;
        List bhInterfaceApMacAddr = this.bhInterfaceApMacAddr;
        String almac = this.almac;
        List greens = this.greens;
        StringBuilder sb = new StringBuilder();
        sb.append("MeshClient(mac=");
        sb.append(mac);
        sb.append(", name=");
        sb.append(name);
        sb.append(", ip=");
        sb.append(ip);
        sb.append(", frequency=");
        sb.append(frequency);
        sb.append(", wireType=");
        sb.append(wireType).append(", rssi=").append(rssi).append(", mode=");
        sb.append(meshRole);
        sb.append(", channel24=");
        sb.append(channel24);
        sb.append(", channel5=");
        sb.append(channel5);
        sb.append(", isChannel24Editable=");
        sb.append(channel24Editable);
        sb.append(", isChannel5Editable=");
        sb.append(channel5Editable);
        sb.append(", bandPriority24=");
        sb.append(bandPriority24);
        sb.append(", bandPriority5=");
        sb.append(bandPriority5).append(", uuid=").append(uuid).append(", metrics=");
        sb.append(metrics);
        sb.append(", bhInterfaceApMacAddr=");
        sb.append(bhInterfaceApMacAddr);
        sb.append(", almac=");
        sb.append(almac);
        sb.append(", greens=");
        sb.append(greens);
        sb.append(")");
        return sb.toString();
    }
}
