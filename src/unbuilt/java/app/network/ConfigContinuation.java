package app.network;

import ec.j0_2;
import jb.c_2;
import jc.a_2;

/**
 * Holds the state kept between steps of DeviceRepository.refreshDevices.
 */
public final class ConfigContinuation extends c_2 {
    public int label;
    public int index;
    public j0_2 address;
    public a_2 session;
    public Object object;
    public final DeviceRepository owner;

    public ConfigContinuation(DeviceRepository deviceRepository, c_2 continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object p(Object obj) {
        this.object = obj;
        // Only the sign bit is set, so the stored step number in the low bits stays as it was.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshDevices(this);
    }
}
