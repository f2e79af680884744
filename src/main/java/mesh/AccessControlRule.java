/*
 * Describes a schedule that ties a device MAC address to a weekday value and to start and stop
 * times, plus two flags, an int acSuspend and an optional section. Every instance takes a fresh
 * upper-case random UUID when it is built. Because equals and hashCode include that UUID, two
 * rules built separately from the same arguments are never equal. Six fields stay mutable and feed
 * hashCode, so changing one while the rule sits in a hash-based collection makes it unfindable
 * there.
 */
package mesh;

import app.support.SupportUtils;

import java.util.Locale;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class AccessControlRule {
    public boolean acEnabled;
    public final int acSuspend;
    public String deviceMac;
    public final boolean enabled;
    public String name;
    public final String section;
    public String startTime;
    public String stopTime;
    public final String uuid;
    public int weekdays;

    /** A rule with acEnabled, acSuspend, enabled and section at their defaults (false, 0, false, null). */
    public AccessControlRule(String name, String deviceMac, int weekdays, String startTime, String stopTime) {
        // 0x1E0 sets bits 0x20, 0x40, 0x80 and 0x100, so all four trailing placeholders are
        // replaced by their defaults.
        this(name, deviceMac, weekdays, startTime, stopTime, false, 0, false, null, 0x1E0);
    }

    /**
     * This constructor does not check name, deviceMac, startTime or stopTime for null. hashCode
     * calls hashCode on each of them, so callers must pass non-null values for those four.
     */
    public AccessControlRule(String name, String deviceMac, int weekdays, String startTime, String stopTime, boolean acEnabled, int acSuspend, boolean enabled, String section, int defaultsMask) {
        String randomId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(randomId, "toString(...)");
        // Locale.ROOT keeps the upper-casing independent of the device's default locale.
        String upperId = randomId.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperId, "toUpperCase(...)");
        // A set bit in defaultsMask replaces the matching parameter with its default value
        boolean acEnabledValue = (defaultsMask & 0x20) != 0 ? false : acEnabled;
        // Example: defaultsMask 0x40 yields acSuspend 0 whatever value was passed, while mask 0
        // keeps every passed value.
        int acSuspendValue = (defaultsMask & 0x40) != 0 ? 0 : acSuspend;
        boolean enabledValue = (defaultsMask & 0x80) != 0 ? false : enabled;
        String sectionValue = (defaultsMask & 0x100) != 0 ? null : section;
        this.name = name;
        this.deviceMac = deviceMac;
        this.weekdays = weekdays;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.acEnabled = acEnabledValue;
        this.acSuspend = acSuspendValue;
        this.enabled = enabledValue;
        this.section = sectionValue;
        this.uuid = upperId;
    }

    /**
     * Compares all ten fields, uuid included, and stops at the first mismatch. Null fields compare
     * equal only to null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessControlRule)) {
            return false;
        }
        AccessControlRule accessControlRule = (AccessControlRule) obj;
        if (!Intrinsics.areEqual(this.name, accessControlRule.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceMac, accessControlRule.deviceMac)) {
            return false;
        }
        if (this.weekdays != accessControlRule.weekdays) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, accessControlRule.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stopTime, accessControlRule.stopTime)) {
            return false;
        }
        if (this.acEnabled != accessControlRule.acEnabled) {
            return false;
        }
        if (this.acSuspend != accessControlRule.acSuspend) {
            return false;
        }
        if (this.enabled != accessControlRule.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.section, accessControlRule.section)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uuid, accessControlRule.uuid)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.name.hashCode();
        // Booleans hash to 1231 for true and 1237 for false, the same constants Boolean.hashCode
        // uses.
        int withAcEnabled = (((((hashCode * 31 + this.deviceMac.hashCode()) * 31 + this.weekdays) * 31 + this.startTime.hashCode()) * 31 + this.stopTime.hashCode()) * 31 + (this.acEnabled ? 1231 : 1237)) * 31;
        int suspend = this.acSuspend;
        int enabledHash = 1231;
        int withSuspend = (withAcEnabled + suspend) * 31;
        if (!this.enabled) {
            enabledHash = 1237;
        }
        int withEnabled = (withSuspend + enabledHash) * 31;
        String section = this.section;
        // A null section contributes 0. The uuid hash is added last, with no further multiply.
        return this.uuid.hashCode() + ((withEnabled + (section == null ? 0 : section.hashCode())) * 31);
    }

    /**
     * Fields are read into locals first, then printed in declaration order as name=value pairs. A
     * null section prints as null.
     */
    public final String toString() {
        String name = this.name;
        String deviceMac = this.deviceMac;
        int weekdays = this.weekdays;
        String startTime = this.startTime;
        String stopTime = this.stopTime;
        boolean acEnabled = this.acEnabled;
        int acSuspend = this.acSuspend;
        boolean enabled = this.enabled;
        String section = this.section;
        String uuid = this.uuid;
        StringBuilder builder = SupportUtils.newBuilder5("AccessControlRule(name=", name, ", deviceMac=", deviceMac, ", weekdays=");
        builder.append(weekdays).append(", startTime=").append(startTime).append(", stopTime=");
        builder.append(stopTime);
        builder.append(", acEnabled=");
        builder.append(acEnabled);
        builder.append(", acSuspend=");
        builder.append(acSuspend);
        builder.append(", enabled=");
        builder.append(enabled);
        builder.append(", section=");
        builder.append(section);
        builder.append(", uuid=");
        builder.append(uuid);
        builder.append(")");
        return builder.toString();
    }
}
