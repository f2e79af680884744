/*
 * Continuation for DeviceRepository.saveDevice, whose fields keep the Mutex, item list,
 * MdnsServiceItem, key and loop counters (index, total) alive across suspension. When resumed, it
 * stores the result, sets label's sign bit to mark resumption, and calls saveDevice again with
 * null arguments and itself.
 */
package app.network;

import java.util.ArrayList;

import app.device.MdnsServiceItem;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class UserDataContinuation extends ContinuationImpl {
    public ArrayList items;
    public int index;
    public int total;
    public int label;
    public MdnsServiceItem serviceItem;
    public String key;
    public Mutex session;
    public Object result;
    public final DeviceRepository owner;

    public UserDataContinuation(DeviceRepository deviceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveDevice(null, null, this);
    }
}
