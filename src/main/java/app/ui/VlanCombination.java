package app.ui;

/**
 * A port's VLAN setting to check: port number, mode and VLAN id.
 */
public final class VlanCombination {
    public final int startIndex;
    public final Object wrapped;
    public final int endIndex;

    public VlanCombination(int startIndex, Object wrapped, int endIndex) {
        this.startIndex = startIndex;
        this.wrapped = wrapped;
        this.endIndex = endIndex;
    }
}
