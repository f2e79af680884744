package app.network;

import java.util.ArrayList;

import jb.c_2;
import jc.a_2;
import app.device.MdnsServiceItem;

/**
 * Holds the state kept between steps of DeviceRepository.saveDevice. The loop position (index of
 * total), the current item and the key are kept here.
 */
public final class UserDataContinuation extends c_2 {
    public ArrayList items;
    public int index;
    public int total;
    public int label;
    public MdnsServiceItem serviceItem;
    public String key;
    public a_2 session;
    public Object result;
    public final DeviceRepository owner;

    public UserDataContinuation(DeviceRepository deviceRepository, c_2 continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // The step number in the low bits is preserved; only bit 31 is added.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null, so saveDevice gets everything else from this object.
        return this.owner.saveDevice(null, null, this);
    }
}
