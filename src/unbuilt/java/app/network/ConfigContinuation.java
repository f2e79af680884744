/*
 * Continuation for DeviceRepository.refreshDevices: its fields keep that method's locals across
 * suspension. When resumed, it stores the result in object, sets label's sign bit, and calls
 * refreshDevices again with itself.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.sync.Mutex;


public final class ConfigContinuation extends ContinuationImpl {
    public int label;
    public int index;
    public MutableStateFlow address;
    public Mutex session;
    public Object object;
    public final DeviceRepository owner;

    public ConfigContinuation(DeviceRepository deviceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.object = obj;
        // The sign bit marks a resumption, so refreshDevices reuses this continuation instead of
        // creating one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshDevices(this);
    }
}
