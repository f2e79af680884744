/*
 * Mutable record of one rule's interface, protocol, source and destination numbers, destination
 * IP, NAT loopback flag, comments and deletion mark, with value equality, a matching hash and a
 * readable string form.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;


public final class RuleItem {
    /**
     * iface and dstIp must be non-null before hashCode is called, since it calls their hashCode
     * directly; equals accepts null in them.
     */
    public String iface;
    public int protocol;
    public int srcFrom;
    /**
     * srcTo and dstTo are boxed and may be null; equals treats two nulls as equal and hashCode
     * counts null as 0.
     */
    public Integer srcTo;
    public String dstIp;
    public int dstFrom;
    public Integer dstTo;
    public boolean natLoopback;
    public String comments;
    public boolean delMark;

    /**
     * Compares all ten fields one by one and returns false at the first difference; strings and
     * boxed numbers use Intrinsics.areEqual, primitives use ==.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RuleItem)) {
            return false;
        }
        RuleItem item = (RuleItem) other;
        if (!Intrinsics.areEqual(iface, item.iface)) {
            return false;
        }
        if (protocol != item.protocol) {
            return false;
        }
        if (srcFrom != item.srcFrom) {
            return false;
        }
        if (!Intrinsics.areEqual(srcTo, item.srcTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(dstIp, item.dstIp)) {
            return false;
        }
        if (dstFrom != item.dstFrom) {
            return false;
        }
        if (!Intrinsics.areEqual(dstTo, item.dstTo)) {
            return false;
        }
        if (natLoopback != item.natLoopback) {
            return false;
        }
        if (!Intrinsics.areEqual(comments, item.comments)) {
            return false;
        }
        return delMark == item.delMark;
    }

    @Override
    public final int hashCode() {
        int result = ((iface.hashCode() * 31) + protocol) * 31;
        result = ((((result + srcFrom) * 31) + (srcTo == null ? 0 : srcTo.hashCode())) * 31 + dstIp.hashCode()) * 31;
        result = (result + dstFrom) * 31;
        result = (result + (dstTo == null ? 0 : dstTo.hashCode())) * 31;
        // 1231 and 1237 are the hash codes Java's Boolean gives true and false.
        result = (result + (natLoopback ? 1231 : 1237)) * 31;
        result = (result + (comments == null ? 0 : comments.hashCode())) * 31;
        return result + (delMark ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String iface = this.iface;
        int protocol = this.protocol;
        int srcFrom = this.srcFrom;
        Integer srcTo = this.srcTo;
        String dstIp = this.dstIp;
        int dstFrom = this.dstFrom;
        Integer dstTo = this.dstTo;
        boolean natLoopback = this.natLoopback;
        String comments = this.comments;
        boolean delMark = this.delMark;
        // The labels dstIP and del_mark differ from the field names dstIp and delMark, so text
        // matching this output must use the labels as written.
        StringBuilder sb2 = new StringBuilder("RuleItem(iface=");
        sb2.append(iface);
        sb2.append(", protocol=");
        sb2.append(protocol);
        sb2.append(", srcFrom=");
        sb2.append(srcFrom);
        sb2.append(", srcTo=");
        sb2.append(srcTo);
        sb2.append(", dstIP=");
        sb2.append(dstIp);
        sb2.append(", dstFrom=");
        sb2.append(dstFrom);
        sb2.append(", dstTo=");
        sb2.append(dstTo);
        sb2.append(", natLoopback=");
        sb2.append(natLoopback);
        sb2.append(", comments=");
        sb2.append(comments);
        sb2.append(", del_mark=");
        sb2.append(delMark);
        sb2.append(")");
        return sb2.toString();
    }
}
