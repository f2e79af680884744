/*
 * Pairs an almac string with an AccessDecision. Equality and hashing use only these two, so the
 * mutable enabledFlag never affects them.
 */
package mesh;

import kotlin.jvm.internal.Intrinsics;

public final class MeshAgent {
    public final String almac;
    public Boolean enabledFlag;
    public final AccessDecision rule;

    public MeshAgent(String almac, AccessDecision rule) {
        this.almac = almac;
        this.rule = rule;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeshAgent)) {
            return false;
        }
        MeshAgent meshAgent = (MeshAgent) obj;
        if (!Intrinsics.areEqual(this.almac, meshAgent.almac)) {
            return false;
        }
        if (this.rule != meshAgent.rule) {
            return false;
        }
        return true;
    }

    /**
     * The constructor accepts nulls, but this method calls hashCode on both fields, so both must
     * be set before the agent is hashed.
     */
    public final int hashCode() {
        return this.rule.hashCode() + (this.almac.hashCode() * 31);
    }

    public final String toString() {
        return "MeshAgent(almac=" + this.almac + ", rule=" + this.rule + ")";
    }
}
