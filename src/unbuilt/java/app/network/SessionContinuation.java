/*
 * Continuation for DeviceRepository.deleteDevice, keeping its Mutex, item list, key and loop
 * counters (index, total) across suspension. When resumed, it saves the incoming result, sets
 * label's sign bit, and re-enters deleteDevice with a null first argument.
 */
package app.network;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;


public final class SessionContinuation extends ContinuationImpl {
    public ArrayList items;
    public String key;
    public int index;
    public int total;
    public int label;
    public Mutex session;
    public Object result;
    public final DeviceRepository owner;

    public SessionContinuation(DeviceRepository deviceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteDevice(null, this);
    }
}
